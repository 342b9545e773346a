/*
 * Copies views from the shoulder-flexion tile layout into RomShoulderFlexionTileActivity: the top
 * text, the centre image, one button per angle, a positive button, and the progress and content
 * views. Every lookup is required, so the constructor fails on the first id the source view lacks.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class RomShoulderFlexionTileActivity_ViewBinding implements Unbinder
{

    public RomShoulderFlexionTileActivity_ViewBinding( RomShoulderFlexionTileActivity target, View source )
    {
        // Each typed lookup checks the view's class as well as its presence, so changing this id
        // to another widget type in the layout fails here.
        target.mTopTextView = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'mTopTextView'", TextView.class);
        target.mCenterImage = Utils.findRequiredViewAsType(source, R.id.center_image, "field 'mCenterImage'", ImageView.class);
        // Seven angle buttons are bound, one per 30-degree step: 0, 30, 60, 90, 120, 150 and 180.
        target.mDegree0Button = Utils.findRequiredViewAsType(source, R.id.degree_0_button, "field 'mDegree0Button'", Button.class);
        target.mDegree30Button = Utils.findRequiredViewAsType(source, R.id.degree_30_button, "field 'mDegree30Button'", Button.class);
        target.mDegree60Button = Utils.findRequiredViewAsType(source, R.id.degree_60_button, "field 'mDegree60Button'", Button.class);
        target.mDegree90Button = Utils.findRequiredViewAsType(source, R.id.degree_90_button, "field 'mDegree90Button'", Button.class);
        target.mDegree120Button = Utils.findRequiredViewAsType(source, R.id.degree_120_button, "field 'mDegree120Button'", Button.class);
        target.mDegree150Button = Utils.findRequiredViewAsType(source, R.id.degree_150_button, "field 'mDegree150Button'", Button.class);
        target.mDegree180Button = Utils.findRequiredViewAsType(source, R.id.degree_180_button, "field 'mDegree180Button'", Button.class);
        target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
        // These two go through Utils.findRequiredView with no class argument, so progress and content are assigned
        // as plain Views. unbind() releases nothing.
        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
        target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    }

    @Override
    public void unbind(){}
}

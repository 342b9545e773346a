/*
 * Finds each view that RomKneeExtensionTileActivity marks with @BindView in the given source view
 * and stores it in the matching public field. Typed lookups cast to TextView, ImageView or Button.
 * Every lookup is required, so a layout missing one of these ids fails while binding, with the
 * quoted field name in the error, rather than leaving a null field.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class RomKneeExtensionTileActivity_ViewBinding implements Unbinder {
    public RomKneeExtensionTileActivity_ViewBinding(RomKneeExtensionTileActivity target, View source) {
        target.mTopTextView = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'mTopTextView'", TextView.class);
        target.mCenterImage = Utils.findRequiredViewAsType(source, R.id.center_image, "field 'mCenterImage'", ImageView.class);
        target.mDegree10Button = Utils.findRequiredViewAsType(source, R.id.degree_10_button, "field 'mDegree10Button'", Button.class);
        target.mDegree5Button = Utils.findRequiredViewAsType(source, R.id.degree_5_button, "field 'mDegree5Button'", Button.class);
        target.mDegree0Button = Utils.findRequiredViewAsType(source, R.id.degree_0_button, "field 'mDegree0Button'", Button.class);
        target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
        // The progress and content views are only shown, hidden and faded, so they are kept as
        // plain View with no cast.
        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
        target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    }

    @Override
    public void unbind() {

    }
}

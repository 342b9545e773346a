/*
 * Fills the activity's view fields by looking up each id in the given view. The typed lookups also
 * check the view's class, and each call names its field for the error text if the view is missing,
 * so a layout mismatch fails at binding time instead of on first use. The progress and content
 * views are bound as plain View without a type check. unbind does nothing, so the fields keep
 * their references.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;

public class RomKneeFlexionTileActivity_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind in the activity reaches this constructor with the decor view, which must
     * already contain every id listed here.
     */
    public RomKneeFlexionTileActivity_ViewBinding(RomKneeFlexionTileActivity target, View view) {
        target.mTopTextView = Utils.findRequiredViewAsType(view, R.id.top_text, "field 'mTopTextView'", TextView.class);
        target.mCenterImage = Utils.findRequiredViewAsType(view, R.id.center_image, "field 'mCenterImage'", ImageView.class);
        target.mDegree0Button = Utils.findRequiredViewAsType(view, R.id.degree_0_button, "field 'mDegree0Button'", Button.class);
        target.mDegree15Button = Utils.findRequiredViewAsType(view, R.id.degree_15_button, "field 'mDegree15Button'", Button.class);
        target.mDegree30Button = Utils.findRequiredViewAsType(view, R.id.degree_30_button, "field 'mDegree30Button'", Button.class);
        target.mDegree60Button = Utils.findRequiredViewAsType(view, R.id.degree_60_button, "field 'mDegree60Button'", Button.class);
        target.mDegree90Button = Utils.findRequiredViewAsType(view, R.id.degree_90_button, "field 'mDegree90Button'", Button.class);
        target.mDegree110Button = Utils.findRequiredViewAsType(view, R.id.degree_110_button, "field 'mDegree110Button'", Button.class);
        target.mPositiveButton = Utils.findRequiredViewAsType(view, R.id.positive_button, "field 'mPositiveButton'", Button.class);
        target.mProgressView = Utils.findRequiredView(view, R.id.progress, "field 'mProgressView'");
        target.mContentView = Utils.findRequiredView(view, R.id.content, "field 'mContentView'");
    }

    @Override
    public void unbind() {}
}

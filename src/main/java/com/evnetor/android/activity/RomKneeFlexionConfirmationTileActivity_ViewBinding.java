/*
 * Binds the top text, subtitle text and positive button of RomKneeFlexionConfirmationTileActivity
 * by id from the given source view, failing during binding if the layout lacks any of them; the
 * error names the field.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class RomKneeFlexionConfirmationTileActivity_ViewBinding implements Unbinder {
    public RomKneeFlexionConfirmationTileActivity_ViewBinding(RomKneeFlexionConfirmationTileActivity target, View source) {
        target.mTopText = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'mTopText'", TextView.class);
        target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleText'", TextView.class);
        target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
    }

    @Override
    public void unbind() {

    }
}

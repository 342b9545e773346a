/*
 * Fills the activity's title, subtitle and button fields from the views with ids top_text,
 * subtitle_text and positive_button. Each view is checked for presence and type, so a layout
 * mismatch fails at bind time instead of at first use. unbind clears nothing, so the fields keep
 * their views afterwards.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;

public class RomKneeExtensionConfirmationTileActivity_ViewBinding
  implements Unbinder {
  /**
   * All three lookups run here, at the moment ButterKnife.bind is called for the activity.
   */
  public RomKneeExtensionConfirmationTileActivity_ViewBinding(
    RomKneeExtensionConfirmationTileActivity target, View source) {
    target.mTopText = Utils.findRequiredViewAsType(
      source,
      R.id.top_text,
      "field 'mTopText'",
      TextView.class
    );
    target.mSubtitleText = Utils.findRequiredViewAsType(
      source,
      R.id.subtitle_text,
      "field 'mSubtitleText'",
      TextView.class
    );
    target.mPositiveButton = Utils.findRequiredViewAsType(
      source,
      R.id.positive_button,
      "field 'mPositiveButton'",
      Button.class
    );
  }

  @Override
  public void unbind() {
  }
}

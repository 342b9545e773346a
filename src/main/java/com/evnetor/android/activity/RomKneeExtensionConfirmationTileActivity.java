/*
 * Shows a confirmation tile whose title and subtitle come from the Compliance object passed as the
 * serializable "Compliance" extra. Its button opens the screen that resolveTileIntent returns for
 * this class, clears any activities above it, and closes this one.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.model.register_rom_knee_extension.Compliance;

public class RomKneeExtensionConfirmationTileActivity
  extends BaseActivity {

  @BindView(R.id.top_text)
    public TextView mTopText;
  @BindView(R.id.positive_button)
    public Button mPositiveButton;
  @BindView(R.id.subtitle_text)
    public TextView mSubtitleText;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rom_knee_extension_confirmation_tile);
    ButterKnife.bind(this, getWindow().getDecorView());

    // The "Compliance" extra must be present; without it compliance is null and the calls below
    // throw.
    Compliance compliance = (Compliance) getIntent().getSerializableExtra("Compliance");
    compliance.getRomKneeExtensionConfirmationPicture();
    mTopText.setText(compliance.getRomKneeExtensionConfirmationTitle());
    mSubtitleText.setText(compliance.getRomKneeExtensionConfirmationSubtitle());

    mPositiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = resolveTileIntent(RomKneeExtensionConfirmationTileActivity.class.getName());
        // CLEAR_TOP removes any activities above the target if it is already in the stack, and
        // finish removes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      }
    });
  }
}

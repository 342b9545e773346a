/*
 * Shows a fixed image and a button that opens OutcomeActivity with fromTile set to true and
 * clear-top, then finishes this activity. That extra makes OutcomeActivity restart MainActivity
 * when it closes.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;

public class OutcomeTileActivity extends BaseActivity {
  /* UI References ***************************************/

  @BindView(R.id.positive_button)
  public Button mPositiveButton = null;

  /*******************************************************/

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    setContentView(R.layout.activity_outcome_tile);

    // Bind The View Elements
    ButterKnife.bind(this, getWindow().getDecorView());

    // Set the center image
    ImageView centerImage = findViewById(R.id.center_image);
    centerImage.setImageResource(R.drawable.outcome_tile_img);

    mPositiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Redirect to Outcome Activity
        Intent intent = new Intent(OutcomeTileActivity.this, OutcomeActivity.class);
        // Without this extra OutcomeActivity reads fromTile as false and finishes without starting
        // MainActivity.
        intent.putExtra("fromTile", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // End this activity
        finish();
      }
    });
  }
}

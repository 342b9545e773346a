package com.evnetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;

public class PainInfoTileActivity extends BaseActivity {

  /* UI References ***************************************/

  @BindView(R.id.positive_button)
  public Button mPositiveButton = null;

  /*******************************************************/

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pain_info_tile);

    // Bind The View Elements
    ButterKnife.bind(this, getWindow().getDecorView());

    // Set the message if one was passed; otherwise, use a default message
    Bundle extras = getIntent().getExtras();
    // This default is shown when there are no extras or the key is absent.
    String message = "We're sorry to hear that you're having pain.";
    if (extras != null) {
      String key = getResources().getString(R.string.pain_info_tile_intent_extra_message_key);
      message = extras.getString(key, message);
    }
    TextView msgTop = findViewById(R.id.top_text);
    // The message is trimmed and parsed as HTML in legacy mode, so any markup passed in the
    // extra is rendered rather than shown as text.
    msgTop.setText(Html.fromHtml(message.trim(), Html.FROM_HTML_MODE_LEGACY));

    mPositiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Restart Tile
        Intent intent = resolveTileIntent(PainInfoTileActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        // End this activity
        finish();
      }
    });
  }

}

/*
 * Shows the avatar of the current case's first provider and an underlined link that closes this
 * screen. When ForceApp.hasMultipleCases is set, the link opens SplashActivity with CLEAR_TOP
 * first; otherwise it only finishes. If ForceApp.getCase() throws ForceDataException, the screen
 * goes straight to SplashActivity.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.view.AvatarView;

import app.common.ui.util.AvatarTransform;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class PreEocActivity extends BaseActivity {
  @BindView(R.id.close_eoc_button) public TextView closeEocView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pre_eoc);
    ButterKnife.bind(this, getWindow().getDecorView());

    try {
      final Case currentCase = ForceApp.getCase();
      AvatarView avatarView;
      avatarView = findViewById(R.id.avatar);
      // The image is resized to the pixel width and height set in the avatar view's layout params.
      int height = Math.round(avatarView.getLayoutParams().height);
      int width = Math.round(avatarView.getLayoutParams().width);
      // Only the first provider is used. An empty list throws IndexOutOfBoundsException, which the
      // ForceDataException catch below does not handle.
      Picasso.get().load(currentCase.getProviderList().get(0).getAvatarUrl()).resize(width, height).placeholder(R.drawable.default_avatar_circle).transform(new AvatarTransform()).into(avatarView.getAvatarImage());
      // setPaintFlags replaces the TextView's existing paint flags with the underline flag alone.
      closeEocView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
      closeEocView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // With several cases, go to SplashActivity with CLEAR_TOP; otherwise just close
          // this screen.
          if (ForceApp.hasMultipleCases) {
            Intent intent = new Intent(PreEocActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
          } else
            finish();
        }
      });
    } catch (ForceDataException e) {
      Timber.e(e);
      Intent intent = new Intent(PreEocActivity.this, SplashActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();

    }
  }
}

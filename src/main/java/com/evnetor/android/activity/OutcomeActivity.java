/*
 * Loads the web page for the case's next due result in a WebView with JavaScript on and the app's
 * user agent. When a finished page's URL contains "completed", or the home button is pressed, it
 * finishes, first restarting MainActivity with clear-top when the fromTile extra was true. If the
 * page address cannot be built or loaded, it logs the error and returns to MainActivity.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.util.AppUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

public class OutcomeActivity extends BaseActivity {

  public Toolbar actionToolbar;

  public WebView webView;
  /**
   * True only when the launching intent carried fromTile set to true, as OutcomeTileActivity does;
   * otherwise false.
   */
  public boolean fromTile;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_web_view);

    // Bind The View Elements
    ButterKnife.bind(this, getWindow().getDecorView());

    actionToolbar = findViewById(R.id.toolbar);
    if (actionToolbar != null) {
      setSupportActionBar(actionToolbar);
    }

    // Get a support ActionBar corresponding to this toolbar and enable the home button
    ActionBar ab = getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setHomeAsUpIndicator(2131230868);
    ab.setDisplayShowHomeEnabled(true);
    ab.setTitle(getResources().getString(R.string.title_activity_outcomes));

    // Retrieve extras
    Intent intent = getIntent();
    fromTile = intent.getBooleanExtra("fromTile", false);

    webView = findViewById(R.id.webview);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    webSettings.setUserAgentString(AppUtils.userAgent());

    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        // Any finished URL containing "completed" anywhere ends the screen; every other page just
        // sets the toolbar title from the page.
        if (url.contains("completed")) {
          if (fromTile) {
            Intent intent = new Intent(OutcomeActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
          }


          finish();
        } else {
          actionToolbar.setTitle(view.getTitle());
          actionToolbar.setSubtitle("Progress Update");
        }
      }
    });

    try {
      // The address is a fixed host, then the next due result's link, then a string resource
      // URL-decoded as UTF-8; any exception while building or loading it goes to the catch below.
      String outcomeLink = "https://app.clinic-portal.example" + ForceApp.getCase().getNextDueResult
          ().getLink() + URLDecoder
          .decode(getResources().getString(R.string.GA_TRACKING_STRING), String.valueOf
              (StandardCharsets.UTF_8));
      Timber.d(outcomeLink);
      // Load the outcome
      webView.loadUrl(outcomeLink);
    } catch (Exception e) {
      Timber.e(e);
      // Return to MainActivity
      Intent mainIntent = new Intent(this, MainActivity.class);
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(mainIntent);
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // android.R.id.home is the up button enabled above.
    if (id == android.R.id.home) {
      if (fromTile) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(mainIntent);
      }
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}

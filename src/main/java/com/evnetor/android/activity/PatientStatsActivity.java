/*
 * Shows the stats page for a patient case in a WebView on a fixed host. The case id comes from the
 * "Case ID" extra or else from the current case. Before loading, cookies held by the API client's
 * cookie jar for that URL are copied into the WebView's CookieManager, together with an
 * sb-installed cookie. The screen closes when a loaded page URL contains "dashboard", when home is
 * pressed, or when building the URL or loading fails.
 */
package com.evnetor.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;

import com.evnetor.android.util.AppUtils;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import timber.log.Timber;

public class PatientStatsActivity extends BaseActivity {

  @BindView(R.id.toolbar) public Toolbar mToolbar;
  @BindView(R.id.webview) public WebView myWebView;
  public Integer caseId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);

    ButterKnife.bind(this, getWindow().getDecorView());

    if (mToolbar != null) {
      setSupportActionBar(mToolbar);
    }
    ActionBar ab = getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setHomeAsUpIndicator(2131230868);
    ab.setDisplayShowHomeEnabled(true);
    ab.setTitle(getResources().getString(R.string.title_activity_patient_stats));

    try{
      // The current case id is looked up only when the "Case ID" extra is absent; if it throws,
      // caseId stays null.
      caseId = getIntent().hasExtra("Case ID") ? getIntent().getIntExtra("Case ID", 0) : ForceApp.getCase().getId();
    } catch (ForceDataException e) {
      e.printStackTrace();
    }

    WebSettings webSettings = myWebView.getSettings();
    // JavaScript is enabled for the loaded page, and the user agent comes from
    // AppUtils.userAgent().
    webSettings.setJavaScriptEnabled(true);

    webSettings.setUserAgentString(AppUtils.userAgent());

    myWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Any finished page whose URL contains "dashboard" closes this activity.
        if (url.contains("dashboard")) {
          finish();
        }
      }
    });
    try {
      // txt is always empty here, so url is always set to the stats path.
      String txt = "";
      String url = "";
      if (TextUtils.isEmpty(txt)) {
        // With caseId 42 this gives "/patient/cases/42/stats/"; a null caseId is formatted as
        // "null".
        url = String.format("/patient/cases/%s/stats/",caseId);
      } else {
        url = "";
      }

      // Logs the full URL that is loaded below: host, stats path, and the tracking string after
      // URL-decoding as UTF-8.
      Timber.i("https://app.clinic-portal.example" + url + URLDecoder.decode((getResources().getString(R.string.GA_TRACKING_STRING)), StandardCharsets.UTF_8.name()));

      HttpUrl httpUrl = HttpUrl.parse("https://app.clinic-portal.example" + url);
      // Asks the OkHttp cookie jar for the cookies it would send to this URL, so the page can
      // reuse the API session.
      List<Cookie> cookieList = ApiClient.getCookieJar().loadForRequest(httpUrl);
      CookieManager manager = CookieManager.getInstance();
      manager.setAcceptCookie(true);
      String domain = httpUrl.host();
      // hand the API session cookies over to the web view
      for(Cookie cookie:cookieList) {
        // After the loop this holds the domain of the last cookie, or stays the page's host when
        // the list is empty.
        domain = cookie.domain();
        // Each cookie is passed on as only its name, value and Domain attribute.
        String cookieString = cookie.name()+"="+cookie.value()+"; Domain="+cookie.domain();
        manager.setCookie(cookie.domain(), cookieString);
        Timber.i("CookieUrl: " + cookie.name() + "; Domain=" + cookie.domain() + " ");
      }
      // sb-installed is set on that domain, or on the page's host when no cookies were found.
      manager.setCookie(domain, "sb-installed=true; Domain="+domain);
      myWebView.loadUrl("https://app.clinic-portal.example" + url + URLDecoder.decode((getResources().getString(R.string.GA_TRACKING_STRING)), StandardCharsets.UTF_8.name()));
    } catch(Exception e) {
      Timber.e(e);
      finish();
    }
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow (android.R.id.home) closes this screen; other items go to the base
    // class.
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}

/*
 * Opens a server page in a WebView. The relative path from the "url" extra is appended to a fixed
 * host. The API client's cookies for that address are copied into the WebView's cookie store, so
 * the page's requests carry the same cookies as the API calls, and two flag cookies are added.
 * JavaScript is on and the user agent comes from AppUtils. The screen closes when a loaded address
 * contains "dashboard", or when anything fails during setup.
 */
package com.evnetor.android.activity;

import android.os.Bundle;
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

import com.evnetor.android.util.AppUtils;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;

import timber.log.Timber;

public class ResourceV2Activity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.webview) public WebView myWebView;

    public String url;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this, getWindow().getDecorView());
        if(mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(2131230868);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.title_activity_care_instruction_v2));
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // The url extra is appended directly after the host, so it must be a path that starts
            // with a slash.
            url = extras.getString("url");
        }
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(AppUtils.userAgent());
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Checks every finished load, including ones reached by redirect or by a link; the
                // first address containing "dashboard" closes this screen.
                if (url.contains("dashboard")) {
                    finish();
                }
            }
        });
        // copy the API client's cookies into the webview's cookie manager
        try {
            // Ends as the last copied cookie's domain; with no cookies it stays the page's host for
            // the two flag cookies below.
            HttpUrl httpUrl = HttpUrl.parse("https://app.careportal.example" + url);
            String domain = httpUrl.host();
            // loadForRequest returns the jar's cookies that match this URL's host and path.
            List<Cookie> cookies = ApiClient.getCookieJar().loadForRequest(httpUrl);
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            // Lets the WebView store the copied cookies and any cookies the site sets.
            cookieManager.setAcceptCookie(true);
            for(Cookie cookie: cookies) {
                domain = cookie.domain();
                String cookieString = cookie.name() + "=" + cookie.value() + "; Domain=" + cookie.domain();
                // Each cookie is written as only "name=value; Domain=d", keyed by its domain, so
                // the jar's path, expiry and secure attributes are not carried over.
                cookieManager.setCookie(cookie.domain(), cookieString);
                Timber.d("CookieUrl: " + cookie.name() + "; Domain=" + cookie.domain() + " ");
            }
            cookieManager.setCookie(domain, "sb-installed=true; Domain=" + domain);
            cookieManager.setCookie(domain, "exercise-log-whats-new=true; Domain=" + domain);
            myWebView.loadUrl("https://app.careportal.example" + url);
        } catch (Exception e) {
            Timber.e(e);
            finish();
        }
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The up button closes the screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

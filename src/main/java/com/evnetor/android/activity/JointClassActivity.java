/*
 * Shows a portal page in a WebView, with the path from the "url" intent extra appended to a fixed
 * base address. Before loading, it copies the app's session cookies for that address from
 * ApiClient's cookie jar into the WebView's CookieManager, then adds two flag cookies, so the page
 * opens under the app's session. The activity finishes itself when a loaded page's URL contains
 * "dashboard", when setup throws, or when the toolbar's up arrow is tapped.
 */
package com.evnetor.android.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.util.AppUtils;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;

import timber.log.Timber;

public class JointClassActivity  extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.webview)
    WebView myWebView;

    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this, getWindow().getDecorView());

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.actionbar_arrow);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.title_activity_joint_class));

        url = getIntent().getStringExtra("url");

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(AppUtils.userAgent());

        myWebView.setWebViewClient(new WebViewClient() {
            // Runs after each page load; reaching a URL containing "dashboard" is treated as the
            // end of the flow and closes the activity.
            public void onPageFinished(WebView view, String url) {
                if (url.contains("dashboard")){
                    finish();
                }
            }
        });

        try {
            // HttpUrl.get throws on a malformed address, which lands in the catch below and
            // finishes the activity.
            HttpUrl requestHttpUrl = HttpUrl.get("https://app.clinic-portal.example" + url);
            List<Cookie> cookies = ApiClient.getCookieJar().loadForRequest(requestHttpUrl);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Ends up holding the domain of the last cookie in the list, or the page's host without
            // cookies. The two flag cookies below are set on that domain.
            String cookieDomain = requestHttpUrl.host();
            // Each cookie is written under its own domain as a "name=value; Domain=..." string,
            // the format CookieManager.setCookie accepts.
            for (Cookie cookie : cookies) {
                cookieDomain = cookie.domain();
                String cookieString = cookie.name() + "=" + cookie.value() + "; Domain=" + cookie.domain();
                cookieManager.setCookie(cookie.domain(), cookieString);
                Timber.d("CookieUrl: " + cookie.name() + "; Domain=" + cookie.domain() + " ");
            }

            // Example: cookies for domains a then b leave cookieDomain as b, so both flag cookies
            // are set on b only.
            cookieManager.setCookie(cookieDomain, "sb-installed=" + "true" + "; Domain=" + cookieDomain);
            cookieManager.setCookie(cookieDomain, "exercise-log-whats-new=" + "true" + "; Domain=" + cookieDomain);

            // Loading comes after the cookie writes so the page is requested with the session
            // cookies already handed to the manager.
            myWebView.loadUrl("https://app.clinic-portal.example" + url);
        }catch (Exception ex){
            Timber.e(ex);
            finish();
        }

    }

    /**
     * The toolbar's up arrow closes this screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

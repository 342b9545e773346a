package com.evnetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.ui.common.util.DeviceInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.a.c.a;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;

import j.n;
import j.y;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a clinic portal page in a WebView. The cookies the API client holds for that address are
 * copied in first.
 */
public class JointClassActivity  extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.webview)
    WebView myWebView;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this, getWindow().getDecorView());

        if (mToolbar != null) {
            w(mToolbar);
        }
        a actionBar = s();
        actionBar.m(true);
        actionBar.p(R.drawable.actionbar_arrow);
        actionBar.n(true);
        actionBar.u(getResources().getString(R.string.title_activity_joint_class));

        Intent myIntent = getIntent(); // gets the previously created intent
        url = myIntent.getStringExtra("url");

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(DeviceInfo.getUserAgent());

        myWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Reaching any URL that contains "dashboard" closes this screen.
                if (url.contains("dashboard")){
                    finish();
                }
            }
        });

        try {
            y requestHttpUrl = y.f("https://app.clinic-portal.example" + url);
            // Cookies go into the WebView's CookieManager before loadUrl, so the first page
            // request carries them.
            List<n> cookies = ApiClient.getCookieJar().a(requestHttpUrl);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Ends up holding the domain of the last cookie in the list. The two flag cookies
            // below are set on that domain.
            String cookieUrlRoot = "";
            for (n cookie : (ArrayList<n>) cookies) {
                cookieUrlRoot = cookie.d;
                String cookieUrl = cookie.a_4 + "=" + cookie.b + "; Domain=" + cookie.d;
                cookieManager.setCookie(cookie.d, cookieUrl);
                m.a.a.a("CookieUrl: " + cookie.a_4 + "; Domain=" + cookie.d + " ");
            }

            // These are set after the loop so that they use the domain taken from the cookies.
            cookieManager.setCookie(cookieUrlRoot, "sb-installed=" + "true" + "; Domain=" + cookieUrlRoot);
            cookieManager.setCookie(cookieUrlRoot, "exercise-log-whats-new=" + "true" + "; Domain=" + cookieUrlRoot);

            myWebView.loadUrl("https://app.clinic-portal.example" + url);
        }catch (Exception ex){
            m.a.a.c(ex);
            finish();
        }

    }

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

/*
 * Shows today's exercise log page for one case in a WebView that reuses the app's API session.
 * onCreate takes the case id from the intent or the current case, builds a path from the id and
 * today's date, and copies the cookies the API client's cookie jar holds for that address into the
 * WebView's cookie store. It adds two flag cookies and then loads the page with the tracking
 * string appended. The activity closes itself when a loaded URL contains "dashboard", when the
 * home button is pressed, or when building the page throws.
 */
package com.evnetor.android.activity;

import android.annotation.SuppressLint;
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
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.util.AppUtils;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ExerciseLogActivity extends BaseActivity {

    @BindView(R.id.webview)
    public WebView myWebView;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Case whose log is shown; set once in onCreate and formatted into the page path.
     */
    public Integer caseId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must follow setContentView, because the toolbar and WebView it looks up only
        // exist once that layout fills the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());

        // Set the Toolbar as the action bar for this activity
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }

        // The action bar is the toolbar just set, given a back arrow and the exercise log title.
        ActionBar appBar = getSupportActionBar();
        appBar.setDisplayHomeAsUpEnabled(true);
        appBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        appBar.setDisplayShowHomeEnabled(true);
        appBar.setTitle(getResources().getString(R.string.title_activity_exercise_log));

        try {
            // The "Case ID" extra wins over the current case id, which is looked up only without
            // it, so a ForceDataException is raised only then.
            caseId = getIntent().hasExtra("Case ID") ? getIntent().getIntExtra("Case ID", 0) : ForceApp.getCase().getId();
        } catch (ForceDataException e) {
            e.printStackTrace();
        }

        // Enable JavaScript
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUserAgentString(AppUtils.userAgent());

        // Any finished page whose URL contains "dashboard" ends this activity, so reaching the
        // portal dashboard returns to the previous screen.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if(url.contains("dashboard")) {
                    finish();
                }
            }
        });

        // Copy the API session cookies into the WebView
        try {
            // yyyy/MM/dd
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateformatter =  new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            // The US locale keeps the date digits and slashes ASCII; for case 42 the path becomes
            // /patient/cases/42/exercises/yyyy/MM/dd/ filled with today's values.
            String today = dateformatter.format(new Date());
            String relativeUrl = String.format("/patient/cases/%s/exercises/%s/"  , caseId, today);
            // Logs the exact address that is loaded below: page path plus the tracking string
            // resource, URL-decoded as UTF-8.
            Timber.d("https://app.clinic-portal.example"+relativeUrl + URLDecoder.decode(getResources()
                    .getString(R.string.GA_TRACKING_STRING), StandardCharsets.UTF_8.name()));
            HttpUrl httpUrl = HttpUrl.get( "https://app.clinic-portal.example" + relativeUrl);
            Cookie cookie;
            // The cookie jar is asked for this page's address, so only cookies it would send to
            // that URL are copied.
            List<Cookie> cookies = ApiClient.getCookieJar().loadForRequest(httpUrl);
            CookieManager cookieManager = CookieManager.getInstance();
            // The WebView's cookie store must accept cookies, or the copied session would not go
            // out with the page request.
            cookieManager.setAcceptCookie(true);

            // Loop through cookies and manually set them
            String domain = httpUrl.host();
            // domain ends up as the last cookie's domain, which the flag cookies below reuse.
            for (int i = 0; i < cookies.size(); i++) {
                cookie = cookies.get(i);
                domain = cookie.domain();
                // Each cookie is rebuilt as "name=value; Domain=domain" from its fields and set for
                // its own domain. No other attributes are copied.
                String cookieString = cookie.name() + "=" + cookie.value() + "; Domain="+ cookie.domain();
                cookieManager.setCookie(cookie.domain(), cookieString);
                Timber.d("CookieUrl: " + cookie.name() + "; Domain=" + cookie.domain() + " ");
            }
            // Set fixed flag cookies on the last cookie domain, or the page's host without cookies
            cookieManager.setCookie(domain, "sb-installed=true; Domain=" + domain);
            cookieManager.setCookie(domain, "exercise-log-whats-new=true; Domain=" + domain);

            // The page loads only after every cookie is set, so the first request already carries
            // the session; a malformed URL or decode failure lands in the catch, is logged and
            // closes the activity.
            myWebView.loadUrl("https://app.clinic-portal.example"+relativeUrl + URLDecoder.decode(getResources()
                    .getString(R.string.GA_TRACKING_STRING), StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            Timber.e(e);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just finishes this screen instead of navigating to a parent
        // activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

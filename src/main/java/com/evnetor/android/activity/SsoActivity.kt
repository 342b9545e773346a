/*
 * Opens a single sign-on page in a WebView and keeps its cookies in step with the API client's
 * cookie jar. Before loading, jar cookies for the target URL replace the WebView's cookies. After
 * each page finishes, the page's cookies are copied back into the jar under the API host. When a
 * finished URL falls under the endpoint's "/patient/" path, one SsoTask loads patient data off the
 * main thread and then routes to case selection or a login tile; the ssoTask field keeps a second
 * task from starting while one runs.
 */
package com.evnetor.android.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.evnetor.android.R
import com.evnetor.android.api.ApiClient
import com.evnetor.android.application.ForceApp
import com.evnetor.android.exception.ForceDataException
import com.evnetor.android.util.AppUtils

import timber.log.Timber

import okhttp3.Cookie
import okhttp3.HttpUrl

import java.net.URLEncoder

class SsoActivity : BaseActivity() {
    @BindView(R.id.webview)
    lateinit var myWebView: WebView
    @BindView(R.id.progress)
    lateinit var mProgressView: View

    @BindView(R.id.toolbar)
    @JvmField
    var mToolbar: Toolbar? = null

    /**
     * Taken from the "org_id" extra, or the identity provider's idpOrg when the extra is absent;
     * it fills the first %s of the sign-on path.
     */
    var orgId: Int? = null
    var userEmail: String? = null
    /**
     * Non-null only while a redirect task runs; onPageFinished checks it and onPostExecute clears
     * it.
     */
    var ssoTask: SsoTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // Must follow setContentView so the bound views exist; the lateinit fields throw if read
        // before this.
        ButterKnife.bind(this, window.decorView)

        mToolbar?.let {
            setSupportActionBar(it)
        }

        supportActionBar!!.let {
            it.setDisplayHomeAsUpEnabled(true)
            // Home-as-up indicator drawable
            it.setHomeAsUpIndicator(2131230868)
            it.setDisplayShowHomeEnabled(true)
            it.setTitle("Single Sign On")
        }

        // The identity provider defaults are read before the extras are checked, so a
        // ForceDataException here leaves orgId null, and leaves userEmail null too if the intent
        // gave none.
        try {
            orgId = intent.getIntExtra(
                "org_id",
                ForceApp.getIdentityProvider().idpOrg
            )
            userEmail = intent.getStringExtra("user_email")
            if (userEmail == null) {
                userEmail = ForceApp.getIdentityProvider().email
            }
        } catch (ex: ForceDataException) {
            Timber.e(ex)
        }

        val webSettings: WebSettings = myWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.userAgentString = AppUtils.userAgent()

        myWebView.webViewClient = object : WebViewClient() {
            // Called on the main thread for each finished page load, redirects included, so
            // cookies are synced and the patient URL check runs every time.
            override fun onPageFinished(view: WebView, url: String) {
                mToolbar!!.let {
                    it.title = view.title
                    it.subtitle = view.url
                }

                val urlForCookie = ApiClient.endpoint()
                // This gives the bare host of the portal address, used both as the cookie domain
                // and as the host of the URL the cookies are stored under.
                val hostUrlForCookieManager = HttpUrl.get(urlForCookie).host()
                // null when the page's URL has no cookies, taken as an empty header
                val cookies = CookieManager.getInstance().getCookie(url) ?: ""
                // "a=1; b=2;" gives ["a=1", " b=2"] once the trailing empty entry is dropped; an
                // empty header gives [""], which is dropped whole, so nothing is saved.
                val cookieArray = cookies.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (cookieArray.isNotEmpty()) {
                    val cookieList = ArrayList<Cookie>()
                    for (cookie in cookieArray) {
                        val strippedCookie = cookie.trim { it <= ' ' }
                        try {
                            // Trailing empty pieces are dropped, so "k=v==" gives ["k", "v"] and
                            // is kept with value "v"; "k=a=b" gives three pieces and "k" alone
                            // gives one, and both are skipped.
                            val split = strippedCookie.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (split.size == 2) {
                                val cookieBuilder = Cookie.Builder()
                                cookieBuilder.domain(hostUrlForCookieManager)
                                cookieBuilder.path("/")
                                cookieBuilder.name(split[0].trim { it <= ' ' })
                                cookieBuilder.value(split[1].trim { it <= ' ' })
                                cookieBuilder.httpOnly()
                                // Marked secure only when the portal endpoint is https; every
                                // copied cookie is httpOnly with path "/" on the portal host.
                                if (urlForCookie.startsWith("https://")) cookieBuilder.secure()
                                cookieList.add(cookieBuilder.build())
                            }
                        } catch (e: Exception) {
                            // Report the failure as a non-fatal exception on the background worker
                            ForceApp.crashlytics.recordException(e)
                        }

                    }
                    val urlBuilder = HttpUrl.Builder()
                    urlBuilder.scheme("https")
                    urlBuilder.host(hostUrlForCookieManager)
                    // Gives the "/" path
                    urlBuilder.addPathSegment("")
                    val httpUrl = urlBuilder.build()
                    ApiClient.getCookieJar().saveFromResponse(httpUrl, cookieList)
                }

                if (url.contains(ApiClient.endpoint() + "/patient/")) {
                    mToolbar!!.let {
                        it.title = "Loading..."
                        it.subtitle = "Please wait while you are redirected"
                    }

                    if (ssoTask == null) {
                        ssoTask = SsoTask()
                        ssoTask!!.execute()
                    }
                }
            }
        }

        try {
            var newUrl = String.format(
                "/" + getResources().getString(R.string.SSO_URL_PATH) + "/%s/?user_email=%s", orgId,
                URLEncoder.encode(userEmail, "UTF-8")
            )

            // The debug flag replaces the whole path, so the org and email are not sent.
            if (resources.getBoolean(R.bool.SSO_DEBUG_MODE)) {
                newUrl = "/login"
            }

            Timber.d(ApiClient.endpoint() + newUrl)
            val httpUrl = HttpUrl.get(ApiClient.endpoint() + newUrl)
            // The jar returns only cookies it would send to this exact URL.
            val jarCookies = ApiClient.getCookieJar().loadForRequest(httpUrl)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Clears every WebView cookie so the page starts with just the jar cookies and the
            // marker set below.
            cookieManager.removeAllCookies(null)
            var cookieDomain = httpUrl.host()
            for (cookie in jarCookies) {
                cookieDomain = cookie.domain()
                // Only name, value and domain are copied; the cookie's path, expiry and secure
                // flags are not carried into the WebView.
                val cookieString = cookie.name() + "=" + cookie.value() + "; Domain=" + cookie.domain()
                cookieManager.setCookie(cookie.domain(), cookieString)
                Timber.d("CookieUrl: " + cookie.name() + "; Domain=" + cookie.domain() + " ")
            }
            // cookieDomain holds the domain of the last cookie from the loop, or the page's host.
            cookieManager.setCookie(cookieDomain, "sb-installed=true; Domain=$cookieDomain")
            myWebView.loadUrl(ApiClient.endpoint() + newUrl)
        } catch (ex: Exception) {
            Timber.e(ex)
            finish()
        }
    }

    /**
     * Shows the progress UI and hides the web view.
     */
    fun showProgress(show: Boolean) {
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)

        // Visibility is set now and set again when the fade ends, so each view settles in the
        // state matching show.
        myWebView.visibility = if (show) View.GONE else View.VISIBLE
        myWebView.animate().setDuration(shortAnimTime.toLong()).alpha(
            (if (show) 0 else 1).toFloat()
        ).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                myWebView.visibility = if (show) View.GONE else View.VISIBLE
            }
        })

        mProgressView.visibility = if (show) View.VISIBLE else View.GONE
        mProgressView.animate().setDuration(shortAnimTime.toLong()).alpha(
            (if (show) 1 else 0).toFloat()
        ).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mProgressView.visibility = if (show) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * The up arrow returns to LoginActivity, and FLAG_ACTIVITY_CLEAR_TOP removes any activities
     * stacked above it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val intent = Intent(this@SsoActivity, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Built on the main thread from onPageFinished, so the init block swaps to the progress view
     * before execute starts the background work.
     */
    inner class SsoTask : AsyncTask<Void, Any, Boolean>() {

        init {
            showProgress(true)
        }

        /**
         * Any exception from loadPatientData is logged and turns into false; only a clean run
         * returns true.
         */
        override fun doInBackground(vararg params: Void): Boolean? {
            try {
                loadPatientData()
            } catch (ex: Exception) {
                Timber.e(ex)
                return false
            }

            return true
        }

        /**
         * Runs on the main thread; clearing ssoTask first lets a later patient URL start a new
         * task.
         */
        override fun onPostExecute(success: Boolean?) {
            ssoTask = null
            success!!.let {
                if (it) {
                    // The login flag is saved only on success, before choosing where to go next.
                    prefs.edit().putBoolean(getResources().getString(R.string.login_status), true).apply()
                    // Only a patient with several cases goes to case selection. Otherwise, and on failure,
                    // the login tile is shown.
                    if (ForceApp.hasMultipleCases) {
                        val intent = Intent(this@SsoActivity, CaseSelectorActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = resolveTileIntent(LoginActivity::class.java.name)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        finish()
                    }
                } else {
                    val intent = resolveTileIntent(LoginActivity::class.java.name)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }
            }
        }

        /**
         * Restores the web view when the task is cancelled, since onPostExecute does not run then.
         */
        override fun onCancelled() {
            showProgress(false)
        }
    }
}

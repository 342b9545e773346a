/*
 * Shows the tech support page in a WebView with JavaScript enabled and a custom user agent. The
 * page sits under an action bar titled from resources, whose up button closes the screen.
 */
package com.evnetor.android.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;

import com.evnetor.android.util.AppUtils;

import timber.log.Timber;

public class TechSupportActivity extends BaseActivity
{
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.webview) public WebView myWebView;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_web_view );
        ButterKnife.bind( this, getWindow().getDecorView() );

        if( mToolbar != null )
        {
            setSupportActionBar( mToolbar );
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled( true );
        // custom up indicator drawable
        actionBar.setHomeAsUpIndicator( 2131230868 );
        actionBar.setDisplayShowHomeEnabled( true );
        actionBar.setTitle( getResources().getString( R.string.title_activity_tech_support ) );

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled( true );
        // The WebView's default user agent string is replaced by the value from
        // AppUtils.userAgent().
        webSettings.setUserAgentString( AppUtils.userAgent() );

        // Any exception while reading the URL resource or starting the load is logged and closes
        // the activity.
        try
        {
            Timber.d( ForceApp.appContext.getResources().getString( R.string.url_tech_support ) );
            myWebView.loadUrl( ForceApp.appContext.getResources().getString( R.string.url_tech_support ) );
        }
        catch( Exception e )
        {
            Timber.e( e );
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        int id = item.getItemId();
        if( id == android.R.id.home )
        {
            // Up simply finishes, returning to whichever screen launched this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected( item );
    }
}

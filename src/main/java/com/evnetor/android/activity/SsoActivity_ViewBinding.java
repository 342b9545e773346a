package com.evnetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.evnetor.android.R;

import d.b.d_2;

public class SsoActivity_ViewBinding implements Unbinder
{

    /**
     * Binds the toolbar and web view by id and type, and the progress view as a plain View.
     * unbind() releases nothing.
     */
    public SsoActivity_ViewBinding( SsoActivity target, View source )
    {
        target.mToolbar = d_2.b( source, R.id.toolbar, "field 'mToolbar'", Toolbar.class );
        target.myWebView = d_2.b( source, R.id.webview, "field 'myWebView'", WebView.class );
        target.mProgressView = d_2.a( source, R.id.progress, "field 'mProgressView'" );
    }

    @Override
    public void unbind(){}
}

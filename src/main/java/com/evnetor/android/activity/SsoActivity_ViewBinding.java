/*
 * Assigns SsoActivity's toolbar, web view and progress view from required views in the source. The
 * progress view is fetched without a type check and stored as a plain View, and unbind() does
 * nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class SsoActivity_ViewBinding implements Unbinder
{

    public SsoActivity_ViewBinding( SsoActivity target, View source )
    {
        target.mToolbar = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'mToolbar'", Toolbar.class );
        target.myWebView = Utils.findRequiredViewAsType( source, R.id.webview, "field 'myWebView'", WebView.class );
        target.mProgressView = Utils.findRequiredView( source, R.id.progress, "field 'mProgressView'" );
    }

    @Override
    public void unbind(){}
}

/*
 * Assigns TechSupportActivity's toolbar and web view from required, type-checked views in the
 * source. A missing id or a wrong view class fails in the constructor, and unbind() does nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class TechSupportActivity_ViewBinding implements Unbinder
{

    public TechSupportActivity_ViewBinding( TechSupportActivity target, View source )
    {
        target.mToolbar = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'mToolbar'", Toolbar.class );
        target.myWebView = Utils.findRequiredViewAsType( source, R.id.webview, "field 'myWebView'", WebView.class );
    }

    @Override
    public void unbind(){}
}

/*
 * Subclasses WebView with its three standard constructors, each passing straight to the
 * superclass. It therefore behaves as a plain WebView, whether it is built in code or inflated
 * from a layout, with or without a default style attribute.
 */
package com.evnetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that plays an embedded video; its chrome client (FullscreenHelper) moves the
 * player into a fullscreen layout and back.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

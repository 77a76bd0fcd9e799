/*
 * WebViewClient that logs each finished page's URL and whether cookies exist for it, at debug
 * level. It then hands off to the default WebViewClient behaviour.
 */
package com.drabevan.mysharedlinks.views.fragments.webview;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class PageFinishedLogger extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Throws if the WebView is null, before getUrl is called on it.
            Intrinsics.checkNotNull(view);
            // The cookie lookup uses the view's current URL, not the url parameter, and the two
            // can differ after redirects.
            String cookie = cookieManager.getCookie(view.getUrl());

            AppLogger.log("MywebViewFragment.onPageFinished(). URL: "+view.getUrl(), AppLogger.LogLevel.DEBUG);
            // Cookie values are session secrets, so only their presence is logged
            AppLogger.log("MywebViewFragment.onPageFinished(). Cookies: "+(cookie == null ? "null" : "<redacted>"), AppLogger.LogLevel.DEBUG);

            super.onPageFinished(view, url);
        }
}

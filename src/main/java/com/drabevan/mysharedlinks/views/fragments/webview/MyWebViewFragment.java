package com.drabevan.mysharedlinks.views.fragments.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import c.m.c.m;
import c.o.b0;

import com.drabevan.mysharedlinks.R;

import app.webview.WebViewBackKeyListener;
import app.webview.AppViewModel;

import e.i.b.c_2;

/**
 * Shows the URL passed in its arguments in a WebView, with a close menu item and toolbar back
 * handled inside the page history.
 */
public final class MyWebViewFragment extends m {
    public WebView webView;
    public String url;

    @Override
    public View U(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //App ViewModel
        AppViewModel myViewModel = new b0(this).a(AppViewModel.class);


        View root = inflater.inflate(R.layout.fragment_webview, container,false);
        webView = root.findViewById(R.id.webview_main);

        // get url
        Bundle bundle = this.k;
        // With no arguments or no "url" key, String.valueOf turns null into the text "null", and
        // that text is what gets loaded.
        url=String.valueOf(bundle == null ? null : bundle.getString("url"));


        // If any step throws, the remaining steps are skipped, including the page load and
        // back-key listener. The inflated view is still returned.
        try {

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.acceptCookie();
            cookieManager.setAcceptCookie(true);
            // Third-party cookie acceptance is set per WebView, so it needs this instance.
            cookieManager.setAcceptThirdPartyCookies(webView, true);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new PageFinishedLogger());
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);

            // Settings, client and cookie policy are applied first so the first load already uses
            // them.
            webView.loadUrl(url);
            webView.setOnKeyListener(new WebViewBackKeyListener());


        } catch (Exception ignored) {

        }

        C0(true);
        return root;
    }

    @Override
    public boolean c0(MenuItem item) {
        c_2.e(item, "item");


        if (item.getItemId() == R.id.webview_item_menu_close_webview) {
            // The close item is consumed here whatever h() does with the back stack.
            NavController nav = NavHostFragment.I0(this);
            nav.h();
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            //toolbar back button is pressed
            if (webView.canGoBack())
                webView.goBack();
            else
                return false;
            return true;
        }
        return false;
    }

    @Override
    public void T(Menu menu, MenuInflater inflater) {
        c_2.e(menu, "menu");
        c_2.e(inflater, "inflater");
        // Uses the activity's menu inflater; the passed inflater is only checked.
        u0().getMenuInflater().inflate(R.menu.menu_webview, menu);
    }
}

/*
 * Fragment that shows the page named by its "url" argument in a WebView. onCreateView inflates the
 * layout, then reads the URL and enables cookies, JavaScript, DOM storage and zoom. It then
 * attaches a page-finished logger and a back-key listener and starts loading. The public webView
 * field is set in onCreateView and later read by onOptionsItemSelected, so menu handling assumes
 * the view was created. The options menu has a close item that leaves the screen and a home item
 * that steps back through the page history.
 */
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drabevan.mysharedlinks.R;

import app.webview.WebViewBackKeyListener;
import app.webview.AppViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MyWebViewFragment extends Fragment {
    public WebView webView;
    public String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //App ViewModel
        AppViewModel myViewModel = new ViewModelProvider(this).get(AppViewModel.class);


        View root = inflater.inflate(R.layout.fragment_webview, container,false);
        webView = root.findViewById(R.id.webview_main);

        // get url
        Bundle bundle = getArguments();
        // If there are no arguments or no "url" entry, url becomes the four-letter text "null",
        // and that text is what loadUrl receives.
        url=String.valueOf(bundle == null ? null : bundle.getString("url"));


        // Any exception during WebView setup is swallowed, so a view is still returned even if
        // loading never starts.
        try {

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.acceptCookie();
            cookieManager.setAcceptCookie(true);
            // Third-party cookie acceptance is set for each WebView instance, so it has to name
            // this webView.
            cookieManager.setAcceptThirdPartyCookies(webView, true);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new PageFinishedLogger());
            webView.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom stays active while the on-screen zoom buttons are hidden.
            webView.getSettings().setDisplayZoomControls(false);

            webView.loadUrl(url);
            webView.setOnKeyListener(new WebViewBackKeyListener());


        } catch (Exception ignored) {

        }

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");


        if (item.getItemId() == R.id.webview_item_menu_close_webview) {
            // The close item is consumed here whatever navigateUp() does with the back stack.
            NavController nav = NavHostFragment.findNavController(this);
            nav.navigateUp();
            return true;
        }

        // With no page history, false lets the activity or navigation handle the home button
        // instead.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The activity's inflater is used rather than the inflater passed in, and it adds
        // menu_webview items into the given menu.
        requireActivity().getMenuInflater().inflate(R.menu.menu_webview, menu);
    }
}

/*
 * Builds the help screen by inflating a layout that holds a WebView, and resets the host
 * activity's keep-screen-on flag and requested orientation. Help HTML from a view model is fed
 * into the WebView through an observer bound to the view's lifecycle. On each resume, the help
 * entry is marked as checked in the activity's navigation drawer.
 */
package com.drabevan.mysharedlinks.views.fragments.help;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.drabevan.mysharedlinks.R;

import app.help.HelpHtmlObserver;
import app.help.HelpViewModel;

/**
 * Fragment class for showing helpful information about the application.
 */
public final class HelpFragment extends Fragment {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     *
     * See {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        final HelpViewModel viewModel =
                new ViewModelProvider(this).get(HelpViewModel.class);
        final View view = inflater.inflate(
                R.layout.fragment_help, container, false);
        // Window flags live on the activity and persist across fragments, so clearing
        // keep-screen-on here lets the display time out while help is shown.
        this.requireActivity()
                .getWindow()
                .clearFlags(WindowManager
                        .LayoutParams
                        .FLAG_KEEP_SCREEN_ON);
        // FULL_USER follows the sensor but still honours the user's rotation lock.
        this.requireActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        final WebView webView = view.findViewById(R.id.webViewHelp);
        // Using the view lifecycle owner detaches the observer when this view is destroyed, so
        // HTML is only pushed into the current WebView.
        viewModel.helpText.observe(this.getViewLifecycleOwner(),
                new HelpHtmlObserver(webView,
                        "text/html",
                        "utf-8"));
        return view;
    }

    /**
     *
     * See {@link Fragment#onResume}.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the drawer highlight is restored whenever this screen returns
        // to the foreground, not just on first display.
        final NavigationView drawerNavigationView =
                this.requireActivity().findViewById(R.id.nav_view);
        drawerNavigationView.setCheckedItem(R.id.nav_help);
    }

}

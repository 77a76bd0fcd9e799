/*
 * Builds the about screen by inflating its layout, letting the screen sleep and rotate freely, and
 * feeding the view model's about text into a text view through an observer tied to the view's
 * lifecycle. On every resume it marks the about entry in the activity's navigation drawer.
 */
package com.drabevan.mysharedlinks.views.fragments.about;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.drabevan.mysharedlinks.R;

import app.ui.about.model.AboutViewModel;
import app.ui.about.model.SpannedTextObserver;

public final class AboutFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final AboutViewModel viewModel = new ViewModelProvider(this).get(AboutViewModel.class);
        
        View root = inflater.inflate(R.layout.fragment_about, container, false);

        // The keep-screen-on flag lives on the activity window shared by all fragments, and the
        // add-link screen sets it, so it is cleared here to let the display sleep again.
        this.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FULL_USER follows the sensor in all four directions but still respects the user's
        // rotation lock.
        this.requireActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        final TextView textView = root.findViewById(R.id.textview_about);
        final LiveData<Spanned> htmlContent = viewModel.aboutText;
        // When the view model exposes no LiveData, nothing is observed and the text view keeps its
        // layout text.
        if(htmlContent != null) {
            // The view's lifecycle owner, not the fragment's, detaches the observer when the view
            // is destroyed, so a recreated view never gets a second observer on a dead TextView.
            htmlContent.observe(
                    this.getViewLifecycleOwner(),
                    new SpannedTextObserver(textView)
            );
        }

        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        //Menu
        final NavigationView navigationView = this.requireActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_about);
    }
}

/*
 * Shows how many links are stored and, when there are any, offers a button that exports them to a
 * text document the user chooses. The result launcher is registered in onCreate, and the Companion
 * helper builds a create-document intent and starts it through that launcher, whose result goes to
 * ExportResultCallback. The link count is read once while the view is built, so it is refreshed
 * only when the view is recreated.
 */
package com.drabevan.mysharedlinks.views.fragments.exportlinks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.drabevan.mysharedlinks.R;

import app.export.ExportFileClickListener;
import app.export.ExportLinksViewModel;
import app.export.ExportResultCallback;

public final class ExportLinksFragment extends Fragment {
    public final static int DEFAULT_VALUE=0;

    public ActivityResultLauncher<Intent> exportLauncher;
    public ExportLinksViewModel viewModel;
    public TextView info;
    public Button button;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity Result API requires registration before the fragment is started;
        // registering later, for example inside a click handler, throws IllegalStateException.
        this.exportLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        new ExportResultCallback(this));
    }

    /**
     * The lint suppression covers the themed getDrawable call used for the empty-state background
     * below.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Undoes the keep-screen-on flag that the add-link screen sets on the shared activity
        // window.
        this.requireActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final View root = inflater.inflate(R.layout.fragment_export_links, container, false);
        this.viewModel = new ViewModelProvider(this).get(ExportLinksViewModel.class);

        //String info
        this.info = root.findViewById(R.id.exportLinksInfo);
        this.button = root.findViewById(R.id.exportLinksButton);
        this.button.setOnClickListener(new ExportFileClickListener(this));

        //Info list links
        final Long countLinks = this.viewModel.getRepository().countAll();
        final String format = this.getResources().getString(R.string.export_links_info);
        final String infoText = String.format(format, countLinks);
        this.info.setText(infoText);
        //Empty case
        final boolean isListEmpty = (countLinks != null) && ((int) countLinks.longValue() == DEFAULT_VALUE);
        if(isListEmpty){
            this.button.setVisibility(View.GONE);
            // Passing the context theme lets the drawable resolve theme attributes.
            this.info.setBackground(this.getResources().getDrawable(
                    R.drawable.background_gradient_warning,
                    this.requireContext().getTheme()));
        }


        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Menu
        final View navView = this.requireActivity().findViewById(R.id.nav_view);
        // The cast assumes the drawer view in the activity layout is a NavigationView.
        final NavigationView  navigationView =  (NavigationView)navView;
        navigationView.setCheckedItem(R.id.nav_export_links);
    }

    /**
     * Its helper uses the fragment's exportLauncher, so it may only be called after onCreate has
     * registered it.
     */
    public static final class Companion {
        /**
         * Asks the system for a new text document named fileName. The chosen Uri comes back to
         * ExportResultCallback, which writes the links into it.
         */
        public static void exportViaResultLauncher(final ExportLinksFragment fragment,
                                                   final String fileName) {
            final Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams;
            // EXTRA_TITLE is only a suggested name the user may change.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            fragment.exportLauncher.launch(intent);
        }
    }

}

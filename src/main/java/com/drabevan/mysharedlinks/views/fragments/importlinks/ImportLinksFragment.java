/*
 * Drives a stepwise import screen in which one integer, stateView, decides which of five step
 * panels is visible and how the first two info texts look, and updateStepViews repaints everything
 * from it. onCreate registers the file-picker launcher, and onCreateView binds the views, hands
 * this fragment to each listener, observer and back callback, then paints the current state.
 * stateView, linesOpenFile and uriOpenFile go into the saved-state bundle and are read back in
 * onViewStateRestored, which repaints again. While stateView is 3, options-menu selections are
 * swallowed with a snackbar.
 */
package com.drabevan.mysharedlinks.views.fragments.importlinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.drabevan.mysharedlinks.R;
import app.home.HomeViewModel;
import app.links.importer.*;

public final class ImportLinksFragment extends Fragment {

    /**
     * The only named state; states 1 to 5 appear as bare literals in updateStepViews and
     * onOptionsItemSelected.
     */
    public static final int STATE_ERROR = 0;

    /**
     * Both view models come from ViewModelProvider(this), so they are scoped to this fragment, not
     * to the activity.
     */
    public ImportLinksViewModel viewModel;
    public HomeViewModel appViewModel;

    /**
     * The state and view fields are public, and the listener, observer and callback objects built
     * in onCreate and onCreateView are each given this fragment.
     */
    public ActivityResultLauncher<Intent> fileLauncher;
    public ScrollView scrollView;

    public ConstraintLayout stepLayout1;
    public ConstraintLayout stepLayout2;
    public ConstraintLayout stepLayout3;
    public ConstraintLayout stepLayout4;
    public ConstraintLayout stepLayout5;

    public Button loadFileButton;
    public Button importButton;
    public Button cancelImportButton;
    public TextView step1Info;
    public TextView step2Info;
    public TextView importLinksStep3Info;

    public TextView infoOkText;
    public TextView infoWarnText;
    public TextView infoErrorText;
    public TextView infoInfoText;
    public ProgressBar horizontalProgressBar;

    /**
     * Uri of the picked file, kept in the saved-state bundle so it lasts across recreation; it
     * stays null until set.
     */
    public Uri uriOpenFile;
    /**
     * Line count of the picked file, -1 until set; state 2 uses it as the progress bar maximum and
     * as the number shown in step2Info and infoInfoText.
     */
    public int linesOpenFile = -1;
    /**
     * Starts at 1, so a fresh screen shows only the first panel with the info styling.
     */
    public int stateView = 1;

    /**
     * Repaints from stateView alone, so calling it repeatedly is harmless; a value outside 0 to 5
     * matches no case and leaves every view unchanged. Each case sets all five panel visibilities,
     * so the result does not depend on the state shown before.
     */
    public final void updateStepViews() {
        switch (stateView) {
            case STATE_ERROR: {
                // The error state has the same layout as state 1; only step1Info differs, with the
                // danger background, the close icon and the error text.
                step1Info.setBackground(getResources().getDrawable(
                        R.drawable.background_gradient_danger,
                        requireContext().getTheme()));
                step1Info.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_glyph_solid_window_close,
                        0,
                        0,
                        0);
                step1Info.setText(
                        requireActivity().getResources().getString(R.string.import_links_step1_info_error));

                // beginDelayedTransition must run before the visibility changes so the starting
                // layout is captured; called afterwards, the panels would jump without animating.
                Transition transition = new AutoTransition();
                transition.setDuration(1000L);
                transition.setInterpolator(new AccelerateDecelerateInterpolator());
                TransitionManager.beginDelayedTransition(scrollView, transition);
                stepLayout1.setVisibility(View.VISIBLE);
                stepLayout2.setVisibility(View.GONE);
                stepLayout3.setVisibility(View.GONE);
                stepLayout4.setVisibility(View.GONE);
                stepLayout5.setVisibility(View.GONE);
                break;
            }
            // No file loaded yet
            case 1: {
                step1Info.setBackground(getResources().getDrawable(
                        R.drawable.background_gradient_info,
                        requireContext().getTheme()));
                step1Info.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_glyph_solid_info_circle,
                        0,
                        0,
                        0);
                step1Info.setText(
                        requireActivity().getResources().getString(R.string.import_links_step1_info_info));

                Transition transition = new AutoTransition();
                transition.setDuration(1000L);
                transition.setInterpolator(new AccelerateDecelerateInterpolator());
                TransitionManager.beginDelayedTransition(scrollView, transition);
                stepLayout1.setVisibility(View.VISIBLE);
                stepLayout2.setVisibility(View.GONE);
                stepLayout3.setVisibility(View.GONE);
                stepLayout4.setVisibility(View.GONE);
                stepLayout5.setVisibility(View.GONE);
                break;
            }
            // File read successfully
            case 2: {
                step1Info.setBackground(getResources().getDrawable(
                        R.drawable.background_gradient_success,
                        requireContext().getTheme()));
                step1Info.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_glyph_solid_check_circle,
                        0,
                        0,
                        0);
                step1Info.setText(
                        requireActivity().getResources().getString(R.string.import_links_step1_info_ok));

                step2Info.setBackground(getResources().getDrawable(
                        R.drawable.background_gradient_success,
                        requireContext().getTheme()));
                step2Info.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_glyph_solid_check_circle,
                        0,
                        0,
                        0);
                // For example, linesOpenFile = 120 puts 120 into the step 2 string, sets the
                // progress maximum to 120 and shows 120 in infoInfoText.
                step2Info.setText(String.format(
                        this.requireActivity().getResources().getString(R.string.import_links_step2_info_ok),
                        linesOpenFile));

                // Setting the maximum here means later progress values are measured against the
                // file's line count.
                horizontalProgressBar.setMax(linesOpenFile);
                infoInfoText.setText(String.valueOf(linesOpenFile));

                Transition transition = new AutoTransition();
                transition.setDuration(1000L);
                transition.setInterpolator(new AccelerateDecelerateInterpolator());
                TransitionManager.beginDelayedTransition(scrollView, transition);
                stepLayout1.setVisibility(View.VISIBLE);
                stepLayout2.setVisibility(View.VISIBLE);
                stepLayout3.setVisibility(View.GONE);
                stepLayout4.setVisibility(View.GONE);
                stepLayout5.setVisibility(View.GONE);
                break;
            }
            // Import running
            case 3: {
                // Panels 1 and 2 are hidden and panels 3 and 4 shown; step1Info and step2Info keep
                // whatever state 2 last gave them.
                Transition transition = new AutoTransition();
                transition.setDuration(1000L);
                transition.setInterpolator(new AccelerateDecelerateInterpolator());
                TransitionManager.beginDelayedTransition(scrollView, transition);
                stepLayout1.setVisibility(View.GONE);
                stepLayout2.setVisibility(View.GONE);
                stepLayout3.setVisibility(View.VISIBLE);
                stepLayout4.setVisibility(View.VISIBLE);
                stepLayout5.setVisibility(View.GONE);
                break;
            }
            case 4: {
                // A null transition makes TransitionManager use its default transition, so states
                // 4 and 5 still animate, but without the one-second duration and interpolator used
                // above.
                TransitionManager.beginDelayedTransition(scrollView, null);
                stepLayout1.setVisibility(View.GONE);
                stepLayout2.setVisibility(View.GONE);
                stepLayout3.setVisibility(View.GONE);
                stepLayout4.setVisibility(View.VISIBLE);
                stepLayout5.setVisibility(View.GONE);
                break;
            }
            case 5: {
                // Only panel 5 stays visible, unlike state 4, which keeps only panel 4.
                TransitionManager.beginDelayedTransition(scrollView, null);
                stepLayout1.setVisibility(View.GONE);
                stepLayout2.setVisibility(View.GONE);
                stepLayout3.setVisibility(View.GONE);
                stepLayout4.setVisibility(View.GONE);
                stepLayout5.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Activity Result API requires registration before the fragment starts, which is why
        // this happens in onCreate and not in a click handler; the callback is given this
        // fragment.
        this.fileLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ImportFileResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.viewModel = new ViewModelProvider(this).get(ImportLinksViewModel.class);
        this.appViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_import_links, container, false);
        // Keep screen on import, while this screen's view is shown.
        root.setKeepScreenOn(true);

        // Configure UI elements.
        this.scrollView = root.findViewById(R.id.importLinksScrollView);
        // Every view is looked up before any listener, observer or updateStepViews call, since all
        // of them touch these fields.
        this.stepLayout1 = root.findViewById(R.id.importLinksConstraintLayout1);
        this.stepLayout2 = root.findViewById(R.id.importLinksConstraintLayout2);
        this.stepLayout3 = root.findViewById(R.id.importLinksConstraintLayout3);
        this.stepLayout4 = root.findViewById(R.id.importLinksConstraintLayout4);
        this.stepLayout5 = root.findViewById(R.id.importLinksConstraintLayout5);
        this.loadFileButton = root.findViewById(R.id.importLinksButtonLoadFile);
        this.importButton = root.findViewById(R.id.importLinksImport);
        this.cancelImportButton = root.findViewById(R.id.importLinksImportCancel);

        this.step1Info = root.findViewById(R.id.importLinksStep1Info);
        this.step2Info = root.findViewById(R.id.importLinksStep2Info);
        this.importLinksStep3Info = root.findViewById(R.id.importLinksStep3Info);
        this.infoOkText = root.findViewById(R.id.importLinksInfoOk);
        this.infoWarnText = root.findViewById(R.id.importLinksInfoWarn);
        this.infoErrorText = root.findViewById(R.id.importLinksInfoError);
        this.infoInfoText = root.findViewById(R.id.importLinksInfoInfo);
        this.horizontalProgressBar = root.findViewById(R.id.importLinksProgressBarHorizontal);

        // The load, import and cancel buttons each get a listener that holds this fragment.
        loadFileButton.setOnClickListener(new PickFileClickListener(this));

        // Each observer is registered with the view lifecycle owner, so it is tied to this view
        // instance rather than to the fragment; the null checks skip any stream the view model
        // does not provide.
        if (viewModel != null && viewModel.cancel != null) {
            viewModel.cancel.observe(getViewLifecycleOwner(), new ImportFailedObserver(this));
        }

        importButton.setOnClickListener(new ShowImportDialogClickListener(this));
        cancelImportButton.setOnClickListener(new StopImportClickListener(this));

        if (viewModel != null && viewModel.processed != null) {
            viewModel.processed.observe(getViewLifecycleOwner(), new ProgressObserver(this));
        }
        if (viewModel != null && viewModel.resultOne != null) {
            viewModel.resultOne.observe(getViewLifecycleOwner(), new OkCountObserver(this));
        }
        if (viewModel != null && viewModel.resultOther != null) {
            viewModel.resultOther.observe(getViewLifecycleOwner(), new ErrorCountObserver(this));
        }
        if (viewModel != null && viewModel.resultZero != null) {
            viewModel.resultZero.observe(getViewLifecycleOwner(), new WarnCountObserver(this));
        }
        if (viewModel != null && viewModel.finished != null) {
            viewModel.finished.observe(getViewLifecycleOwner(), new ImportCompleteObserver(this));
        }

        ComponentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                // Added with the view lifecycle owner, so the back callback is removed when this
                // view is destroyed and a recreated view adds a fresh one.
                dispatcher.addCallback(getViewLifecycleOwner(), new ImportLinksBackCallback(this));
            }
        }

        // Paints the state held in the fields; after recreation onViewStateRestored paints again
        // with the values from the bundle.
        updateStepViews();

        // Without this, the fragment is not offered options items and onOptionsItemSelected is
        // never called.
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mark menu item selected
        NavigationView navigationView = requireActivity().findViewById(R.id.nav_view);
        // Runs on each resume, so the drawer highlights this entry whenever the screen returns to
        // the foreground.
        navigationView.setCheckedItem(R.id.nav_import_links);
    }

    /**
     * On the first creation the bundle is null, so the panels are built from the field defaults;
     * updateStepViews has already run once in onCreateView. After recreation the saved fields are
     * read back and the panels are rebuilt from them. horizontalProgressBar is usable here because
     * onCreateView has already run.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState; a missing int key
            // reads as 0, which is STATE_ERROR.
            linesOpenFile = savedInstanceState.getInt("linesOpenFile");
            stateView = savedInstanceState.getInt("stateView");
            // The maximum is set again because the restored state may not be 2, and only state 2
            // sets it inside updateStepViews.
            horizontalProgressBar.setMax(linesOpenFile);
            uriOpenFile = savedInstanceState.getParcelable("uriOpenFile");
        }
        updateStepViews();
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While an import runs, any options item is consumed and a snackbar explains why; in every
        // other state, returning false lets the item be handled normally elsewhere.
        if (stateView == 3) {
            String msg = this.requireActivity().getResources().getString(R.string.import_links_no_cancel);
            Snackbar.make(
                    requireView(),
                    msg,
                    Snackbar.LENGTH_LONG
            ).show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same keys as read in onViewStateRestored; uriOpenFile may still be null and is stored as
        // null.
        outState.putInt("linesOpenFile", linesOpenFile);
        outState.putInt("stateView", stateView);
        outState.putParcelable("uriOpenFile", uriOpenFile);
    }
}

/*
 * Runs a two-step add-link screen whose current step is kept in the public stateView field, 1 or
 * 2. The fragment passes itself to the text watcher, click listeners, back-press callback and
 * progress observer, so its public view and view-model fields are the state they share. After
 * stateView changes, updateStepVisibility must run to swap the two layouts with an animated
 * transition. The step survives recreation through the saved-instance bundle, and while in step 2
 * options-menu items are consumed with a snackbar instead of acting.
 */
package com.drabevan.mysharedlinks.views.fragments.addlink;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.drabevan.mysharedlinks.R;

import app.addlink.listeners.AddLinkClickListener;
import app.addlink.listeners.AddLinkStatusObserver;
import app.addlink.listeners.BackPressCallback;
import app.addlink.listeners.CancelAddLinkListener;
import app.addlink.listeners.AddLinkViewModel;
import app.addlink.listeners.UrlTextWatcher;
import app.home.HomeViewModel;

public final class AddLinkFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    public AddLinkViewModel viewModel;
    public ScrollView addLinkScrollView;
    public ConstraintLayout step1Layout;
    public ConstraintLayout step2Layout;
    public EditText linkEditText;
    public TextView step1Info;
    public Button addButton;
    public Button cancelButton;

    /**
     * 1 shows the first layout and 2 the second; any other value hits the default branch and
     * leaves both visibilities as they were.
     */
    public int stateView = 1;
    public HomeViewModel homeViewModel;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_add_link, container, false);
        // The flag stays on the shared activity window after leaving this screen until another
        // screen, such as about or export, clears it.
        this.requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both view models are scoped to this fragment, so they survive rotation but are discarded
        // when the fragment is removed for good.
        this.viewModel = new ViewModelProvider(this).get(AddLinkViewModel.class);
        this.homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        this.addLinkScrollView = root.findViewById(R.id.addLinkScrollView);
        this.step1Layout = root.findViewById(R.id.addLinkConstraintLayout1);
        this.step2Layout = root.findViewById(R.id.addLinkConstraintLayout2);

        this.linkEditText = root.findViewById(R.id.addLinkTextView);
        this.step1Info = root.findViewById(R.id.addLinkStep1Info);
        this.addButton = root.findViewById(R.id.addLinkButtonAdd);
        this.cancelButton = root.findViewById(R.id.addLinkButtonCancel);

        // These helpers receive the fragment itself and reach its public fields, so the fields
        // must all be assigned above before any of them is created.
        this.linkEditText.addTextChangedListener(new UrlTextWatcher(this));
        this.addButton.setOnClickListener(new AddLinkClickListener(this));
        this.cancelButton.setOnClickListener(new CancelAddLinkListener(this));

        final LiveData progressState = viewModel.getProgress();
        // The progress observer is attached to the view lifecycle only when the view model returns
        // a LiveData; with null no progress updates reach the screen.
        if(progressState != null){
            progressState.observe(
                    this.getViewLifecycleOwner(),
                    new AddLinkStatusObserver(this)
            );
        }

        // Registering with the view's lifecycle owner removes the callback when the view is
        // destroyed; without an activity or dispatcher, back presses fall through to the default
        // handling.
        final OnBackPressedCallback callback = new BackPressCallback(this);
        final FragmentActivity activity = getActivity();
        if(activity != null){
            final OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if(dispatcher != null){
                dispatcher.addCallback(this.getViewLifecycleOwner(), callback);
            }
        }

        // Applies the starting step, 1 on first creation, so the layouts are right at once;
        // onActivityCreated applies it again after restoring a saved step.
        updateStepVisibility();

        //We need to tell the activity it has an option menu.
        this.setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Menu
        final NavigationView navigationView = this.requireActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_add_link);
    }

    /**
     * Each case starts a delayed transition on the scroll view before changing visibility, so the
     * null (default) transition animates the swap; for stateView 2, step 1 becomes GONE and step 2
     * VISIBLE.
     */
    public final void updateStepVisibility() {
        switch (this.stateView) {
            case 1:
                //step1
                TransitionManager.beginDelayedTransition(this.addLinkScrollView, null);
                this.step1Layout.setVisibility(View.VISIBLE);
                this.step2Layout.setVisibility(View.GONE);
                break;

            case 2:
                TransitionManager.beginDelayedTransition(this.addLinkScrollView, null);
                this.step1Layout.setVisibility(View.GONE);
                this.step2Layout.setVisibility(View.VISIBLE);
                break;

            default:
                //nothing
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        // The bundle is non-null only on recreation; if the key were absent getInt would give 0,
        // which the switch ignores.
        if (savedInstanceState != null) {
            this.stateView = savedInstanceState.getInt("stateView");
        }

        updateStepVisibility();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Returning true marks the item as handled so it is not processed further, which keeps the
        // user on step 2; false leaves every item to normal handling.
        if (this.stateView == 2) {
            Snackbar.make(
                    requireView(),
                    this.requireActivity().getResources().getString(R.string.add_link_no_cancel),
                    Snackbar.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // Written under the same key that onActivityCreated reads back.
        outState.putInt("stateView", this.stateView);
    }
}

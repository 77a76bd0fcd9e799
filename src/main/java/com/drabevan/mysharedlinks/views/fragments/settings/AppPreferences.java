/*
 * Settings screen built from the app_preferences XML resource. It also gives its view the tab
 * background and marks the settings item in the activity's navigation drawer. The two overrides
 * beyond onCreatePreferences run in lifecycle order: onCreateView once per view, onResume each
 * time the screen becomes visible again.
 */
package com.drabevan.mysharedlinks.views.fragments.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;
import com.drabevan.mysharedlinks.R;

import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates R.xml.app_preferences (its root must be a PreferenceScreen).
        // A non-null key picks a nested screen as the root to show instead of the whole
        // file.
        setPreferencesFromResource(R.xml.app_preferences, rootKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws right away when the framework passes a null inflater.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fails fast with a NullPointerException if the superclass builds no view, before the
        // background is set.
        Intrinsics.checkNotNull(view);
        Resources resources = requireActivity().getResources();
        Resources.Theme theme = requireActivity().getTheme();
        // The drawable is resolved against the activity's theme, so theme attributes inside it
        // take the current theme's values.
        view.setBackground(resources.getDrawable(R.drawable.background_tab, theme));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs in onResume rather than onCreateView, so the drawer highlight comes back when
        // the user returns here, e.g. with the back button.
        View navView = requireActivity().findViewById(R.id.nav_view);
        // Throws if the activity layout has no nav_view; the cast on the next line then requires
        // that view to be a NavigationView.
        Intrinsics.checkNotNullExpressionValue(navView, "this.requireActivity().findViewById(R.id.nav_view)");
        ((NavigationView) navView).setCheckedItem(R.id.nav_settings);
    }
}

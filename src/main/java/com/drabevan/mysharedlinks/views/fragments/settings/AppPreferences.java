package com.drabevan.mysharedlinks.views.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import c.r.f_2;
import c.r.i;
import c.r.j;

import com.google.android.material.navigation.NavigationView;
import com.drabevan.mysharedlinks.R;

import app.text.format.outline.StringConcat;

import e.i.b.c_2;

/**
 * Settings screen built from R.xml.app_preferences. It also draws its own background and marks the
 * settings entry in the navigation drawer.
 */
public final class AppPreferences extends f_2 {
    @Override
    public void I0(Bundle bundle, String str) {
        // A null manager means the call came too early, and the else branch at the end throws
        // before anything is inflated.
        j manager = this.c0;
        if (manager != null) {
            Context context = l();
            // The flag is true only while the XML is inflated and the screen is attached. It is
            // cleared before the target screen is chosen.
            manager.e = true;
            i preferenceInflater = new i(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.app_preferences);
            Preference inflated;
            try {
                inflated = preferenceInflater.c(xml, null);
            } finally {
                // Closing in finally releases the parser even when inflation throws.
                xml.close();
            }
            // The XML root must be a PreferenceScreen, or this cast throws ClassCastException.
            PreferenceScreen preferenceScreen = (PreferenceScreen) inflated;
            preferenceScreen.o(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            Preference preference;
            if (str != null) {
                // A non-null key picks a nested screen as the root to show instead of the whole
                // file.
                Preference child = preferenceScreen.G(str);
                // A key with no matching preference gives null, which fails instanceof and throws
                // like a non-screen match.
                if (child instanceof PreferenceScreen) {
                    preference = (PreferenceScreen) child;
                } else {
                    throw new IllegalArgumentException(StringConcat.concatTriple("Preference object with key ", str, " is not a PreferenceScreen"));
                }
            } else {
                preference = preferenceScreen;
            }
            j currentManager = this.c0;
            boolean changed = true;
            PreferenceScreen targetScreen = (PreferenceScreen) preference;
            PreferenceGroup previousScreen = currentManager.g;
            // Reassigning the same screen is a no-op, so no follow-up work is scheduled.
            if (targetScreen != previousScreen) {
                if (previousScreen != null) {
                    // The outgoing screen gets s() before it is replaced.
                    previousScreen.s();
                }
                currentManager.g = targetScreen;
            } else {
                changed = false;
            }
            if (changed && targetScreen != null) {
                this.e0 = true;
                // The message is queued only while f0 is set and none is already pending, so
                // repeated calls never stack duplicates.
                if (this.f0 && !this.h0.hasMessages(1)) {
                    this.h0.obtainMessage(1).sendToTarget();
                }
            }
        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }

    @Override
    public View U(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        c_2.e(layoutInflater, "inflater");
        View view = super.U(layoutInflater, viewGroup, bundle);
        c_2.c(view);
        Resources resources = u0().getResources();
        Resources.Theme theme = u0().getTheme();
        // Static read of the resources helper's shared TypedValue cache
        ThreadLocal<TypedValue> typedValueCache = c.h.c.b.j.a_4;
        // Resolved against the activity theme so theme attributes inside the drawable apply.
        view.setBackground(resources.getDrawable(R.drawable.background_tab, theme));
        return view;
    }

    @Override
    public void i0() {
        this.I = true;
        // The host activity layout must contain R.id.nav_view as a NavigationView, or the check or
        // cast fails.
        View findViewById = u0().findViewById(R.id.nav_view);
        c_2.d(findViewById, "this.requireActivity().findViewById(R.id.nav_view)");
        ((NavigationView) findViewById).setCheckedItem(R.id.nav_settings);
    }
}

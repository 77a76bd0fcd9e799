package com.drabevan.mysharedlinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import c.b.c.g;
import c.b.c.j;
import c.m.c.m;

import com.google.android.material.navigation.NavigationView;
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;
import com.thecode.aestheticdialogs.AestheticDialog;

import app.dialog.aesthetic.d_2;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public final class MainActivity extends j {

    public c.q.v.c_2 appBarConfiguration;
    public DrawerLayout drawerLayout;
    public static g currentDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        t().y(toolbar);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        View navView = findViewById(R.id.nav_view);
        NavigationView navigationView = (NavigationView) navView;
        NavController navController = c.m.a.b(this, R.id.nav_host_fragment);
        // Only the home destination is top-level.
        Set topLevelDestinationIds = d_2.u(R.id.nav_home);
        DrawerLayout drawer = this.drawerLayout;
        AlwaysTrueLambda alwaysTrueLambda = AlwaysTrueLambda.INSTANCE;
        // The ids are copied into a fresh set before building the configuration.
        Set topLevelIds = new HashSet();
        topLevelIds.addAll(topLevelDestinationIds);
        d.c.a.a fallbackListener = new d.c.a.a(alwaysTrueLambda);
        c.q.v.c_2 configuration = new c.q.v.c_2(topLevelIds, drawer, fallbackListener, null);
        this.appBarConfiguration = configuration;
        navController.a(new c.q.v.b_2(this, configuration));
        navigationView.setNavigationItemSelectedListener(new c.q.v.d_2(navController, navigationView));
        navController.a(new c.q.v.e_2(new WeakReference(navigationView), navController));
        DrawerLayout drawerLayout3 = this.drawerLayout;
        if (drawerLayout3 != null) {
            // Mode 1 is LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be swiped open.
            drawerLayout3.setDrawerLockMode(1);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Intent currentIntent = getIntent();
        String action = currentIntent.getAction();
        String type = currentIntent.getType();
        String message = "MainActivity.onNewIntent(). intent: " + currentIntent.toUri(0);
        // Only plain-text shares are started again as a new launch. This instance then finishes.
        if ("android.intent.action.SEND".equals(action) && type != null && "text/plain".equals(type)) {
            startActivity(currentIntent);
            finish();
            // No transition animation, so the swap is not visible.
            overridePendingTransition(0, 0);
        }
    }

    public final void openPlayStore(MenuItem item) {
        try {
            DrawerLayout drawer = this.drawerLayout;
            if (drawer != null) {
                drawer.close();
            }

            // Tries the store app first. If starting it throws, the web store page is the
            // fallback.
            String marketUri = "market://details?id=" + getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUri));
            startActivity(intent);
        } catch (Exception e) {
            try {
                String webUri = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(webUri));
                startActivity(intent2);
            } catch (Exception e2) {
                // Reached only when neither the store app nor a browser could be started.
                AestheticDialog.a dialog = new AestheticDialog.a(this, d.d.a.a.FLASH, d.d.a.b_2.ERROR);
                String title = getResources().getString(R.string.gen_warning);
                dialog.e(title);
                String text = getResources().getString(R.string.gen_no_play_store_no_web);
                dialog.c(text);
                dialog.d(new PlayStoreErrorListener());
                dialog.e_4 = true;
                dialog.f();
            }
        }
    }

    public final void openWeb(MenuItem item) {
        try {
            DrawerLayout drawer = this.drawerLayout;
            if (drawer != null) {
                drawer.close();
            }

            String webAddress = getResources().getString(R.string.app_dev_web);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(webAddress));
            startActivity(intent);
        } catch (Exception e) {
            // The error is logged before the user sees the warning dialog.
            Log.e("My Shared Links", "MainActivity.openWeb() --> ERROR: ", e);
            AestheticDialog.a dialog = new AestheticDialog.a(this, d.d.a.a.FLASH, d.d.a.b_2.ERROR);
            String title = getResources().getString(R.string.gen_warning);
            dialog.e(title);
            String text = getResources().getString(R.string.gen_no_web);
            dialog.c(text);
            dialog.d(new WebErrorListener());
            dialog.e_4 = true;
            dialog.f();
        }
    }

    @Override
    public boolean y() {
        NavController navController = c.m.a.b(this, R.id.nav_host_fragment);
        c.q.v.c_2 configuration = this.appBarConfiguration;
        boolean handled = false;
        c.j.b.e_2 openable = configuration.b;
        c.q.j destination = navController.d();
        Set<Integer> topLevelIds = configuration.a;
        // Only a top-level destination with a drawer uses openable.a(). Otherwise
        // navController.h() runs, then the fallback, then super.y().
        if (openable == null || destination == null || !c.m.a.g(destination, topLevelIds)) {
            handled = navController.h();
            if (!handled) {
                c.q.v.c_2.b_2 fallback = configuration.c;
                if (fallback != null) {
                    handled = fallback.a();
                } else {
                    handled = false;
                }
            }
        } else {
            openable.a();
            handled = true;
        }
        if (handled || (handled = super.y())) {
            return true;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        m primaryFragment = p().t;
        // On HomeFragment, back leaves the app entirely rather than popping.
        if (primaryFragment.j().L().get(0) instanceof HomeFragment) {
            moveTaskToBack(true);
            finishAffinity();
            finish();
            return;
        }
        k.b();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A dialog left in the static field is dismissed and released when the activity pauses.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
}

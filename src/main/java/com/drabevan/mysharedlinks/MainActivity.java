/*
 * Hosts the app's navigation. onCreate wires the toolbar, the drawer and the navigation view to
 * the NavController, treating only the home destination as top level and locking the drawer
 * closed. onSupportNavigateUp reads the stored AppBarConfiguration, so onCreate must run first.
 * Two menu handlers close the drawer and open an external page through a VIEW intent, showing an
 * error dialog when starting it throws. Back on the home screen sends the whole task away instead
 * of popping, and onPause clears the static dialog field.
 */
package com.drabevan.mysharedlinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;
import com.thecode.aestheticdialogs.AestheticDialog;

import app.dialog.aesthetic.AestheticTheme;
import app.dialog.aesthetic.DialogType;
import app.dialog.aesthetic.StdlibUtilsKt;

import java.util.HashSet;
import java.util.Set;

public final class MainActivity extends AppCompatActivity {

    public AppBarConfiguration appBarConfiguration;
    public DrawerLayout drawerLayout;
    /**
     * Static, so it is shared by every instance of this activity; onPause dismisses it and resets
     * it to null only while it is showing.
     */
    public static AlertDialog currentDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The top-level set holds only nav_home, so home shows the drawer icon and every other
        // destination shows an Up arrow.
        Set topLevelDestinationIds = StdlibUtilsKt.singletonSet(R.id.nav_home);
        Set topLevelIds = new HashSet();
        topLevelIds.addAll(topLevelDestinationIds);
        // Reports Up as handled whenever navController.navigateUp() cannot go back.
        AppBarConfiguration.OnNavigateUpListener fallbackListener = AlwaysTrueLambda.INSTANCE::invoke;
        AppBarConfiguration configuration = new AppBarConfiguration.Builder(topLevelIds).setOpenableLayout(this.drawerLayout).setFallbackOnNavigateUpListener(fallbackListener).build();
        this.appBarConfiguration = configuration;
        NavigationUI.setupActionBarWithNavController(this, navController, configuration);
        NavigationUI.setupWithNavController(navigationView, navController);
        if (this.drawerLayout != null) {
            // Locked closed, so the drawer cannot be swiped open.
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would still return the intent that first launched the
        // activity.
        setIntent(intent);
        Intent currentIntent = getIntent();
        String action = currentIntent.getAction();
        String type = currentIntent.getType();
        String message = "MainActivity.onNewIntent(). intent: " + currentIntent.toUri(0);
        // Only a plain-text SEND is relaunched; startActivity runs first, then this instance
        // finishes, and overridePendingTransition(0, 0) suppresses the switch animation.
        if ("android.intent.action.SEND".equals(action) && type != null && "text/plain".equals(type)) {
            startActivity(currentIntent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Tries the store app first, then the store web page, then an error dialog, so each fallback
     * runs only when the step before it throws.
     */
    public final void openPlayStore(MenuItem item) {
        try {
            if (this.drawerLayout != null) {
                this.drawerLayout.close();
            }

            String marketUri = "market://details?id=" + getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUri));
            startActivity(intent);
        } catch (Exception e) {
            // Also reached when closing the drawer throws, because that call sits inside the first
            // try.
            try {
                String webUri = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webUri));
                startActivity(intent);
            } catch (Exception ex) {
                AestheticDialog.Builder dialog = new AestheticDialog.Builder(this, AestheticTheme.FLASH, DialogType.ERROR);
                String title = getResources().getString(R.string.gen_warning);
                dialog.setTitle(title);
                String text = getResources().getString(R.string.gen_no_play_store_no_web);
                dialog.setMessage(text);
                dialog.setOnClickListener(new PlayStoreErrorListener());
                dialog.setCancelable(true);
                dialog.show();
            }
        }
    }

    /**
     * Makes one attempt only; on failure it logs the exception and then shows the warning dialog.
     */
    public final void openWeb(MenuItem item) {
        try {
            if (this.drawerLayout != null) {
                this.drawerLayout.close();
            }

            String webAddress = getResources().getString(R.string.app_dev_web);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(webAddress));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("My Shared Links", "MainActivity.openWeb() --> ERROR: ", e);
            AestheticDialog.Builder dialog = new AestheticDialog.Builder(this, AestheticTheme.FLASH, DialogType.ERROR);
            String title = getResources().getString(R.string.gen_warning);
            dialog.setTitle(title);
            String text = getResources().getString(R.string.gen_no_web);
            dialog.setMessage(text);
            dialog.setOnClickListener(new WebErrorListener());
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Only a top-level destination with a drawer opens the drawer. Otherwise
        // navController.navigateUp() runs, then the fallback, then super.onSupportNavigateUp().
        boolean handled = NavigationUI.navigateUp(navController, this.appBarConfiguration);
        // super.onSupportNavigateUp() is called only when NavigationUI returns false, and its
        // result is what gets returned.
        if (handled || (handled = super.onSupportNavigateUp())) {
            return true;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Expects a primary navigation fragment with at least one child; its first child is taken as
     * the screen on show.
     */
    @Override
    public void onBackPressed() {
        Fragment primaryFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        if (primaryFragment.getChildFragmentManager().getFragments().get(0) instanceof HomeFragment) {
            // moveTaskToBack sends the task to the background, and finishAffinity finishes this
            // activity and those below it with the same affinity.
            moveTaskToBack(true);
            finishAffinity();
            finish();
            return;
        }
        // Other screens hand Back to the dispatcher so registered callbacks, such as navigation's,
        // can pop the back stack.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing before the activity leaves the foreground keeps the dialog from outliving the
        // visible window.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
}

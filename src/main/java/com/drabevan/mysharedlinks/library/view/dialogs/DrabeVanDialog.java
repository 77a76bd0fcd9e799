/*
 * Builds an AlertDialog around a custom inflated layout. The title bar and the positive button are
 * tinted with the color of the ButtonType named by the type string. Setter calls only store text,
 * listeners and visibility in fields. create() then copies them into the views, wires the button
 * listeners, builds the dialog and registers this builder on the activity's lifecycle so that a
 * pause dismisses the dialog.
 */
package com.drabevan.mysharedlinks.library.view.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.dialog.listeners.ButtonType;
import app.ui.dialog.listeners.DismissButtonListener;
import app.ui.dialog.listeners.NegativeButtonListener;
import app.ui.dialog.listeners.PositiveButtonListener;

import com.drabevan.mysharedlinks.R;

/**
 * Setters only record values. The views are filled in when create() builds the dialog, so every
 * setter must run before create().
 */
public final class DrabeVanDialog extends AlertDialog.Builder implements LifecycleObserver {
    public final Activity activity;
    /**
     * Must be the exact name of a ButtonType constant, because create() passes it to
     * ButtonType.valueOf.
     */
    public final String type;
    /**
     * Boxed so that null can mean no icon, in which case create() clears the ImageView.
     */
    public Integer iconResId;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public String title;
    public String message;
    /**
     * Inflated once in the constructor with a null parent. create() reuses this same view.
     */
    public final View view;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public ConstraintLayout titleLayout;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    /**
     * Visibility codes for the three buttons. Each starts as GONE, and only the matching setter
     * turns it VISIBLE. No method in this class changes the neutral one.
     */
    public int positiveVisibility;
    public int negativeVisibility;
    public int neutralVisibility;
    /**
     * Null until create() runs, which is what disconnectListener checks.
     */
    public AlertDialog dialog;

    public DrabeVanDialog(Activity activity, String type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        // getContext() is the builder's context, which super(activity) sets from the activity.
        this.view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_drabevan, null);
        positiveVisibility = View.GONE;
        negativeVisibility = View.GONE;
        neutralVisibility = View.GONE;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void connectListener() {
    }

    /**
     * Dismisses the built dialog on the pause event. Before create() has run, dialog is null and
     * nothing happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void disconnectListener() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The activity must be an AppCompatActivity, since create() casts it to one to register this
     * builder as a lifecycle observer. Any other Activity throws ClassCastException there.
     */
    @Override
    public AlertDialog create() {
        ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        setView(view);
        // valueOf throws IllegalArgumentException for a name that matches no constant, and
        // NullPointerException for null. The color resource it yields tints both the title bar and
        // the positive button.
        int buttonColor = ButtonType.valueOf(type).colorResId;

        // findViewById returns null when the layout lacks that id, which is why each view is
        // null-checked before use below.
        titleLayout = view.findViewById(R.id.custom_dialog_layout_title);
        ConstraintLayout rootView = view.findViewById(R.id.custom_dialog_root);
        positiveButton = view.findViewById(R.id.custom_dialog_button_positive);
        negativeButton = view.findViewById(R.id.custom_dialog_button_negativve);
        neutralButton = view.findViewById(R.id.custom_dialog_button_neutral);
        titleView = view.findViewById(R.id.custom_dialog_title);
        messageView = view.findViewById(R.id.custom_dialog_message);
        iconView = view.findViewById(R.id.custom_dialog_icon);

        if (titleLayout != null) {
            titleLayout.setBackgroundColor(getContext().getResources().getColor(buttonColor, getContext().getTheme()));
        }

        if (positiveButton != null)
            positiveButton.setText(positiveText);

        if (positiveButton != null)
            positiveButton.setOnClickListener(new PositiveButtonListener(this));

        if (negativeButton != null)
            negativeButton.setText(negativeText);

        if (negativeButton != null)
            negativeButton.setOnClickListener(new NegativeButtonListener(this));

        // The neutral button gets no text and a DismissButtonListener, and it stays hidden unless
        // neutralVisibility is changed from outside.
        if (neutralButton != null)
            neutralButton.setText(null);

        if (neutralButton != null)
            neutralButton.setOnClickListener(new DismissButtonListener(this));

        // Example: if only setPositiveButton was called, the positive button shows while the
        // negative and neutral buttons stay GONE.
        if (positiveButton != null) {
            positiveButton.setVisibility(positiveVisibility);
        }

        if (negativeButton != null) {
            negativeButton.setVisibility(negativeVisibility);
        }
        if (neutralButton != null) {
            neutralButton.setVisibility(neutralVisibility);
        }


        if (positiveButton != null) {
            // Tints the button's existing background drawable instead of replacing it, so its
            // shape is kept.
            Drawable background = positiveButton.getBackground();
            if (background != null)
                background.setTint(getContext().getResources().getColor(buttonColor, getContext().getTheme()));
        }

        // Set title, message, and icon
        if (titleView != null) titleView.setText(title);
        if (messageView != null) messageView.setText(message);
        if (iconView != null) {
            // Without setIconResId, the icon view is cleared rather than keeping any image the
            // layout gave it.
            Drawable drawable = this.iconResId == null
                    ? null
                    : getContext().getResources().getDrawable(this.iconResId, getContext().getTheme());
            iconView.setImageDrawable(drawable);
        }

        // Builds the dialog from the builder state, including the custom view set above, and keeps
        // it so disconnectListener can dismiss it.
        dialog = super.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The slide animation style is set on the window's attributes of the dialog that was just
        // built.
        layoutParams.windowAnimations = R.style.DialogAnimationSlideAndroid;

        return dialog;
    }


    /**
     * Overrides the builder method without calling super, so the text goes to the custom button
     * and not to the stock AlertDialog button.
     */
    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        this.positiveText = text;
        // The stored listener is not attached here. Clicks go through the PositiveButtonListener
        // set in create().
        this.positiveVisibility = View.VISIBLE;
        return this;
    }

    /**
     * The int is autoboxed into the Integer field, so this method cannot clear an icon once one is
     * set.
     */
    public AlertDialog.Builder setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public AlertDialog.Builder setMessageText(CharSequence message) {
        // String.valueOf turns a null message into the four-letter text "null", which is then
        // shown. Never calling this method leaves message null, and the view stays empty.
        this.message = String.valueOf(message);
        return this;
    }

    /**
     * Works like setPositiveButton for the negative button: the listener is only stored, and the
     * button becomes visible.
     */
    public AlertDialog.Builder setNegativeButtonAction(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        this.negativeText = text;
        this.negativeVisibility = View.VISIBLE;
        return this;
    }

    public AlertDialog.Builder setTitleText(CharSequence title) {
        // As with the message, String.valueOf turns a null title into the text "null".
        this.title = String.valueOf(title);
        return this;
    }
}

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

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.dialog.listeners.ButtonType;
import app.ui.dialog.listeners.DismissButtonListener;
import app.ui.dialog.listeners.NegativeButtonListener;
import app.ui.dialog.listeners.PositiveButtonListener;

import c.b.c.g;
import c.b.c.j;
import c.o.m;
import c.o.u;

import com.drabevan.mysharedlinks.R;

/**
 * Setters only record values. The views are filled in when h() builds the dialog, so every setter
 * must run before h().
 */
public final class DrabeVanDialog extends g.a implements m {
    public final Activity activity;
    public final String type;
    public Integer iconResId;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public String title;
    public String message;
    public final View view;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public ConstraintLayout titleLayout;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public int positiveVisibility;
    public int negativeVisibility;
    public int neutralVisibility;
    public g dialog;

    public DrabeVanDialog(Activity activity, String type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        View inflate = LayoutInflater.from(this.a.a).inflate(R.layout.dialog_drabevan, null);
        this.view = inflate;
        // All three buttons start hidden (View.GONE). Only the positive and negative setters make
        // theirs visible, and nothing here shows the neutral one.
        positiveVisibility = 8;
        negativeVisibility = 8;
        neutralVisibility = 8;
    }

    @u(c.o.i.a.ON_RESUME)
    public final void connectListener() {
    }

    /**
     * Dismisses the built dialog on the pause event. Before h() has run, dialog is null and
     * nothing happens.
     */
    @u(c.o.i.a.ON_PAUSE)
    public final void disconnectListener() {
        if (dialog != null && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public g h() {
        ((j) activity).g.a(this);
        j(view);
        // type must be the exact name of a ButtonType constant. valueOf throws
        // IllegalArgumentException for any other string and NullPointerException for null.
        int buttonColor = ButtonType.valueOf(type).colorResId;

        titleLayout = (ConstraintLayout) view.findViewById(R.id.custom_dialog_layout_title);
        ConstraintLayout rootView = (ConstraintLayout) view.findViewById(R.id.custom_dialog_root);
        positiveButton = (Button) view.findViewById(R.id.custom_dialog_button_positive);
        negativeButton = (Button) view.findViewById(R.id.custom_dialog_button_negativve);
        neutralButton = (Button) view.findViewById(R.id.custom_dialog_button_neutral);
        titleView = (TextView) view.findViewById(R.id.custom_dialog_title);
        messageView = (TextView) view.findViewById(R.id.custom_dialog_message);
        iconView = (ImageView) view.findViewById(R.id.custom_dialog_icon);

        // Each view is null-checked, so a layout missing one of these ids still builds.
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(this.a.a.getResources().getColor(buttonColor, this.a.a.getTheme()));
        }

        if (positiveButton != null)
            positiveButton.setText(positiveText);

        if (positiveButton != null)
            positiveButton.setOnClickListener(new PositiveButtonListener(this));

        if (negativeButton != null)
            negativeButton.setText(negativeText);

        if (negativeButton != null)
            negativeButton.setOnClickListener(new NegativeButtonListener(this));

        if (neutralButton != null)
            neutralButton.setText(null);

        if (neutralButton != null)
            neutralButton.setOnClickListener(new DismissButtonListener(this));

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
            Drawable background = positiveButton.getBackground();
            if (background != null)
                background.setTint(this.a.a.getResources().getColor(buttonColor, this.a.a.getTheme()));
        }

        // Set title, message, and icon
        if (titleView != null) titleView.setText(title);
        if (messageView != null) messageView.setText(message);
        if (iconView != null) {
            // Without setIconResId the icon is cleared rather than left at the layout's default.
            Drawable drawable = this.iconResId == null
                    ? null
                    : this.a.a.getResources().getDrawable(this.iconResId, this.a.a.getTheme());
            iconView.setImageDrawable(drawable);
        }

        // Built only after every view above is populated, so the created dialog shows the final
        // texts, colors and visibility.
        dialog = super.h();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.DialogAnimationSlideAndroid;

        return dialog;
    }


    @Override
    public g.a i(CharSequence message, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        this.positiveText = message;
        // The stored listener is not attached here. Clicks go through the PositiveButtonListener
        // set in h().
        this.positiveVisibility = View.VISIBLE;
        return this;
    }

    public g.a setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public g.a setMessageText(CharSequence message) {
        // String.valueOf turns a null message into the text "null", not an empty view.
        this.message = String.valueOf(message);
        return this;
    }

    public g.a setNegativeButtonAction(CharSequence message, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        this.negativeText = message;
        this.negativeVisibility = View.VISIBLE;
        return this;
    }

    public g.a setTitleText(CharSequence title) {
        // As with the message, a null title becomes the text "null".
        this.title = String.valueOf(title);
        return this;
    }
}

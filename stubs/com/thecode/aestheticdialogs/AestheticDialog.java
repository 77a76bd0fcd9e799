// Stand-in for the com.thecode.aestheticdialogs library (AestheticDialog), which no package
// registry reachable here serves. It is written from this app's own calls only, not from the
// library: a plain AppCompat AlertDialog with a title strip coloured by the dialog type, the
// message, and one "OK" button.
package com.thecode.aestheticdialogs;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.aesthetic.AestheticTheme;
import app.dialog.aesthetic.DialogActionListener;
import app.dialog.aesthetic.DialogType;

public final class AestheticDialog {

    private AestheticDialog() {
    }

    public static final class Builder {
        private final Activity activity;
        // Kept for the callers' signature; every theme is drawn the same way here.
        private final AestheticTheme theme;
        private final DialogType type;
        private String title = "";
        private String message = "";
        private DialogActionListener listener;
        private boolean cancelable = true;
        private AlertDialog dialog;

        public Builder(Activity activity, AestheticTheme theme, DialogType type) {
            this.activity = activity;
            this.theme = theme;
            this.type = type;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setMessage(String message) { this.message = message; return this; }

        public Builder setOnClickListener(DialogActionListener listener) { this.listener = listener; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder show() {
            TextView titleView = new TextView(activity);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setTextSize(20);
            titleView.setTextColor(Color.WHITE);
            titleView.setBackgroundColor(colorOf(type));
            titleView.setText(title);
            dialog = new AlertDialog.Builder(activity).setCustomTitle(titleView).setMessage(message)
                    .setCancelable(cancelable).setPositiveButton("OK", null).create();
            dialog.show();
            // Replaced after show(), so a click no longer closes the dialog by itself: the
            // listener decides (the app's listeners call dismiss()).
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                if (listener != null) listener.onDialogAction(this); else dismiss();
            });
            return this;
        }

        public Builder dismiss() {
            if (dialog != null) dialog.dismiss();
            return this;
        }

        private static int colorOf(DialogType type) {
            switch (type) {
                case SUCCESS: return Color.rgb(0x2E, 0x7D, 0x32);
                case ERROR: return Color.rgb(0xC6, 0x28, 0x28);
                case WARNING: return Color.rgb(0xE6, 0x51, 0x00);
                default: return Color.rgb(0x15, 0x65, 0xC0);
            }
        }
    }
}

/*
 * Ties each dialog type to a colour resource id, fixed at construction and read through the public
 * colorResId field.
 */
package app.ui.dialog.listeners;

import com.drabevan.mysharedlinks.R;

/**
 * The four DrabeVanDialog types. The name is the type string given to DrabeVanDialog, and
 * colorResId is the colour of its title strip and positive button.
 */
public enum ButtonType {
    SUCCESS(R.color.dialog_success),
    DANGER(R.color.dialog_danger),
    WARNING(R.color.dialog_warning),
    INFO(R.color.dialog_info);

    public final int colorResId;

    ButtonType(int colorResId) {
        this.colorResId = colorResId;
    }
}

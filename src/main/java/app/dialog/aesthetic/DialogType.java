package app.dialog.aesthetic;

/**
 * The declaration order fixes each constant's ordinal.
 */
public enum DialogType {
    /** Signals a successful operation. */
    SUCCESS,

    /** Signals an error. */
    ERROR,

    /** Signals a warning. */
    WARNING,

    /** Signals information. */
    INFO
}

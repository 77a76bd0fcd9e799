package app.dialog.aesthetic;

/**
 * The declaration order fixes each constant's ordinal.
 */
public enum AestheticTheme {
    /** Emoji theme. */
    EMOJI,

    /** Drake theme. */
    DRAKE,

    /** Toaster theme. */
    TOASTER,

    /** Connectify theme. */
    CONNECTIFY,

    /** Flat theme. */
    FLAT,

    /** Rainbow theme. */
    RAINBOW,

    /** Flash theme. */
    FLASH,

    /** Emotion theme. */
    EMOTION
}

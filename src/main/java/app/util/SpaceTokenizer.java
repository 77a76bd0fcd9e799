package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tokens are runs of non-space characters; only the plain space separates them, not tabs or
 * newlines.
 */
public final class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    @Override
    public int findTokenEnd(CharSequence charSequence, int i) {
        Intrinsics.checkNotNullParameter(charSequence, "text");
        int length = charSequence.length();
        while (i < length) {
            if (charSequence.charAt(i) == ' ') {
                return i;
            }
            i++;
        }
        return length;
    }

    @Override
    public int findTokenStart(CharSequence charSequence, int i) {
        Intrinsics.checkNotNullParameter(charSequence, "text");
        int i2 = i;
        // Steps back to just after the previous space, then skips spaces without passing the
        // cursor; for "ab cd" at 5 the start is 3.
        while (i2 > 0 && charSequence.charAt(i2 - 1) != ' ') {
            i2--;
        }
        while (i2 < i && charSequence.charAt(i2) == ' ') {
            i2++;
        }
        return i2;
    }

    @Override
    public CharSequence terminateToken(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "text");
        int length = charSequence.length();
        while (length > 0 && charSequence.charAt(length - 1) == ' ') {
            length--;
        }
        // Trailing spaces were trimmed above, so a space is appended here: "abc" becomes "abc ".
        if (length <= 0 || charSequence.charAt(length - 1) != ' ') {
            CharSequence spannableString = charSequence;
            if (charSequence instanceof Spanned) {
                // Spans are copied onto the new string so the token keeps its styling.
                SpannableString spannableString2 = new SpannableString(((Object) charSequence) + " ");
                TextUtils.copySpansFrom((Spanned) charSequence, 0, charSequence.length(), Object.class, spannableString2, 0);
                spannableString = spannableString2;
            } else {
                spannableString = charSequence + " ";
            }
            return spannableString;
        }
        return charSequence;
    }
}

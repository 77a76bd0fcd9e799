/*
 * Tokenizer for MultiAutoCompleteTextView that splits words on space characters. The two find
 * methods bound the word around the cursor that gets completed, and terminateToken appends a space
 * after a chosen completion so that typing continues with a new word.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;

public final class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        Intrinsics.checkNotNullParameter(text, "text");
        int length = text.length();
        // Example: in "foo bar" from cursor 1 the scan stops at index 3, the space; with no later
        // space the end is the text length.
        while (cursor < length) {
            if (text.charAt(cursor) == ' ') {
                return cursor;
            }
            cursor++;
        }
        return length;
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        Intrinsics.checkNotNullParameter(text, "text");
        int start = cursor;
        // Walks back to just after the previous space, then skips forward over spaces without
        // passing the cursor; in "foo bar" cursor 6 gives 4.
        while (start > 0 && text.charAt(start - 1) != ' ') {
            start--;
        }
        while (start < cursor && text.charAt(start) == ' ') {
            start++;
        }
        return start;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "text");
        int length = text.length();
        while (length > 0 && text.charAt(length - 1) == ' ') {
            length--;
        }
        if (length <= 0 || text.charAt(length - 1) != ' ') {
            CharSequence terminated = text;
            // Concatenating a Spanned with a string keeps only its characters, so the spans are
            // copied onto the new text to keep its styling; "foo" becomes "foo ".
            if (text instanceof Spanned) {
                SpannableString spannable = new SpannableString(text + " ");
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, spannable, 0);
                terminated = spannable;
            } else {
                terminated = text + " ";
            }
            return terminated;
        }
        return text;
    }
}

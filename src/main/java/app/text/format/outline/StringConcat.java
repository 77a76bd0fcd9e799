/*
 * Static helpers that join strings by concatenation or StringBuilder appends, plus one float
 * shift-and-scale formula. The methods share no state and do not call each other. The methods that
 * take a StringBuilder append to the caller's builder and return its whole contents, not just the
 * appended part.
 */
package app.text.format.outline;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringConcat {

    /**
     * Subtracts first, then scales, then adds the offset, e.g. value 5, subtrahend 1, scale 2,
     * offset 3 gives (5-1)*2+3 = 11.
     */
    public static float shiftScaleAdd(float value, float subtrahend, float scale, float offset) {
        return (value-subtrahend)*scale+offset;
    }

    public static String appendRecyclerViewInfo(RecyclerView recyclerView,StringBuilder builder){
       builder.append(recyclerView.toString());
        return builder.toString();
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix ){
        // String concatenation calls the fragment's toString(), and a null fragment becomes the
        // text "null".
        return prefix+fragment+suffix;
    }

    public static String concatPair(String first, String second ){
        return first+second;
    }

    public static String concatTriple(String first, String second, String third ){
        return first+second+third;
    }

    /**
     * Text already in sb stays at the front of the returned string.
     */
    public static String appendPair(StringBuilder sb, String first,String second){
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb,String text){
        sb.append(parser.getPositionDescription());
        sb.append(text);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String text){
        return new StringBuilder().append(text);

    }
    public static StringBuilder newBuilderOfThree(String first, String second, String third){
        return new StringBuilder().append(first).append(second).append(third);

    }
}

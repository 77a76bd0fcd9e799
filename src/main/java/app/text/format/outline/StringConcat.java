package app.text.format.outline;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static string and number helpers. Java concatenation writes any null String or object argument
 * as "null".
 */
public class StringConcat {

    /**
     * Subtracts, scales, then offsets, for example (5 - 2) * 3 + 1 = 10.
     */
    public static float shiftScaleAdd(float divide, float result, float rel, float modifier) {
        return (divide-result)*rel+modifier;
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text after the call.
     */
    public static String appendRecyclerViewInfo(RecyclerView attachedRecyclerView,StringBuilder state){
       state.append(attachedRecyclerView.toString());
        return state.toString();
    }

    public static String concatWithFragment(String tag, Fragment newFragment, String onNewFragmentCreated ){
        return tag+newFragment+onNewFragmentCreated;
    }

    public static String concatPair(String tag, String onNewFragmentCreated ){
        return tag+onNewFragmentCreated;
    }

    public static String concatTriple(String tag, String token, String refreshedToken ){
        return tag+token+refreshedToken;
    }

    /**
     * Mutates sb. Repeated calls on one builder keep adding to earlier text.
     */
    public static String appendPair(StringBuilder sb, String tag,String getEntries){
        sb.append(tag);
        sb.append(getEntries);
        return sb.toString();
    }

    /**
     * Prefixes the parser's current position description to the given text, in the caller's
     * builder.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb,String getEntries){
        sb.append(parser.getPositionDescription());
        sb.append(getEntries);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String tag){
        return new StringBuilder().append(tag);

    }
    /**
     * Appends in argument order into a new builder, so the caller can keep extending it.
     */
    public static StringBuilder newBuilderOfThree(String tag, String newFragment, String onNewFragmentCreated){
        return new StringBuilder().append(tag).append(newFragment).append(onNewFragmentCreated);

    }
}

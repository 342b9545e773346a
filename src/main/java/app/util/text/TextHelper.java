/*
 * A collection of static string helpers, mostly thin wrappers around StringBuilder appends and +
 * concatenation. Some build a fresh builder and return it for further appends. Others append into
 * a builder the caller passes in and return its whole contents, so text already in that builder
 * stays at the front. A few format a date, read a JSON name, log a warning, or describe a
 * RecyclerView.
 */
package app.util.text;

import android.util.JsonReader;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class TextHelper {
    /**
     * Computes (x - x_init) * x_min + x_max; for example x=3, x_init=1, x_min=2, x_max=5 gives 2 *
     * 2 + 5 = 9.
     */
    public static float lerp(float x, float x_init, float x_min, float x_max) {
        return (x - x_init) * x_min + (x_max);
    }

    public static String formatDate(long value, SimpleDateFormat format, StringBuilder valueBuilder) {

        // The formatted date is appended after anything already in valueBuilder, and the whole
        // builder is returned.
        valueBuilder.append(format.format(value));
        return valueBuilder.toString();
    }

    public static String concatTwo(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first).append(second);
        return sb.toString();
    }

    public static String concatThree(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first).append(second).append(third);
        return sb.toString();
    }

    public static String concatFour(String one, String two, String three, String four) {
        StringBuilder sb = new StringBuilder();
        sb.append(one).append(two).append(three).append(four);
        return sb.toString();
    }

    /**
     * Appends the number and then the text, then returns the builder's full contents; with "a"
     * already in sb, 7 and "b" give "a7b".
     */
    public static String appendIntAndText(StringBuilder sb, int number, String text) {
        sb.append(number).append(text);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        sb.append(s1).append(s2);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1).append(s2).append(s3);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithChar(char ch) {
        return new StringBuilder().append(ch);
    }

    public static StringBuilder newBuilderWith(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderWithIntAndText(String name, int position,
                String postfix) {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append(position).append(postfix);
        return sb;
    }

    /**
     * Advances the reader past the next property name and throws IOException if the next token is
     * not a name.
     */
    public static String readJsonName(JsonReader reader) throws IOException {
        return reader.nextName();
    }

    public static StringBuilder newBuilderWithPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void appendFour(StringBuilder sb, String one, String two, String three,
            String four) {
        sb.append(one).append(two).append(three).append(four);
    }

    /**
     * Only the first three strings are appended; the fourth is used as the log tag, and the
     * warning body is the builder's full contents.
     */
    public static void appendFourAndLogWarning(StringBuilder sb, String one, String two,
            String three, String four) {
        sb.append(one).append(two).append(three);
        Log.w(four, sb.toString());
    }

    public static String appendRecyclerViewText(RecyclerView recyclerView, StringBuilder sb) {
        // Each object is written through its toString, so null adapters or layout managers appear
        // as the word "null".
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:"
                + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    /**
     * Plain + concatenation; "Post-Op Day " and 5 give "Post-Op Day 5".
     */
    public static String concatInt(String value, int position) {
        return value + position;
    }

    public static String concatIntAndText(String first, int second, String third) {
        return first + second + third;
    }

    public static String concatIntTextInt(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }

    public static String concatLong(String json, long version) {
        return json + version;
    }

    /**
     * The fragment appears through its toString, placed between the two strings.
     */
    public static String concatFragment(String value, Fragment fragment, String tag) {
        return value + fragment + tag;
    }

    public static String concatObject(String first, Object second) {
        return first + second;
    }
}

/*
 * Each step returns the same StringBuilder it was given, so calls nest, e.g. appendLineBreaks(2,
 * appendString(res, id, start("a"))).
 */
package common.text;

import android.content.res.Resources;

/**
 * Builds a message text step by step, from string resources and line breaks.
 */
public final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    /** Starts a message with the text. */
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /** Appends the string resource. */
    public static StringBuilder appendString(Resources resources, int stringId, StringBuilder message) {
        return message.append(resources.getString(stringId));
    }

    /** Appends the given number of line breaks. */
    public static StringBuilder appendLineBreaks(int lineBreaks, StringBuilder message) {
        // A count of zero or below appends nothing.
        for (int i = 0; i < lineBreaks; i++) {
            message.append('\n');
        }
        return message;
    }

    /** Joins a label, a value and its ending into one line. */
    public static String joinLine(String label, String value, String ending) {
        // Plain concatenation, e.g. ("Odds: ", "3.85", "\n") gives "Odds: 3.85\n"; a null part
        // appears as "null".
        return label + value + ending;
    }
}

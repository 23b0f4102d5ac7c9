/*
 * Maps log priorities 2 through 7 to level names and escapes text so it can sit inside a JSON
 * string literal. LogglyTree looks up each entry's level in levels and passes both message and
 * stack trace text through escape.
 */
package loggly.tree;

import java.util.HashMap;
import java.util.Map;

/**
 * Level names by log priority, and escaping of text put into a JSON string.
 */
public class JsonFormatter {

    /**
     * Filled once by the constructor. A priority outside 2 to 7 has no entry, so get returns null
     * and the caller has to supply its own fallback.
     */
    public final Map<Integer, String> levels = new HashMap<>();

    public JsonFormatter() {
        levels.put(2, "verbose");
        levels.put(3, "debug");
        levels.put(4, "info");
        levels.put(5, "warn");
        levels.put(6, "error");
        levels.put(7, "assert");
    }

    /**
     * A null text throws NullPointerException at text.length(). A quote or a backslash gets a
     * backslash in front, and the five named control characters get their short escapes.
     */
    public static String escape(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': builder.append("\\\""); break;
                case '\\': builder.append("\\\\"); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                case '\t': builder.append("\\t"); break;
                case '\b': builder.append("\\b"); break;
                case '\f': builder.append("\\f"); break;
                default:
                    // Other characters below 0x20 become a backslash, u and four hex digits, so
                    // char 1 gives the six characters backslash, u, 0, 0, 0, 1. Characters from
                    // 0x20 up, including non-ASCII ones, are copied unchanged.
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        return builder.toString();
    }
}

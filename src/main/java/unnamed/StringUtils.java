/*
 * Null-tolerant string checks and literal replacement, optionally case-insensitive.
 */
package unnamed;

/** Empty and blank checks. */
public class StringUtils {

    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }
    /**
     * isBlank trims first, so "  " counts as blank even though isEmpty is false for it.
     */
    public static boolean isBlank(String s) { return s == null || s.trim().length() == 0; }

    /** Replaces every occurrence of target; a null text gives "". */
    public static String replace(String text, String target, String replacement) {
        // Plain literal replacement; the target must be non-null.
        return text == null ? "" : text.replace(target, replacement == null ? "" : replacement);
    }

    public static String replace(String text, String target, String replacement, boolean ignoreCase) {
        if (!ignoreCase) {
            return replace(text, target, replacement);
        }
        // The target is quoted as a literal and the replacement goes through quoteReplacement, so
        // "a.b" or "$1" are matched and inserted verbatim.
        return text == null ? "" : text.replaceAll("(?i)" + java.util.regex.Pattern.quote(target),
                java.util.regex.Matcher.quoteReplacement(replacement == null ? "" : replacement));
    }
}

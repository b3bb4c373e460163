package unnamed;

/** Display forms of the after-sale rows' numbers, as FormatUtil gives them. */
public class TextFormatUtil {

    public static String formatCount(String count) {
        return FormatUtil.formatCount(count);
    }
}

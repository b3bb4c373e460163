package unnamed;

import java.util.Locale;

/**
 * Byte counts as text: B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
 */
public class SizeFormatter {
    public static String formatSize(double bytes) {
        if (bytes < 1024) {
            return String.format(Locale.US, "%.2fB", bytes);
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024 / 1024 / 1024);
    }
}

package unnamed;

/**
 * SQL text helpers.
 */
public class SqlHelper {

    /** Appends "?,?,…" with count placeholders, for values bound as parameters. */
    public static void appendPlaceholders(StringBuilder sb, int count) {
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
    }
}

package unnamed;

/** The word for a baby's sex code (BabySexOptions); "" for an unknown code. */
public class BabySexFormatter {
    public static String format(int sex) {
        return sex >= 0 && sex < BabySexOptions.OPTIONS.length ? BabySexOptions.OPTIONS[sex] : "";
    }
}

package unnamed;

/**
 * The filter choice handed to the sign filter screen: Z rank value, score range value, tag value
 * and the only-score (zero-price exchange) flag.
 */
public class SignSelectParams {
    public int rank;
    public String score = "";
    public int tag;
    public boolean zero;
}

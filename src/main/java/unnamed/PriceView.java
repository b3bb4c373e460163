package unnamed;

import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Shows a template module's price (in yuan) on a TextView as "¥" plus the price with at most two
 * decimals.
 */
public class PriceView {
    private final TextView textView;

    public PriceView(TextView textView) {
        this.textView = textView;
    }

    public void showPrice(double price) {
        textView.setText("¥" + new DecimalFormat("0.##").format(price));
    }

    public void setPrice(double price) {
        showPrice(price);
    }
}

/*
 * Supplies one text row for each whole number from minValue to maxValue inclusive. Each number is
 * shown through an optional String.format pattern, followed by a suffix. getView reuses or
 * inflates a row, writes the text from getItemText, and then applies vertical padding.
 * largePadding takes precedence over smallPadding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Tao800Application;

public class NumberRangeAdapter extends BaseTextAdapter {
    public String suffix;
    public boolean largePadding;
    public int minValue;
    public int maxValue;
    public String format;
    public boolean smallPadding = false;

    public NumberRangeAdapter(Context context, int i, int i2) {
        this(context, i, i2, null);
    }

    public NumberRangeAdapter(Context context, int i, int i2, String str) {
        super(context);
        this.minValue = i;
        this.maxValue = i2;
        this.format = str;
    }

    /**
     * Maps a row position to minValue plus the position. With minValue 1, position 4 gives 5, or
     * "05" with the format %02d. A position outside the count gives null.
     */
    public CharSequence getItemText(int i) {
        if (i >= 0 && i < getCount()) {
            i += this.minValue;
            return this.format != null ? String.format(this.format, new Object[]{Integer.valueOf(i)}) : Integer.toString(i);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // Both bounds are counted. For example, 1 to 12 gives 12 rows, and a max equal to min
        // minus one gives zero.
        return (this.maxValue - this.minValue) + 1;
    }

    public void setSmallPadding(boolean z) {
        this.smallPadding = z;
    }

    public void setSuffix(String str) {
        this.suffix = str;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (i < 0 || i >= getCount()) {
            return null;
        }
        if (view == null) {
            view = inflateView(this.itemResource, viewGroup);
        }
        TextView textView = findTextView(view, this.itemTextResource);
        if (textView != null) {
            CharSequence itemText = getItemText(i);
            if (itemText == null) {
                itemText = "";
            }
            textView.setText(String.valueOf(itemText) + this.suffix);
            // Padding is set only when one of the flags is on. Otherwise a reused view keeps
            // whatever padding it already had.
            if (this.largePadding) {
                textView.setPadding(0, Tao800Application.dpToPx(this.context, 12.0f), 0, Tao800Application.dpToPx(this.context, 12.0f));
            } else if (this.smallPadding) {
                textView.setPadding(0, Tao800Application.dpToPx(this.context, 6.0f), 0, Tao800Application.dpToPx(this.context, 6.0f));
            }
            if (this.itemResource == -1) {
                configureTextView(textView);
            }
        }
        return view;
    }
}

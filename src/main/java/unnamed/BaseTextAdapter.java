package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A wheel's items as text: each position's text, shown in a plain TextView unless an item layout is given. */
public abstract class BaseTextAdapter {
    public Context context;
    /** The item layout; -1 makes a plain TextView. */
    public int itemResource = -1;
    /** The text view's id in the item layout; 0 when the item is the TextView itself. */
    public int itemTextResource = 0;

    public BaseTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getCount();

    public abstract CharSequence getItemText(int index);

    public abstract View getView(int index, View convertView, ViewGroup parent);

    public View inflateView(int resource, ViewGroup parent) {
        if (resource == -1) {
            return new TextView(context);
        }
        return resource == 0 ? null : LayoutInflater.from(context).inflate(resource, parent, false);
    }

    public TextView findTextView(View view, int textResource) {
        if (textResource == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        return textResource == 0 || view == null ? null : (TextView) view.findViewById(textResource);
    }

    public void configureTextView(TextView view) {
        view.setGravity(android.view.Gravity.CENTER);
        view.setLines(1);
    }
}

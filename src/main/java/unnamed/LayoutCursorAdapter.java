/*
 * Lets a CursorAdapter inflate its item rows and drop-down rows from layout resource ids, leaving
 * bindView to subclasses.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends CursorAdapter {
    public int layoutRes;
    public LayoutInflater inflater;
    public int dropDownLayoutRes;

    @Deprecated
    public LayoutCursorAdapter(Context context, int layoutRes, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.layoutRes = layoutRes;
        // The drop-down layout starts out as the item layout; assign dropDownLayoutRes afterwards
        // to use a different one.
        this.dropDownLayoutRes = layoutRes;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply while the list attaches the
        // row itself.
        return this.inflater.inflate(layoutRes, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(dropDownLayoutRes, parent, false);
    }
}

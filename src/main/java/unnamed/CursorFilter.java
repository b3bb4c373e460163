/*
 * Bridges an Android Filter to a client that owns a Cursor: filtering asks the client for a new
 * cursor on the filter's background pass, publishing hands it back to the client, and result
 * strings come from the client's conversion.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public CursorFilterClient mClient;

    public interface CursorFilterClient {
        CharSequence convertToString(Cursor cursor);

        Cursor runQuery(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }

    public CursorFilter(CursorFilterClient client) {
        mClient = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return mClient.convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = mClient.runQuery(constraint);
        FilterResults results = new FilterResults();
        // A null cursor from runQuery becomes an empty result with count 0 and no values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = mClient.getCursor();

        // Skips null results and the cursor the client already holds, so changeCursor is never
        // handed the cursor it already has.
        if (results.values != null && results.values != oldCursor) {
            mClient.changeCursor((Cursor) results.values);
        }
    }
}

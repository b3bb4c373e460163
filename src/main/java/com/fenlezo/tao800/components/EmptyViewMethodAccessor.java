package com.fenlezo.tao800.components;

import android.view.View;

/**
 * Contains methods to expose some underlying AdapterView behavior
 * for EmptyView support in ListView and GridView.
 */
public interface EmptyViewMethodAccessor {
    /**
     * Sets the view to show if the adapter is empty
     */
    public void setEmptyView(View emptyView);

    /**
     * When the current adapter is empty, the AdapterView can display a special view
     * call the empty view. The empty view is used to provide feedback to the user
     * that no data is available in this AdapterView.
     *
     * @param emptyView The view to show if the adapter is empty.
     */
    public void setEmptyViewInternal(View emptyView);
}

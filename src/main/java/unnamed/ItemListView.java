/*
 * View contract for CancelReasonPresenter exposing name, URL, type, a title and a Gift list.
 */
package unnamed;

import java.util.List;

public interface ItemListView extends ViewContract<CancelReasonPresenter> {
    String getName();

    String getUrl();

    String getType();

    void addItem(Gift gift);

    int getCount();

    void setItems(List<Gift> items);

    void setTitle(String title);
}

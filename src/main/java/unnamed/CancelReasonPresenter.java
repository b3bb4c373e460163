/*
 * Loads a list of Gift items through a RequestSender, using the name, URL, count and type read
 * from the view. A successful load replaces items and pushes it to the view, while an error
 * message is shown as the view's title. selectItem marks the matching item as checked and
 * refreshes the view from the stored list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonPresenter extends BasePresenter<ItemListView> implements CancelReasonContract {

    public List<Gift> items = new ArrayList<>();
    public final RequestSender cancelModel;


    public CancelReasonPresenter(ItemListView mView, Context context) {
        super(mView);
        this.cancelModel = new RequestSender(context);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void requestData(){
        cancelModel.sendRequest(
                getView().getName(),
                getView().getUrl(),
                getView().getCount(),
                getView().getType(),
                new ResultCallback4<List<Gift>>() {
            @Override
            public void onSuccess(List<Gift> data) {
                items = data;
                getView().setItems(data);
            }

            @Override
            public void onError(String msg) {
                getView().setTitle(msg);
            }
        });
    }

    public void selectItem(Gift item) {
        if (items != null) {
            for (Gift reason : items) {
                // Every entry is reassigned, so any previously checked item is cleared and only
                // entries equal to item end up checked.
                reason.isChecked = item.equals(reason);
            }

            getView().addItem(item);
            getView().setItems(items);
        }
    }
}

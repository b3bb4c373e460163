/*
 * Shows the user centre's menu rows in a nested vertical RecyclerView. initView builds the list
 * and its UserListAdapter, and each bindData hands the shared static UserCenterHelper2.userList to
 * that adapter, so bindData relies on initView having run.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The user centre's menu list (UserCenterHelper2.userList).
 */
public class ListViewHolder extends AdapterViewHolder<UserCenterAdapter> {
    public RecyclerView listView;
    public UserListAdapter listAdapter;

    public ListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        listView = (RecyclerView) itemView.findViewById(ViewIds9.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // With nested scrolling off, the inner list does not scroll on its own but moves with the
        // outer user-centre list.
        listView.setNestedScrollingEnabled(false);
        listAdapter = new UserListAdapter(itemView.getContext());
        listView.setAdapter(listAdapter);
    }

    @Override
    public void bindData(Context context, UserCenterAdapter adapter, int position) {
        // A null userList leaves whatever rows the adapter last received.
        if (UserCenterHelper2.userList != null) {
            listAdapter.setData(UserCenterHelper2.userList);
            listAdapter.notifyDataSetChanged();
        }
    }
}

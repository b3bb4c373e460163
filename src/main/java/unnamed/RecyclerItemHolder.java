/*
 * Adapter view holder that fills a nested vertical RecyclerView with the shared user list held in
 * UserCenterHelper2. initView looks up the list view, and each bindData stores the context and
 * then runs setupRecyclerView, which builds the adapter at most once.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemHolder extends AdapterViewHolder<UserCenterAdapter> {
    public RecyclerView recyclerView;
    public Context context;
    public UserListAdapter adapter;

    public RecyclerItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        recyclerView= (RecyclerView) itemView.findViewById(R.id.recyclerView);
    }

    @Override
    public void bindData(Context context, UserCenterAdapter data, int position) {
        this.context =context;
        setupRecyclerView();
    }
    /**
     * 设置用户详情列表
     */
    public final void setupRecyclerView() {
        // With no list yet, nothing is built, and a later bind tries again.
        if(UserCenterHelper2.userList == null) {
            return;
        }
        // The adapter is created once per holder; later binds keep it and skip the layout setup.
        if(adapter != null){
            return;
        }
        adapter = new UserListAdapter(context);
        adapter.setData(UserCenterHelper2.userList);
        //个人中心列表配置
        LinearLayoutManager centerLayoutManager = new LinearLayoutManager(context);
        centerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(centerLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.user.gsonmodel.UserListGson;

import java.util.List;

/**
 * Interleaves divider rows at positions 0, 4 and 7 with user rows. Shows no rows until setData
 * has been called.
 */
public class UserListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<UserListGson> userList;

    public UserListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 分割线显示在第0、4、7位，其余位置显示人头
     */
    @Override
    public int getItemCount() {
        // 0 to 2 users get one divider, 3 to 4 get two, 5 or more get three. For example, 6 users
        // give 9 rows: divider, users 0-2, divider, users 3-4, divider, user 5.
        // No rows until setData has given a list: the holders attach the adapter before that.
        if (userList == null) {
            return 0;
        }
        if (userList.size() >= 5) {
            return userList.size() + 3;
        } else if (userList.size() > 2) {
            return userList.size() + 2;
        }
        return userList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 4 || position == 7) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subtracts the dividers before this position to get the list index. For example, position
        // 5 maps to index 3 and position 8 to index 5.
        if (position != 0 && position != 4 && position != 7) {
            if (holder instanceof UserListViewHolder) {
                if (position < 4) {
                    position -= 1;
                } else if (position < 7) {
                    position -= 2;
                } else {
                    position -= 3;
                }
                UserListViewHolder userListViewHolder = (UserListViewHolder) holder;
                userListViewHolder.bindUserInfo(userList.get(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        // View type 0 is the divider, matching getItemViewType.
        if (viewType == 0) {
            itemView = LayoutInflater.from(context).inflate(LayoutRes15.user_list_item_divider, viewGroup, false);
            return new DividerViewHolder(itemView);
        }
        itemView = LayoutInflater.from(context).inflate(LayoutRes15.user_list_item, viewGroup, false);
        return new UserListViewHolder(itemView);
    }

    /**
     * Does not notify the adapter, so the caller must refresh it after swapping the list.
     */
    public void setData(List<UserListGson> userList) {
        this.userList = userList;
    }

}

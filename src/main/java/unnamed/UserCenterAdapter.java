/*
 * Feeds the user-center RecyclerView with fixed rows first and then one row per function entity.
 * resolveViewType maps each adapter position to a view type, and onCreateViewHolder inflates the
 * matching layout and attaches click handlers. Every click is forwarded to the single
 * FunctionItemClickListener, which therefore must be set before any click arrives.
 * onBindViewHolder passes this adapter to each holder's bindData and hands the stored header and
 * footer views to the holders that show them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAdapter extends RecyclerView.Adapter<AdapterViewHolder> implements View.OnClickListener {

    public final Context context;
    public FunctionItemClickListener itemClickListener;
    public final UserCenterFragmentV2 fragment;

    public interface FunctionItemClickListener {
        void onFunctionItemClick(View view, int position);
    }

    public LayoutInflater inflater;
    public List<FunctionEntity> functionItems = new ArrayList<>();
    public View headerView;
    public View footerView;

    /**
     * The raw List is stored as the function entity list without being copied.
     */
    public UserCenterAdapter(Context context, UserCenterFragmentV2 fragment, List functionItems) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.functionItems = functionItems;
        this.fragment = fragment;
    }



    @Override
    public int getItemCount() {
       // The first 11 positions are fixed rows; with 4 function items the count is 15 and
       // positions 11 to 14 are function rows.
       return functionItems.size() + 11;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the current list size, so the type of each position follows any list given to
        // setFunctionItems.
        return resolveViewType(position, this.functionItems.size());
    }

    @Override
    public AdapterViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        AdapterViewHolder holder;
        View view;
        // Types 0, 1, 2, 10 and 11 get dedicated layouts; any other type, in practice 12 for
        // positions 3 to 9, gets the empty placeholder layout.
        switch (viewType) {
            case 0:
                view = inflater.inflate(ResLayouts.user_header_item , parent , false);
                holder = new UserHeaderViewHolder(view);
                ((UserHeaderViewHolder)holder).avatarView.setOnClickListener(this);
                ((UserHeaderViewHolder)holder).nameView.setOnClickListener(this);
                ((UserHeaderViewHolder)holder).loginView.setOnClickListener(this);
                ((UserHeaderViewHolder)holder).settingView.setOnClickListener(this);
                ((UserHeaderViewHolder)holder).moreView.setOnClickListener(this);
                break;
            case 1:
                view = inflater.inflate(ResLayouts.user_notify_item , parent , false);
                holder = new NoticeViewHolder(view);
                ((NoticeViewHolder)holder).noticeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The notice row reports index 0, as the shared onClick does, so the
                        // listener tells them apart by the view passed in.
                        itemClickListener.onFunctionItemClick(v, 0);
                        UserCenterTracker.logNoticeItem();
                    }
                });
                break;
            case 2:
                view = inflater.inflate(ResLayouts.user_order_item , parent , false);
                holder = new OrderViewHolder(view);
                ((OrderViewHolder)holder).orderAll.setOnClickListener(this);
                ((OrderViewHolder)holder).waitPay.setOnClickListener(this);
                ((OrderViewHolder)holder).waitReceive.setOnClickListener(this);
                ((OrderViewHolder)holder).waitComment.setOnClickListener(this);
                ((OrderViewHolder)holder).afterSale.setOnClickListener(this);
                ((OrderViewHolder)holder).more.setOnClickListener(this);
                break;

            case 10:
                view = inflater.inflate(ResLayouts.user_list_view, parent, false);
                holder = new ListViewHolder(view);
                break;

            case 11:
                view = inflater.inflate(ResLayouts.usercenter_item_layout_490, parent, false);
                final FunctionViewHolder functionHolder = new FunctionViewHolder(view);
                holder = functionHolder;
                functionHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time so that it is correct after items move;
                        // adapter position 13 reports function index 2.
                        int index = functionHolder.getAdapterPosition();

                        // function items start at adapter position 11
                        itemClickListener.onFunctionItemClick(v, index - 11);
                    }
                });
                break;
            default:
                view = inflater.inflate(ResLayouts.user_null_item, parent, false);
                holder = new NullViewHolder(view);
                break;
        }

        return holder;
    }

    public int spanCount;
    public SparseObjectMap<String> callback;
    public boolean editMode;
    public String label;
    /**
     * Does nothing; the refreshing flag is not stored.
     */
    public void setRefreshing(boolean b) {
    }

    public int getSpanCount() {
        return this.spanCount;
    }

    public SparseObjectMap<String> getCallback() {
        return this.callback;
    }

    public boolean getEditMode() {
        return this.editMode;
    }

    public String getLabel() {
        return this.label;
    }

    public UserCenterFragmentV2 getFragment() {
        return this.fragment;
    }


    @Override
    public void onClick(View view) {
        // Shared handler for the header and order views; the position is always 0, so the clicked
        // view identifies the action.
        itemClickListener.onFunctionItemClick(view, 0);
    }

    public List<FunctionEntity> getFunctionItems() {
        return functionItems;
    }
    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        // Every holder binds first; header, footer and list holders then receive their extra data.
        holder.bindData(context, this, position);
        if (holder instanceof ExtraHeaderViewHolder) {
            ((ExtraHeaderViewHolder) holder).setAdView(this.headerView);
        }
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setAdView(this.footerView);
        }
        if (holder instanceof ListViewHolder) {
            ((ListViewHolder)holder).bindData(context, this, position);
        }


    }



    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }



    public void setItemClickListener(FunctionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCallback(SparseObjectMap<String> callback) {
        this.callback = callback;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setFunctionItems(List<FunctionEntity> functionItems) {

        LogUtil.debug("USERCENTER", "---------------------------------------------------\n--> setmFunctionItems ---> " + functionItems);

        // Replaces the list reference that getItemCount, getItemViewType and the function indexes
        // read.
        this.functionItems = functionItems;

    }

    /**
     * Positions 0, 1, 2 and 10 return their own number as the type; positions 11 up to 10 plus the
     * item count return 11; everything else, such as 5, returns 12.
     */
    public static int resolveViewType (int position, int functionItemSize) {
        if (position==0) {
            return 0;
        } else if (position==1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else if (position == 10) {
            return 10;
        } else if (position >= 11 && position < (functionItemSize + 11)) {
            return 11;
        }
        return 12;
    }
}

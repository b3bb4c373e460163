/*
 * Adapter for a list of SimpleDeal reminders with an edit mode, in which rows show check icons and
 * can be selected and deleted. Selection lives in selectedMap, keyed by position, and is rebuilt
 * to all false by setData and after deletion. Selection changes go through updateState, which in
 * edit mode reports all, none or mixed to the SelectionStateListener. Outside edit mode, a tap
 * opens the deal through its out_url scheme or through DealJumpHelper. The wish dialog's confirm
 * button removes the selected deals from SellTipHelper2 and from the list.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.list.items.AbsItem;
import com.fenlezo.zhe800.list.items.SellTipListDealItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellTipAdapter extends BaseListAdapter{

    //编辑状态
    public boolean editMode = false;

    //仿普通列表记录流量出口
    public String moduleName2 = "";
    public ExposePageInfo exposePageInfo2;
    public boolean isGrid = false;

    /**
     * Keys 0 to size-1 must match item positions, because isItemSelected and deleteSelectedDeals
     * unbox get(i) directly.
     */
    public Map<Integer,Boolean> selectedMap;

    public Dialog dialog;

    public SelectionStateListener stateListener;

    public class SellTipViewHolder extends RecyclerView.ViewHolder{
        public View clickArea;
        public ImageView checkIcon;
        public AbsItem dealItem;
        public ImageView rightIcon;

        public SellTipViewHolder(View itemView, boolean isGrid){
            super(itemView);
            checkIcon = itemView.findViewById(R.id.check_delete);
            dealItem = (SellTipListDealItem) itemView.findViewById(R.id.sell_tip_list_item);
            rightIcon = itemView.findViewById(R.id.iv_second_right);
            clickArea = itemView;
        }
    }

    public SellTipAdapter(Activity context) {
        super(context);
        this.context = context;

        final int listPriceSize = (int) this.context.getResources().getDimension(R.dimen.v_item_deal_origin_price);
        new AbsoluteSizeSpan(listPriceSize);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the deal's view_type, but onCreateViewHolder ignores it and
        // always inflates the same layout.
        if(items.get(position) instanceof SimpleDeal){
            return ((SimpleDeal)items.get(position)).view_type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public List getList() {
        return items;
    }

    @Override
    public void setData(List list) {
        // Stores the caller's list and gives every position an explicit false entry, e.g. three
        // items give {0:false, 1:false, 2:false}.
        this.items = list;
        //将每个项目的选中情况初始置为未选中
        selectedMap = new HashMap<>();
        int len = list.size();
        for (int i=0;i<len;i++){
            selectedMap.put(i,false);
        }
    }

    @Override
    public void setExposePageInfo(ExposePageInfo ex) {
        // A null argument is replaced with a new ExposePageInfo, so bound items never receive
        // null.
        if (ex == null) {
            exposePageInfo2 = new ExposePageInfo();
        } else {
            exposePageInfo2 = ex;
        }
    }

    @Override
    public void setClickable(boolean clickable) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (items.get(position) instanceof SimpleDeal) {
            final SimpleDeal simpleDeal = (SimpleDeal) items.get(position);
            ((SellTipViewHolder)holder).rightIcon.setVisibility(View.GONE);
            // The right icon is reset to gone above before this check, because recycled holders
            // may still show it from an earlier deal.
            if(null != simpleDeal.brand){
                ((SellTipViewHolder)holder).rightIcon.setVisibility(View.VISIBLE);
            }
            if (holder instanceof SellTipViewHolder) {
                if(editMode){
                    ((SellTipViewHolder)holder).checkIcon.setVisibility(View.VISIBLE);
                }else{
                    ((SellTipViewHolder)holder).checkIcon.setVisibility(View.GONE);
                }
                ((SellTipViewHolder)holder).dealItem.setIsGrid(false);
                ((SellTipViewHolder)holder).dealItem.setSimpleDeal(simpleDeal);
                ((SellTipViewHolder)holder).dealItem.setModuleName(moduleName2);
                ((SellTipViewHolder)holder).dealItem.setmExposePageInfo(exposePageInfo2);
                final int pos = position;
                ((SellTipViewHolder)holder).dealItem.setView(position);
                // The check image reflects selectedMap at bind time, so notifyDataSetChanged after
                // setAllSelected refreshes every icon.
                if(editMode){
                    ((SellTipViewHolder)holder).checkIcon.setVisibility(View.VISIBLE);
                    boolean selected = isItemSelected(pos);
                    if(selected){
                        ((SellTipViewHolder)holder).checkIcon.setImageResource(R.drawable.ic_favorite_has_selelcted);
                    }else {
                        ((SellTipViewHolder)holder).checkIcon.setImageResource(R.drawable.ic_favorite_unselected);
                    }
                }else {
                    ((SellTipViewHolder)holder).checkIcon.setVisibility(View.GONE);
                }
                final SellTipViewHolder vh = (SellTipViewHolder)holder;
                ((SellTipViewHolder)holder).clickArea.setOnClickListener(new TrackedClickListener() {
                    @Override
                    public String getModelName() {
                        return "deallist";
                    }

                    @Override
                    public String getModelIndex() {
                        return "1";
                    }

                    @Override
                    public String getModelItemIndex() {
                        // The item index here is zero-based.
                        return pos + "";
                    }

                    @Override
                    public String getVisitType() {
                        return "page_exchange";
                    }

                    @Override
                    public String getStaticKey() {
                        return simpleDeal.getStaticKey();
                    }
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        // In edit mode, a tap toggles the selection and swaps the icon directly,
                        // without rebinding; setItemSelected then reports the new overall state.
                        if(isEditMode()){
                            if (isItemSelected(pos)){
                                vh.checkIcon.setImageResource(R.drawable.ic_favorite_unselected);
                                setItemSelected(pos,false);
                            }else {
                                vh.checkIcon.setImageResource(R.drawable.ic_favorite_has_selelcted);
                                setItemSelected(pos,true);
                            }
                        }else {
                            if (simpleDeal == null) {
                                return;
                            }
                            SimpleDeal.SelfDeal sd = simpleDeal.deal;
                            // When goods_type is 9 and out_url is set, the deal opens through its
                            // URL scheme; every other deal goes through DealJumpHelper.
                            if (9 == sd.goods_type && !TextUtils.isEmpty(sd.out_url)) {
                                SchemeHelper.startFromAllScheme(SellTipAdapter.this.context, simpleDeal.deal.out_url);
                            }else {
                                // The shared helper is configured with position, context, deal and
                                // expose info before jumpToDeal, and isGrid chooses the grid or
                                // list label.
                                DealJumpHelper helper = DealJumpHelper.getInstance();
                                helper.setPosition(pos);
                                helper.setContext(SellTipAdapter.this.context);
                                helper.setDeal(simpleDeal);
                                helper.setExposeInfo(exposePageInfo2);
                                helper.jumpToDeal(moduleName2,isGrid?"grid":"list");
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sell_tip_list_item,parent,false);
        return new SellTipViewHolder(view,false);
    }

    @Override
    public void setSourcePage(String sourcePage) {
        // A null or empty source page keeps the previous module name.
        if(CommonUtils2.isEmptyOrNull(sourcePage)){
            return;
        }
        moduleName2 = sourcePage;
    }

    //加入卖点提示编辑模式
    public void enterEditMode(){
        // Reports the state only on the transition into edit mode. There is no notify here, so
        // check icons appear only when rows are next bound.
        if(!editMode){
            editMode = true;
            updateState();
        }
    }

    //退出卖点编辑模式
    public void exitEditMode(){
        // editMode is cleared first, so updateState inside setAllSelected returns without a
        // callback, while its notifyDataSetChanged still hides the check icons.
        editMode = false;
        setAllSelected(false);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void clearList() {
        // Nothing happens for an empty list. No notify is sent, so the caller must refresh the
        // view.
        if (!ListUtil.isEmpty(items)) {
            items.clear();
            selectedMap = new HashMap<>();
        }
    }

    public void setAllSelected(boolean selected) {
        if (selectedMap != null ){
            // Walks keys 0 to size-1, which relies on the keys being contiguous positions.
            int len = selectedMap.size();
            for (int i=0;i<len;i++){
                selectedMap.put(i,selected);
            }
            updateState();
            notifyDataSetChanged();
        }
    }

    public final void setItemSelected(int pos,boolean selected){
        if(selectedMap !=null){
            selectedMap.put(pos,selected);
        }
        updateState();
    }

    /**
     * 根据当前的 selected map 更新状态
     */
    public final void updateState() {
        // No listener callbacks happen outside edit mode.
        if (!editMode) {
            return;
        }

        // For example, {0:true, 1:false} reports 3. An empty map contains neither value and also
        // reports 3.
        boolean containTrue = selectedMap.containsValue(true);
        boolean containFalse = selectedMap.containsValue(false);

        if (containTrue && !containFalse) {
            // 修改为全选状态
            stateListener.onStateChange(1);
        } else if (!containTrue && containFalse) {
            //全不选
            stateListener.onStateChange(2);
        } else {
            stateListener.onStateChange(3);
        }
    }

    public void setStateListener(SelectionStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public final boolean isItemSelected(int pos){
        if(selectedMap!=null){
            // Requires an entry for pos, which setData creates for every position.
            return selectedMap.get(pos);
        }
        return false;
    }

    public void showWishDialog() {
        dialog = new Dialog(context, R.style.dialog_style);
        DialogStyler.apply(dialog, context);
        View content = View.inflate(context, R.layout.dialog_wish, null);
        content.findViewById(R.id.wish_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        content.findViewById(R.id.wish_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only while the dialog is still showing.
                if (dialog.isShowing()) {
                    deleteSelectedDeals();
                    dialog.dismiss();
                    Analytics.onEvent(Application.getInstance(), "redit");
                }
            }
        });

        dialog.setContentView(content);
        dialog.show();
    }

    public void dismissDialog(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public interface SelectionStateListener {
        //1表示全选，2表示全不选，3表示既有选中又有未选中或列表为空
        public void onStateChange(int state);
    }

    /**
     * Collecting first and removing afterwards keeps indices i aligned with items throughout the
     * first loop.
     */
    public final void deleteSelectedDeals(){
        List<SimpleDeal> removeItems = new ArrayList<>();
        int len = selectedMap.size();

        for (int i=0;i<len;i++){
            if(selectedMap.get(i)){
                final SimpleDeal d = (SimpleDeal)items.get(i);
                // SellTipHelper2 receives a new Deal that carries only the id and begin_time of
                // the selected deal.
                Deal tmp = new Deal();
                tmp.begin_time = d.begin_time;
                tmp.id = d.id;
                SellTipHelper2.removeDeal(tmp);
                removeItems.add((SimpleDeal) items.get(i));
            }
        }

        for (SimpleDeal item:removeItems){
            // remove(Object) removes the first element equal to each collected deal.
            items.remove(item);
        }

        // The map is rebuilt to all false for the shortened list, so its keys match the new
        // positions again.
        selectedMap = new HashMap<>();
        int size = items.size();
        for (int k=0;k<size;k++){
            selectedMap.put(k,false);
        }

        // Leaves edit mode and reports 2 directly, because updateState would return early once
        // editMode is false.
        editMode = false;
        notifyDataSetChanged();
        stateListener.onStateChange(2);
    }
}

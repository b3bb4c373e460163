/*
 * Shows browse history as a flat list in which date header entries are followed by the deals
 * viewed on that date, with an edit mode for picking and deleting entries. Selection lives in a
 * map keyed by list position, covering headers and deals alike; setList builds it all false and
 * deletion rebuilds it. Clicking a header selects or clears its whole date group, while clicking a
 * deal toggles it and then recomputes its header from the group. Changes are reported to the
 * listener as an all, none or some state, and confirmed deletion removes footprints, drops flagged
 * deals, regenerates headers and leaves edit mode.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.activities.BrowseHistoryActivity.HistoryDealWithTime;
import com.fenlezo.tao800.user.activities.DealSimilarActivity;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.FootPrintUtil;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.items.ListDealItemV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseHistoryAdapter extends BaseListAdapter {

    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Keyed by position in items, headers included, so entries match rows only while positions do
     * not shift. setList and deleteSelectedItems rebuild it with one false entry per position.
     * Until setList runs it is null, so isSelected reports false and setItemSelected skips the
     * write.
     */
    private Map<Integer, Boolean> selectionMap;
    private ExposePageInfo exposePageInfo3;
    /**
     * Decides whether check icons show and whether row clicks toggle selection instead of opening
     * a deal.
     */
    private boolean editMode = false;

    public BrowseHistoryAdapter(Activity activity) {
        super(activity);
    }

    /**
     * 选中连片日期的记录
     *
     * @param position item position
     */
    private void selectSectionRange(int position) {
        // Finds the nearest header above the clicked deal and the next header below it, or the
        // list end, then marks the upper header selected only when every deal between them is
        // selected. For [H0, D1, D2, H3], clicking D2 while D1 is selected scans 1..2, finds both
        // selected and selects H0. The upward scan stops before index 0, so a group at the top
        // falls back to upperBound 0, the first header.
        int upperBound = 0;
        for (int i = position - 1; i > 0; i--) {
            if (getItemViewType(i) == 0) {
                upperBound = i;
                break;
            }
        }

        int lowerBound = items.size();
        for (int j = position + 1; j < items.size(); j++) {
            if (getItemViewType(j) == 0) {
                lowerBound = j;
                break;
            }
        }

        int startIndex = upperBound + 1;

        boolean allSelected = true;
        for (int next = startIndex; next < lowerBound; next++) {
            if (!isSelected(next)) {
                allSelected = false;
                break;
            }
        }

        if (allSelected) {
            setItemSelected(upperBound, true);
        } else {
            setItemSelected(upperBound, false);
        }
        notifyDataSetChanged();
    }

    private boolean isSelected(int position) {
        return selectionMap != null && selectionMap.get(position);
    }

    /**
     * 取消连带同时间的其他记录
     *
     * @param time     时间字符串
     * @param position 起始位置
     */
    private void deselectFollowing(String time, int position) {
        // Walks forward from the header, clearing each entry until the next header or the list
        // end, so only that header's group changes; the list is refreshed once afterwards.
        int counter = position + 1;

        while (counter < items.size()) {
            if (getItemViewType(counter) == 0) {
                break;
            }

            setItemSelected(counter, false);
            counter++;
        }

        notifyDataSetChanged();
    }


    /**
     * Marks every entry from just after the header down to the next header as selected, then
     * refreshes the list once for the whole group.
     */
    private void selectFollowing(String time, int position) {
        int counter = position + 1;

        while (counter < items.size()) {
            if (getItemViewType(counter) == 0) {
                break;
            }

            setItemSelected(counter, true);
            counter++;
        }

        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Empties the backing list in place; the selection map stays as it was until setList is called
     * again.
     */
    public void clearList() {
        if (!ListUtil.isEmpty(getList())) {
            getList().clear();
        }
    }

    /**
     * Reports the selection state only on the switch into edit mode, so repeated calls do not fire
     * the listener again.
     */
    public void enterEditMode() {
        if (!editMode) {
            editMode = true;
            notifyEditState();
        }
    }

    /**
     * editMode is cleared before the selections, so the notifyEditState inside setAllSelected
     * returns early and the listener hears nothing about the cleared state.
     */
    public void exitEditMode() {
        editMode = false;
        setAllSelected(false);
    }

    /**
     * Writes keys 0 to size-1, which relies on the map holding one entry per consecutive position
     * as setList builds it; with no map nothing happens, not even a refresh.
     */
    public void setAllSelected(boolean bool) {
        if (selectionMap != null) {
            int size = selectionMap.size();
            for (int i = 0; i < size; i++) {
                selectionMap.put(i, bool);
            }

            notifyEditState();
            notifyDataSetChanged();
        }
    }

    private void setSelectedIcon(ImageView ico) {
        ico.setImageResource(R.drawable.ic_favorite_has_selelcted);
    }

    private void setUnselectedIcon(ImageView ico) {
        ico.setImageResource(R.drawable.ic_favorite_unselected);
    }

    /**
     * Outside edit mode the icon is removed from layout with GONE; inside, it shows the selected
     * or unselected image taken from the map.
     */
    private void bindCheckState(ImageView view, int position) {
        if (editMode) {
            view.setVisibility(View.VISIBLE);

            if (isSelected(position)) {
                setSelectedIcon(view);
            } else {
                setUnselectedIcon(view);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * notifyEditState is called whether or not a map exists; it does nothing outside edit mode.
     */
    private void setItemSelected(int position, boolean bool) {
        if (selectionMap != null) {
            selectionMap.put(position, bool);
        }

        notifyEditState();
    }

    /**
     * Called without a null check by notifyEditState and deleteSelectedItems, so it must be set
     * before edit mode is entered or a deletion runs.
     */
    private SelectionStateListener listener;

    public void setListener(SelectionStateListener listener1) {
        this.listener = listener1;
    }

    /**
     * 通知选中状态: 1 全部选中, 2 全部未选中, 3 部分选中
     */
    private void notifyEditState() {
        if (!editMode) {
            return;
        }

        // Reads the whole map, headers included, so an unselected header keeps the state at 3 even
        // when all its deals are selected. An empty map holds neither value and also yields 3.
        boolean hasSelectedItem = selectionMap.containsValue(true);
        boolean hasUnselectedItem = selectionMap.containsValue(false);
        if (hasSelectedItem && !hasUnselectedItem) {
            listener.onStateChange(1);
        } else if (!hasSelectedItem && hasUnselectedItem) {
            listener.onStateChange(2);
        } else {
            listener.onStateChange(3);
        }
    }

    /**
     * 弹出删除确认对话框, 确认后删除选中的记录
     */
    public void showDeleteConfirmDialog() {
        // Cancel only dismisses the dialog, while confirm runs the deletion before dismissing;
        // both check that the dialog is still showing first.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        DialogUtil.initDialog(dialog, context);
        View view = View.inflate(context, R.layout.dialog_wish, null);
        view.findViewById(R.id.wish_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.wish_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    deleteSelectedItems();
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 删除所有被选中的记录
     * 首先删除footprint表, 然后标记needDelete这个项, 为下次刷新做标记
     * 随后移除所有的timeHeader项, 再重建header
     */
    private void deleteSelectedItems() {
        // Only selected non-header entries are removed from the footprint store and flagged;
        // selected headers are skipped because rebuildTimeHeaders drops and recreates every
        // header. Entries are only flagged here, not removed, so the indices used as map keys stay
        // valid for the whole loop.
        int size = selectionMap.size();

        for (int itemIndex = 0; itemIndex < size; itemIndex++) {
            if (selectionMap.get(itemIndex)) {
                LogUtil.d("footprint", itemIndex + "");
                HistoryDealWithTime current = (HistoryDealWithTime) items.get(itemIndex);

                if (!current.isTimeLine()) {
                    FootPrintUtil.getInstance().deleteFootPrint(current.getDeal().id);
                    current.setNeedDelete(true);
                }

            }
        }

        rebuildTimeHeaders();

        // Positions have shifted after the rebuild, so the old map no longer lines up; a fresh map
        // with one false entry per new position replaces it.
        selectionMap = new HashMap<Integer, Boolean>();
        size = items.size();
        for (int i = 0; i < size; i++) {
            selectionMap.put(i, false);
        }

        // With edit mode already off, notifyEditState would return early, so state 2 is sent to
        // the listener directly.
        editMode = false;
        notifyDataSetChanged();
        listener.onStateChange(2);
    }

    /**
     * Drops every header and every flagged deal, then inserts one header before each run of equal
     * dates, so deals sharing a date must already be adjacent to get a single header.
     */
    private void rebuildTimeHeaders() {
        //将所有的Time项清除
        List<HistoryDealWithTime> ll = new ArrayList<>(items);
        // Removing from the end backwards keeps the indices still to be visited unchanged; the
        // copy ll supplies only the starting size.
        for(int i=ll.size();i>0;i--) {
            HistoryDealWithTime currentItem = (HistoryDealWithTime) items.get(i - 1);
            if (currentItem.isTimeLine()) {
                items.remove(i-1);
            } else {
                if(currentItem.isNeedDelete()) {
                    items.remove(i-1);
                }
            }
        }
        LogUtil.d("footprint","ll.size" + new ArrayList<>(items).size() + "//" + items.size());
        //按日期重新插入timeLine项
        String previousItemDate = "default";
        // Inserting a header at j pushes the current deal to j+1, where the next pass reads it
        // again, but its date now equals previousItemDate so no second header is added. Deals
        // dated [a, a, b] become [H(a), a, a, H(b), b].
        for (int j = 0; j < items.size(); j++) {
            HistoryDealWithTime timeItem = (HistoryDealWithTime) items.get(j);
            String currentItemDate = timeItem.getTime();

            if (!currentItemDate.equals(previousItemDate)) {
                items.add(j, new HistoryDealWithTime(currentItemDate, null, true));
                previousItemDate = currentItemDate;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Headers map to type 0 and all other entries to type 1; the selection helpers test for 0
     * directly to find group boundaries.
     */
    @Override
    public int getItemViewType(int position) {
        return ((HistoryDealWithTime) items.get(position)).isTimeLine() ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM;
    }

    @Override
    public List getList() {
        return items;
    }

    /**
     * Replaces the data and resets selection to one false entry per position, so earlier choices
     * are lost.
     */
    @Override
    public void setList(List list) {
        items = list;
        selectionMap = new HashMap<Integer, Boolean>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            selectionMap.put(i, false);
        }
    }

    @Override
    public boolean isShowImage() {
        return showImage;
    }

    /**
     * A null argument is replaced by a new empty ExposePageInfo, so the value later handed to deal
     * items and DealJumpHelper is not null once this has run.
     */
    @Override
    public void setExposePageInfo(ExposePageInfo exposePageInfo) {
        if (exposePageInfo == null) {
            this.exposePageInfo3 = new ExposePageInfo();
        } else {
            this.exposePageInfo3 = exposePageInfo;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_print_section_layer, parent, false);
            return new TimeHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footprint_item, parent, false);
            return new DealViewHolder(view);
        }
    }

    /**
     * Header entries carry a null deal and deal entries carry their date, so each branch uses only
     * the fields its row shows.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        HistoryDealWithTime item = (HistoryDealWithTime) items.get(position);
        final SimpleDeal simpleDeal = item.getDeal();
        final String timeString = item.getTime();

        if (holder instanceof DealViewHolder) {
            ((DealViewHolder) holder).getDealItem().setIsGrid(false);
            ((DealViewHolder) holder).getDealItem().setSimpleDeal(simpleDeal);
            ((DealViewHolder) holder).getDealItem().setModuleName(sourcePage);
            ((DealViewHolder) holder).getDealItem().setmExposePageInfo(exposePageInfo3);
            ((DealViewHolder) holder).getDealItem().setView(position);
            ((DealViewHolder) holder).getDealItem().setSpecialRightBottom();

            // The icon follows editMode at bind time, so switching modes shows or hides it only
            // after a list refresh rebinds the row.
            bindCheckState(((DealViewHolder) holder).getCheckBox(), position);

            // Analytics values: the module index is fixed at 1 and the item index is the 1-based
            // position, so the third row reports 3.
            TrackedClickListener listener = new TrackedClickListener() {
                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getModelItemIndex() {
                    return String.valueOf(position + 1);
                }

                @Override
                public String getStaticKey() {
                    return simpleDeal.getStaticKey();
                }

                @Override
                public String getModelName() {
                    return "deallist";
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);

                    // In edit mode the icon is swapped at once and the map updated, then
                    // selectSectionRange re-evaluates the group header and refreshes; outside edit
                    // mode the deal opens through DealJumpHelper, labelled grid or list by
                    // showImage.
                    if (isEditMode()) {
                        if (isSelected(position)) {
                            setUnselectedIcon(((DealViewHolder) holder).getCheckBox());
                            setItemSelected(position, false);
                        } else {
                            setSelectedIcon(((DealViewHolder) holder).getCheckBox());
                            setItemSelected(position, true);
                        }

                        selectSectionRange(position);
                    } else {
                        DealJumpHelper helper = DealJumpHelper.getInstance();
                        helper.setPosition(position);
                        helper.setContext(context);
                        helper.setDeal(simpleDeal);
                        helper.setExposeInfo(exposePageInfo3);
                        helper.setSimilar(true);
                        helper.jumpToDeal(sourcePage, showImage ? "grid" : "list");
                    }
                }
            };

            ((DealViewHolder) holder).getRootView().setOnClickListener(listener);
            //设置相似按钮点击事件
            ((DealViewHolder) holder).getSimilarText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the similar-deals screen for this deal and records a click statistic,
                    // whatever the edit mode.
                    DealSimilarActivity.invoke((Activity) context,simpleDeal.id,simpleDeal);
                    PageStatistics.sendClickStatistic("same", "", "2", "page_exchange", null);
                }
            });
        } else if (holder instanceof TimeHeaderViewHolder) {
            ((TimeHeaderViewHolder) holder).getTimeText().setText(timeString);
            // Header icons read the same map as deals, keyed by the header's own position.
            bindCheckState(((TimeHeaderViewHolder) holder).getCheckBox(), position);

            //绑定点击事件
            ((TimeHeaderViewHolder) holder).getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a header toggles itself and then applies the same value to
                    // every deal under it; the statistic below is sent on every click in either
                    // mode.
                    if (isEditMode()) {
                        if (isSelected(position)) {
                            setUnselectedIcon(((TimeHeaderViewHolder) holder).getCheckBox());
                            setItemSelected(position, false);
                            deselectFollowing(timeString, position);
                        } else {
                            setSelectedIcon(((TimeHeaderViewHolder) holder).getCheckBox());
                            setItemSelected(position, true);
                            selectFollowing(timeString, position);
                        }
                    } else {
                        DealJumpHelper helper = DealJumpHelper.getInstance();
                        helper.setPosition(position);
                        helper.setContext(context);
                        helper.setDeal(simpleDeal);
                        helper.setExposeInfo(exposePageInfo3);
                        helper.setSimilar(true);
                        helper.jumpToDeal(sourcePage, showImage ? "grid" : "list");
                    }
                    PageStatistics.sendClickStatistic("", "", "1", "page_exchange", "");
                }
            });
        }
    }

    @Override
    public void setClickable(boolean b) {
        clickable = b;
    }

    /**
     * Looks up the deal row's views once at creation so binding does no further lookups.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ListDealItemV2 dealItem;
        private ImageView checkBox;
        private TextView similarText;

        public DealViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            dealItem = (ListDealItemV2) itemView.findViewById(R.id.list_favor_item);
            checkBox = (ImageView) itemView.findViewById(R.id.check_delete);
            similarText = (TextView) itemView.findViewById(R.id.tv_similar);
        }

        public View getRootView() {
            return rootView;
        }

        public ListDealItemV2 getDealItem() {
            return dealItem;
        }

        public ImageView getCheckBox() {
            return checkBox;
        }

        public TextView getSimilarText() {
            return similarText;
        }
    }

    private class TimeHeaderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView timeText;
        private ImageView checkBox;

        public TimeHeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            timeText = (TextView) itemView.findViewById(R.id.row_first_name_tv);
            checkBox = (ImageView) itemView.findViewById(R.id.check_delete);
        }

        public TextView getTimeText() {
            return timeText;
        }

        public ImageView getCheckBox() {
            return checkBox;
        }

        public View getRootView() {
            return rootView;
        }
    }

    /**
     * Receives the codes from notifyEditState; deleteSelectedItems also sends 2 directly once a
     * deletion has cleared every selection.
     */
    public interface SelectionStateListener {
        void onStateChange(int state);
    }
}

package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

/**
 * A base RecyclerView adapter which supports sectioning data items into categories which can have headers and footers.
 * Examine the structure of each section and return true for hasFooter if the section should have a footer.
 *
 * @param <H> header view holder
 * @param <VH> item view holder
 * @param <F> footer view holder
 */

public abstract class SectionedAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These four arrays are parallel and indexed by adapter position. Only allocate() replaces
     * them, and buildMap() fills them.
     */
    public int[] sectionIndexes = null; // index of the section containing this item
    public int[] itemIndexes = null; // index of this item within its section
    public boolean[] isHeaderFlags = null; // set to true if this item is a header
    public boolean[] isFooterFlags = null; // set to true if this item is a footer

    // the true size of this adapter
    public int itemCount = 0;

    /**
     * Layout types.
     **/
    private static final int SECTION_HEADER_LAYOUT = -10086;
    private static final int SECTION_FOOTER_LAYOUT = -20086;
    private static final int SECTION_BODY_LAYOUT = -30096;

    /**
     * @return Total number of sections
     */
    public abstract int getSectionCount();

    /**
     * @return Number of child items in a given section.
     */
    public abstract int getChildCount(int section);

    /**
     * @return true if given section has a footer
     */
    public abstract boolean hasFooter(int section);

    /**
     * @return True if given position is a header.Defaults to returning true if viewType is SECTION_HEADER_LAYOUT.
     */
    public boolean isHeaderViewType(int viewType) {
        return viewType == SECTION_HEADER_LAYOUT;
    }

    /**
     * @return True if given position is a footer type.Defaults to returning true if viewType is SECTION_FOOTER_LAYOUT.
     */
    public boolean isFooterViewType(int viewType) {
        return viewType == SECTION_FOOTER_LAYOUT;
    }

    /**
     * @return The viewType for the header of a given section.
     */
    public int getHeaderViewType(int section) {
        return SECTION_HEADER_LAYOUT;
    }

    /**
     * @return The viewType for the footer of a given section, defaults to SECTION_FOOTER_LAYOUT
     */
    public int getFooterViewType(int section) {
        return SECTION_FOOTER_LAYOUT;
    }

    /**
     * @return viewType for rendering this item, defaults to SECTION_BODY_LAYOUT
     */
    public int getChildViewType(int section, int item) {
        return SECTION_BODY_LAYOUT;
    }

    /**
     * Bind the data for the header in this section
     *
     * @param holder the view holder for the header
     */
    public abstract void bindHeaderViewHolder(H holder, int section);

    /**
     * Bind the data for the item at the given position
     *
     * @param holder the view holder for the item
     * @param section index of the section
     * @param position index of the item within the section
     */
    public abstract void bindItemViewHolder(VH holder, int section, int position);

    /**
     * Bind the data for the footer in this section
     *
     * @param holder the view holder for the footer
     */
    public abstract void bindFooterViewHolder(F holder, int section);

    public abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are checked first, and any other view type gets an item holder.
        // A subclass that overrides getHeaderViewType or getFooterViewType must override the
        // matching is...ViewType check too, or those rows get the wrong holder.
        if (isHeaderViewType(viewType)) {
            return createHeaderViewHolder(parent, viewType);
        }
        if (isFooterViewType(viewType)) {
            return createFooterViewHolder(parent, viewType);
        }
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Only onChanged is overridden, so only notifyDataSetChanged() rebuilds the map. Range
     * notifications such as notifyItemInserted leave it stale.
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            rebuild();
        }
    }

    /**
     * Constructor for SectionedAdapter class
     */
    public SectionedAdapter() {
        // Registered in the constructor so that data-set changes rebuild the map even before the
        // adapter is attached.
        DataObserver observer = new DataObserver();
        registerAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        // This stays 0 until the first rebuild() runs.
        return itemCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rebuild();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = sectionIndexes[position];
        int offset = itemIndexes[position];
        if (isHeader(position)) {
            bindHeaderViewHolder((H) holder, section);
        } else if (isFooter(position)) {
            bindFooterViewHolder((F) holder, section);
        } else {
            // For headers and footers the stored offset is always 0, so it is passed only to
            // items.
            bindItemViewHolder((VH) holder, section, offset);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The map is built lazily if nothing has triggered a rebuild yet.
        if (sectionIndexes == null) {
            rebuild();
        }
        int section = sectionIndexes[position];
        int offset = itemIndexes[position];

        if (isHeader(position)) {
            return getHeaderViewType(section);
        }
        if (isFooter(position)) {
           return getFooterViewType(section);
        }
        return getChildViewType(section, offset);
    }

    /**
     * Order matters: countItems sizes the arrays that buildMap fills. getSectionCount,
     * getChildCount and hasFooter must return the same values for both passes, or buildMap writes
     * past the arrays.
     */
    public final void rebuild() {
        itemCount = countItems(); // set item count
        allocate(itemCount);
        buildMap();
    }

    /**
     * Called by rebuild
     */
    public final void buildMap() {
        int position = 0;
        int sections = getSectionCount(); // total number of sections

        // Example: two sections with 2 and 0 children, footer only on the first. Position 0 is
        // header s0, 1-2 are items, 3 is footer s0 and 4 is header s1, giving 5 in total.
        for (int s = 0; s < sections; s++) {
            // header view
            fillEntry(position++, true, false, s, 0);

            // section view
            for (int i = 0; i < getChildCount(s); i++) {
                fillEntry(position++, false, false, s, i);
            }

            // footer view
            if (hasFooter(s)) {
                fillEntry(position++, false, true, s, 0);
            }
        }
    }

    /**
     * pos is the index within the section. Headers and footers store 0.
     */
    public final void fillEntry(int position, boolean isHeader, boolean isFooter, int section, int pos) {
        isHeaderFlags[position] = isHeader;
        isFooterFlags[position] = isFooter;
        sectionIndexes[position] = section;
        itemIndexes[position] = pos;
    }

    /**
     * Allocate all the arrays
     */
    public final void allocate(int count) {
        // Fresh arrays every time, so earlier entries are dropped. A count of 0 gives empty
        // arrays.
        sectionIndexes = new int[count];
        itemIndexes = new int[count];
        isHeaderFlags = new boolean[count];
        isFooterFlags = new boolean[count];
    }

    /**
     * @return The number of items in the entire map
     */
    public final int countItems() {
        int count = 0;
        int sectionCount = getSectionCount();
        for (int s = 0; s < sectionCount; s++) {
            // section header and items
            count += 1 + getChildCount(s);
            // section footer
            if (hasFooter(s)) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * @return True if position is the header of a section, otherwise false
     */
    public boolean isHeader(int position) {
        if (isHeaderFlags == null) {
            rebuild();
        }
        // Out-of-range positions are logged and reported as headers instead of throwing. isFooter
        // has no such guard.
        if (isHeaderFlags.length <= position) {
            LogUtil.d("alex", "position" + position);
            return true;
        }
        return isHeaderFlags[position];
    }

    /**
     * @return True if position is the footer of a section, otherwise false
     */
    public boolean isFooter(int position) {
        if (isFooterFlags == null) {
            rebuild();
        }
        return isFooterFlags[position];
    }

    public static <D> boolean isListEmpty(List<D> list) {
        // A null list counts as empty.
        return (list == null) || list.isEmpty();
    }
}

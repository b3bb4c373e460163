/*
 * Inflates a horizontal strip of brand tabs, reports taps on it, and wires a separate arrow view
 * that toggles a full category list. Construction builds all views at once, so getView is ready
 * immediately. The tab listener and the arrow handler can be attached later, because both are read
 * only when a click happens. The arrow's selected state tracks whether the category list is open:
 * a tap flips it and onCategoryClosed resets it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTabBean;
import com.fenlezo.zhe800.brand.brandlistmodule.view.widget.BrandNewTabScrollView;

import java.util.List;

public class BrandTabHelper {

    public Context context;
    public View rootView;
    public BrandNewTabScrollView tabScrollView;
    public BrandTabAdapter adapter;
    public List<BrandTabBean> tabs;

    public Callback3 listener;
    public View moreView;

    public BrandTabHelper(Context context, List<BrandTabBean> tabs) {
        this.context = context;
        this.tabs = tabs;
        initViews();
    }

    public View getView() {
        return rootView;
    }

    public final void initViews() {
        rootView = View.inflate(context, R.layout.brand_new_tab_layout, null);
        tabScrollView = (BrandNewTabScrollView) rootView.findViewById(R.id.id_horizontalScrollView);

        adapter = new BrandTabAdapter(context, tabs);
        tabScrollView.setOnItemClickListener(new BrandNewTabScrollView.TabSelectListener() {
            @Override
            public void onTabSelected(View view, int position) {
                // Ignores taps when there is no listener, no tab list, or a position outside the
                // list, so a bad index never reaches tabs.get.
                if(listener != null && tabs != null && position >= 0 && position < tabs.size()) {
                    BrandTabBean item = tabs.get(position);
                    listener.callBack(item, position);
                }
            }
        });
        tabScrollView.setAdapter(adapter);
        moreView = rootView.findViewById(R.id.iv_category_up_down);
    }

    /** The arrow beside the tabs opens or closes the full category list; its state follows. */
    public void setOnMoreClickListener(final Callback3 moreListener) {
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected flag flips before the listener runs, so a listener that reads the
                // arrow sees the new state.
                moreView.setSelected(!moreView.isSelected());
                moreListener.callBack();
            }
        });
    }

    public void onCategoryClosed() {
        moreView.setSelected(false);
    }

    /** The tab bar slid away: its arrow goes with it. */
    public void onHide() {
        // INVISIBLE keeps the arrow's layout space, so the tabs do not shift while it is hidden.
        moreView.setVisibility(View.INVISIBLE);
    }

    public void onShow() {
        moreView.setVisibility(View.VISIBLE);
    }

    public void setListener(Callback3 listener) {
        this.listener = listener;
    }

    public void selectTab(int position) {
        if(tabScrollView != null)
            tabScrollView.setScrolledIndex(position);
    }

}

/*
 * Builds a small non-focusable popup tip shown above an anchor view, holding a remaining-stock
 * count, a horizontally scrolling table of key/value pairs, or both. The constructor picks a
 * display mode from the map and the count, caps content width at two thirds of the screen, and
 * builds the content at once. Modes 2 and 3 wrap the content in a RelativeLayout with a close
 * button overlapping its top-right corner. The popup's width and height come from measured sizes,
 * which showAbove needs for positioning. The inner view classes read the outer context, items and
 * remaining fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.Map;

public class CaptchaTipPopup extends PopupWindow {
    public Context context;
    /**
     * Display mode: 0 shows nothing, 1 the count only, 2 the items only, 3 the count above the
     * items.
     */
    public int mode = 0;
    public Map<String, String> items;
    /**
     * A negative value means there is no count to show; -1 is the default.
     */
    public int remaining = -1;
    public int maxWidth;

    public CaptchaTipPopup(Context context, Map<String, String> items) {
        this(context, items, -1);
    }

    public CaptchaTipPopup(Context context, Map<String, String> items, int remaining) {
        super(context);
        this.context = context;
        this.items = items;
        this.remaining = remaining;
        // items and remaining must be assigned before this, since computeMode and updateContent
        // read them.
        this.mode = computeMode();
        this.maxWidth = ScreenUtil.getWidth() * 2 / 3;
        updateContent();
    }

    /**
     * 计算判断该显示什么内容，以及是否显示
     *
     * @return 显示模式，0 为不显示
     */
    public final int computeMode() {
        // 给了内容，显示内容
        if (items != null && items.size() >= 1) {
            // 有剩余数量，显示全部
            if (remaining >= 0) {
                // For example, a map with two entries and remaining 3 gives mode 3. A null map
                // with remaining 0 gives mode 1, since zero still counts. An empty map with
                // remaining -1 gives mode 0.
                return 3;
            }
            // 剩余数量为负的，只显示内容
            return 2;
        }

        // 都没有内容，不显示
        if (remaining < 0) {
            return 0;
        }

        // 有剩余数量，显示剩余数量
        return 1;
    }

    /**
     * Square button of the given side, pinned to the top-right of the wrapper, that dismisses the
     * popup.
     */
    public final View createCloseButton(int height) {
        ImageView button = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(params);
        button.setImageResource(SkuRDrawable.sku_tip_close);
        button.setOnClickListener(v -> {
            dismiss();
        });

        return button;
    }

    public final RelativeLayout.LayoutParams createBottomParams(int width) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        return params;
    }


    public final RelativeLayout.LayoutParams createDefaultParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        return params;
    }

    public final View wrapWithTip(View view) {
        view.setBackgroundResource(SkuRDrawable.sku_tip_background);
        // measure(0, 0) passes UNSPECIFIED specs in both directions, so the measured size is the
        // view's natural size.
        view.measure(0, 0);
        // Only the width is capped; the height keeps its measured value.
        int contentWidth = Math.min(view.getMeasuredWidth(), maxWidth);

        int buttonSize = ScreenUtil.dip2px(context, 20);
        int offset = (buttonSize / 2);
        // With a 20 dp button at density 3 (60 px, offset 30), content measuring 400 by 78 gives a
        // 430 by 108 popup. The content is pinned bottom-left, so the button's centre lands on the
        // content's top-right corner at (400, 30).
        int width = contentWidth + offset;
        int height = view.getMeasuredHeight() + offset;

        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                width, height
        );
        root.setLayoutParams(rootParams);
        root.addView(view, createBottomParams(contentWidth));
        root.addView(createCloseButton(buttonSize));

        setWidth(width);
        setHeight(height);

        return root;
    }

    /**
     * 更新内容
     */
    public final void updateContent() {
        // Mode 0 sets no content view, which is why showAbove returns early for it.
        if (mode == 0) {
            return;
        }

        View contentView = null;
        if (mode == 1) {
            // The count-only mode has no close button or wrapper; the popup takes the count view's
            // measured size directly.
            contentView = new RemainingCountView(context);

            contentView.setBackgroundResource(SkuRDrawable.sku_tip_background);
            contentView.measure(0, 0);
            setWidth(contentView.getMeasuredWidth());
            setHeight(contentView.getMeasuredHeight());
        } else if (mode == 2) {
            ItemsScrollView itemsScrollView = new ItemsScrollView(context);
            contentView = wrapWithTip(itemsScrollView);
        } else if (mode == 3) {
            TipLayout tipLayout = new TipLayout(context);
            contentView = wrapWithTip(tipLayout);
        }

        if (contentView == null) {
            return;
        }

        setContentView(contentView);
        // Without focus the popup does not take input from the window below. With a background set
        // and outside touch enabled, a tap outside the popup dismisses it.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        update();
    }


    public void showAbove(View anchor) {
        if (mode == 0) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centres the popup over the anchor. If the right edge would pass the screen, it shifts
        // left so the right edges meet. For example, with screen 1080, anchor x 900 and width 100,
        // and popup 300, the offset -100 would end at 1100, so it becomes 1080 - 900 - 300 = -120.
        int x = location[0], xOffset = (anchor.getWidth() - getWidth()) / 2;
        if (x + xOffset + getWidth() > ScreenUtil.getWidth()) {
            xOffset = ScreenUtil.getWidth() - x - getWidth();
        }

        // showAsDropDown places the popup below the anchor. Subtracting the anchor height and the
        // popup height moves it up so its bottom sits 5 px above the anchor's top.
        showAsDropDown(
                anchor, xOffset, -anchor.getHeight() - getHeight() - 5
        );
    }

    // 显示剩余数量
    public class RemainingCountView extends TextView {
        public RemainingCountView(Context context) {
            super(context);
            setup();
        }

        /**
         * 配置内容
         */
        public final void setup() {
            RelativeLayout.LayoutParams params = createDefaultParams();
            setLayoutParams(params);
            // The height is forced to 26 dp after the params are set, so the default params give
            // bottom-left alignment with a fixed height.
            getLayoutParams().height = ScreenUtil.dip2px(getContext(), 26F);

            // 水平 padding
            int halfPadding = ScreenUtil.dip2px(getContext(), 5F);
            setPadding(halfPadding, 0, halfPadding, 0);
            // 中间对齐
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setSingleLine();

            setText(buildMessage());
        }

        public final SpannableStringBuilder buildMessage() {
            String s = String.valueOf(remaining);
            String text = "仅剩" + s + "件";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan fore = new ForegroundColorSpan(Color.RED),
                    fore2 = new ForegroundColorSpan(Color.WHITE);

            // For remaining 12 the text is two prefix characters, two digits and one suffix
            // character (length 5). So start is 2 and end is 4: characters 0–1 are white, 2–3 red,
            // 4 white.
            int start = 2, end = ("仅剩" + s).length();
            // 仅剩
            stringBuilder.setSpan(fore2, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 剩余数量
            stringBuilder.setSpan(fore, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // 件
            stringBuilder.setSpan(fore2, end, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return stringBuilder;
        }
    }

    public class TipLayout extends LinearLayout {
        public TipLayout(Context context) {
            super(context);
            setup();
        }

        public final View createDivider() {
            TextView divider = new TextView(context);
            ViewGroup.LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(dividerParams);

            divider.setBackgroundColor(Color.WHITE);
            return divider;
        }

        /**
         * 配置内容
         */
        public final void setup() {
            // Stacks the count on top, a one-pixel white line, then the scrolling item table.
            ViewGroup.LayoutParams rootParams = createDefaultParams();
            setLayoutParams(rootParams);
            setOrientation(VERTICAL);

            // 剩余数量
            TextView remainingCountView = new RemainingCountView(context);
            // The count's params are replaced with full width and centred text, so the count
            // centres across the width of the table below it.
            LinearLayout.LayoutParams countParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            remainingCountView.setLayoutParams(countParams);
            remainingCountView.setGravity(Gravity.CENTER);
            addView(remainingCountView);

            // 分割线
            addView(createDivider());

            // 内容列表
            addView(new ItemsScrollView(context));
        }
    }

    public class ItemsScrollView extends HorizontalScrollView {
        public ItemsScrollView(Context context) {
            super(context);

            // Scrolls sideways when the table is wider than the wrapper's capped width, with the
            // scrollbar hidden.
            ViewGroup.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(scrollViewParams);
            setHorizontalScrollBarEnabled(false);
            setScrollBarSize(0);

            populate();
        }

        /**
         * Each map entry becomes one vertical column: the key cell, a one-pixel divider, then the
         * value cell.
         */
        public final View createItemRow(String key, String value) {
            View keyView = createItemView(key);
            View divider = createDivider(true);
            View valueView = createItemView(value);
            LinearLayout column = new LinearLayout(context);
            ViewGroup.LayoutParams columnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            column.setLayoutParams(columnParams);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(keyView);
            column.addView(divider);
            column.addView(valueView);

            return column;
        }

        public final View createDivider(boolean horizontal) {
            TextView divider = new TextView(context);
            ViewGroup.LayoutParams dividerParams;
            if (horizontal) {
                dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            } else {
                dividerParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            divider.setLayoutParams(dividerParams);

            divider.setBackgroundColor(Color.WHITE);
            return divider;
        }

        public final View createItemView(String label) {
            TextView view = new TextView(context);
            ViewGroup.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getContext(), 26F));
            view.setLayoutParams(itemParams);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            // The side padding here is 5 raw pixels, not dp; the single-column case in populate
            // widens it.
            view.setPadding(5, 0, 5, 0);
            view.setSingleLine();
            view.setText(label);
            view.setTextSize(12f);

            return view;
        }

        public final void populate() {
            LinearLayout root = new LinearLayout(context);
            root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setOrientation(LinearLayout.HORIZONTAL);

            // Columns alternate with vertical dividers in the map's iteration order, so every
            // column, including the last, is followed by a divider.
            for (Map.Entry<String, String> entry : items.entrySet()) {
                String key = entry.getKey(), value = entry.getValue();
                View view = createItemRow(key, value);

                root.addView(view);
                root.addView(createDivider(false));
            }

            // Drops the trailing divider. This needs a non-empty map, which computeMode ensures
            // for modes 2 and 3; an empty root would ask to remove index -1.
            root.removeViewAt(root.getChildCount() - 1);

            // 只有一列，补上 padding
            if (root.getChildCount() == 1) {
                View view = root.getChildAt(0);
                if (view instanceof ViewGroup) {
                    ViewGroup column = (ViewGroup) view;
                    if (column.getChildCount() == 3) {
                        int padding = ScreenUtil.dip2px(getContext(), 10F);
                        column.getChildAt(0).setPadding(padding, 0, padding, 0);
                        column.getChildAt(2).setPadding(padding, 0, padding, 0);
                    }
                }
            }

            addView(root);
        }
    }
}

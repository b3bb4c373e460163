/*
 * Shows a dropdown overlay holding a four-column GridView of categories. show(position) slides the
 * grid in from the top, and hide() slides it out; the overlay goes GONE only when the hide
 * animation ends. A tap on a cell stores the position, refreshes the adapter so the inner
 * CategoryAdapter recolours the selected cell, then hides the overlay and reports the index. A
 * touch down on the area around the grid hides it and reports a dismissal. Both show() and cell
 * taps call adapter.notifyDataSetChanged(), so adapter must be assigned before either runs.
 */
package com.fenlezo.zhe800.advance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.Category;

import unnamed.BaseListAdapter2;

public class CategoryGridView extends LinearLayout {
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * Index that CategoryAdapter draws highlighted; it starts at 0, so the first cell is
     * highlighted until show() or a tap changes it.
     */
    public int selectedPosition = 0;
    public GridView gridView;
    public CategoryGridCallback callback;
    public CategoryAdapter adapter;

    public CategoryGridView(Context context) {
        this(context, null);
    }

    public CategoryGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);

        int BRAND_BG_SEL_COLOR = Color.parseColor("#02BB42");
        int BRAND_BG_SEL_COLOR_GIRL = Color.parseColor("#2B292A");
        initGridView();
        initAnimations();
    }


    /**
     * Both animations are forced to 300 ms, whatever the anim resources declare. Only the hide
     * listener acts, and it runs at the end of the slide-out.
     */
    public final void initAnimations() {
        this.showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);

        this.hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);

        this.showAnimation.setDuration(300);
        this.hideAnimation.setDuration(300);

        this.showAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        this.hideAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Until this runs, isShown() stays true, which CategorySelectorView checks when
                // deciding whether the grid is open.
                setVisibility(GONE);
            }
        });
    }


    public final void initGridView() {

        gridView = new GridView(getContext());
        gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        gridView.setBackgroundColor(Color.WHITE);
        gridView.setNumColumns(4);
        gridView.setCacheColorHint(0);
        gridView.setDrawSelectorOnTop(false);
        gridView.setScrollbarFadingEnabled(false);
        gridView.setGravity(Gravity.CENTER);
        gridView.setHorizontalScrollBarEnabled(false);
        gridView.setVerticalScrollBarEnabled(false);

        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before the refresh so the rebound cells already use the
                // new index. The overlay starts hiding before the callback hears of the choice.
                selectedPosition = position;
                adapter.notifyDataSetChanged();
                hide();
                if (callback != null) {
                    callback.onCategorySelected(position);
                }
            }
        });
        addView(gridView);
    }

    public void show(int position) {
        setBackgroundResource(R.color.blacktranslucent_background);
        setVisibility(VISIBLE);
        // The adapter is refreshed only when the requested position differs; for example, show(2)
        // while 2 is already selected skips the rebind.
        if (selectedPosition != position) {
            selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
        gridView.startAnimation(showAnimation);
    }

    public void hide() {
        // The translucent backdrop is removed at once while the grid slides out; visibility
        // changes later, in the hide listener.
        setBackgroundColor(Color.TRANSPARENT);
        gridView.startAnimation(hideAnimation);
    }

    // Any touch outside the grid dismisses it; all touches are consumed.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN acts, so the move and up events of the same gesture, though consumed,
        // do not hide or dismiss a second time.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hide();
            if (callback != null) {
                callback.onDismiss();
            }
        }
        return true;
    }

    public void setCategorySelectCallbak(CategoryGridCallback callbak) {
        this.callback = callbak;
    }

    /**
     * onDismiss reports a touch outside the grid; onCategorySelected reports the tapped grid
     * position.
     */
    public interface CategoryGridCallback {
        void onDismiss();

        void onCategorySelected(int index);
    }

    /**
     * No-op listener, so anonymous subclasses override only the callbacks they use.
     */
    public class SimpleAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * An inner, not static, class, so getView can read the enclosing view's selectedPosition.
     */
    public class CategoryAdapter extends BaseListAdapter2<Category> {


        protected CategoryAdapter() {
            super((Activity) null);
        }

        /** A centred category name; the selected position is shown in red. */
        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // A recycled view is reused only if it is a TextView; anything else is replaced by a
            // new one.
            android.widget.TextView textView = convertView instanceof android.widget.TextView
                    ? (android.widget.TextView) convertView : new android.widget.TextView(parent.getContext());
            // 10 dp of vertical padding converted to pixels; at density 2.0 this gives 20 px above
            // and below.
            int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding, 0, padding);
            Category category = getItem(position);
            // A null item shows empty text rather than failing.
            textView.setText(category == null ? "" : category.name);
            textView.setTextColor(getResources().getColor(position == selectedPosition
                    ? R.color.app_red_by_120 : R.color.v_title_black_color));
            return textView;
        }
    }
}

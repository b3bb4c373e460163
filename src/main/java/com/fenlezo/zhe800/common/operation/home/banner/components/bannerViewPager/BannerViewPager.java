/*
 * Turns a list of items into pages on a ViewPager2. When looping, the list is treated as repeating
 * LOOP_FACTOR times so the pager can keep moving forward. create copies the items, rebuilds the
 * page adapter, jumps to the middle of the repeated range and starts the timer. turnPage advances
 * one page per interval and reposts itself, while the page-change callback and the lifecycle
 * observer stop and restart it. Pager positions are mapped back to items by modulo, both when
 * binding pages and when drawing the indicator.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.option.AttrsController;
import com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.option.IndicatorOptions;
import com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.utils.IndicatorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages of data items on a ViewPager2, looping and turning by themselves every interval
 * while the owning lifecycle is resumed, with a slider indicator at the bottom and optionally round
 * corners. Configure with the chained setters, then hand the items to create.
 */
public class BannerViewPager<T> extends RelativeLayout {

    /** Makes and fills the page view of one item; knows the items shown. */
    public abstract static class Adapter<T> {
        /**
         * Holds a copy: setData clears and refills it, so later changes to the caller's list are
         * not seen here.
         */
        private final List<T> items = new ArrayList<T>();

        public void setData(List<T> data) {
            items.clear();
            items.addAll(data);
        }

        public int getItemCount() {
            return items.size();
        }

        public T getItem(int position) {
            return items.get(position);
        }

        public abstract View createView(ViewGroup parent);

        public abstract void bindView(View view, T data, int position, int pageSize);
    }

    /**
     * The number of times the items repeat when looping; the pager starts in the middle so it has
     * room to move either way.
     */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager2 viewPager;
    private final IndicatorView indicatorView;
    private final IndicatorOptions options = new IndicatorOptions();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<T>();
    private Adapter<T> adapter;
    private boolean canLoop = true;
    private int interval = 3000;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With one item or none the runnable stops reposting itself, which ends the loop.
            if (data.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default slider widths of 8 dp, height 4 dp and gap 4 dp, set before
        // AttrsController.initAttrs reads the XML attributes.
        options.setSliderWidth(IndicatorUtils.dp2px(8), IndicatorUtils.dp2px(8));
        options.setSliderHeight(IndicatorUtils.dp2px(4));
        options.setSliderGap(IndicatorUtils.dp2px(4));
        AttrsController.initAttrs(context, attrs, options);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, IndicatorUtils.dp2px(16));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorView, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page only redraws the indicator, which works out the current slider
                // itself.
                indicatorView.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag by the user cancels the pending turn. When the pager settles again while
                // playing, the timer restarts from the full interval, so the next automatic turn
                // is counted from the end of the last scroll, not its start.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(turnPage);
                } else if (state == ViewPager2.SCROLL_STATE_IDLE && playing) {
                    handler.removeCallbacks(turnPage);
                    handler.postDelayed(turnPage, interval);
                }
            }
        });
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        options.setSlideMode(slideMode);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        options.setNormalSliderColor(normalColor);
        options.setCheckedColor(checkedColor);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        // The radii are stored as slider widths of twice their value; the slider height is
        // unchanged.
        options.setSliderWidth(normalRadius * 2, checkedRadius * 2);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        options.setSliderGap(gap);
        return this;
    }

    /** Plays while the lifecycle is resumed; stops when it pauses or ends. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // ON_RESUME restarts the timer, which does nothing unless looping is on and create
                // has given more than one item.
                if (event == Lifecycle.Event.ON_RESUME) {
                    startLoop();
                } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                    stopLoop();
                }
            }
        });
        return this;
    }

    public BannerViewPager<T> setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Clipping is only turned on for a positive radius, so 0 leaves the corners square.
        setClipToOutline(radius > 0);
        return this;
    }

    public BannerViewPager<T> setAdapter(Adapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** Shows these items and starts turning the pages when there is more than one. */
    public void create(List<T> items) {
        // Stops any running timer first, so a turn queued for the old list cannot fire on the new
        // one.
        stopLoop();
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        if (adapter != null) {
            // The adapter gets its own copy of the items; an adapter must be set before create is
            // given any items, because every page view comes from it.
            adapter.setData(data);
        }
        viewPager.setAdapter(new PageAdapter());
        if (isLooping()) {
            // The middle of the repeated range is always a multiple of the item count, so it shows
            // the first item: 3 items give 1500 pages and a start at 750, and 750 % 3 = 0.
            int middle = LOOP_FACTOR / 2 * data.size();
            viewPager.setCurrentItem(middle, false);
        }
        // One item or none needs no indicator.
        indicatorView.setVisibility(data.size() > 1 ? VISIBLE : GONE);
        indicatorView.invalidate();
        startLoop();
    }

    public int getCurrentItem() {
        // Maps the pager position back to an item index; position 752 with 3 items is item 2.
        return data.isEmpty() ? 0 : viewPager.getCurrentItem() % data.size();
    }

    public void startLoop() {
        handler.removeCallbacks(turnPage);
        // The timer only starts with looping on and more than one item; otherwise playing stays
        // false, so a settled scroll does not restart it.
        if (isLooping()) {
            playing = true;
            handler.postDelayed(turnPage, interval);
        }
    }

    public void stopLoop() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    private boolean isLooping() {
        return canLoop && data.size() > 1;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // When looping, the pager sees the list LOOP_FACTOR times over; otherwise it sees it
            // exactly once.
            return isLooping() ? data.size() * LOOP_FACTOR : data.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = adapter.createView(parent);
            // ViewPager2 requires every page to fill the pager, so the layout params are forced to
            // MATCH_PARENT whatever createView set.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This is never reached with an empty list, since the item count is then 0.
            int real = position % data.size();
            adapter.bindView(holder.itemView, data.get(real), real, data.size());
        }
    }

    /** Sliders in a centred row; the current page's slider in the checked colour and width. */
    private class IndicatorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        IndicatorView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = data.size();
            if (count < 2) {
                return;
            }
            int current = getCurrentItem();
            float normal = options.getNormalSliderWidth();
            float checked = options.getCheckedSliderWidth();
            float gap = options.getSliderGap();
            float height = options.getSliderHeight();
            // One checked slider plus the normal ones and the gaps between them; with 3 items and
            // the 8 dp, 8 dp, 4 dp defaults that is 16 + 8 + 8 = 32 dp, centred horizontally.
            float total = normal * (count - 1) + checked + gap * (count - 1);
            float x = (getWidth() - total) / 2f;
            float top = (getHeight() - height) / 2f;
            for (int i = 0; i < count; i++) {
                float w = i == current ? checked : normal;
                paint.setColor(i == current ? options.getCheckedColor() : options.getNormalSliderColor());
                rect.set(x, top, x + w, top + height);
                canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
                // Moving on by the width actually drawn keeps the row even when the checked slider
                // is wider.
                x += w + gap;
            }
        }
    }
}

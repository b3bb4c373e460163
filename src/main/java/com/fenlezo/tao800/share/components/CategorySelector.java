/*
 * A drop-down category picker with a top bar that toggles a four-column grid of Category items, a
 * dimming mask and an optional banner board. setCategoryGroupList fills the adapter and sizes the
 * grid from the item count. Clicks on the bar, the mask, the "more" view or a grid item all end in
 * setCategoryLayoutVisible, which runs the arrow, mask and slide animations and updates
 * categoryVisible. selectedIndex is shared by the grid click handler, the name label and
 * CategoryAdapter, which highlights the selected item. Each item shows a GIF, a before/after
 * bitmap or plain text depending on Category.isShowPic.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.HomeCategoryBoard;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ClickGuard;
import pl.droidsonroids.gif.GifDrawable;
import unnamed.ResourceCache;
import unnamed.ImageLoader;
import unnamed.Styleables;
import unnamed.BaseListAdapter2;

@NBSInstrumented
public class CategorySelector extends RelativeLayout implements View.OnClickListener {
    public static String TAG = "CategorySelector";
    /**
     * Duration in milliseconds for all six animations built in initAnimations, including the XML
     * slide animations, whose own duration is overridden.
     */
    public static int ANIM_DURATION = 300;

    public Context context;

    public TextView labelView;
    public TextView nameView;
    public ImageView arrowView;
    public View upDownLayout;
    public View maskView;
    public View moreView;
    public HomeCategoryBoard categoryBoard;

    public View categoryMask;
    public RelativeLayout topLayout;

    //分类 内容区
    public ScrollView scrollView;
    public GridView categoryGrid;

    //分类 内容区 数值
    public List<Category> categories = new ArrayList<>();//分为组如：服饰、鞋包等
    public int selectedIndex = 0;
    /**
     * Current open state; it is written only at the end of setCategoryLayoutVisible, so onClick
     * toggles from the previous state.
     */
    public boolean categoryVisible = false;
    public boolean labelVisible = true;
    public boolean nameVisible = false;
    public boolean moreVisible = true;
    /**
     * Zero keeps the layout's own top-bar height; any other value overrides it in initView.
     */
    public int topHeight = 0;
    /**
     * When false, every call to setCategoryLayoutVisible hides the banner board.
     */
    public boolean showBoard = false;

    //内容区 适配器
    public CategoryAdapter categoryAdapter;

    //动画
    public Animation arrowDown;
    public Animation arrowUp;
    public Animation maskFadeIn;
    public Animation maskFadeOut;
    public Animation slideIn;
    public Animation slideOut;

    //监听
    public OnCategorySelectListener selectListener = null;
    public OnClickMoreListener moreListener = null;
    public OnCategoryLayoutVisibleListener layoutVisibleListener = null;


    public CategorySelector(Context context) {
        this(context, null);
    }

    public CategorySelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so styled attributes are read and the view is
     * inflated on every construction path.
     */
    public CategorySelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleables.CategorySelector);
        // The indices refer to positions in Styleables.CategorySelector and must stay in step with
        // that array's order; the second argument is the default used when the attribute is
        // absent.
        labelVisible = a.getBoolean(2, true);
        nameVisible = a.getBoolean(3, false);
        moreVisible = a.getBoolean(1, true);
        topHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
        initView(context);
    }

    /**
     * Inflates the layout into this view, caches child views, applies the attribute-driven
     * visibility and top height, and then builds the animations and listeners.
     */
    public final void initView(Context context) {
        // This must be assigned before initAnimations, which loads the slide animations from this
        // context.
        this.context = context;
        LayoutInflater.from(context).inflate(
                R.layout.category_selector, this);
        labelView = (TextView) findViewById(R.id.tv_select_label);
        arrowView = (ImageView) findViewById(R.id.iv_category_up_down);
        nameView = (TextView) findViewById(R.id.tv_category_name);
        upDownLayout = findViewById(R.id.rl_up_down);
        maskView = findViewById(R.id.view_mask);
        categoryMask = findViewById(R.id.rl_category_mask);
        findViewById(R.id.rl_category_more);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        moreView = findViewById(R.id.more);
        categoryGrid = (GridView) findViewById(R.id.category_grid);
        categoryBoard = (HomeCategoryBoard) findViewById(R.id.home_category_board);
        // The adapter starts empty, and the grid shows nothing until setCategoryGroupList supplies
        // items.
        categoryAdapter = new CategoryAdapter(getContext());
        categoryGrid.setAdapter(categoryAdapter);
        if (!labelVisible) {
            labelView.setVisibility(GONE);
        }
        if (nameVisible) {
            nameView.setVisibility(VISIBLE);
        }
        if (!moreVisible) {
            moreView.setVisibility(GONE);
        }
        // topLayout is looked up only here, so it stays null when no top height was given.
        if (topHeight != 0) {
            topLayout = (RelativeLayout) findViewById(R.id.rl_top_category);
            ((RelativeLayout.LayoutParams) topLayout.getLayoutParams()).height = topHeight;
        }
        initAnimations();
        initListeners();
    }


    /**
     * The arrow rotations use setFillAfter so the arrow keeps its final angle (flipped or upright)
     * after the animation ends.
     */
    public final void initAnimations() {
        arrowDown = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        arrowUp = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDown.setDuration(ANIM_DURATION);
        arrowUp.setDuration(ANIM_DURATION);
        arrowDown.setFillAfter(true);
        arrowUp.setFillAfter(true);

        maskFadeIn = new AlphaAnimation(0.0f, 1.0f);
        maskFadeOut = new AlphaAnimation(1.0f, 0.0f);
        maskFadeIn.setDuration(ANIM_DURATION);
        maskFadeOut.setDuration(ANIM_DURATION);
        // The mask is hidden only once the fade has finished, so after that it stops intercepting
        // clicks.
        maskFadeOut.setAnimationListener(new BaseAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                maskView.setVisibility(View.GONE);
            }
        });

        slideIn = AnimationUtils.loadAnimation(context,
                R.anim.anim_top_in);
        slideOut = AnimationUtils.loadAnimation(context,
                R.anim.anim_top_out);
        slideIn.setDuration(ANIM_DURATION);
        slideOut.setDuration(ANIM_DURATION);

        // The bar is not clickable while either slide runs, which keeps repeated taps from
        // starting a second toggle mid-animation.
        slideIn.setAnimationListener(new BaseAnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                upDownLayout.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                upDownLayout.setClickable(true);
            }
        });

        slideOut.setAnimationListener(new BaseAnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                upDownLayout.setClickable(false);
            }

            // The grid's ScrollView is hidden after slide-out completes;
            // setCategoryLayoutVisible(true) makes it visible again before slide-in starts.
            @Override
            public void onAnimationEnd(Animation animation) {
                upDownLayout.setClickable(true);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    public void refreshBoard() {
        categoryBoard.loadBanners();
    }

    // 初始化监听器
    public final void initListeners() {
        upDownLayout.setOnClickListener(this);
        maskView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        // The grid's item click handler calls the listener first, then records the new index and
        // closes the panel, which also refreshes the name label with the new selection.
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                NBSActionInstrumentation.onItemClickEnter(arg1, arg2, this);
                if (selectListener != null) {
                    // The listener runs before selectedIndex is updated, so during the callback
                    // the field still holds the previous selection.
                    selectListener.onSelected(arg2);
                }
                selectedIndex = arg2;
                setCategoryLayoutVisible(false);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Handles the bar, the mask and the "more" view. A fast-click guard drops rapid repeats, and
     * every path calls the instrumentation exit hook before returning.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ClickGuard.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            // Either id toggles the panel against its current state.
            case R.id.iv_category_up_down:
            case R.id.rl_up_down:
                setCategoryLayoutVisible(!categoryVisible);
                break;
            case R.id.more:
                if (moreListener != null) {
                    moreListener.onMoreClick();
                }
                setCategoryLayoutVisible(false);
                break;
            case R.id.view_mask:
                setCategoryLayoutVisible(false);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Grid height is 45dp per row of four plus one extra pixel per row. For example, with 10 items
     * and 45dp = 135px the grid has 10/4+1 = 3 rows, so the height is 135*3+3 = 408; with 8 items
     * it is 135*2+2 = 272; with an empty list it is 0.
     */
    public void setCategoryGroupList(List<Category> categories) {
        this.categories = categories;
        categoryAdapter.setList(categories);
        categoryAdapter.notifyDataSetChanged();
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) categoryGrid.getLayoutParams();
        if (this.categories.size() % 4 == 0) {
            params.height = ScreenUtil.dip2px(context, 45) * (this.categories.size() / 4) + this.categories.size() / 4;
        } else {
            params.height = ScreenUtil.dip2px(context, 45) * (this.categories.size() / 4 + 1) + (this.categories.size() / 4 + 1);
        }
        if (nameVisible) {
            nameView.setText(this.categories.get(selectedIndex).name);
        }
    }

    /**
     * Opening notifies the layout listener, makes the selector clickable, starts the arrow, mask
     * and slide-in animations and redraws the grid so the selected highlight is current. Closing
     * reverses the animations; the panel and mask are hidden in the animation end callbacks. Both
     * paths then refresh the name label and the banner board, and finally store the new state.
     */
    public void setCategoryLayoutVisible(boolean visible) {
        if (visible) {

            if (layoutVisibleListener != null)
                layoutVisibleListener.onCategoryLayoutVisible();
            // A clickable RelativeLayout consumes touches that reach it while the panel is open;
            // closing turns this off.
            setClickable(true);
            if (labelVisible) {
                labelView.setVisibility(VISIBLE);
            }
            arrowView.startAnimation(arrowDown);
            scrollView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            categoryMask.startAnimation(slideIn);
            // Rebinding the items makes each item's highlight match the current selectedIndex when
            // the panel opens.
            categoryAdapter.notifyDataSetChanged();
            maskView.startAnimation(maskFadeIn);
        } else {
            setClickable(false);
            labelView.setVisibility(GONE);
            maskView.startAnimation(maskFadeOut);
            arrowView.startAnimation(arrowUp);
            categoryMask.startAnimation(slideOut);
        }
        if (nameVisible) {
            nameView.setText(this.categories.get(selectedIndex).name);
        }

        if (showBoard) {
            int boardItemSize = categoryBoard.getItemSize();
            int margin = getResources().getDimensionPixelOffset(R.dimen.home_category_board_margin);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) categoryBoard.getLayoutParams();
            // Board margins depend on how many items it has. With 0 items the board is hidden
            // and stays hidden after refreshList below. With 2 items they are
            // centred: with a screen width of 1080, max item length 400 and spacing 40, the margin
            // is (1080 - 800 - 40) / 2 = 120.
            if (boardItemSize == 0) {
                categoryBoard.setVisibility(View.GONE);
            } else if (boardItemSize == 1) {
                params.setMargins(margin, 0, margin, 0);
            } else if (boardItemSize == 2) {
                int left = (ScreenUtil.WIDTH - categoryBoard.getItemMaxLength() * 2 - categoryBoard.getHorzontalSpacing()) / 2;
                params.setMargins(left, 0, left, 0);
            } else {
                params.setMargins(margin, 0, margin, 0);
            }
            // refreshList runs before the board is shown, so it is laid out with the margins just
            // set.
            categoryBoard.refreshList();
            if (boardItemSize != 0) {
                categoryBoard.setVisibility(View.VISIBLE);
            }
        } else {
            categoryBoard.setVisibility(View.GONE);
        }
        categoryVisible = visible;
    }

    /**
     * Interface definition for a callback to be invoked when a category is
     * selected.
     */
    public interface OnCategorySelectListener {
        void onSelected(int index);
    }


    /**
     * Interface definition for a callback to be invoked when the "more" view is
     * clicked.
     */
    public interface OnClickMoreListener {
        void onMoreClick();
    }

    public interface OnCategoryLayoutVisibleListener {
        void onCategoryLayoutVisible();
    }

    public class BaseAnimationListener implements Animation.AnimationListener {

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

    public void setIsShowCategoryBoard(boolean isShow) {
        showBoard = isShow;
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        selectListener = listener;
    }

    public void setOnClickCategoryLayoutVisible(OnCategoryLayoutVisibleListener layoutVisibleListener) {
        this.layoutVisibleListener = layoutVisibleListener;
    }

    public void setOnClickMoreListerner(OnClickMoreListener listener) {
        moreListener = listener;
    }

    /**
     * Binds Category items into grid cells, drawing divider lines for a four-column layout and
     * choosing a GIF, a bitmap or text for each cell.
     */
    public class CategoryAdapter extends BaseListAdapter2<Category> {
        public boolean showAllRightLines = true;

        public CategoryAdapter(Context context) {
            super(context);
        }

        /**
         * Views are reused through a ViewHolder stored in the tag. A fresh view is inflated when
         * none is passed in or the passed one has no holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtil.debug(TAG, "getView" + " position : " + position);
            final ViewHolder holder;
            final Category group = mList.get(position);
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_change_grid_item,
                        null);
                holder.nameView = (TextView) convertView.findViewById(R.id.category_change_grid_item_name);
                holder.bottomLine = (TextView) convertView.findViewById(R.id.category_change_grid_item_bottom_line);
                holder.rightLine = (TextView) convertView.findViewById(R.id.category_change_grid_item_right_line);
                holder.gifView = (GifImageView) convertView.findViewById(R.id.iv_gif);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions 3, 7, 11 and so on are the last cell of a four-item row, so their right
            // divider is hidden.
            if (position % 4 == 3) {
                holder.rightLine.setVisibility(View.INVISIBLE);
            } else {
                holder.rightLine.setVisibility(View.VISIBLE);
            }

            // When this is false, the rows are counted as ceil(size/4). For 10 items that is 3
            // rows, the threshold is (3-1)*4-1 = 7, and positions 8 and 9 lose their bottom line.
            if (showAllRightLines) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                // hide the bottom line on the last row
                if (position > ((int) Math.ceil(mList.size() / 4D) - 1) * 4 - 1) {
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            }

            // A reused cell may still show the previous item's image, so it is cleared before any
            // new image is set.
            holder.gifView.setImageBitmap(null);
            // Type 1 uses the cached GIF bytes. If building the drawable throws, gifDrawable stays
            // null and the GIF is fetched from gifUrl instead.
            if (group.isShowPic == 1) {
                holder.nameView.setVisibility(View.GONE);
                holder.gifView.setVisibility(View.VISIBLE);

                final ResourceCache resourceCache = ResourceCache.getInstance(holder.gifView.getContext());
                byte[] resource = resourceCache.getBytes("home_gif_drawable");
                GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new GifDrawable(resource);
                    gifDrawable.setLoopCount(65530);
                } catch (Exception e) {
                    //无处理
                }
                // With a null drawable and null bitmap, the resize sets only the height and leaves
                // the width unchanged.
                resizeItemImage(holder.gifView, gifDrawable, null);
                holder.gifView.setImageDrawable(gifDrawable);
                if (gifDrawable == null) {
                    try{
                        ImageLoader.loadGif(holder.gifView.getContext(), group.gifUrl, new ImageLoader.ByteLoadCallback() {
                            @Override
                            public void onLoadSuccess(byte[] bytes) {
                                try {
                                    GifDrawable gifDrawable = new GifDrawable(bytes);
                                    gifDrawable.setLoopCount(65530);
                                    resizeItemImage(holder.gifView, gifDrawable, null);
                                    holder.gifView.setImageDrawable(gifDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    //无处理
                                }
                            }

                            @Override
                            public void onLoadFailed(Throwable throwable) {
                                throwable.printStackTrace();
                            }

                        });
                    }catch (Exception e){
                        //无处理
                    }
                }
            } else if (group.isShowPic == 2) {
                holder.nameView.setVisibility(View.GONE);
                holder.gifView.setVisibility(View.VISIBLE);
                if (position == selectedIndex) {
                    ResourceCache resourceCache = ResourceCache.getInstance(holder.gifView.getContext());
                    Bitmap bitmap = resourceCache.getBitmap("home_after_bitmap");
                    holder.gifView.setImageBitmap(bitmap);
                    resizeItemImage(holder.gifView, null, bitmap);
                    if (bitmap == null) {
                        ImageLoader.loadImage(holder.gifView.getContext(), group.afterBitmapUrl, new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onLoadSuccess(Bitmap bitmap) {
                                resizeItemImage(holder.gifView, null, bitmap);
                                holder.gifView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Throwable throwable) {
                                //do nothing
                            }
                        });
                    }
                } else {
                    ResourceCache resourceCache = ResourceCache.getInstance(holder.gifView.getContext());
                    Bitmap bitmap = resourceCache.getBitmap("home_bofore_bitmap");
                    holder.gifView.setImageBitmap(bitmap);
                    resizeItemImage(holder.gifView, null, bitmap);
                    if (bitmap == null) {
                        ImageLoader.loadImage(holder.gifView.getContext(), group.beforeBitmapUrl, new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onLoadSuccess(Bitmap bitmap) {
                                resizeItemImage(holder.gifView, null, bitmap);
                                holder.gifView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Throwable throwable) {
                                //do nothing
                            }
                        });
                    }
                }
            } else {
                holder.gifView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(group.name);
                if (position == selectedIndex) {
                    holder.nameView
                            .setTextColor(CategorySelector.this.getResources()
                                    .getColor(
                                            R.color.app_title_text_select_red));
                } else {
                    holder.nameView
                            .setTextColor(CategorySelector.this.getResources()
                                    .getColor(
                                            R.color.category_left_view_unchecked_tv));
                }
            }

            return convertView;
        }

        /**
         * The image height is the item height minus the top and bottom margins, and the width
         * keeps the image's aspect ratio. For example, with a height of 100 and a 200x100 GIF the
         * width becomes 200. When both the drawable and the bitmap are given, the bitmap's ratio
         * wins because it is applied last.
         */
        public final void resizeItemImage(ImageView imageView, GifDrawable gifDrawable, Bitmap bitmap) {
            int height = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.category_item_height)
                    - Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.category_item_margin) * 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.height = height;
            if (gifDrawable != null) {
                params.width = height * gifDrawable.getIntrinsicWidth() / gifDrawable.getIntrinsicHeight();
            }
            if (bitmap != null) {
                params.width = params.height * bitmap.getWidth() / bitmap.getHeight();
            }
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView bottomLine;
            public TextView rightLine;
            public GifImageView gifView;
        }
    }

    /**
     * Only stores the index. The grid and the name label reflect it the next time the panel is
     * opened or closed, or the data is set again.
     */
    public void setmSelectedIndex(int mSelectedIndex) {
        this.selectedIndex = mSelectedIndex;
    }

    public boolean getmCategoryVisibleStatus() {
        return categoryVisible;
    }


}

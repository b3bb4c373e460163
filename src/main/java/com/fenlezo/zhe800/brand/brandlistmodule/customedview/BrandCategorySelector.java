/*
 * A collapsible category picker: a header row with an arrow toggles a four-column grid of
 * categories that slides in from the top over a fading mask. The constructor reads XML attributes
 * and then calls initView, which finds the children, creates the grid adapter, builds the
 * animations and registers the listeners. setCategoryGroupList supplies the data and sizes the
 * grid, and setCategoryLayoutVisible runs the open or close animations and updates categoryVisible
 * and the header text. Tapping a cell records selectedIndex, calls the select listener, closes the
 * panel and sends a tab statistic. selectedIndex is shared by the outer view and the adapter,
 * which uses it to highlight the current cell.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.customedview;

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

import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AnimRes2;
import unnamed.ColorRes3;
import unnamed.DimenRes4;
import unnamed.DiskCache;
import pl.droidsonroids.gif.GifDrawable;
import unnamed.ImageLoadHelper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes6;
import unnamed.PageTabParams;
import unnamed.StatisticContext;
import unnamed.StatisticHelper3;
import unnamed.StyleableRes2;
import unnamed.ViewIds8;
import unnamed.BaseListAdapter2;

public class BrandCategorySelector extends RelativeLayout implements View.OnClickListener {
    /**
     * Applied to all six animations inside initAnimations, so a new value only affects selectors
     * constructed afterwards.
     */
    public static int DURATION = 300;

    public TextView selectLabelView;
    public ImageView upDownIcon;
    public TextView categoryNameView;

    public View upDownView;
    public View maskView;
    public View categoryMaskLayout;
    public GridView categoryGrid;
    public ScrollView scrollView;

    public CategoryGridAdapter categoryAdapter;
    public List<Category> categoryList = new ArrayList<>();

    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;

    public Animation alphaInAnimation;
    public Animation alphaOutAnimation;

    public Animation topInAnimation;
    public Animation topOutAnimation;

    /**
     * Position in categoryList of the current category, read by the adapter for highlighting and
     * by the header text; no bounds check is done when it is set.
     */
    public int selectedIndex = 0;

    /**
     * Flipped at the end of setCategoryLayoutVisible, before any animation finishes; onClick reads
     * it to decide whether to open or close.
     */
    public boolean categoryVisible = false;

    /**
     * When false, the label stays hidden on open, and closing hides it regardless.
     */
    public boolean selectLabelShow = true;
    public boolean selectedCategoryShow = false;

    public Context context;

    public OnCategorySelectListener categorySelectListener = null;

    public OnCategoryLayoutVisibleListener categoryLayoutVisibleListener = null;

    public static String TAG = "CategorySelector";


    public RelativeLayout categoryTopLayout;
    /**
     * Pixel height from the headlineheight attribute; 0 keeps the height given by the inflated
     * layout.
     */
    public int headlineHeight = 0;
    public BrandCategorySelector(Context context) {
        this(context, null);
    }

    public BrandCategorySelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initView, because initView consults selectLabelShow,
     * selectedCategoryShow and headlineHeight.
     */
    public BrandCategorySelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes2.BrandCategorySelector);
        this.selectLabelShow = a.getBoolean(StyleableRes2.BrandCategorySelector_isSelectLabelShow, true);
        this.selectedCategoryShow = a.getBoolean(StyleableRes2.BrandCategorySelector_isSelectedCategoryShow, false);
        a.getBoolean(StyleableRes2.BrandCategorySelector_isMoreShow, true);

        headlineHeight = a.getDimensionPixelSize(StyleableRes2.BrandCategorySelector_headlineheight,0);
        a.recycle();
        initView(context);
    }

    /**
     * Reports the requested state, so it is already true or false while the slide animation is
     * still running.
     */
    public boolean getmCategoryVisibleStatus() {
        return categoryVisible;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Inflates the layout into this view, applies the attribute flags, and then builds the
     * animations before registering listeners, because a click opens the panel by starting those
     * animations.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutRes6.brand_category_selector_layout, this);
        selectLabelView = (TextView) findViewById(ViewIds8.tv_select_label);
        upDownIcon = (ImageView) findViewById(ViewIds8.iv_category_up_down);
        categoryNameView = (TextView) findViewById(ViewIds8.tv_category_name);

        upDownView = findViewById(ViewIds8.rl_up_down);
        maskView = findViewById(ViewIds8.view_mask);
        categoryMaskLayout = findViewById(ViewIds8.rl_category_mask);
        scrollView = (ScrollView) findViewById(ViewIds8.scroll_view);
        categoryGrid = (GridView) findViewById(ViewIds8.category_grid);

        categoryAdapter = new CategoryGridAdapter(getContext());
        categoryGrid.setAdapter(categoryAdapter);

        if (!selectLabelShow) {
            selectLabelView.setVisibility(GONE);
        }
        if (selectedCategoryShow) {
            categoryNameView.setVisibility(VISIBLE);
        }

        if(headlineHeight != 0){
            categoryTopLayout = (RelativeLayout) findViewById(ViewIds8.rl_top_category);
            // Changes the height on the existing layout params object of the top layout, in pixels
            // as read from the attribute.
            RelativeLayout.LayoutParams params = (LayoutParams) categoryTopLayout.getLayoutParams();
            params.height = headlineHeight;
        }


        initAnimations();
        initListeners();
    }

    /**
     * Both rotations pivot on the icon's centre and keep their end state, so the arrow stays
     * turned while the panel is open and turns back on close.
     */
    public final void initAnimations() {
        rotateUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(DURATION);
        rotateDownAnimation.setDuration(DURATION);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation.setFillAfter(true);

        alphaInAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaInAnimation.setDuration(DURATION);
        alphaOutAnimation.setDuration(DURATION);
        // The mask goes GONE only once the fade has finished, so it fades out instead of
        // vanishing, and afterwards it no longer takes taps.
        alphaOutAnimation.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                maskView.setVisibility(GONE);
            }
        });

        topInAnimation = AnimationUtils.loadAnimation(context, AnimRes2.anim_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(context, AnimRes2.anim_top_out);
        topInAnimation.setDuration(DURATION);
        topOutAnimation.setDuration(DURATION);
        // While either slide runs, the header is not clickable, so a second tap cannot start the
        // opposite slide midway through.
        topInAnimation.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                upDownView.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                upDownView.setClickable(true);
            }
        });

        // The scroll view is hidden only after the slide-out ends, mirroring the open path, which
        // makes it visible before sliding in.
        topOutAnimation.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                upDownView.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                upDownView.setClickable(true);
                scrollView.setVisibility(GONE);
            }
        });
    }

    /**
     * For a cell tap, the listener is called before selectedIndex changes, so the field still
     * holds the old selection at that point; the close call that follows then writes the new
     * category name into the header.
     */
    public final void initListeners() {
        upDownView.setOnClickListener(this);
        maskView.setOnClickListener(this);

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (categorySelectListener != null) {
                    categorySelectListener.onSelected(position);
                }
                selectedIndex = position;
                setCategoryLayoutVisible(false);
                sendTabStatistics(position);
            }
        });

    }

    /**
     * The header and the arrow icon toggle the panel; the mask only closes it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds8.rl_up_down || id == ViewIds8.iv_category_up_down) {
            setCategoryLayoutVisible(!categoryVisible);
        } else if (id == ViewIds8.view_mask) {
            setCategoryLayoutVisible(false);
        }
    }

    /**
     * Keeps a reference to the given list, which must be non-null. The grid height is ceil(size /
     * 4) rows, each dip2px(45) + 1 pixels. For example, 10 categories leave a remainder of 2,
     * giving 10 / 4 + 1 = 3 rows; at a density of 2 that is 3 × 91 = 273 px. An empty list gives a
     * height of 0. When selectedCategoryShow is set, selectedIndex must be a valid index into the
     * new list.
     */
    public void setCategoryGroupList(final List<Category> categoryList) {
        this.categoryList = categoryList;

        categoryAdapter.setList(categoryList);
        categoryAdapter.notifyDataSetChanged();
        RelativeLayout.LayoutParams lp = (LayoutParams) categoryGrid.getLayoutParams();
        // four categories per row, each row 45dp plus a 1px divider
        if (categoryList.size() % 4 == 0) {
            lp.height = (categoryList.size() / 4) * (ScreenUtil.dip2px(context, 45) + 1);
        } else {
            lp.height = (categoryList.size() / 4 + 1) * (ScreenUtil.dip2px(context, 45) + 1);
        }
        if (selectedCategoryShow) {
            categoryNameView.setText(this.categoryList.get(selectedIndex).name);
        }

    }

    /**
     * There is no guard against the current state, so calling with the same value replays the
     * animations. On open, the visibility listener fires first, this view becomes clickable so
     * taps do not reach views below it, and the scroll view and mask are made visible before their
     * animations start. On close, the label hides at once, while the mask and scroll view are
     * hidden by the end callbacks of their animations.
     */
    public void setCategoryLayoutVisible(boolean visible) {
        if (visible) {
            if (categoryLayoutVisibleListener != null) {
                categoryLayoutVisibleListener.onCategoryLayoutVisible();
            }
            this.setClickable(true);
            if (selectLabelShow) {
                selectLabelView.setVisibility(VISIBLE);
            }
            upDownIcon.startAnimation(rotateUpAnimation);
            scrollView.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
            categoryMaskLayout.startAnimation(topInAnimation);
            // Redraws the cells so that the highlighted text colour and the before/after images
            // match the current selectedIndex.
            categoryAdapter.notifyDataSetChanged();
            maskView.startAnimation(alphaInAnimation);
        } else {
            this.setClickable(false);
            selectLabelView.setVisibility(GONE);
            maskView.startAnimation(alphaOutAnimation);
            upDownIcon.startAnimation(rotateDownAnimation);
            categoryMaskLayout.startAnimation(topOutAnimation);
        }

        // Runs on both open and close, so selectedIndex must index into categoryList whenever
        // selectedCategoryShow is set.
        if (selectedCategoryShow) {
            categoryNameView.setText(categoryList.get(selectedIndex).name);
        }
        categoryVisible = visible;
    }

    public void setOnCategorySelectListener(OnCategorySelectListener categorySelectListener) {
        this.categorySelectListener = categorySelectListener;
    }

    public void setOnClickMoreListerner(OnMoreClickListener onMoreClickListener) {

    }

    public interface OnCategorySelectListener {
        void onSelected(int position);
    }

    public interface OnMoreClickListener {
    }

    public void setOnClickCategoryLayoutVisible(OnCategoryLayoutVisibleListener categoryLayoutVisibleListener) {
        this.categoryLayoutVisibleListener = categoryLayoutVisibleListener;
    }


    public interface OnCategoryLayoutVisibleListener {
        void onCategoryLayoutVisible();
    }

    /**
     * Provides empty start and repeat callbacks, so each anonymous subclass overrides only what it
     * needs; onAnimationEnd is left for subclasses to implement.
     */
    public abstract class BaseAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Lays out cells assuming four per row, the same figure setCategoryGroupList uses for the grid
     * height.
     */
    public class CategoryGridAdapter extends BaseListAdapter2<Category> {

        /**
         * While true, every cell shows its bottom divider; when false, the last row's divider is
         * hidden in getView.
         */
        public boolean showAllRows = true;

        public CategoryGridAdapter(Context context) {
            super(context);
        }

        /**
         * Height is the item height minus twice the margin, and the width keeps the image's aspect
         * ratio using integer maths, multiplying before dividing. For example, an item of 60 px
         * with a 10 px margin gives a height of 40; a 120×60 image then gives a width of 40 × 120
         * / 60 = 80. When both sources are null, only the height is set. When both are given, the
         * bitmap's ratio wins. A zero image height would throw ArithmeticException.
         */
        public final void setItemImageSize(ImageView icon, GifDrawable drawable, Bitmap bitmap) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            params.height =
                    Application.getInstance().getResources().getDimensionPixelOffset(DimenRes4.category_item_height)
                            - Application.getInstance().getResources().getDimensionPixelOffset(DimenRes4.category_item_margin) * 2;
            if (drawable != null) {
                params.width = params.height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            }
            if (bitmap != null) {
                params.width = params.height * bitmap.getWidth() / bitmap.getHeight();
            }
        }

        /**
         * Reuses a tagged convertView through its holder, sets the dividers by grid position, and
         * then renders the cell in one of the three modes described below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtil.debug(TAG, "getView position : " + position);
            final Category category = mList.get(position);

            final GridItemHolder holder;
            // A recycled view without a holder tag is treated like a missing one and inflated
            // again.
            if (convertView == null || convertView.getTag() == null) {
                holder = new GridItemHolder();
                convertView = mInflater.inflate(LayoutRes6.brand_category_change_grid_item, null);
                holder.nameText = (TextView) convertView.findViewById(ViewIds8.category_change_grid_item_name);
                holder.bottomLine = (TextView) convertView.findViewById(ViewIds8.category_change_grid_item_bottom_line);
                holder.rightLine = (TextView) convertView.findViewById(ViewIds8.category_change_grid_item_right_line);
                holder.gifImage = (GifImageView) convertView.findViewById(ViewIds8.iv_gif);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }
            // Positions 3, 7, 11 and so on are the fourth column, which has no right divider.
            if ((position + 1) % 4 == 0) {
                holder.rightLine.setVisibility(View.INVISIBLE);
            } else {
                holder.rightLine.setVisibility(View.VISIBLE);
            }

            if (this.showAllRows) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                // The threshold is the last index of the second-to-last row. For example, with 10
                // items ceil(2.5) = 3, so (3 − 1) × 4 − 1 = 7, and positions 8 and 9 hide their
                // bottom line.
                if (position > ((int) Math.ceil(mList.size() / 4.0) - 1) * 4 - 1) {
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            }
            // Clears any previous image and tags the view with this category, so the async
            // callbacks below can detect that a recycled view now shows another category and drop
            // their result.
            holder.gifImage.setImageBitmap(null);
            holder.gifImage.setTag(category);

            // isShowPic 1: animated GIF, 2: before/after bitmaps by selection, otherwise plain text
            if (category.isShowPic == 1) {
                holder.nameText.setVisibility(View.GONE);
                holder.gifImage.setVisibility(View.VISIBLE);
                // All GIF cells read the same cache key. If decoding throws, the exception is
                // swallowed and gifDrawable stays null, which leads to a download from gifUrl
                // below.
                byte[] gifBytes = DiskCache.getDefault(holder.gifImage.getContext()).readBytes("home_gif_drawable");
                GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new GifDrawable(gifBytes);
                    gifDrawable.setLoopCount(65530);
                } catch (Exception e) {
                }

                // With a null drawable, only the height is set and the view is cleared until a
                // download arrives.
                setItemImageSize(holder.gifImage, gifDrawable, null);
                holder.gifImage.setImageDrawable(gifDrawable);
                if (gifDrawable == null) {
                    try {
                        ImageLoadHelper.fetchBytes(holder.gifImage.getContext(), category.gifUrl, new ImageLoadHelper.ByteArrayCallback() {
                            @Override
                            public void onBytesLoaded(byte[] imageBytes) {
                                // Compares by identity against the tag set in this getView call,
                                // so a late result does not overwrite a cell that has since been
                                // rebound.
                                if (holder.gifImage.getTag() != category) {
                                    return;
                                }
                                try {
                                    GifDrawable loadedDrawable = new GifDrawable(imageBytes);
                                    loadedDrawable.setLoopCount(65530);
                                    setItemImageSize(holder.gifImage, loadedDrawable, null);
                                    holder.gifImage.setImageDrawable(loadedDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                }
                            }

                            @Override
                            public void onLoadFailed(Throwable e) {
                                e.printStackTrace();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            } else if (category.isShowPic == 2) {
                holder.nameText.setVisibility(View.GONE);
                holder.gifImage.setVisibility(View.VISIBLE);
                // The selected cell shows the after image and every other cell shows the before
                // image; each is taken from the disk cache first and fetched from its URL only
                // when the cache returns null.
                if (position == selectedIndex) {
                    Bitmap bitmap = DiskCache.getDefault(holder.gifImage.getContext()).readBitmap("home_after_bitmap");
                    holder.gifImage.setImageBitmap(bitmap);
                    setItemImageSize(holder.gifImage, null, bitmap);
                    if (bitmap == null) {
                        ImageLoadHelper.fetchBitmap(holder.gifImage.getContext(), category.afterBitmapUrl, new ImageLoadHelper.BitmapCallback() {
                            @Override
                            public void onLoadSuccess(Bitmap loadedBitmap) {
                                if (holder.gifImage.getTag() != category) {
                                    return;
                                }
                                setItemImageSize(holder.gifImage, null, loadedBitmap);
                                holder.gifImage.setImageBitmap(loadedBitmap);
                            }

                            @Override
                            public void onLoadFailed(Throwable e) {

                            }
                        });
                    }
                } else {
                    Bitmap bitmap = DiskCache.getDefault(holder.gifImage.getContext()).readBitmap("home_bofore_bitmap");
                    holder.gifImage.setImageBitmap(bitmap);
                    setItemImageSize(holder.gifImage, null, bitmap);
                    if (bitmap == null) {
                        ImageLoadHelper.fetchBitmap(holder.gifImage.getContext(), category.beforeBitmapUrl, new ImageLoadHelper.BitmapCallback() {
                            @Override
                            public void onLoadSuccess(Bitmap loadedBitmap) {
                                if (holder.gifImage.getTag() != category) {
                                    // Same stale-view check as the other callbacks: the loaded
                                    // bitmap is applied only if the view still shows this
                                    // category.
                                    return;
                                }
                                setItemImageSize(holder.gifImage, null, loadedBitmap);
                                holder.gifImage.setImageBitmap(loadedBitmap);
                            }

                            @Override
                            public void onLoadFailed(Throwable e) {

                            }
                        });
                    }
                }
            } else {
                // Text mode shows the name, coloured with the selected resource when this position
                // equals selectedIndex and the unchecked resource otherwise.
                holder.gifImage.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);

                holder.nameText.setText(category.name);
                if (position == selectedIndex) {
                    holder.nameText.setTextColor(getResources().getColor(ColorRes3.app_title_text_select_red));
                } else {
                    holder.nameText.setTextColor(getResources().getColor(ColorRes3.category_left_view_unchecked_tv));
                }
            }
            return convertView;
        }

        public class GridItemHolder {
            public TextView nameText;
            public TextView bottomLine;
            public TextView rightLine;
            public GifImageView gifImage;
        }

    }


    /**
     * The page id comes from the current page info JSON; if reading it throws, the error is
     * printed and an empty id is used. The finally block means the statistic is still sent in that
     * case. modelItemIndex is 1-based, so position 2 is reported as "3". Only the upper bound of
     * index is checked.
     */
    public final void sendTabStatistics(int index) {
        String lastPageID = "";
        try {
            String thisPageid = new JsonObjectWrapper(StatisticContext.getPageInfoJson()).optString("pageid");
            lastPageID = thisPageid;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (categoryList != null && index < categoryList.size()) {
                Category category = categoryList.get(index);
                StatisticModel sModel = new StatisticModel();
                sModel.posType = StatisticContext.getPosType();
                sModel.modelName = "tab";
                sModel.modelItemIndex = "" + (index + 1);
                sModel.modelIndex = "";
                sModel.modelId = category == null ? "" : category.id;
                sModel.visitType = "page_exchange";
                sModel.lastPosValue = StatisticContext.getLastPosValue();
                sModel.staticKey = PageTabParams.buildPageTabJson(lastPageID, category == null ? "" : category.id);
                sModel.skid = StatisticContext.getStatisticInfo().getSkid();
                sModel.iaid = StatisticContext.getStatisticInfo().getIaid();

                StatisticHelper3.dispatchStatistic(sModel, 3);
            }
        }

    }

    public void setIsShowCategoryBoard(boolean isShowCategoryBoard) {

    }

    /**
     * Same effect as setSelectedIndex. Neither one refreshes the grid or the header; the change
     * shows on the next open, setCategoryGroupList or adapter refresh.
     */
    public void setmSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}

/*
 * Vertical pull-to-refresh container that stacks an optional image header above a content view
 * supplied by a subclass. init builds the content view, then, when the header is enabled, lays a
 * GIF loading layout along the bottom of a screen-wide image and hides the whole header with a
 * negative top padding equal to its height. setPullImage and switchLoadingLayout later swap in the
 * progress-wheel layout once a header image URL is given, and setLoadingColor tints it.
 * measureView supplies the natural sizes used for these heights before layout.
 */
package com.fenlezo.zhe800.common.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ImageLoadHelper;
import unnamed.LayoutRes9;
import unnamed.PullStyleable;
import unnamed.StringUtil;
import unnamed.ViewIdResources2;

public abstract class PullToRefreshViewBase<T extends View> extends LinearLayout {
    public T contentView;

    /**
     * Measured height of the current loading layout, recomputed each time the layout is switched.
     */
    public int loadingHeight;
    /**
     * The shown code leaves this at 3; in init only 1 or 3 applies the hiding padding, and only
     * values other than 3 are copied into scrollMode.
     */
    public int mode = 3;
    public int scrollMode;
    public int touchSlop;
    public PullLoadingBaseLayout loadingLayout;
    public Context context;
    /**
     * Height of the header image, used as the negative top padding that keeps the header off
     * screen; stays 0 when no header is built.
     */
    public int headerHeight;


    public boolean showHeader;//是否展示滚动刷新的动画图


    public ImageView pullImage;
    public RelativeLayout headerContainer;
    public int screenWidth;
    public int imageHeight;

    public PullToRefreshViewBase(Context context) {
        super(context);
        init(context, null);
    }


    public PullToRefreshViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 切换下拉刷新布局 eg:动画,或者图片
     *
     * @param type 1 代表动画,2 代表图片
     */
    public void switchLoadingLayout(int type, String imgUrl) {
        switch (type) {
            case 1:
                // Type 1 creates a GIF layout only when none exists, so an existing progress-wheel
                // layout is kept.
                if (loadingLayout == null) {
                    loadingLayout = new PullRefreshLayoutGif(context, showHeader);
                }
                break;
            case 2:
                if (loadingLayout == null) {
                    loadingLayout = new PullLoadingScrolling(context, showHeader);
                } else if (!StringUtil.isEmptyString(imgUrl)) {
                    // A GIF layout is swapped out at child index 1 with the same bottom alignment
                    // to the image that init gave it.
                    if (loadingLayout instanceof PullRefreshLayoutGif) {
                        headerContainer.removeView(loadingLayout);
                        loadingLayout = new PullLoadingScrolling(context, showHeader);
                        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIdResources2.pull_image);
                        headerContainer.addView(loadingLayout, 1, relativeParams);
                    }
                }
                break;
        }
        if (loadingLayout != null) {
            //重新计算刷新图片的加载布局的宽高
            measureView(loadingLayout);
            loadingHeight = loadingLayout.getMeasuredHeight();
            // For a layout not attached to any parent, the padding and scrollMode rules from init
            // are applied again.
            if (loadingLayout.getParent() == null) {
                measureView(loadingLayout);
                loadingHeight = loadingLayout.getMeasuredHeight();
                if (mode == 1 || mode == 3) {
                    setPadding(0, -headerHeight, 0, 0);
                }
                if (mode != 3) {
                    this.scrollMode = mode;
                }
            }

        }


    }


    public void addContentView(Context context, T contentView) {
        // Zero height with weight 1 lets the content take whatever height the header leaves.
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }


    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.getTouchSlop();
        // This runs from the constructor chain, before the subclass's field initializers, so
        // createContentView must not rely on the subclass's own fields.
        contentView = createContentView(context, attrs);
        if (contentView != null) {
            addContentView(context, contentView);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, PullStyleable.pullshowheader);
        // The header is shown unless the layout attributes set showheader to false.
        showHeader = a.getBoolean(PullStyleable.pullshowheader_showheader, true);
        a.recycle();

        if ((mode == 1 || mode == 3) && showHeader) {
            loadingLayout = new PullRefreshLayoutGif(context, showHeader);
            measureView(loadingLayout);
            loadingHeight = loadingLayout.getMeasuredHeight();
            headerContainer = null;
            LayoutInflater inflater = LayoutInflater.from(this.context);
            headerContainer = (RelativeLayout) inflater.inflate(LayoutRes9.header_pulltorefresh_home, null);
            //refreshImg
            pullImage = (ImageView) headerContainer.findViewById(ViewIdResources2.pull_image);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Index 0 puts the header above the content view added earlier.
            addView(headerContainer, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bottomParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIdResources2.pull_image);
            headerContainer.addView(loadingLayout, 1, bottomParams);
            measureView(headerContainer);
            setGravity(Gravity.CENTER_HORIZONTAL);
            screenWidth = ScreenUtil.getWidth();
            // Keeps a 640:820 aspect ratio; a 1080 px wide screen gives 1080*820/640 = 1383 px.
            imageHeight = screenWidth * 820 / 640;
            headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight));
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
            pullImage.setLayoutParams(imgParams);
            headerHeight = imageHeight;

        }

        if (mode == 1 || mode == 3) {
            // Negative padding equal to the header height pushes the header above the top edge, so
            // only the content shows at rest.
            setPadding(0, -headerHeight, 0, 0);

        }
        if (mode != 3) {
            this.scrollMode = mode;
        }
        if (headerContainer != null) {
            headerContainer.setVisibility(View.VISIBLE);
        }

    }


    public abstract T createContentView(Context context, AttributeSet attrs);


    /**
     * 测量View子View,得到View的宽和高
     */
    public final void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a zero parent spec, a non-negative layout width becomes exact, while MATCH_PARENT
        // and WRAP_CONTENT become unspecified.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive fixed height is enforced; otherwise the child reports its natural
        // height, which loadingHeight and the header sizing read.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public final T getAdapterView() {
        return contentView;
    }

    public final T getRefreshableView() {
        return contentView;
    }




    public void setImgAndLoadingColor(String imgUrl,boolean isSupper,int loadColor){
        setPullImage(imgUrl,isSupper);
        setLoadingColor(loadColor);

    }
    public void setLoadingColor(int color) {
        if (loadingLayout instanceof PullLoadingScrolling){
            ((PullLoadingScrolling)loadingLayout).setLoadingColor(color);
        }
    }

    public void setPullImage(String imgUrl,boolean isSupper) {
        // pullImage is set only when init built the header, so this return also keeps
        // switchLoadingLayout away from a missing headerContainer.
        if (pullImage == null) {
            return;
        }
        // Only when isSupper is true and the URL is non-empty does the progress-wheel layout take
        // over and the image load; every other case asks for type 1, which creates a GIF layout
        // only if none exists.
        if (isSupper) {
            if (StringUtil.isEmptyString(imgUrl)) {
                switchLoadingLayout(1,imgUrl);
            } else {
                switchLoadingLayout(2,imgUrl);
                ImageLoadHelper.setImageUrl(pullImage, imgUrl);
            }
        }else{
            switchLoadingLayout(1,imgUrl);

        }
    }
}

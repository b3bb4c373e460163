/*
 * Drives a collapsible product header on the SKU screens. attach() takes the picture and two text
 * views, builds an optional image pager, measures the expanded and collapsed geometry, then wires
 * the listeners. Up events on the scroll view pick a direction, and animateExpand or
 * animateCollapse move, scale and resize the views together while the shared expanded flag records
 * the state. updateState and the expand end callback decide the pager's visibility from
 * interactive, suppressed, selectedIndex and expanded. Pager pages load bitmaps asynchronously and
 * open an ImageGalleryDialog on click, which reports picks back through onImageSelected.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import com.fenlezo.tao800.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.common.sku.SkuActivity;
import com.fenlezo.zhe800.common.sku.SkuCountActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SkuDetailHeader implements ImageGalleryDialog.ImageGalleryDialogListener {

    public Activity activity;
    public View scrollHeader;
    public NestedScrollView scrollView;
    public RelativeLayout productLayout;
    public ImageView picView;
    public TextView titleText, priceText;
    public ViewPager imagePager;
    public RelativeLayout imagePagerLayout;
    /**
     * Pager items in page order; null until initImagePager gets a nonempty set.
     */
    public List<SkuValueItem> imageItems;

    /**
     * Ratio of the small picture size to the full picture width; 0.4 until measureLayout replaces
     * it.
     */
    public float picScale = 0.4f;
    /**
     * Each delta is the translation from a view's laid-out position to its collapsed position; the
     * animations run between zero and these values.
     */
    public float picDeltaX, picDeltaY, priceDeltaX, priceDeltaY, titleDeltaX, titleDeltaY;
    /**
     * Left edges and widths of the two texts as laid out, refreshed before each collapse.
     */
    public float priceLeft, priceWidth = 0, titleLeft, titleWidth = 0;
    public float finalLeft, finalTitleLeft;
    /**
     * fullHeight and smallHeight bound the scroll header's height during the animations;
     * touchDownY is the Y of the last ACTION_DOWN.
     */
    public float fullHeight, smallHeight, touchDownY = 0;
    /**
     * Milliseconds for both the expand and the collapse animation.
     */
    public long animDuration = 300;
    /**
     * expanded starts true, matching views with no scale or translation applied; interactive and
     * suppressed are set only by updateState.
     */
    public boolean interactive = false, suppressed = false, expanded = true;
    /**
     * -1 means no index is selected; the pager then shows page 0.
     */
    public int selectedIndex = -1;

    public void attach(Activity activity, Set<SkuValueItem> imageSet) {
        this.activity = activity;
        // A SkuActivity supplies the picture and the two text views from its own fields.
        if (activity instanceof SkuActivity) {
            SkuActivity scrollViewSkuLayout = (SkuActivity)activity;
            this.picView = scrollViewSkuLayout.productImage;
            this.titleText = scrollViewSkuLayout.priceView;
            this.priceText = scrollViewSkuLayout.selectedView;
        } else if (!(activity instanceof SkuCountActivity)) {
            return;
        }
        this.productLayout = (RelativeLayout)this.activity.findViewById(R.id.id_product_layout);
        this.scrollHeader = this.activity.findViewById(R.id.id_scroll_header);
        this.scrollView = (NestedScrollView)this.activity.findViewById(R.id.id_scroll_view);
        // Order matters: measureLayout reads getWidth and getLeft, which are meaningful only once
        // the views are laid out, and the listeners bound afterwards use the measured deltas.
        this.initImagePager(imageSet);
        this.measureLayout();
        this.bindListeners();
    }

    public final void initImagePager(Set<SkuValueItem> imageSet) {
        // A null or empty set leaves imagePager, imagePagerLayout and imageItems null; getCount,
        // updateState and the visibility code check for that.
        if (imageSet != null && imageSet.size() > 0) {
            this.imagePagerLayout = (RelativeLayout)this.activity.findViewById(R.id.id_image_pager_rl);
            this.imagePager = (ViewPager)this.activity.findViewById(R.id.id_image_pager);
            this.imagePager.setPageMargin(this.activity.getResources().getDimensionPixelOffset(R.dimen.sku_imagepager_pagermargin));
            // The set is copied into a list so pages can be fetched by position; page order
            // follows the set's iteration order.
            this.imageItems = new LinkedList<SkuValueItem>();
            this.imageItems.addAll(imageSet);
            this.imagePager.setAdapter(new ImagePagerAdapter());
            this.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Selecting a page also loads that page's image into the main picture view.
                    ImageLoadHelper.setUriImage(SkuDetailHeader.this.picView, Uri.parse(SkuDetailHeader.this.imageItems.get(position).getImageUrl()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            this.imagePagerLayout.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touches on the surrounding layout are handed to the pager, and the pager's
                    // result decides whether the layout consumes them.
                    return SkuDetailHeader.this.imagePager.dispatchTouchEvent(motionEvent);
                }
            });
        }
    }

    /**
     * Computes the offsets and scale that move the picture and texts into their collapsed positions.
     */
    public final void measureLayout() {
        Resources resources = this.activity.getResources();
        float picWidth = this.picView.getWidth();
        float smallPicSize = resources.getDimensionPixelSize(R.dimen.sku_pic_small_height_new);
        // With a 300 px wide picture and a 120 px small size, picScale is 0.4.
        this.picScale = smallPicSize / picWidth;
        float picLeft = this.picView.getLeft();
        float picTop = this.picView.getTop();
        float smallPicMargin = resources.getDimensionPixelSize(R.dimen.sku_pic_small_left_top_margin);
        // Scaling keeps the view's centre, Android's default pivot, so the scaled picture's
        // visible left edge sits (picWidth - small) / 2 inside its laid-out left; the negative
        // offset cancels that. Example: width 300, small 120, margin 10, picLeft 20 gives an
        // offset of -90 and picDeltaX 10 - 20 - 90 = -100, so the visible edge lands at 20 + 90 -
        // 100 = 10.
        float centerOffset = (smallPicSize - picWidth) / 2.0f;
        this.picDeltaX = smallPicMargin - picLeft + centerOffset;
        // The Y delta reuses the width-based offset, so the top lands on the margin when the
        // picture is square.
        this.picDeltaY = smallPicMargin - picTop + centerOffset;
        this.priceText.getHeight();
        this.priceLeft = this.priceText.getLeft();
        float priceTop = this.priceText.getTop();
        float finalLeftMargin = resources.getDimensionPixelSize(R.dimen.sku_select_final_left_margin);
        // Both texts end up at one x: the small picture's right edge plus a gap. Example: margin
        // 10, small 120, gap 16 gives finalLeft 146.
        this.finalLeft = finalLeftMargin + (smallPicMargin + smallPicSize);
        float finalTopMargin = resources.getDimensionPixelSize(R.dimen.sku_select_final_top_margin);
        // Example: finalLeft 146 and priceLeft 180 give priceDeltaX -34.
        this.priceDeltaX = this.finalLeft - this.priceLeft;
        this.priceDeltaY = finalTopMargin - priceTop;
        this.priceWidth = this.priceText.getWidth();
        this.titleText.getHeight();
        this.titleLeft = this.titleText.getLeft();
        float titleTop = this.titleText.getTop();
        this.finalTitleLeft = this.finalLeft;
        // The title shares the price's final left but takes its final top from its own dimension.
        float titleFinalTop = resources.getDimensionPixelSize(R.dimen.sku_price_final_top_margin);
        this.titleDeltaX = this.finalTitleLeft - this.titleLeft;
        this.titleDeltaY = titleFinalTop - titleTop;
        this.titleWidth = this.titleText.getWidth();
        this.fullHeight = this.productLayout.getHeight();
        // smallHeight is the small picture's bottom edge, margin plus size: 130 with a margin of
        // 10 and a size of 120.
        this.smallHeight = smallPicMargin + smallPicSize;
        // The scroll header starts at the product layout's full height; the animations move it
        // between this and smallHeight.
        this.scrollHeader.getLayoutParams().height = (int)this.fullHeight;
    }

    /**
     * Refreshes only the horizontal text metrics, which may have changed since measureLayout; the
     * vertical deltas and the picture geometry keep their measured values.
     */
    public final void measureTitleAndPrice() {
        this.priceLeft = this.priceText.getLeft();
        float delta = this.finalLeft - this.priceLeft;
        this.priceDeltaX = delta;
        this.priceWidth = this.priceText.getWidth();
        this.titleLeft = this.titleText.getLeft();
        this.titleDeltaX = this.finalTitleLeft - this.titleLeft;
        this.titleWidth = this.titleText.getWidth();
    }

    public final void bindListeners() {
        this.titleText.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While collapsed, keep the text centred on its target position as its width changes
                if (!SkuDetailHeader.this.expanded) {
                    String text = editable.toString();
                    float textWidth = SkuDetailHeader.this.titleText.getPaint().measureText(text);
                    // Example: titleDeltaX -50, titleWidth 200 and new text 260 px wide give
                    // translationX -50 + 30 = -20.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((Object)SkuDetailHeader.this.titleText, "translationX", new float[]{SkuDetailHeader.this.titleDeltaX + (textWidth - SkuDetailHeader.this.titleWidth) / 2.0f});
                    // A zero duration makes the shift take effect at once instead of animating.
                    objectAnimator.setDuration(0);
                    objectAnimator.start();
                }
            }

        });
        this.titleText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                SkuDetailHeader.this.titleText.getText();
            }
        });
        this.priceText.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!SkuDetailHeader.this.expanded) {
                    String text = editable.toString();
                    float textWidth = SkuDetailHeader.this.priceText.getPaint().measureText(text);
                    // Same rule as the title: priceDeltaX 30, priceWidth 100 and new text 80 px
                    // wide give 30 - 10 = 20.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((Object)SkuDetailHeader.this.priceText, "translationX", new float[]{SkuDetailHeader.this.priceDeltaX + (textWidth - SkuDetailHeader.this.priceWidth) / 2.0f});
                    objectAnimator.setDuration(0);
                    objectAnimator.start();
                }
            }

        });
        this.scrollView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SkuDetailHeader.this.handleTouch(motionEvent);
                // Returning false lets the scroll view handle the same events and keep scrolling;
                // the header only observes them.
                return false;
            }
        });
    }

    public boolean isSuppressed() {
        return this.suppressed;
    }

    /**
     * Expands the header on a downward swipe and collapses it on an upward one.
     */
    public void handleTouch(MotionEvent motionEvent) {
        // Only the direction matters, so any distance triggers a change. An up at the same Y
        // changes nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchDownY = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float upY = motionEvent.getY();
            if (!this.expanded && upY > this.touchDownY) {
                this.animateExpand();
                // The flag is set right after the animation starts, so the expand end callback
                // sees true unless a collapse swipe arrived in the meantime.
                this.expanded = true;
            } else if (this.expanded && upY < this.touchDownY) {
                // The collapse animates to priceDeltaX and titleDeltaX, so these are refreshed
                // first.
                this.measureTitleAndPrice();
                this.animateCollapse();
                this.expanded = false;
            }
        }
    }

    /**
     * Plays eight animators together, each starting from its collapsed value and ending at full
     * scale or zero translation; a view that is elsewhere jumps to the collapsed value first.
     */
    public final void animateExpand() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animators = new Animator[8];
        ImageView scaleXView = this.picView;
        String scaleXProperty = "scaleX";
        float[] scaleXValues = new float[2];
        scaleXValues[0] = this.picScale;
        scaleXValues[1] = 1.0f;
        animators[0] = ObjectAnimator.ofFloat(scaleXView, scaleXProperty, scaleXValues);
        ImageView scaleYView = this.picView;
        String scaleYProperty = "scaleY";
        float[] scaleYValues = new float[2];
        scaleYValues[0] = this.picScale;
        scaleYValues[1] = 1.0f;
        animators[1] = ObjectAnimator.ofFloat(scaleYView, scaleYProperty, scaleYValues);
        ImageView picMoveXView = this.picView;
        String picMoveXProperty = "translationX";
        float[] picMoveXValues = new float[2];
        picMoveXValues[0] = this.picDeltaX;
        picMoveXValues[1] = 0.0f;
        animators[2] = ObjectAnimator.ofFloat(picMoveXView, picMoveXProperty, picMoveXValues);
        ImageView picMoveYView = this.picView;
        String picMoveYProperty = "translationY";
        float[] picMoveYValues = new float[2];
        picMoveYValues[0] = this.picDeltaY;
        picMoveYValues[1] = 0.0f;
        animators[3] = ObjectAnimator.ofFloat(picMoveYView, picMoveYProperty, picMoveYValues);
        TextView titleMoveXView = this.titleText;
        String titleMoveXProperty = "translationX";
        float[] titleMoveXValues = new float[2];
        titleMoveXValues[0] = this.titleDeltaX;
        titleMoveXValues[1] = 0.0f;
        animators[4] = ObjectAnimator.ofFloat((Object)titleMoveXView, titleMoveXProperty, titleMoveXValues);
        TextView titleMoveYView = this.titleText;
        String titleMoveYProperty = "translationY";
        float[] titleMoveYValues = new float[2];
        titleMoveYValues[0] = this.titleDeltaY;
        titleMoveYValues[1] = 0.0f;
        animators[5] = ObjectAnimator.ofFloat((Object)titleMoveYView, titleMoveYProperty, titleMoveYValues);
        TextView priceMoveXView = this.priceText;
        String priceMoveXProperty = "translationX";
        float[] priceMoveXValues = new float[2];
        priceMoveXValues[0] = this.priceDeltaX;
        priceMoveXValues[1] = 0.0f;
        animators[6] = ObjectAnimator.ofFloat((Object)priceMoveXView, priceMoveXProperty, priceMoveXValues);
        TextView priceMoveYView = this.priceText;
        String priceMoveYProperty = "translationY";
        float[] priceMoveYValues = new float[2];
        priceMoveYValues[0] = this.priceDeltaY;
        priceMoveYValues[1] = 0.0f;
        animators[7] = ObjectAnimator.ofFloat((Object)priceMoveYView, priceMoveYProperty, priceMoveYValues);
        animatorSet.playTogether(animators);
        animatorSet.setDuration(this.animDuration);
        // The interpolator doubles as a per-frame hook: it resizes the header and returns the
        // linear fraction unchanged.
        animatorSet.setInterpolator(new LinearInterpolator(){

            @Override
            public float getInterpolation(float input) {
                // Grow the scroll header from the small height back to the full height
                if (input >= 0.0f && input <= 1.0f) {
                    ViewGroup.LayoutParams layoutParams = SkuDetailHeader.this.scrollHeader.getLayoutParams();
                    // Example: fullHeight 400, smallHeight 130 and input 0.5 give 270 * 0.5 + 130
                    // = 265; input 1 gives 400.
                    layoutParams.height = (int)((SkuDetailHeader.this.fullHeight - SkuDetailHeader.this.smallHeight) * input + SkuDetailHeader.this.smallHeight);
                    SkuDetailHeader.this.scrollHeader.setLayoutParams(layoutParams);
                }
                // LinearInterpolator returns its input unchanged, so the motion stays linear.
                return super.getInterpolation(input);
            }
        });
        animatorSet.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // In interactive mode, the pager reappears only if the
                // header is still expanded and not suppressed. Otherwise it reappears only when no
                // index is selected.
                if (SkuDetailHeader.this.interactive) {
                    if (SkuDetailHeader.this.expanded) {
                        if (!SkuDetailHeader.this.suppressed && SkuDetailHeader.this.imagePagerLayout != null) {
                            SkuDetailHeader.this.imagePagerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (SkuDetailHeader.this.selectedIndex == -1 && SkuDetailHeader.this.imagePagerLayout != null) {
                    SkuDetailHeader.this.imagePagerLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * Mirror of animateExpand: each animator runs from full scale or zero translation to the
     * collapsed values measured earlier.
     */
    public final void animateCollapse() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animators = new Animator[8];
        ImageView scaleXView = this.picView;
        String scaleXProperty = "scaleX";
        float[] scaleXValues = new float[2];
        scaleXValues[0] = 1.0f;
        scaleXValues[1] = this.picScale;
        animators[0] = ObjectAnimator.ofFloat(scaleXView, scaleXProperty, scaleXValues);
        ImageView scaleYView = this.picView;
        String scaleYProperty = "scaleY";
        float[] scaleYValues = new float[2];
        scaleYValues[0] = 1.0f;
        scaleYValues[1] = this.picScale;
        animators[1] = ObjectAnimator.ofFloat(scaleYView, scaleYProperty, scaleYValues);
        ImageView picMoveXView = this.picView;
        String picMoveXProperty = "translationX";
        float[] picMoveXValues = new float[2];
        picMoveXValues[0] = 0.0f;
        picMoveXValues[1] = this.picDeltaX;
        animators[2] = ObjectAnimator.ofFloat(picMoveXView, picMoveXProperty, picMoveXValues);
        ImageView picMoveYView = this.picView;
        String picMoveYProperty = "translationY";
        float[] picMoveYValues = new float[2];
        picMoveYValues[0] = 0.0f;
        picMoveYValues[1] = this.picDeltaY;
        animators[3] = ObjectAnimator.ofFloat(picMoveYView, picMoveYProperty, picMoveYValues);
        TextView titleMoveXView = this.titleText;
        String titleMoveXProperty = "translationX";
        float[] titleMoveXValues = new float[2];
        titleMoveXValues[0] = 0.0f;
        titleMoveXValues[1] = this.titleDeltaX;
        animators[4] = ObjectAnimator.ofFloat((Object)titleMoveXView, titleMoveXProperty, titleMoveXValues);
        TextView titleMoveYView = this.titleText;
        String titleMoveYProperty = "translationY";
        float[] titleMoveYValues = new float[2];
        titleMoveYValues[0] = 0.0f;
        titleMoveYValues[1] = this.titleDeltaY;
        animators[5] = ObjectAnimator.ofFloat((Object)titleMoveYView, titleMoveYProperty, titleMoveYValues);
        TextView priceMoveXView = this.priceText;
        String priceMoveXProperty = "translationX";
        float[] priceMoveXValues = new float[2];
        priceMoveXValues[0] = 0.0f;
        priceMoveXValues[1] = this.priceDeltaX;
        animators[6] = ObjectAnimator.ofFloat((Object)priceMoveXView, priceMoveXProperty, priceMoveXValues);
        TextView priceMoveYView = this.priceText;
        String priceMoveYProperty = "translationY";
        float[] priceMoveYValues = new float[2];
        priceMoveYValues[0] = 0.0f;
        priceMoveYValues[1] = this.priceDeltaY;
        animators[7] = ObjectAnimator.ofFloat((Object)priceMoveYView, priceMoveYProperty, priceMoveYValues);
        animatorSet.playTogether(animators);
        animatorSet.setDuration(this.animDuration);
        animatorSet.setInterpolator(new LinearInterpolator(){

            @Override
            public float getInterpolation(float input) {
                // Shrink the scroll header from the full height to the small height
                if (input >= 0.0f && input <= 1.0f) {
                    ViewGroup.LayoutParams layoutParams = SkuDetailHeader.this.scrollHeader.getLayoutParams();
                    // Example: fullHeight 400, smallHeight 130 and input 0.5 give -270 * 0.5 + 400
                    // = 265; input 1 gives 130.
                    layoutParams.height = (int)((SkuDetailHeader.this.smallHeight - SkuDetailHeader.this.fullHeight) * input + SkuDetailHeader.this.fullHeight);
                    SkuDetailHeader.this.scrollHeader.setLayoutParams(layoutParams);
                }
                return super.getInterpolation(input);
            }
        });
        animatorSet.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animator) {
                // 0 is View.VISIBLE. The pager hides as soon as collapsing starts, and only the
                // expand end callback or updateState shows it again.
                if (SkuDetailHeader.this.imagePagerLayout != null && SkuDetailHeader.this.imagePagerLayout.getVisibility() == 0) {
                    SkuDetailHeader.this.imagePagerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * Stores the three flags, moves the pager to the selected page and sets the pager's visibility
     * at once, using the same rules as the expand end callback and also hiding the pager in cases
     * that callback leaves alone.
     */
    public void updateState(int selectedIndex, boolean interactive, boolean suppressed) {
        this.interactive = interactive;
        this.suppressed = suppressed;
        this.selectedIndex = selectedIndex;
        if (this.imagePager != null) {
            // No selection (-1) shows page 0; any other index is passed through as the page.
            this.imagePager.setCurrentItem(selectedIndex == -1 ? 0 : selectedIndex);
        }
        if (this.imagePagerLayout != null) {
            if (interactive) {
                if (this.expanded && !suppressed) {
                    this.imagePagerLayout.setVisibility(View.VISIBLE);
                } else {
                    this.imagePagerLayout.setVisibility(View.GONE);
                }
            } else if (this.selectedIndex != -1) {
                this.imagePagerLayout.setVisibility(View.GONE);
            } else if (this.expanded) {
                this.imagePagerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onImageSelected(int position) {
        // Moves the pager to the page picked in the gallery, then forwards the position to the
        // activity; the cast requires a SkuActivity.
        this.imagePager.setCurrentItem(position);
        ((SkuActivity)this.activity).onImageSelected(position);
    }

    /**
     * Builds one page per image item, inflating a fresh view each time. The page view itself is
     * the key object, so isViewFromObject compares by identity and destroyItem removes that view.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            View view = View.inflate(viewGroup.getContext(), R.layout.image_preview_item_sku, (ViewGroup)null);
            final SimpleDraweeView simpleDraweeView = (SimpleDraweeView)view.findViewById(R.id.photoview);
            final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress);
            viewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The progress bar stays visible until the fetch callback reports success or failure.
            progressBar.setVisibility(View.VISIBLE);
            final TextView textView = (TextView)view.findViewById(R.id.sku_imagepager_tv);
            textView.setText(SkuDetailHeader.this.imageItems.get(position).getName());
            // Both callbacks go through setImageSafely, which handles calls from any thread; a
            // failure passes null, which applyImage turns into the error image.
            ImageLoadHelper.fetchBitmap(SkuDetailHeader.this.activity, SkuDetailHeader.this.imageItems.get(position).getImageUrl(), new ImageLoadHelper.BitmapCallback(){

                @Override
                public void onLoadFailed(Throwable throwable) {
                    ImagePagerAdapter.this.setImageSafely(simpleDraweeView, progressBar, null);
                }

                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    ImagePagerAdapter.this.setImageSafely(simpleDraweeView, progressBar, bitmap);
                }
            });
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View clickedView) {
                    // The gallery gets every item's name and URL in list order and opens at this
                    // page's position.
                    int index = position;
                    ArrayList<String> titles = new ArrayList<String>();
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    Iterator iterator = SkuDetailHeader.this.imageItems.iterator();
                    while (iterator.hasNext()) {
                        SkuValueItem skuValueItem = (SkuValueItem)iterator.next();
                        titles.add(skuValueItem.getName());
                        imageUrls.add(skuValueItem.getImageUrl());
                    }
                    ImageGalleryDialog imageGalleryDialog = new ImageGalleryDialog(SkuDetailHeader.this.activity, imageUrls, titles, index);
                    // While suppressed, this header is not set as the gallery's listener, so its
                    // onImageSelected is not registered there.
                    if (!SkuDetailHeader.this.isSuppressed()) {
                        imageGalleryDialog.setListener(SkuDetailHeader.this);
                    }
                    imageGalleryDialog.show();
                }

            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View)object);
        }

        /**
         * Applies the image on the main thread.
         */
        public final void setImageSafely(final SimpleDraweeView simpleDraweeView, final ProgressBar progressBar, final Bitmap bitmap) {
            // Comparing loopers tells whether this is the main thread; otherwise the update is
            // posted to the view, which runs it on the UI thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                this.applyImage(simpleDraweeView, progressBar, bitmap);
            } else {
                simpleDraweeView.post(new Runnable(){

                    @Override
                    public void run() {
                        ImagePagerAdapter.this.applyImage(simpleDraweeView, progressBar, bitmap);
                    }
                });
            }
        }

        /**
         * A null bitmap marks a failed load and shows the error drawable; any error while applying
         * the image is printed and swallowed.
         */
        public final void applyImage(SimpleDraweeView simpleDraweeView, ProgressBar progressBar, Bitmap bitmap) {
            try {
                if (bitmap == null) {
                    simpleDraweeView.setImageResource(DrawableIds8.imageviewerr);
                } else {
                    simpleDraweeView.setImageBitmap(bitmap);
                }
                progressBar.setVisibility(View.GONE);
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Returns 0 pages when initImagePager never received a nonempty set.
            return SkuDetailHeader.this.imageItems == null ? 0 : SkuDetailHeader.this.imageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}

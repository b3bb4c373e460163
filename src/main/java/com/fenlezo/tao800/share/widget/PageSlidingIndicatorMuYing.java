/*
 * Horizontal strip with one tab per ViewPager page. It scrolls to keep the current tab in view and
 * draws an indicator bar that slides under it. setViewPager installs the inner page listener and
 * builds the tabs through notifyDataSetChanged. After that, pager scroll events update
 * currentPosition and positionOffset, which onDraw and scrollToTab read. Page selection recolors
 * tabs through setTextStatus. updateTabStyles resets every tab to its unselected look, so each
 * path that restyles tabs follows it with refreshSelection.
 */
package com.fenlezo.tao800.share.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;

import java.util.Locale;

import unnamed.Styleable;

public class PageSlidingIndicatorMuYing extends HorizontalScrollView {

	/**
	 * Read in this order, so index 0 of the styled array is the text size and index 1 is the text
	 * color.
	 */
	public static final int[] TEXT_ATTRS = { android.R.attr.textSize,
			android.R.attr.textColor };

	/**
	 * An adapter that implements this gets icon tabs instead of text tabs. getIconResId receives
	 * the page index.
	 */
	public interface IconProvider {
		int getIconResId(int paramInt);
	}

	/**
	 * One listener instance installed on the pager. It updates this view first and then forwards
	 * each event to pageChangeListener.
	 */
	public final PageChangeListener pageListener = new PageChangeListener();

	/**
	 * Holds one child per tab in page order, so a child index equals a page index everywhere in
	 * this class.
	 */
	public LinearLayout tabsContainer;
	public ViewPager viewPager;
	public int tabCount;

	/**
	 * Index of the tab currently styled as selected, or -1 when none is. setTextStatus compares
	 * against it to skip redundant restyling.
	 */
	public int selectedPosition = -1;
	/**
	 * The page the pager is on or scrolling away from. positionOffset is the fraction moved toward
	 * the next page; onDraw uses both.
	 */
	public int currentPosition = 0;

	public float positionOffset = 0.0F;

	/**
	 * Cleared by notifyDataSetChanged and set by onMeasure once it has decided on expansion, so
	 * that decision is made once per rebuild.
	 */
	public boolean tabsMeasured = false;

	public int indicatorColor = -10066330;
	public int underlineColor = 436207616;
	public int dividerColor = 436207616;

	public boolean shouldExpand = false;
	public boolean allCaps = true;

	/**
	 * These sizes start in dp (the text size in sp) and are converted to pixels in the
	 * constructor.
	 */
	public int scrollOffset = 52;
	public int indicatorHeight = 8;
	public int underlineHeight = 2;
	public int dividerPadding = 12;
	public int tabPaddingLeftRight = 24;
	public int dividerWidth = 1;
	public int tabTextSize = 14;
	public int textColor = -10066330;
	public Typeface tabTypeface = null;
	public int tabTypefaceStyle = 0;
	
	/**
	 * Last target passed to smoothScrollTo, so scrollToTab can skip a scroll to the same spot.
	 */
	public int lastScrollX = 0;

	public int tabBackgroundRes = R.drawable.background_tab;

	/**
	 * When true, the selected text tab uses selectedTextSize, which the constructor sets to the
	 * final base size plus 6 px.
	 */
	public boolean selectedTextSizeEnabled = false;
	public int selectedTextSize;

	public Paint rectPaint;
	public Paint dividerPaint;
	public Locale defaultLocale;
	public ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Each is a single instance shared by every tab it is applied to.
	 */
	public LinearLayout.LayoutParams defaultTabLayoutParams;
	public LinearLayout.LayoutParams expandedTabLayoutParams;

	public PageSlidingIndicatorMuYing(Context context) {
		this(context, null);
	}

	public PageSlidingIndicatorMuYing(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageSlidingIndicatorMuYing(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Fill-viewport makes the tab container at least as wide as this view.
		// setWillNotDraw(false) lets onDraw run on this ViewGroup, and the indicator is painted
		// there.
		setFillViewport(true);
		setWillNotDraw(false);

		this.tabsContainer = new LinearLayout(context);
		this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);

		this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(this.tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// At a density of 2.0, scrollOffset 52 becomes 104 px and
		// indicatorHeight 8 becomes 16 px.
		this.scrollOffset = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				this.scrollOffset, dm));
		this.indicatorHeight = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				this.indicatorHeight, dm));
		this.underlineHeight = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				this.underlineHeight, dm));
		this.dividerPadding = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				this.dividerPadding, dm));
		this.tabPaddingLeftRight = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				this.tabPaddingLeftRight, dm));
		this.dividerWidth = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerWidth, dm));
		this.tabTextSize = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.tabTextSize,
				dm));

		// XML values are already in pixels and replace the converted defaults. selectedTextSize is
		// derived afterwards, so it follows an XML text size too.
		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
		this.tabTextSize = a.getDimensionPixelSize(0, this.tabTextSize);
		this.textColor = a.getColor(1, this.textColor);
		this.selectedTextSize = (this.tabTextSize + 6);
		a.recycle();

		// Each index reads one attribute of Styleable.PageSlidingIndicator and falls back to the
		// current field value when that attribute is absent.
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				Styleable.PageSlidingIndicator);
		this.indicatorColor = attributeArray.getColor(6, this.indicatorColor);
		this.underlineColor = attributeArray.getColor(18, this.underlineColor);
		this.dividerColor = attributeArray.getColor(4, this.dividerColor);

		this.indicatorHeight = attributeArray.getDimensionPixelSize(7,
				this.indicatorHeight);
		this.underlineHeight = attributeArray.getDimensionPixelSize(19,
				this.underlineHeight);
		this.dividerPadding = attributeArray.getDimensionPixelSize(10,
				this.dividerPadding);

		this.tabPaddingLeftRight = attributeArray.getDimensionPixelSize(15,
				this.tabPaddingLeftRight);
		this.tabBackgroundRes = attributeArray.getResourceId(14,
				this.tabBackgroundRes);
		this.shouldExpand = attributeArray.getBoolean(13, this.shouldExpand);
		this.scrollOffset = attributeArray.getDimensionPixelSize(12,
				this.scrollOffset);
		this.allCaps = attributeArray.getBoolean(11, this.allCaps);
		this.selectedTextSizeEnabled = attributeArray.getBoolean(9,
				this.selectedTextSizeEnabled);
		attributeArray.recycle();

		this.rectPaint = new Paint();
		this.rectPaint.setAntiAlias(true);
		this.rectPaint.setStyle(Paint.Style.FILL);

		this.dividerPaint = new Paint();
		this.dividerPaint.setAntiAlias(true);
		this.dividerPaint.setStrokeWidth(this.dividerWidth);

		this.defaultTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Zero width with weight 1 splits the container's width equally among the tabs. onMeasure
		// uses these only when the tabs fit.
		this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);

		if (this.defaultLocale == null) {
			this.defaultLocale = getResources().getConfiguration().locale;
		}
	}

	/**
	 * A click moves the pager to the captured position with smooth scrolling. Tabs are appended,
	 * so they must be added in page order for child index and position to agree.
	 */
	public final void addIconTab(final int position, int resId) {
		ImageButton tab = new ImageButton(getContext());
		tab.setFocusable(true);
		tab.setImageResource(resId);
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageSlidingIndicatorMuYing.this.viewPager.setCurrentItem(
						position, true);
			}
		});
		this.tabsContainer.addView(tab);
	}

	/**
	 * The size, typeface and color are applied afterwards by updateTabStyles.
	 */
	public final void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setFocusable(true);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageSlidingIndicatorMuYing.this.viewPager.setCurrentItem(
						position, true);
			}
		});
		this.tabsContainer.addView(tab);
	}

	/**
	 * Needs viewPager and its adapter to be set. Rebuilds every tab from the adapter. Each
	 * getPageTitle result must be non-null because toString is called on it.
	 */
	public void notifyDataSetChanged() {
		this.tabsContainer.removeAllViews();
		this.tabCount = this.viewPager.getAdapter().getCount();
		for (int i = 0; i < this.tabCount; i++)
			if ((this.viewPager.getAdapter() instanceof PageSlidingIndicatorMuYing.IconProvider))
				addIconTab(
						i,
						((PageSlidingIndicatorMuYing.IconProvider) this.viewPager
								.getAdapter()).getIconResId(i));
			else {
				addTextTab(i, this.viewPager.getAdapter().getPageTitle(i)
						.toString());
			}
		// Styles are reset before the current page is highlighted; the reverse order would wipe
		// the highlight.
		updateTabStyles();
		refreshSelection();
		this.tabsMeasured = false;
		// Tab left edges are known only after layout, so scrolling to the current tab waits for
		// the next global layout. The listener removes itself so that it runs once.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						PageSlidingIndicatorMuYing.this
								.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						PageSlidingIndicatorMuYing.this.currentPosition = PageSlidingIndicatorMuYing.this.viewPager
								.getCurrentItem();
						PageSlidingIndicatorMuYing.this
								.scrollToTab(
										PageSlidingIndicatorMuYing.this.currentPosition,
										0);
					}
				});
	}

	/**
	 * Places the tab, shifted right by offset pixels, scrollOffset pixels from the left edge. The
	 * first tab at zero offset stays flush left instead. For example, a tab left edge of 300 with
	 * offset 0 and scrollOffset 104 gives 196. It does nothing when there are no tabs; otherwise
	 * position must be a valid child index.
	 */
	public final void scrollToTab(int position, int offset) {
		if (this.tabCount == 0) {
			return;
		}

		int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset;
		if ((position > 0) || (offset > 0)) {
			newScrollX -= this.scrollOffset;
		}

		if (newScrollX != this.lastScrollX) {
			this.lastScrollX = newScrollX;
			smoothScrollTo(newScrollX, 0);
		}
	}

	/**
	 * Clearing selectedPosition makes setTextStatus restyle the current page even if it was
	 * already selected, and no earlier tab is unstyled. The tabs are expected to have been reset
	 * by updateTabStyles first.
	 */
	public final void refreshSelection() {
		this.selectedPosition = -1;
		setTextStatus(this.viewPager.getCurrentItem());
	}

	/**
	 * Only a TextView child is styled. An index with no child, or an icon tab, is ignored.
	 */
	public final void setTabSelected(int position, boolean isSelect) {
		View tabView = this.tabsContainer.getChildAt(position);
		if (!(tabView instanceof TextView)) {
			return;
		}
		TextView tabTV = (TextView) tabView;
		if (isSelect) {
			// Both colors come from color resources, not from the textColor field. The size
			// changes only when selectedTextSizeEnabled is true.
			tabTV.setTextColor(getResources().getColor(R.color.v_title_bg));
			if (this.selectedTextSizeEnabled)
				tabTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.selectedTextSize);
		} else {
			tabTV.setTextColor(getResources().getColor(
					R.color.v_title_black_color));
			if (this.selectedTextSizeEnabled) {
				tabTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabTextSize);
			}
		}
	}

	/**
	 * Unstyles the previous tab if there is one, then styles position and records it. Repeating
	 * the already selected position does nothing.
	 */
	private void setTextStatus(int position) {
		if (position != this.selectedPosition) {
			if (this.selectedPosition != -1) {
				setTabSelected(this.selectedPosition, false);
			}
			setTabSelected(position, true);
			this.selectedPosition = position;
		}
	}

	/**
	 * Applies the shared default params and padding to each tab, with no padding when shouldExpand
	 * is on. Each text tab gets the base size, the typeface and the unselected color, which
	 * removes any highlight.
	 */
	public final void updateTabStyles() {
		for (int i = 0; i < this.tabCount; i++) {
			View v = this.tabsContainer.getChildAt(i);
			v.setLayoutParams(this.defaultTabLayoutParams);
			if (this.shouldExpand) {
				v.setPadding(0, 0, 0, 0);
			} else {
				v.setPadding(this.tabPaddingLeftRight, 0,
						this.tabPaddingLeftRight, 0);
			}
			if ((v instanceof TextView)) {
				TextView tabTV = (TextView) v;
				tabTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabTextSize);
				tabTV.setTypeface(this.tabTypeface, this.tabTypefaceStyle);
				tabTV.setTextColor(getResources().getColor(
						R.color.v_title_black_color));
				tabTV.length();
			}
		}
	}

	/**
	 * Draws only the indicator: a bar indicatorHeight tall at the bottom of the view, inset by
	 * tabPaddingLeftRight from each side of the current tab. Nothing is drawn in edit mode or when
	 * there are no tabs.
	 */
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ((isInEditMode()) || (this.tabCount == 0)) {
			return;
		}

		int height = getHeight();

		this.rectPaint.setColor(this.indicatorColor);

		View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
		float lineLeft = currentTab.getLeft() + this.tabPaddingLeftRight;
		float lineRight = currentTab.getRight() - this.tabPaddingLeftRight;

		// Between pages, each edge moves linearly toward the next tab's edge. For example, with
		// offset 0.25, a current left edge of 24 and a next left edge of 224, lineLeft is 0.25*224
		// + 0.75*24 = 74. The last tab has no next tab, so it is never interpolated.
		if ((this.positionOffset > 0.0F)
				&& (this.currentPosition < this.tabCount - 1)) {
			View nextTab = this.tabsContainer
					.getChildAt(1 + this.currentPosition);
			float nextTabLeft = nextTab.getLeft() + this.tabPaddingLeftRight;
			float nextTabRight = nextTab.getRight() - this.tabPaddingLeftRight;

			lineLeft = this.positionOffset * nextTabLeft + (1.0F - this.positionOffset)
					* lineLeft;
			lineRight = this.positionOffset * nextTabRight + (1.0F - this.positionOffset)
					* lineRight;
		}

		canvas.drawRect(lineLeft, height - this.indicatorHeight, lineRight, height, this.rectPaint);
	}

	/**
	 * Runs only with shouldExpand on and a constrained width, since mode 0 is
	 * MeasureSpec.UNSPECIFIED. If the summed tab widths fit this view, every tab switches to the
	 * weighted params, and setLayoutParams requests another layout. Zero widths leave tabsMeasured
	 * false so that a later pass tries again.
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if ((!this.shouldExpand) || (View.MeasureSpec.getMode(widthMeasureSpec) == 0)) {
			return;
		}

		int myWidth = getMeasuredWidth();
		int childWidth = 0;
		for (int i = 0; i < this.tabCount; i++) {
			childWidth += this.tabsContainer.getChildAt(i).getMeasuredWidth();
		}
		if ((this.tabsMeasured) || (childWidth <= 0) || (myWidth <= 0)) {
			return;
		}

		if (childWidth <= myWidth) {
			for (int i = 0; i < this.tabCount; i++) {
				this.tabsContainer.getChildAt(i).setLayoutParams(
						this.expandedTabLayoutParams);
			}
		}
		this.tabsMeasured = true;
	}

	/**
	 * The state must be a SavedState from onSaveInstanceState. Only the indicator's page is
	 * restored, and requestLayout measures and redraws with it.
	 */
	public void onRestoreInstanceState(Parcelable state) {
		PageSlidingIndicatorMuYing.SavedState savedState = (PageSlidingIndicatorMuYing.SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.currentPosition = savedState.scrollPosition;
		requestLayout();
	}

	/**
	 * Saves currentPosition along with the ScrollView's own state.
	 */
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		PageSlidingIndicatorMuYing.SavedState savedState = new PageSlidingIndicatorMuYing.SavedState(
				superState);
		savedState.scrollPosition = this.currentPosition;
		return savedState;
	}

	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDividerPadding(int dividerPadding) {
		this.dividerPadding = dividerPadding;
		invalidate();
	}

	public int getDividerColor() {
		return this.dividerColor;
	}

	public int getDividerPadding() {
		return this.dividerPadding;
	}

	public int getIndicatorColor() {
		return this.indicatorColor;
	}

	public int getIndicatorHeight() {
		return this.indicatorHeight;
	}

	public int getScrollOffset() {
		return this.scrollOffset;
	}

	public boolean getShouldExpand() {
		return this.shouldExpand;
	}

	public int getTabBackground() {
		return this.tabBackgroundRes;
	}

	public int getTabPaddingLeftRight() {
		return this.tabPaddingLeftRight;
	}

	public int getTextColor() {
		return this.textColor;
	}

	public int getTextSize() {
		return this.tabTextSize;
	}

	public int getUnderlineColor() {
		return this.underlineColor;
	}

	public int getUnderlineHeight() {
		return this.underlineHeight;
	}

	/**
	 * onDraw reads indicatorColor on every draw, so invalidating is enough to show the new color.
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	/**
	 * Takes pixels directly; there is no dp conversion here.
	 */
	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/**
	 * This listener receives every pager event after this view has handled it. It is not installed
	 * on the pager itself.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setScrollOffset(int scrollOffsetPx) {
		this.scrollOffset = scrollOffsetPx;
		invalidate();
	}

	/**
	 * onMeasure changes tab params only while tabsMeasured is false.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		requestLayout();
	}

	public void setTabBackground(int resId) {
		this.tabBackgroundRes = resId;
	}

	/**
	 * Each of these style setters restyles all tabs. When a pager is attached, it then
	 * re-highlights the current page, because updateTabStyles clears the highlight.
	 */
	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPaddingLeftRight = paddingPx;
		updateTabStyles();
		if (this.viewPager != null)
			refreshSelection();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
		if (this.viewPager != null)
			refreshSelection();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
		if (this.viewPager != null)
			refreshSelection();
	}

	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
		if (this.viewPager != null)
			refreshSelection();
	}

	public void setTypeface(Typeface typeface, int style) {
		this.tabTypeface = typeface;
		this.tabTypefaceStyle = style;
		updateTabStyles();
		if (this.viewPager != null)
			refreshSelection();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	/**
	 * The adapter must already be set; the exception is thrown after viewPager has been assigned.
	 * Installing pageListener takes the pager's single listener slot, so other code registers
	 * through this view's setOnPageChangeListener.
	 */
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		pager.setOnPageChangeListener(this.pageListener);

		notifyDataSetChanged();
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		public PageChangeListener() {
		}

		public void onPageScrollStateChanged(int state) {
			// State 0 is ViewPager.SCROLL_STATE_IDLE. Once scrolling stops, the strip settles on
			// the final page's tab with no offset.
			if (state == 0) {
				PageSlidingIndicatorMuYing.this
						.scrollToTab(
								PageSlidingIndicatorMuYing.this.viewPager
										.getCurrentItem(), 0);
			}
			if (PageSlidingIndicatorMuYing.this.pageChangeListener != null)
				PageSlidingIndicatorMuYing.this.pageChangeListener
						.onPageScrollStateChanged(state);
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// With offset 0.5 and a 200 px tab, scrollToTab receives 100. invalidate then redraws
			// the indicator at the new fraction.
			PageSlidingIndicatorMuYing.this.currentPosition = position;
			PageSlidingIndicatorMuYing.this.positionOffset = positionOffset;

			PageSlidingIndicatorMuYing.this
					.scrollToTab(
							position,
							(int) (positionOffset * PageSlidingIndicatorMuYing.this.tabsContainer
									.getChildAt(position).getWidth()));

			PageSlidingIndicatorMuYing.this.invalidate();

			if (PageSlidingIndicatorMuYing.this.pageChangeListener != null)
				PageSlidingIndicatorMuYing.this.pageChangeListener
						.onPageScrolled(position, positionOffset,
								positionOffsetPixels);
		}

		/**
		 * Selection only restyles text; the indicator's position comes from onPageScrolled.
		 */
		public void onPageSelected(int position) {
			PageSlidingIndicatorMuYing.this.setTextStatus(position);
			if (PageSlidingIndicatorMuYing.this.pageChangeListener != null)
				PageSlidingIndicatorMuYing.this.pageChangeListener
						.onPageSelected(position);
		}
	}

	/**
	 * Read and write order must match: the superclass state first, then scrollPosition.
	 */
	public static class SavedState extends View.BaseSavedState {
		public int scrollPosition;

		public static final Parcelable.Creator<PageSlidingIndicatorMuYing.SavedState> CREATOR = new Parcelable.Creator<PageSlidingIndicatorMuYing.SavedState>() {
			public PageSlidingIndicatorMuYing.SavedState createFromParcel(
					Parcel in) {
				return new PageSlidingIndicatorMuYing.SavedState(in);
			}

			public PageSlidingIndicatorMuYing.SavedState[] newArray(int size) {
				return new PageSlidingIndicatorMuYing.SavedState[size];
			}
		};

		public SavedState(Parcelable state) {
			super(state);
		}

		public SavedState(Parcel in) {
			super(in);
			this.scrollPosition = in.readInt();
		}

		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(this.scrollPosition);
		}
	}
}

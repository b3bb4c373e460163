/*
 * Implements a collapsible category picker. A header row with an up/down arrow toggles a
 * three-column grid of categories, which slides in from the top over a fading mask. The
 * constructor reads XML attributes that decide which header parts show and how tall the header is.
 * initView then inflates the layout, attaches the adapter, builds the animations and binds clicks,
 * in that order. setCategoryGroupList feeds and sizes the grid, and setCategoryLayoutVisible opens
 * or closes the panel, shows the category name at selectedIndex and lays out the optional category
 * board. Callers hear about a picked position or a tap on the more view through the two listener
 * interfaces.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.Category;
import com.fenlezo.tao800.home.components.HomeCategoryBoard;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BaseListAdapter2;
import unnamed.ClickUtil;
import unnamed.DisplayUtil;

public class BrandDetailCategorySelector extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Shared by every instance; all six animations get this duration in milliseconds.
	 */
	private static int animationDuration = 300;
	private RelativeLayout topCategoryLayout;
	private CategoryAdapter adapter;
	View upDownLayout;
	View maskView;
	private View categoryMoreLayout;
	private View categoryMaskLayout;
	private TextView categoryNameView;
	private ImageView upDownArrow;
	private GridView categoryGrid;
	ScrollView scrollView;
	private View moreView;
	private TextView selectLabel;
	/**
	 * Kept so the header can show the name at selectedIndex; setCategoryGroupList replaces it as a
	 * whole.
	 */
	private List<Category> categories = new ArrayList<Category>();

    //当前选择的Category的序号
	private int selectedIndex = 0;

    //类别列表当前是否展开
	private boolean categoryLayoutVisible = false;

    //是否显示左侧的“选择类别”的TextView
	private boolean showSelectLabel = true;

    //是否显示右侧的类名
	private boolean showCategoryName = false;

    //是否显示右侧的“更多”的View
	private boolean showMoreView = true;

	private Animation slideInAnim;
	private Animation slideOutAnim;
	private Animation fadeInAnim;
	private Animation fadeOutAnim;
	private Animation arrowRotateDownAnim;
	private Animation arrowRotateUpAnim;
	/**
	 * Both listeners are optional, and each call site checks for null first.
	 */
	private OnCategorySelectListener categorySelectListener = null;
	private OnMoreClickListener moreClickListener = null;

	private Context context;

	/**
	 * Pixel height taken from the XML attribute; 0 keeps the layout's own height for the top row.
	 */
	private int topCategoryHeight = 0;
	private static String TAG = "BrandDetailCategorySelector";

	private boolean showCategoryBoard = false;// 显示导航板块
	private HomeCategoryBoard categoryBoard;

	public BrandDetailCategorySelector(Context context) {
		this(context, null);
	}

	/**
	 * Only read by the next setCategoryLayoutVisible call, so set it before opening or closing the
	 * panel.
	 */
	public void setIsShowCategoryBoard(boolean showCategoryBoard) {
		this.showCategoryBoard = showCategoryBoard;
	}

	public BrandDetailCategorySelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BrandDetailCategorySelector(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Attribute indexes follow the CategorySelector styleable order: 0 is the top-row height,
		// 1 the select label, 2 the category name and 3 the more view. The defaults apply when the
		// XML leaves an attribute out.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				AppResources.Styleable.CategorySelector);
		this.showSelectLabel = typedArray.getBoolean(1, true);
		this.showCategoryName = typedArray.getBoolean(2, false);
		this.showMoreView = typedArray.getBoolean(3, true);
		this.topCategoryHeight = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
		// initView must run after the flags are read, because it hides or shows views according to
		// them.
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with this as root attaches the layout's children straight to this
		// RelativeLayout, so the findViewById calls below can find them.
		LayoutInflater.from(this.context).inflate(
				R.layout.brand_category_selector, this);
		this.selectLabel = ((TextView) findViewById(R.id.tv_select_label));
		this.upDownArrow = ((ImageView) findViewById(R.id.iv_category_up_down));
		this.categoryNameView = ((TextView) findViewById(R.id.tv_category_name));
		this.upDownLayout = findViewById(R.id.rl_up_down);
		this.maskView = findViewById(R.id.view_mask);
		this.categoryMaskLayout = findViewById(R.id.rl_category_mask);
		this.categoryMoreLayout = findViewById(R.id.rl_category_more);
		this.scrollView = ((ScrollView) findViewById(R.id.scroll_view));
		this.moreView = findViewById(R.id.more);
		this.categoryGrid = ((GridView) findViewById(R.id.category_grid));
		this.categoryBoard = ((HomeCategoryBoard) findViewById(R.id.home_category_board));
		this.adapter = new CategoryAdapter(getContext());
		this.categoryGrid.setAdapter(this.adapter);
		if (!this.showSelectLabel) {
			this.selectLabel.setVisibility(View.GONE);
		}
		if (this.showCategoryName) {
			this.categoryNameView.setVisibility(View.VISIBLE);

		}
		if (!this.showMoreView) {
			this.moreView.setVisibility(View.GONE);
		}
		// Overrides the height only when an attribute gave one; the layout params object is
		// changed in place and takes effect at the next layout.
		if (this.topCategoryHeight != 0) {
			this.topCategoryLayout = ((RelativeLayout) findViewById(R.id.rl_top_category));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.topCategoryLayout
					.getLayoutParams();
			layoutParams.height = this.topCategoryHeight;
		}
		initAnimations();
		bindListeners();
	}

	private void bindListeners() {
		this.upDownLayout.setOnClickListener(this);
		this.maskView.setOnClickListener(this);
		this.moreView.setOnClickListener(this);
		// A tap reports the grid position to the listener before selectedIndex changes, then
		// closes the panel, and closing also refreshes the header name from the new index. The
		// grid highlight is redrawn only the next time the panel opens, since only the open path
		// calls notifyDataSetChanged.
		this.categoryGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						if (BrandDetailCategorySelector.this.categorySelectListener != null) {
							BrandDetailCategorySelector.this.categorySelectListener
									.onCategorySelected(position);
						}
						BrandDetailCategorySelector.this.selectedIndex = position;
						BrandDetailCategorySelector.this
								.setCategoryLayoutVisible(false);
					}
				});
	}

	public void onClick(View v) {
		// Ignores the tap when ClickUtil reports a fast double click.
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.rl_up_down:
		case R.id.iv_category_up_down:
			// Flips the panel: an open one closes and a closed one opens.
			setCategoryLayoutVisible(!this.categoryLayoutVisible);
			break;
		case R.id.view_mask:
			// Tapping the dim mask outside the grid closes the panel.
			setCategoryLayoutVisible(false);
			break;

		case R.id.more:
            if (moreClickListener!=null) moreClickListener.onMoreClick();
            // The panel closes even when no more listener is set.
            setCategoryLayoutVisible(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets only the index; the header name changes at the next setCategoryLayoutVisible or
	 * setCategoryGroupList call.
	 */
	public void setmSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setCategoryGroupList(List<Category> categories) {
		this.categories = categories;
		// The list is kept by reference and handed to the adapter as is.
		this.adapter.setList(this.categories);
		this.adapter.notifyDataSetChanged();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.categoryGrid
				.getLayoutParams();
		// Grid height is rows times (45dp in pixels plus 1), with rows being the size divided by
		// 3, rounded up. For example, 7 categories give 7/3+1 = 3 rows, 9 give 9/3 = 3 rows, and
		// an empty list gives height 0.
		lp.height = (categories.size() % 3 == 0 ? categories.size() / 3
				* (1 + DisplayUtil.dip2px(this.context, 45.0F)) : (categories.size()
				/ 3 + 1)
				* (1 + DisplayUtil.dip2px(this.context, 45.0F)));
		// Reads the category at selectedIndex, so the index must lie inside the new list whenever
		// the name is shown.
		if (this.showCategoryName) {
			this.categoryNameView
					.setText(this.categories.get(this.selectedIndex).name);
		}
	}

	public boolean getmCategoryVisibleStatus() {
		return this.categoryLayoutVisible;
	}

	/**
	 * Opening makes this view clickable, shows the scroll view and mask, and slides the grid in.
	 * Closing starts the reverse animations and leaves hiding the mask and scroll view to the
	 * callbacks that run when those animations end.
	 */
	public void setCategoryLayoutVisible(boolean visible) {
		if (visible) {
			// Clickable while open, so touches on this view are consumed instead of reaching views
			// beneath it.
			setClickable(true);
			if (this.showSelectLabel) {
				this.selectLabel.setVisibility(View.VISIBLE);
			}
			this.upDownArrow.startAnimation(this.arrowRotateDownAnim);
			this.scrollView.setVisibility(View.VISIBLE);
			this.maskView.setVisibility(View.VISIBLE);
			this.categoryMaskLayout.startAnimation(this.slideInAnim);
			// Redraws the cells so the red highlight follows the current selectedIndex.
			this.adapter.notifyDataSetChanged();

			this.maskView.startAnimation(this.fadeInAnim);
		} else {
			setClickable(false);
			// Closing hides the select label whatever showSelectLabel says; opening shows it again
			// only when that flag allows.
			this.selectLabel.setVisibility(View.GONE);
			this.maskView.startAnimation(this.fadeOutAnim);
			this.upDownArrow.startAnimation(this.arrowRotateUpAnim);
			this.categoryMaskLayout.startAnimation(this.slideOutAnim);
		}
		// The empty check lets the panel toggle before any categories arrive without indexing an
		// empty list.
		if (this.showCategoryName && !this.categories.isEmpty()) {
			this.categoryNameView
					.setText(this.categories.get(this.selectedIndex).name);
		}

		if (this.showCategoryBoard) {
			int itemSize = this.categoryBoard.getItemSize();
			int margin = getResources().getDimensionPixelOffset(
					R.dimen.home_category_board_margin);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.categoryBoard
					.getLayoutParams();
			if (itemSize == 0) {
				this.categoryBoard.setVisibility(View.GONE);
			} else if (itemSize == 1) {
				lp.setMargins(margin, 0, margin, 0);
			} else if (itemSize == 2) {
				// With two items the board is centred. Each side margin is (screen width − 2 ×
				// item max length − spacing) / 2, for example (1080 − 2×400 − 40) / 2 = 120 px.
				// One item, or three or more, use the fixed dimension margin instead.
				int boardMargin = (DisplayUtil.screenWidth
						- this.categoryBoard.getItemMaxLength() * 2 - this.categoryBoard
						.getHorzontalSpacing()) / 2;
				lp.setMargins(boardMargin, 0, boardMargin, 0);
			} else {
				lp.setMargins(margin, 0, margin, 0);
			}
			this.categoryBoard.refreshList();
			// With no items the board stays hidden even when showCategoryBoard is set.
			this.categoryBoard.setVisibility(itemSize == 0 ? View.GONE : View.VISIBLE);
		} else {
			this.categoryBoard.setVisibility(View.GONE);
		}
		// Recorded last, so onClick's toggle and getmCategoryVisibleStatus see the new state only
		// after every view has been updated.
		this.categoryLayoutVisible = visible;
	}

	private void initAnimations() {
		// Rotates about the arrow's own centre (relative-to-self pivots of 0.5). fillAfter keeps
		// the arrow flipped after opening until the up rotation turns it back.
		this.arrowRotateDownAnim = new RotateAnimation(0.0F, -180.0F, 1, 0.5F,
				1, 0.5F);
		this.arrowRotateUpAnim = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1,
				0.5F);
		this.arrowRotateDownAnim.setDuration(animationDuration);
		this.arrowRotateUpAnim.setDuration(animationDuration);
		this.arrowRotateDownAnim.setFillAfter(true);
		this.arrowRotateUpAnim.setFillAfter(true);
		this.fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
		this.fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
		this.fadeInAnim.setDuration(animationDuration);
		this.fadeOutAnim.setDuration(animationDuration);
		// The mask stays visible while it fades and is set GONE only when the fade ends, so the
		// fade can be seen.
		this.fadeOutAnim
				.setAnimationListener(new BrandDetailCategorySelector.EmptyAnimationListener() {
					public void onAnimationEnd(Animation animation) {
						BrandDetailCategorySelector.this.maskView
								.setVisibility(View.GONE);
					}
				});
		this.slideInAnim = AnimationUtils.loadAnimation(this.context,
				R.anim.anim_top_in);
		this.slideOutAnim = AnimationUtils.loadAnimation(this.context,
				R.anim.anim_top_out);
		this.slideInAnim.setDuration(animationDuration);
		this.slideOutAnim.setDuration(animationDuration);
		// While either slide runs, the header cannot be tapped, so the header cannot toggle the
		// panel mid-animation; the slide-out also hides the scroll view when it finishes.
		this.slideInAnim
				.setAnimationListener(new BrandDetailCategorySelector.EmptyAnimationListener() {
					public void onAnimationStart(Animation animation) {
						BrandDetailCategorySelector.this.upDownLayout
								.setClickable(false);
					}

					public void onAnimationEnd(Animation animation) {
						BrandDetailCategorySelector.this.upDownLayout
								.setClickable(true);
					}
				});

		this.slideOutAnim
				.setAnimationListener(new BrandDetailCategorySelector.EmptyAnimationListener() {
					public void onAnimationStart(Animation animation) {
						BrandDetailCategorySelector.this.upDownLayout
								.setClickable(false);
					}

					public void onAnimationEnd(Animation animation) {
						BrandDetailCategorySelector.this.upDownLayout
								.setClickable(true);
						BrandDetailCategorySelector.this.scrollView
								.setVisibility(View.GONE);
					}
				});
	}

	public void setOnCategorySelectListener(
			OnCategorySelectListener listener) {
		this.categorySelectListener = listener;
	}

    /**
     * 设置更多点击监听
     *
     * @param moreClickListener
     */
    public void setOnClickMoreListerner(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }


    /**
     * Listener with empty bodies, so the anonymous listeners above override only the callbacks
     * they need.
     */
    class EmptyAnimationListener implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Renders each category as a grid cell with divider lines, using red text for the cell at the
	 * outer selectedIndex.
	 */
	public class CategoryAdapter extends BaseListAdapter2<Category> {

		private boolean showBottomLine = true;

		public CategoryAdapter(Context context) {
			super(context);
		}

		class ViewHolder {
			private TextView nameView;
			private TextView bottomLine;
			private TextView rightLine;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LogUtil.debug(BrandDetailCategorySelector.TAG, "getView position : "
					+ position);
			ViewHolder holder = null;
			// Reuses a recycled cell only when it carries a holder tag; otherwise it inflates a
			// fresh one.
			if ((convertView != null) && (convertView.getTag() != null)) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = this.mInflater.inflate(
						R.layout.category_change_grid_item, null);
				holder.nameView = ((TextView) convertView
						.findViewById(R.id.category_change_grid_item_name));
				holder.bottomLine = ((TextView) convertView
						.findViewById(R.id.category_change_grid_item_bottom_line));
				holder.rightLine = ((TextView) convertView
						.findViewById(R.id.category_change_grid_item_right_line));
				convertView.setTag(holder);
			}
			// The third column, positions 2, 5, 8 and so on, gets no right divider; INVISIBLE
			// keeps the space it takes up.
			if (position % 3 == 2) {
				holder.rightLine.setVisibility(View.INVISIBLE);
			} else {
				holder.rightLine.setVisibility(View.VISIBLE);
			}
			if (this.showBottomLine) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				// Index of the last cell before the final row. For 7 items, ceil(7/3) − 1 = 2 full
				// rows and 2×3 − 1 = 5, so cells 6 and up lose their bottom line.
				int index = (int) (Math.ceil(this.mList.size() / 3.0D) - 1.0D)
						* 3 - 1;
				if (position > index) {
					holder.bottomLine.setVisibility(View.INVISIBLE);
				} else {
					holder.bottomLine.setVisibility(View.VISIBLE);
				}
			}
			holder.nameView.setText(
					((Category) this.mList.get(position)).name);
			if (position == BrandDetailCategorySelector.this.selectedIndex) {
				holder.nameView.setTextColor(BrandDetailCategorySelector.this
						.getResources().getColor(
								R.color.app_title_text_select_red));
			} else {
				holder.nameView.setTextColor(BrandDetailCategorySelector.this
						.getResources().getColor(
								R.color.category_left_view_unchecked_tv));
			}
			return convertView;
		}
	}

	/**
	 * Receives the grid position of the tapped category, which is also its index in the list given
	 * to setCategoryGroupList.
	 */
	public static interface OnCategorySelectListener {
		public void onCategorySelected(int paramInt);
	}

	public static interface OnMoreClickListener {
        public void onMoreClick();
	}
}

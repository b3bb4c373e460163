/*
 * Arranges wish buttons in wrapping rows, left to right, with an optional "more" view and "add"
 * view placed after them. setSkills builds one WishButton per model and adds it through
 * superAddView, then re-adds the two extra views last. onMeasure walks the buttons to find the
 * total height, and onLayout repeats the same row-wrapping walk to place them. On a capped last
 * row, onLayout hides trailing buttons so the add and more views fit. The public addView is
 * blocked, so every child enters through superAddView with wrap_content params.
 */
package com.fenlezo.tao800.widget.wish;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.WishModel;

import java.util.ArrayList;
import java.util.List;

public class WishLayout extends ViewGroup {
	/**
	 * Callback for a tapped button; it receives both the button view and the model it was built
	 * from.
	 */
	public interface WishButtonOnClickListener{
		public void onClick(WishButton  wishButton, WishModel wish);
	}
	
	/**
	 * Row cap checked in measure and layout; at Integer.MAX_VALUE the cut-off branches need that
	 * many rows before they act, so rows are effectively unlimited.
	 */
	private static final int MAX_LINE = Integer.MAX_VALUE;
	
	/**
	 * Holds only the wish buttons, in model order; the more and add views are children but are
	 * kept out of this list, so measure and layout handle them separately.
	 */
	private List<View> mWishViews;
	
	private ArrayList<WishModel> mWishes;
	
	private int mHorizontalSpacing = 0;
	private int mVerticalSpacing = 0;
	
	/**
	 * Cleared while setSkills rebuilds the children, so a layout pass during the rebuild returns
	 * early instead of placing a partial list.
	 */
	private boolean mCanLayout = true;
	
	private View mMoreView;
	private View mAddView;
	
	public WishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mWishViews =new ArrayList<View>();
		mWishes = null;
		// Styleable indices 0 and 1 give horizontal and vertical spacing in pixels, defaulting to
		// 0 when the attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WishLayout);
		mHorizontalSpacing = (int) a.getDimension(0, 0.0f);
		mVerticalSpacing = (int) a.getDimension(1, 0.0f);
		a.recycle();
	}
	
	public View getMoreView() {
		return mMoreView;
	}

	/**
	 * Only acts when the view changes: the old view is detached and the new one is appended as the
	 * last child, so it stays after any wish buttons already present.
	 */
	public void setMoreView(View moreView) {
		if(mMoreView != moreView){
			if(mMoreView != null){
				removeView(mMoreView);
			}
			mMoreView = moreView;
			if(mMoreView != null){
				superAddView(mMoreView);
			}
		}
	}

	public View getAddView() {
		return mAddView;
	}

	public void setAddView(View addView) {
		if(mAddView != addView){
			if(mAddView != null){
				removeView(mAddView);
			}
			mAddView = addView;
			if(mAddView != null){
				superAddView(mAddView);
			}
		}
	}

	private void superAddView(View child){
		superAddView(child, this.getChildCount());
	}
	/**
	 * Every child gets wrap_content in both directions, whatever params it came with, so its
	 * measured size comes from its own content.
	 */
	private void superAddView(View child, int index){
		ViewGroup.LayoutParams params = generateDefaultLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		super.addView(child, index, params);
	}
	
	@Override
	public final void addView(View child, int index, ViewGroup.LayoutParams params) {
		throw new RuntimeException("not support");
	}
	
	/**
	 * Rebuilds everything: removeAllViews also detaches the more and add views, which are re-added
	 * after the buttons so they come last in child order.
	 */
	public void setSkills(ArrayList<WishModel> wishes, final WishButtonOnClickListener listener){
		mWishViews.clear();
		removeAllViews();
		// With null input the layout is left with no children at all, including the more and add
		// views, and mWishes keeps its previous list.
		if(wishes == null){
			return;
		}
		
		mWishes = wishes;
		mCanLayout = false;
		for(final WishModel wish : wishes){
			final WishButton wishView = new WishButton(getContext(), wish);
			wishView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(wishView, wish);
				}
			});
			superAddView(wishView);
			mWishViews.add(wishView);
		}
		if(mMoreView != null){
			superAddView(mMoreView);
		}
		
		if(mAddView != null){
			superAddView(mAddView);
		}
		
		mCanLayout = true;
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring assumes a bounded width, because rows wrap against that width.
		assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);
		
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int height = 0;

        int count = mWishViews.size();
        // Starts at -1 when there are no buttons, so the add-view checks below still see lines
        // below the cap.
        int lines = count > 0 ? 0 : -1;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        int childHeightMeasureSpec;
        // Children get an AT_MOST height only when the parent gives one; for EXACTLY and
        // UNSPECIFIED they are measured unbounded in height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        for (int i = 0; i < count; i++) {
            View child = mWishViews.get(i);
            child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);

            int childw = child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());

            // Wrap example: widthSize 300, spacing 10, widths 100, 120, 90 and padding 0 give xpos
            // 110, then 240; 240 + 90 > 300, so the third starts a new row at xpos 100 and ypos
            // grows by 10 plus the tallest height so far.
            if (xpos + childw > widthSize) {
            	xpos = getPaddingLeft();
            	ypos += mVerticalSpacing + height;
                lines++;
            }

            xpos += mHorizontalSpacing + childw;
            if(lines > MAX_LINE -1){
            	break;
            }
        }
        // The more view is measured only so onLayout can read its width; it adds nothing to the
        // computed height.
        if(mMoreView != null){
        	mMoreView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);
        }
        if(mAddView != null){
        	mAddView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);
            // The add view is treated like one more button, and it may wrap to a new row only
            // while the row count is below MAX_LINE - 1.
            if(lines < MAX_LINE){
	            int childw = mAddView.getMeasuredWidth();
	            height = Math.max(height, mAddView.getMeasuredHeight());
	            if(lines < MAX_LINE -1){
	            	if(xpos + childw > widthSize){
	            		xpos = getPaddingLeft();
	                	ypos += mVerticalSpacing + height;
	                    lines++;
	            	}
	            }
	            xpos += mHorizontalSpacing + childw;
            }
        }
        if(lines >= MAX_LINE){
        	height = 0;
        }

        // The final height is the top of the last row plus the running maximum child height,
        // rather than the last row's own height.
        height = ypos + height;

        height = Math.max(height, getSuggestedMinimumHeight());

        setMeasuredDimension(Math.max(widthSize, getSuggestedMinimumWidth()), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(!mCanLayout){
			return;
		}
		
		int count = mWishViews.size();
		int width = r - l;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		int lines = 0;
		int height = 0;
		// Index of the last visible button; it stays -1 until a button falls past the row cap.
		int stopIndex = -1;
		List<View> lastLineViews = new ArrayList<View>(5);
		for (int i = 0; i < count; i++) {
			View child = mWishViews.get(i);
			if(stopIndex == -1){
				child.setVisibility(View.VISIBLE);
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				
				height = Math.max(height, child.getMeasuredHeight());
				
				// A button that would overflow a row on the capped last row is hidden, and so is
				// every button after it, instead of starting another row.
				if (xpos + childw > width) {
					if(lines >= MAX_LINE -1){
						stopIndex = i - 1;
						child.setVisibility(View.GONE);
						continue;
					}else{
						xpos = getPaddingLeft();
						ypos += mVerticalSpacing + height;
						lines++;
					}
				}
				
				child.layout(xpos, ypos, xpos + childw, ypos + childh);
				xpos += mHorizontalSpacing + childw;
				
				// Buttons on the capped last row are recorded so the add and more views can later
				// reclaim their space, newest first.
				if(lines >= MAX_LINE -1){
					lastLineViews.add(child);
				}
			}else{
				child.setVisibility(View.GONE);
			}
		}
		
		if(stopIndex == -1){
			stopIndex = count - 1;
		}
		
		int lastLineViewsCount = lastLineViews.size();
		
		int addViewWidth = 0;
		if(mAddView != null){
			addViewWidth = mAddView.getMeasuredWidth();
			// On a capped last row, trailing buttons are hidden one by one, moving xpos back by
			// width plus spacing, until the add view fits after the last one shown.
			if(lastLineViewsCount > 0){
				while(true){
					if(xpos + addViewWidth <= width){
						break;
					}
					View child = lastLineViews.get(lastLineViewsCount - 1);
					child.setVisibility(View.GONE);
					xpos -= child.getMeasuredWidth() + mHorizontalSpacing;
					lastLineViews.remove(lastLineViewsCount - 1);
					lastLineViewsCount = lastLineViews.size();
					stopIndex--;
				}
			}else{
				// With no capped row, the add view wraps to a new line when it doesn't fit, using
				// its own height for the line step.
				if(lines < MAX_LINE -1){
					if(xpos + addViewWidth > width){
						xpos = getPaddingLeft();
						ypos += mAddView.getMeasuredHeight() + mVerticalSpacing;
					}
				}
			}
			mAddView.layout(xpos, ypos, xpos + addViewWidth, ypos + mAddView.getMeasuredHeight());
		}
		
		if(mMoreView != null){
			// The more view appears only when some buttons were hidden, meaning stopIndex stops
			// short of the last index.
			if(stopIndex > -1 && stopIndex < count -1){
				int w = mMoreView.getMeasuredWidth();
				
				while (true) {
					// The space check counts the more view, the add view and one spacing, and the
					// loop also ends once no recorded last-row buttons are left to hide.
					if(xpos + w + addViewWidth + mHorizontalSpacing <= width){
						break;
					}
					
					// delete last deal
					if(lastLineViewsCount > 0){
						View lay = lastLineViews.get(lastLineViewsCount - 1);
						lay.setVisibility(View.GONE);
						xpos -= (lay.getMeasuredWidth() + mHorizontalSpacing);
						lastLineViews.remove(lastLineViewsCount - 1);
						lastLineViewsCount = lastLineViews.size();
						stopIndex--;
					}
					
					if(lastLineViewsCount <= 0){
						break;
					}
				}
				
				mMoreView.setVisibility(View.VISIBLE);
				mMoreView.layout(xpos, ypos, xpos + w, ypos + mAddView.getMeasuredHeight());
				if(mAddView != null){
					xpos += (w + mHorizontalSpacing);
					mAddView.layout(xpos, ypos, xpos + addViewWidth, ypos + mAddView.getMeasuredHeight());
				}
			}else{
				mMoreView.setVisibility(View.GONE);
			}
		}
	}
	

}

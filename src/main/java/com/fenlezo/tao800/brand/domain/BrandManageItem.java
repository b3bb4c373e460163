/*
 * Represents one brand cell in a four-column brand management grid. getSelfValue fills the id,
 * name and logo URL from JSON. getView sizes and draws the cell from the grid's column width.
 * OnItemClickListener toggles selection while the hosting BrandManageActivity is in edit mode. The
 * isSelected flag lives on the item, not the view, so getView reapplies it whenever a recycled
 * view is rebound, and the click handler reports each change to the activity through selectBrand
 * or deselectBrand.
 */
package com.fenlezo.tao800.brand.domain;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.BrandManageActivity;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import unnamed.DisplayUtil;
import unnamed.JsonObjectWrapper;
import unnamed.ImageLoader;
import unnamed.StringUtil;
import unnamed.RequestParams3;
import unnamed.IdentifiableItem;
import unnamed.DataItem;
import unnamed.ClickableItem;
import unnamed.PageState;

/**
 * 品牌管理列表项
 */
public class BrandManageItem extends BasePreLoad_3 implements Serializable, IdentifiableItem, ClickableItem{
	public String id;
	public String image_url;
	public String name;


	/**
	 * Selection state for edit mode. It is kept on the data item so it survives view recycling,
	 * and getView reads it back on every bind.
	 */
	public boolean isSelected = false;

	public BrandManageItem(int viewKey) {
		super(viewKey);
	}

	/**
	 * Copies only the keys that are present, so a missing key leaves the field's earlier value in
	 * place. The logo URL comes from the "logo_image" key. Returns this same instance as the
	 * parsed item.
	 */
	@Override
	public DataItem getSelfValue(PageState pageState, JsonObjectWrapper jsonObject) throws Exception {
		JsonObjectWrapper jsonObjectWrapper = jsonObject;
		if (jsonObjectWrapper.has("id")) {
			id = jsonObjectWrapper.getString("id");
		}

		if (jsonObjectWrapper.has("name")) {
			name = jsonObjectWrapper.getString("name");
		}

		if (jsonObjectWrapper.has("logo_image")) {
			image_url = jsonObjectWrapper.getString("logo_image");
		}
		return this;
	}

	@Override
	public void loadAllImage() {

	}

	@Override
	public String getID() {
		return null;
	}

	public void setID(String id) {

	}

	/**
	 * Stored in the row view's tag, so the findViewById lookups run only when a view is first
	 * inflated.
	 */
	class BrandManageItemHolder {
		private ImageView imageView;
		private TextView nameView;
		private ImageView checkView;
		private TextView maskView;
		private TextView rightLineView;
		private TextView selectedBgView;
	}


	@Override
	public View getView(Activity activity, int index, View convertView, ViewGroup container, LayoutInflater inflater, int itemManageIndex, Object[] params) throws Exception {
		final BrandManageItemHolder holder;
		// A recycled view with no tag cannot supply a holder, so it is treated like a missing view
		// and inflated fresh.
		if (convertView == null || convertView.getTag() == null) {
			holder = new BrandManageItemHolder();
			convertView = inflater.inflate(R.layout.brand_manage_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_brand_manage_item);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check_delete);
			holder.maskView = (TextView) convertView.findViewById(R.id.tv_mask);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_brand_manage_item);
			holder.rightLineView = (TextView) convertView.findViewById(R.id.item_right_line);
			holder.selectedBgView = (TextView) convertView.findViewById(R.id.bg_selected);
			convertView.setTag(holder);
		} else {
			holder = (BrandManageItemHolder) convertView.getTag();
		}

		if (isSelected) {
			holder.checkView.setVisibility(View.VISIBLE);
			// Scale is reset to 1 because a deselect animation may have left this recycled check
			// view shrunk to 0.
			holder.checkView.setScaleX(1f);
			holder.checkView.setScaleY(1f);
			holder.selectedBgView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.GONE);
			holder.selectedBgView.setVisibility(View.GONE);
		}

		// 通过反射获取GridView每个item的列宽
		int itemWidth = 0;
		// Reads GridView's private column width; if this fails, GridView's public column width is
		// read instead.
		try {
			Field field = GridView.class.getDeclaredField("mColumnWidth");
			field.setAccessible(true);
			itemWidth = (Integer) field.get(container);
		} catch (Exception e) {
			e.printStackTrace();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && container instanceof GridView) {
				itemWidth = ((GridView) container).getColumnWidth();
			}
		}

		//根据列宽计算图片的高度
		ViewGroup.LayoutParams params2 = holder.imageView.getLayoutParams();
		// Image height is half of the column width minus 16dp. For example, a 200px column at
		// density 2 gives (200 - 32) * 0.5 = 84px.
		double anInt = (itemWidth - DisplayUtil.dip2px(activity, 16f)) * 0.5;
		params2.height = (int) anInt;
		// getLayoutParams returns the image view's own params object, which now carries the new
		// height. The name view is given that same object, so the text that stands in for a
		// missing logo takes the logo's height.
		holder.nameView.setLayoutParams(params2);

		//无图片时显示品牌名称
		if (StringUtil.isEmpty(image_url)) {
			holder.imageView.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(name);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.nameView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(image_url, holder.imageView);
		}
		// The line, mask and selection background span the image height plus 40dp for the rest of
		// the cell. The mask and background also span the full column width.
		holder.rightLineView.setHeight((params2.height + DisplayUtil.dip2px(activity, 40f)));
		holder.maskView.setHeight((params2.height + DisplayUtil.dip2px(activity, 40f)));
		holder.maskView.setWidth(itemWidth);
		holder.selectedBgView.setHeight((params2.height + DisplayUtil.dip2px(activity, 40f)));
		holder.selectedBgView.setWidth(itemWidth);

		//每行最后一列隐藏右侧竖线
		if (index % 4 == 3) {
			holder.rightLineView.setVisibility(View.INVISIBLE);
		} else {
			holder.rightLineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}


	@Override
	public void parse(PageState pageState, RequestParams3 result2, String showTag, long pageCount) {
		super.parse(pageState, result2, showTag, pageCount);
	}

	@Override
	public void analysis_A(final int itemManageIndex, PageState pageState, Object[] extras) {
	}

	/**
	 * Does nothing unless the activity is in edit mode. The flag flips before any animation
	 * starts. The activity is notified with this brand's id even when the tapped view carries no
	 * holder.
	 */
	@Override
	public void OnItemClickListener(final FaceBaseActivity_1 currentActivity, View view, final int position, List list, PageState pageState) {
		final BrandManageActivity activity = (BrandManageActivity) currentActivity;
		if (activity.editMode){
			final BrandManageItemHolder holder = (BrandManageItemHolder) view.getTag();
			if (isSelected){
				isSelected = false;
				if (holder != null){
					holder.selectedBgView.setVisibility(View.GONE);
					AnimatorSet selectedSet = new AnimatorSet();
					ObjectAnimator animator = ObjectAnimator.ofFloat(holder.checkView, "scaleX", 1f, 0f);
					ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.checkView, "scaleY", 1f, 0f);
					selectedSet.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// Rechecked at the end because a second tap may reselect the item
							// during the 300ms shrink. Hiding the view then would remove the check
							// mark that the grow animation is showing.
							if (!isSelected) {
								holder.checkView.setVisibility(View.GONE);
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}
					});
					selectedSet.setDuration(300);
					selectedSet.play(animator).with(animator2);
					selectedSet.start();
				}
				activity.deselectBrand(id);
			}else {
				isSelected = true;
				if (holder != null){
					holder.selectedBgView.setVisibility(View.VISIBLE);
					AnimatorSet selectedSet = new AnimatorSet();
					// Made visible before growing from scale 0, because a previous deselect leaves
					// it GONE.
					holder.checkView.setVisibility(View.VISIBLE);
					ObjectAnimator animator = ObjectAnimator.ofFloat(holder.checkView, "scaleX", 0f, 1f);
					ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.checkView, "scaleY", 0f, 1f);
					selectedSet.setDuration(300);
					selectedSet.play(animator).with(animator2);
					selectedSet.start();
				}
				activity.selectBrand(id);
			}
		}
	}
}

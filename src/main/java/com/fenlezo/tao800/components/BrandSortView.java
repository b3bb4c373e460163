/*
 * Sort bar for a product list. Three tappable areas ask a FaceCommCallBack to reorder by default,
 * sales or price, passing the key "order" and a value string. sortData maps a numeric sort id to
 * that string and records the id in currnetIndex only when the callback returns true. onClick
 * recolors the labels only after such an accepted change. The price area switches between
 * ascending and descending on successive taps using pricepointer, and its arrow icon follows the
 * order that was actually accepted.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.GetMainViewImp;
import com.fenlezo.tao800.R;

public class BrandSortView extends GetMainViewImp implements View.OnClickListener {

	private TextView defaul, number, price;// 排序方式
	private ImageView priceIv;
	private LinearLayout ll_number, ll_price;
	private boolean numberpointer = true;// 按销量排序
	private boolean pricepointer = true;// 按价格排序,默认升序
	private boolean defaultpointer = true;
	private FaceCommCallBack listener;
	public static final int SORT_ID_DEFAULT = 0;
	private static final int SORT_ID_PRICE_FROM_LOW_TO_HIGH = 1;
	private static final int SORT_ID_PRICE_FROM_HIGH_TO_LOW = 2;
	private static final int SORT_ID_SALES_TO_HIGH = 4;
	private static final int SORT_ID_SALES_TO_LOW = 5;

	/**
	 * Holds the last accepted sort id. It starts at 0, the same value as SORT_ID_DEFAULT.
	 */
	int currnetIndex;

	public BrandSortView(Context context, FaceCommCallBack refreshListener) {
		super(context);
		this.listener = refreshListener;
		initView();
	}

	@Override
	protected void initView() {
		mainView = LayoutInflater.from(getContext()).inflate(R.layout.brand_sort_header_view, null);
		
		defaul = (TextView) findViewById(R.id.defaul);
		number = (TextView) findViewById(R.id.number);
		price = (TextView) findViewById(R.id.price);
		priceIv = (ImageView) findViewById(R.id.iv_price);
		ll_number = (LinearLayout) findViewById(R.id.ll_number);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		ll_number.setOnClickListener(this);
		ll_price.setOnClickListener(this);
		defaul.setOnClickListener(this);
	}


	/**
	 * @category 商品列表排序
	 * @param id
	 * @param first
	 */
	public boolean sortData(int id, boolean first) {
		// Returns false without calling back when first is false and id equals currnetIndex. It
		// also returns false when the listener is null, or for an id that matches no constant,
		// such as 3. As a result, a non-first default request is ignored until some other order
		// has been accepted.
		boolean result = false;
		if (first || currnetIndex != id) {
			if (id == SORT_ID_DEFAULT) {
				// Only the initial call highlights the default label here; after that, clicks
				// recolor the labels in onClick.
				if (first)
					defaul.setTextColor(context.getResources().getColor(R.color.wish_enable));
				if (listener != null)
					result = listener.callBack("order", "default");
			} else if (id == SORT_ID_PRICE_FROM_LOW_TO_HIGH) {
				if (listener != null)
					result = listener.callBack("order", "price");
			} else if (id == SORT_ID_PRICE_FROM_HIGH_TO_LOW) {
				if (listener != null)
					result = listener.callBack("order", "priced");
			} else if (id == SORT_ID_SALES_TO_HIGH) {
				if (listener != null)
					result = listener.callBack("order", "sale");
			} else if (id == SORT_ID_SALES_TO_LOW) {
				if (listener != null)
					result = listener.callBack("order", "saled");
			}
			// A rejected request leaves currnetIndex unchanged, so the same id can be tried again.
			if (result) {
				currnetIndex = id;
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.defaul:
			if (sortData(SORT_ID_DEFAULT, false)) {
				defaul.setTextColor(context.getResources().getColor(R.color.wish_enable));
				number.setTextColor(context.getResources().getColor(R.color.v_light_black_color));
				price.setTextColor(context.getResources().getColor(R.color.v_light_black_color));
			}
			break;
		case R.id.ll_number:
			// The sales area always requests SORT_ID_SALES_TO_LOW ("saled"), so tapping it again
			// while that order is current does nothing.
			if (sortData(SORT_ID_SALES_TO_LOW, false)) {
				number.setTextColor(context.getResources().getColor(R.color.wish_enable));
				defaul.setTextColor(context.getResources().getColor(R.color.v_light_black_color));
				price.setTextColor(context.getResources().getColor(R.color.v_light_black_color));
			}
			break;

		case R.id.ll_price:
			// When pricepointer is true, the next tap asks for low to high. The flag flips only on
			// success, so a refused request keeps the same direction for the next tap, and the
			// early return leaves the label colors as they were.
			if (pricepointer) {

				if (sortData(SORT_ID_PRICE_FROM_LOW_TO_HIGH, false)) {
					priceIv.setImageResource(R.drawable.sortpointerup);
					pricepointer = false;
				} else {
					return;
				}
			} else {

				if (sortData(SORT_ID_PRICE_FROM_HIGH_TO_LOW, false)) {
					priceIv.setImageResource(R.drawable.sortpointer);
					pricepointer = true;
				} else {
					return;
				}
			}
			price.setTextColor(context.getResources().getColor(R.color.wish_enable));
			defaul.setTextColor(context.getResources().getColor(R.color.v_light_black_color));
			number.setTextColor(context.getResources().getColor(R.color.v_light_black_color));
			break;
		}
	}
}

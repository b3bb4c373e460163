/*
 * Turns an array of labels into list rows, each showing its whole label as one clickable link. Row
 * position selects a fixed scheme URL: positions 0 to 16 each get their own FaceURLSpan, and the
 * row text comes from the array entry at that same index. Every getView call inflates a new row
 * and ignores convertView, so no view state carries over between rows. The array order must match
 * the position order in the chain of branches, or a label opens another row's URL.
 */
package com.fenlezo.tao800.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.test.FaceURLSpan;
import com.fenlezo.tao800.R;

/**
 * Adapter that holds the labels and the Context used to inflate rows; it keeps the caller's array
 * itself, not a copy.
 */
public class MyAdapter extends BaseAdapter {
	
		private String[] mStrings;
		private  Context mContext;
			
		public MyAdapter(String[] strings,Context context) {
			super();
			this.mStrings = strings;
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// The row count is the array length, so positions passed to getView and getItem always
			// fall within the array.
			return mStrings.length;
		}

		@Override
		public Object getItem(int position) {
			return mStrings[position];
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so an id stays the same only while the array keeps its
			// order.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Stays null until a position branch below assigns a span for this row.
			ClickableSpan openSpan=null;
			// A new row is inflated on every call, so no span or text from an earlier row can stay
			// on a reused view.
			View view = View.inflate(mContext, R.layout.simpleitemadapter, null);
			TextView textView = (TextView) view.findViewById(R.id.textview);
			if (position==0) {
				// 手机充值
				 openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/mobile/recharge", false, true, null);
			} else if (position==1) {
				//签到
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/checkin?page_refer=widget", false, true, null);
			} else if (position==2) {
				// 预告单跳转页
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/forenotice?page_refer=widget", false, true, null);
			} else if (position==3) {
				// 每日十件页
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/dailyten?page_refer=widget", false, true, null);
			} else if (position==4) {
				// 逛一逛
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/saunter", false, true, null);
			} else if (position==5) {
				// 附近好货
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/mobile/nearby", false, true, null);
			} else if (position==6) {
				// 品牌新品
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/newly", false, true, null);
			} else if (position==7) {
				// 转转乐
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/lottery?lottery_id=z01400000011", false, true, null);
			}  else if (position==8) {
				// 促销
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/promotion?c_id=&time_string=2015-06-29%2009%3A00%3A00%2C2015-06-29%2015%3A00%3A00%2C2015-06-29%2020%3A00%3A00%2C2015-06-29%2021%3A00%3A00&pageFrom=24", false, true, null);
			} else if (position==9) {
				// 商城
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/mall?ExposureReferParam=11&Tao800ExposurePostTypeParam=12", false, true, null);
			} else if (position==10) {
				// 品牌详情页
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/brand/detail?brand_id=234&client_login=1", false, true, null);
			} else if (position==11) {
				// 校园营销
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/campus", false, true, null);
			} else if (position==12) {
				// 搜索
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/search?keyword=%E6%89%8B%E6%9C%BA%E5%A3%B3", false, true, null);
			} else if (position==13) {
				// 标签列表页
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/tag/list?tag_name=%E5%A5%B3%E8%A3%85&tag_url=wireless1002&tag_parent_url=", false, true, null);
			} else if (position==14) {
				// h5/web
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/h5/web?url=http%3A%2F%2Fth5.m.zhe800.com%2Fh5%2Fshopdeal%3Fid%3D1231104", false, true, null);
			} else if (position==15) {
				// c/web
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/c/web?url=http%3A%2F%2Fth5.m.zhe800.com%2Fh5%2Fshopdeal%3Fid%3D1231104", false, true, null);
			} else if (position==16) {
				// 单品页
				openSpan = new FaceURLSpan("zhe800://m.zhe800.com/deal/detail?deal_id=1231104", false, true, null);
			}
			// The span covers index 0 up to the label length, so the whole text is the link; for a
			// 4-character label that is the range 0 to 4.
			SpannableString spannableString = new SpannableString(mStrings[position]);
			spannableString.setSpan(openSpan, 0 , mStrings[position].length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			textView.setText(spannableString);
			// A ClickableSpan receives taps only when the TextView has LinkMovementMethod set;
			// without this line the text shows but clicking it does nothing.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			
			return view;
		}
		
		 
	}

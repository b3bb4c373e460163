/*
 * Shows a centered custom toast built from layout_lottery_toast, with an icon and a message for
 * lottery outcomes.
 */
package com.fenlezo.tao800.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;

public class LotteryPromptUtil {
	/**
	 * isSuccess picks the success or failure icon. isUserShare picks the plain share message over
	 * the version that mentions the lottery-code reward or asks the user to retry.
	 */
	public static void showPromptToast(Context mContext, boolean isSuccess, boolean isUserShare) {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.layout_lottery_toast, null);
        ImageView toast_icon = (ImageView) layout.findViewById(R.id.lottery_toast_icon);
        TextView toast_text = (TextView) layout.findViewById(R.id.lottery_toast_text);
        if (isSuccess) {
        	toast_icon.setImageResource(R.drawable.icon_lottery_share_success);
            if(isUserShare){
	            toast_text.setText("分享成功");
            }else{
            	toast_text.setText("分享成功\n获赠一个抽奖码！");
            }
        } else {
        	toast_icon.setImageResource(R.drawable.icon_lottery_share_fail);
            if(isUserShare){
            	toast_text.setText("分享失败");
            }else{
            	toast_text.setText("啊O，出错了\n再试一下");
            }
        }

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
	
	/**
	 * Uses the same layout and the fail icon, with a message that there are not enough points.
	 */
	public static void showExchangeFailToast(Context mContext) {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.layout_lottery_toast, null);
        ImageView toast_icon = (ImageView) layout.findViewById(R.id.lottery_toast_icon);
        TextView toast_text = (TextView) layout.findViewById(R.id.lottery_toast_text);
        toast_icon.setImageResource(R.drawable.icon_lottery_share_fail);
        toast_text.setText("啊哦,积分不够了~");

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}

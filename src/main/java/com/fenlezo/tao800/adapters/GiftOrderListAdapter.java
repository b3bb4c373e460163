/*
 * Binds GiftOrders to rows of a redeemed-gift list. getView inflates or reuses a row and fills in
 * the status label, title, score-plus-cash price, struck-through original price and image. Each
 * row's click either shows an oversold notice or opens UserGiftDetailActivity. The value stored by
 * setListType is passed only to that detail screen, and the listener reads it when the row is
 * clicked, not when it is bound. The image URL depends on the app-wide network type and on the
 * loader's cache. release empties the shared list and refreshes the view.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.UserGiftDetailActivity;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.models.GiftOrders;
import com.fenlezo.tao800.utils.Tao800Util;

public class GiftOrderListAdapter extends AbstractListAdapter<GiftOrders> {

    /**
     * Kept as an Activity because it inflates rows, builds the oversold dialog and is handed to
     * UserGiftDetailActivity.invoke.
     */
    private Activity mContext;

    private static final String TAG = "GiftOrderListAdapter";
    
    /**
     * Read by each click listener when it fires, so a change made through setListType also affects
     * rows that are already on screen.
     */
    private int mType;
    
    public GiftOrderListAdapter(Activity context) {
        super(context);
        this.mContext = context;

    }
    /**
     * Stores the type and returns the same value. No refresh is triggered, because the value
     * matters only when a row is clicked.
     */
    public int setListType(int type){
        this.mType = type;
        return mType;
        
    }
    

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getView never touches
        // the null mList.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GiftOrders getItem(int position) {
        // Returns null only when there is no list. An out-of-range position still throws from the
        // list itself.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads mList directly, unlike getItem, so it relies on getCount having returned 0 when
        // the list is null.
        final GiftOrders order = mList.get(position);
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once, then stored in the tag.
        // Recycled rows reuse those lookups from the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gift_list, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.sku_attr = (TextView) convertView.findViewById(R.id.tv_sku_attr);
            holder.mGiftCreatTimeTv = (TextView) convertView.findViewById(R.id.gift_creat_time_tv);
            holder.mGiftScoreTv = (TextView) convertView.findViewById(R.id.gift_score_tv);
            holder.mShippedStatusIv = (TextView) convertView.findViewById(R.id.tv_shipped_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * status 用户订单情况：-1、待付款；0、6、待发货；1、已发货；3、交易成功；5、交易关闭
         */
        
        setShippedStatus(holder.mShippedStatusIv, order.shipped_status);       
        holder.title.setText(order.title);
        // For score 500 the text is "500积分", and a cash order becomes "500积分+" +
        // Tao800Util.getPrice(order.price) + "元".
        holder.mGiftScoreTv.setText(order.score + "积分" + (order.isCashOrder ? "+"+Tao800Util.getPrice(order.price) + "元":""));
        holder.sku_attr.setText("¥ "+Tao800Util.getPrice(order.originPrice));
        // setFlags replaces all existing paint flags with strike-through plus anti-alias. It runs
        // on every bind.
        holder.sku_attr.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 删除线
        // getImageUrl chooses between the small and normal image according to the network and the
        // cache.
        Image13lLoader.getInstance().loadImage(getImageUrl(order), holder.image);
        // A fresh listener replaces the one left on a recycled row, so a click always acts on the
        // order at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没发货，超卖的时候显示
                if(order.shipped_status == 0 && order.oversold != 0){
                    // Only status 0 with a nonzero oversold value shows the notice. Status 6 also
                    // means awaiting shipment, but it always opens the detail screen.
                    showOversoldTip();
                }else{
                    UserGiftDetailActivity.invoke(mContext, mType, order);
                }
                

            }
        });

        return convertView;
    }

    class ViewHolder {

        private ImageView image;

        private TextView title;

        private TextView sku_attr;
        
        private TextView mGiftCreatTimeTv;
        
        private TextView mGiftScoreTv;
        
        private TextView mShippedStatusIv;
    }
    
    /**
     * Maps codes -1, 0, 6, 1, 3 and 5 to a label and one of two colours. Any other code leaves the
     * TextView untouched, so a recycled row keeps the previous order's label.
     */
    private void setShippedStatus(TextView textView, int shippedStatus){
        switch (shippedStatus) {
        case -1:
            textView.setText("待付款");
            textView.setTextColor(Color.parseColor("#E30C26"));
            break;
        case 6:
        case 0:
            textView.setText("待发货");
            textView.setTextColor(Color.parseColor("#B2B2B2"));
            break;
        case 1:
            textView.setText("已发货");
            textView.setTextColor(Color.parseColor("#E30C26"));
            break;
        case 3:
            textView.setText("交易成功");
            textView.setTextColor(Color.parseColor("#B2B2B2"));
            break;
        case 5:
            textView.setText("交易关闭");
            textView.setTextColor(Color.parseColor("#B2B2B2"));
            break;
        }
    }
    
    /**
     * Decodes a fresh bitmap from the application's resources for codes -1, 0, 1, 3 and 5. Any
     * other code, including 6, leaves the image as it was.
     */
    private void setShippedStatus(ImageView imageView, int shippedStatus){
        switch (shippedStatus) {
        case -1:
            Bitmap bitmap0 = BitmapFactory.decodeResource(Tao800Application.getInstance().getResources(), R.drawable.ic_gift_wait_pay);
            imageView.setImageBitmap(bitmap0);
            break;
        case 0:
            Bitmap bitmap1 = BitmapFactory.decodeResource(Tao800Application.getInstance().getResources(), R.drawable.ic_gift_wait_post);
            imageView.setImageBitmap(bitmap1);
            break;
        case 1:
            Bitmap bitmap2 = BitmapFactory.decodeResource(Tao800Application.getInstance().getResources(), R.drawable.ic_gift_has_post);
            imageView.setImageBitmap(bitmap2);
            break;
        case 3:
            Bitmap bitmap3 = BitmapFactory.decodeResource(Tao800Application.getInstance().getResources(), R.drawable.ic_gift_success);
            imageView.setImageBitmap(bitmap3);
            break;
        case 5:
            Bitmap bitmap4 = BitmapFactory.decodeResource(Tao800Application.getInstance().getResources(), R.drawable.ic_gift_close);
            imageView.setImageBitmap(bitmap4);
            break;
        }
    }
    
    /**
     * 超卖提示
     */
    private void showOversoldTip(){
        // setDialogText takes a title, a message, an empty third text and then the confirm and
        // cancel labels.
        final IntegralResultDialog dialog = new IntegralResultDialog(mContext);
        dialog.setDialogText("超卖提示", "抱歉，该商品超出了兑换数量，请联系客服协助您退还积分，给您带来不便，请谅解！",""
                , mContext.getString(R.string.confirm),mContext.getString(R.string.cancel));
        // Both buttons only dismiss the dialog, so the notice has no follow-up action.
        dialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
            
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /**
     * On Wi-Fi the normal image is always used. On other networks the small image is used unless
     * the normal one is already cached, so mobile data never triggers a full-size download.
     */
    private String getImageUrl(GiftOrders mOrder) {
        String imgUrl = mOrder.image_url_small;
        if (Tao800Application.netType == ConnectivityManager.TYPE_WIFI) {
            imgUrl = mOrder.image_url_normal;
        } else {
            if (Image13lLoader.getInstance().hasImageCache(mOrder.image_url_normal)) {
                imgUrl = mOrder.image_url_normal;
            }
        }
        return imgUrl;
    }
    
    /**
     * Clears the adapter's own list in place and notifies the view, but only when the list held
     * items.
     */
    public void release() {
        if (!Tao800Util.isEmpty(getList())) {
            getList().clear();
            notifyDataSetChanged();
        }
    }
}

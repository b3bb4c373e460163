/*
 * Turns a list of favorited shops into rows showing the shop image, name, product count and
 * rating, or the mTianMaoIv icon when the count is zero. A row of level icons is repeated
 * mShopAreaLevel times, and its drawable is picked from the area name. setEditStatus switches on a
 * delete button on each row. That button and the long-press confirmation dialog both pass the shop
 * id to OnClickCancleImageListener.deleteShop, so the listener has to be set with
 * setImageOnClickListener first. A row tap opens the shop detail web view.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.ShopDetailWebViewActivity5_w2;
import com.fenlezo.tao800.models.Shop;

public class FavoriteShopAdapter extends AbstractListAdapter<Shop> {

    private OnClickCancleImageListener mCancleListener;
    //添加编辑状态，当是编辑状态的时候，页面显示关闭按钮
    private boolean isEditStatus;

    public FavoriteShopAdapter(Activity context) {
        super(context);
    }

    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
    }

    public boolean getEditStatus() {
        return isEditStatus;
    }

    private View newView() {
        return LayoutInflater.from(mContext).inflate(R.layout.layer_item_shop, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = newView();
            holder = new ViewHolder();
            holder.mShopLevelLayout = (LinearLayout) convertView.findViewById(R.id.llayout_shop_level_pic);//shop 级别图片
            holder.mShopNameTv = (TextView) convertView.findViewById(R.id.tv_shop_name);//商家的名字
            holder.mProductCountTv = (TextView) convertView.findViewById(R.id.tv_product_count);//产品的数量
            holder.mHighOptionTv = (TextView) convertView.findViewById(R.id.tv_high_option);//好评率
            holder.mShopImageIv = (ImageView) convertView.findViewById(R.id.iv_shop_image);//店铺的图片
            holder.mShopCancleIv = (ImageView) convertView.findViewById(R.id.iv_shop_cancle);//店铺编辑界面的删除按钮
            holder.mTianMaoIv = (ImageView) convertView.findViewById(R.id.iv_tian_mao);//是否是天猫
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read after the holder is set up, so a recycled row is always filled with the shop at
        // this position.
        final Shop mShop = getList().get(position);

        // The placeholder is set first so a recycled row does not keep the previous shop's image
        // when the URL is empty or while loading.
        holder.mShopImageIv.setImageResource(R.drawable.img_default_list);
        if (!TextUtils.isEmpty(mShop.mShopImgUrl)) {
            Image13lLoader.getInstance().loadImage(mShop.mShopImgUrl, holder.mShopImageIv);
        }

        holder.mShopNameTv.setText(mShop.mShopName);

        // A count above zero shows the count and the rating (the rating is hidden when empty) and
        // hides the mTianMaoIv icon. A count of 0 or less hides both texts and shows only that
        // icon.
        if (mShop.mProductCount > 0) {
            holder.mProductCountTv.setVisibility(View.VISIBLE);
            holder.mHighOptionTv.setVisibility(View.VISIBLE);
            holder.mTianMaoIv.setVisibility(View.GONE);
            holder.mProductCountTv.setText("宝贝数量：" + String.valueOf(mShop.mProductCount));
            if (TextUtils.isEmpty(mShop.mShopRate)) {
                holder.mHighOptionTv.setVisibility(View.GONE);
            } else {
                holder.mHighOptionTv.setText("好评率：" + mShop.mShopRate);
            }
        } else {
            holder.mProductCountTv.setVisibility(View.GONE);
            holder.mHighOptionTv.setVisibility(View.GONE);
            holder.mTianMaoIv.setVisibility(View.VISIBLE);
        }
        if (isEditStatus) {
            holder.mShopCancleIv.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind in edit mode, so the button deletes the shop
            // this row now shows.
            holder.mShopCancleIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancleListener.deleteShop(mShop.id);
                }
            });
        } else {
            holder.mShopCancleIv.setVisibility(View.GONE);
        }

        // Icons are cleared before they are added so recycled rows do not pile them up. For
        // example, a level of 3 with area name "crown" gives three crown icons. An unknown name
        // gives -1 and no icons, and a negative level adds none. The margins are in pixels, and
        // one LayoutParams object is shared by the icons of a row.
        if (mShop.mShopAreaLevel != 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(2, 2, 2, 2);
            holder.mShopLevelLayout.removeAllViews();
            int iconId = getShopLevel(mShop);
            if (iconId != -1) {
                for (int j = 0; j < mShop.mShopAreaLevel; j++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(lp);
                    imageView.setImageResource(iconId);
                    holder.mShopLevelLayout.addView(imageView);
                }
            }
        } else {
            holder.mShopLevelLayout.removeAllViews();
        }


        final String title = "店铺详情";
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole Shop object goes to the detail page with a fixed title.
                ShopDetailWebViewActivity5_w2.invoke((Activity) mContext, title, mShop);
            }
        });

        // Consuming the long press keeps the row click from also opening the detail page.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(mShop);
                return true;
            }
        });

        return convertView;
    }

    /**
     * Only confirmation calls the listener with the shop id; the negative button just closes the
     * dialog.
     */
    private void showDeleteDialog(final Shop shop) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("确认删除？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCancleListener.deleteShop(shop.id);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    /**
     * Matching is exact and case-sensitive; any other name, including null, returns -1, which
     * getView treats as "no icons".
     */
    private int getShopLevel(Shop mShop) {
        return "red".equals(mShop.mShopAreaName) ? R.drawable.ic_red_level
                : ("blue".equals(mShop.mShopAreaName) ? R.drawable.ic_blue_level
                : ("cap".equals(mShop.mShopAreaName) ? R.drawable.ic_cap_level
                : ("crown".equals(mShop.mShopAreaName) ? R.drawable.ic_crown_level : -1)));
    }


    class ViewHolder {
        TextView mShopNameTv;//商家的名字
        TextView mProductCountTv;//产品的数量
        TextView mHighOptionTv;//好评度
        ImageView mShopCancleIv;//店铺编辑界面的删除按钮
        ImageView mShopImageIv;//店铺的图片
        LinearLayout mShopLevelLayout;//shop 级别图片
        ImageView mTianMaoIv;//是否是天猫
    }

    /**
     * Used by both the edit-mode delete button and the long-press dialog.
     */
    public void setImageOnClickListener(OnClickCancleImageListener listener) {
        mCancleListener = listener;
    }

    /**
     * Receives only the shop id; removing the shop from the list and refreshing are left to the
     * implementer.
     */
    public interface OnClickCancleImageListener {
        public void deleteShop(String shopId);
    }

}

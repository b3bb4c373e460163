/*
 * Feeds a RecyclerView with BrandGiftInfo items and shows a rule header on the first item of each
 * run of items with equal rules. setItems stores the list and builds firstOfGroup, one flag per
 * position. onBindViewHolder reads that flag to choose one of three layouts, so a new list has to
 * go through setItems to keep the flags in step. onCreateViewHolder inflates the row and caches
 * its child views in a ViewHolder. Binding loads the image, sets texts and visibility, and sets
 * the container's left margin.
 */
package unnamed;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandGiftInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

/**
 * Description:品牌页面赠品recyclerView的适配器
 */
public class BrandGiftAdapter extends RecyclerView.Adapter<BrandGiftAdapter.ViewHolder> {

    /**
     * Live list behind the adapter; the same position indexes this list and firstOfGroup.
     */
    public List<BrandGiftInfo> items;
    /**
     * Keyed by position; true when that item's rule differs from the previous item's rule.
     */
    public SparseBooleanArray firstOfGroup;
    public Context context;

    public BrandGiftAdapter(List<BrandGiftInfo> items,Context context) {
        setItems(items);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Gives the same count as size(), so items must be non-null.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        BrandGiftInfo brandGiftInfo = items.get(position);
        ImageLoadHelper.setImageUrl(holder.getImage(), brandGiftInfo.imgUrl);

        //如果position=0或该position是否为同一分类下的第一个元素
        if(position == 0){
            holder.getGiftText().setVisibility(View.GONE);

            holder.getName().setVisibility(View.VISIBLE);
            holder.getName().setText(brandGiftInfo.rule);
            holder.getNameDown().setText(brandGiftInfo.title);

            // Position 0 sits 10dp from the left and later group heads 32.5dp, while other items
            // get 0. Every branch sets all four margins, which clears whatever a recycled holder
            // carried.
            LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams) holder.getContainer().getLayoutParams();
            parmas.setMargins(ScreenUtil.dip2px(context,10.0f),0,0,0);
            holder.getContainer().setLayoutParams(parmas);
        }else if(firstOfGroup.get(position)){//同一分类规则下的第一个
            holder.getGiftText().setVisibility(View.GONE);

            holder.getName().setVisibility(View.VISIBLE);
            holder.getName().setText(brandGiftInfo.rule);
            holder.getNameDown().setText(brandGiftInfo.title);

            LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams) holder.getContainer().getLayoutParams();
            parmas.setMargins(ScreenUtil.dip2px(context,32.5f),0,0,0);
            holder.getContainer().setLayoutParams(parmas);

        }else{//不是赠品标题
            // Non-header items hide the name with INVISIBLE rather than GONE, so the name keeps
            // its space in the layout while the gift text shows.
            holder.getGiftText().setVisibility(View.VISIBLE);
            holder.getName().setVisibility(View.INVISIBLE);
            holder.getNameDown().setText(brandGiftInfo.title);

            LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams) holder.getContainer().getLayoutParams();
            parmas.setMargins(0,0,0,0);
            holder.getContainer().setLayoutParams(parmas);
       }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once here and cached in the holder, so binding needs no
        // findViewById.
        View view = LayoutInflater.from(parent.getContext()).inflate(BrandLayouts.module_brand_gift_item, null);
        ViewHolder holder = new ViewHolder(view);
        holder.setImage((SimpleDraweeView) view.findViewById(BrandIds.module_recycler_item_image));
        holder.setName((TextView) view.findViewById(BrandIds.module_recycler_item_name));
        holder.setNameDown((TextView) view.findViewById(BrandIds.module_recycler_item_name_down));
        holder.setGiftText((TextView) view.findViewById(BrandIds.module_tv_brand_gift_or_text));
        holder.setContainer((LinearLayout) view.findViewById(BrandIds.module_ll_brand_gift));
        return holder;
    }

    /**
     * Scans the list once and compares each rule with the one before it. With rules A, A, B,
     * positions 1 and 2 get false and true; position 0 is bound by its own branch whatever its
     * flag. Every rule must be non-null because equals is called on it.
     */
    public void setItems(List<BrandGiftInfo> giftInfoList) {
        items = giftInfoList;
        // A fresh array drops flags left over from the previous list, which may have been longer.
        firstOfGroup = new SparseBooleanArray();
        int size = giftInfoList.size();
        String lastRule = "";
        for(int position = 0;position < size;position++){
            //比较当前元素是否和上一个元素属于同一个分类(规则相同视为同一分类)
            if(!giftInfoList.get(position).rule.equals(lastRule)){
                firstOfGroup.put(position,true);
            }else{
                firstOfGroup.put(position,false);
            }
            lastRule = giftInfoList.get(position).rule;
        }
    }

    /**
     * Holds the row's child views; each setter stores its view and returns it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView image;
        public TextView name;
        public TextView nameDown;  //赠品名下的文本
        public TextView giftText;
        public LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public SimpleDraweeView getImage() {
            return image;
        }

        public SimpleDraweeView setImage(SimpleDraweeView image) {
            this.image = image;
            return image;
        }

        public TextView getName() {
            return name;
        }

        public TextView setName(TextView name) {
            this.name = name;
            return name;
        }

        public TextView getNameDown() {
            return nameDown;
        }

        public TextView setNameDown(TextView nameDown) {
            this.nameDown = nameDown;
            return nameDown;
        }

        public TextView getGiftText() {
            return giftText;
        }

        public TextView setGiftText(TextView giftText) {
            this.giftText = giftText;
            return giftText;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public LinearLayout setContainer(LinearLayout container) {
            this.container = container;
            return container;
        }
    }
}

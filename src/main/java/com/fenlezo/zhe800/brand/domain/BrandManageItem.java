/*
 * Models a brand tile in the grid of BrandManageActivity. getSelfValue parses id, name and
 * logo_image, and getView shows either the logo or the name as text. In edit mode a click toggles
 * isSelected and mirrors the change to the activity through setSelectId or deleteSelectId, which
 * keeps the activity's record of chosen ids in step with the tiles. getView redraws the check mark
 * and selected background from isSelected, so recycled tiles show the right state. Tile height is
 * derived from the GridView's private column width, read by reflection.
 */
package com.fenlezo.zhe800.brand.domain;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.brand.activity.BrandManageActivity;
import com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import unnamed.FaceItem;
import unnamed.FaceSession;
import unnamed.FaceValue;
import unnamed.ImageLoader;
import unnamed.JsonResponse;
import unnamed.ListItem;
import unnamed.ParseInfo;
import unnamed.StringUtil;

public class BrandManageItem extends BasePreLoad_3 implements Serializable, ListItem, FaceItem {
    //这里存放的数据字段是与json对应的；如有单独需要展示的参数，请使用另外的参数
    public String id;
    public String name;
    public String image_url;
    public boolean isSelected = false;//UI的选中状态

    public BrandManageItem(int initPosition) {
        super(initPosition);
    }

    @Override
    public void parse(FaceSession session, ParseInfo parseInfo, String loadType, long timestamp) {
        super.parse(session, parseInfo, loadType, timestamp);
    }

    @Override
    public void analysis_A(int i, FaceSession faceSession, Object[] objects) {
    }

    @Override
    public void OnItemClickListener(FaceBaseActivity_1 faceBaseActivity, View view, int Position, List datas, FaceSession session) {
        // The host must be a BrandManageActivity or the cast throws. Outside edit mode a click
        // does nothing.
        BrandManageActivity activity = (BrandManageActivity) faceBaseActivity;
        if (activity.isEditModel) {
            // A null tag skips the animation, but the selection flag and the activity's id record
            // still change.
            final ManageItemViewHolder holder = (ManageItemViewHolder) view.getTag();
            if (isSelected) {
                isSelected = false;
                if (holder != null) {
                    holder.selectedBgView.setVisibility(View.GONE);
                    AnimatorSet set = new AnimatorSet();

                    // Deselecting shrinks the check mark to zero over 300 ms. It is hidden only in
                    // onAnimationEnd, so it stays visible while it shrinks.
                    ObjectAnimator anim1 = ObjectAnimator.ofFloat(holder.checkDeleteView, "scaleX", 1.0f, 0.0f);
                    ObjectAnimator anim2 = ObjectAnimator.ofFloat(holder.checkDeleteView, "scaleY", 1.0f, 0.0f);

                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            holder.checkDeleteView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    //设置动画时间
                    set.setDuration(300);
                    set.play(anim1).with(anim2);

                    set.start();
                }
                activity.deleteSelectId(id);
            } else {
                isSelected = true;
                if (holder != null) {
                    holder.selectedBgView.setVisibility(View.VISIBLE);


                    AnimatorSet set = new AnimatorSet();
                    // The check mark is made visible before the scale runs from 0 to 1, so the
                    // grow-in can be seen.
                    holder.checkDeleteView.setVisibility(View.VISIBLE);
                    ObjectAnimator anim1 = ObjectAnimator.ofFloat(holder.checkDeleteView, "scaleX", 0f, 1f);
                    ObjectAnimator anim2 = ObjectAnimator.ofFloat(holder.checkDeleteView, "scaleY", 0f, 1f);

                    //设置动画时间
                    set.setDuration(300);
                    set.play(anim1).with(anim2);

                    set.start();
                }
                activity.setSelectId(id);
            }
        }
    }

    @Override
    public FaceValue getSelfValue(FaceSession faceSession, JsonResponse jsonResponse) throws Exception {
        // Each key is copied only when present, so a missing key keeps the earlier value.
        if (jsonResponse.has("id")) {
            id = jsonResponse.optString("id");
        }
        if (jsonResponse.has("name")) {
            name = jsonResponse.optString("name");
        }
        if (jsonResponse.has("logo_image")) {
            image_url = jsonResponse.optString("logo_image");
        }
        return this;
    }

    @Override
    public String getID() {
        return null;
    }

    @Override//如果含有2种以上个类型的话，立即更改，否则将显示错乱
    public int getViewTypeCount() {
        return 3;
    }

    public void setID(String specialId) {

    }


    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater, int addtion, Object[] tag) throws Exception {
        ManageItemViewHolder holder;
        // Any tagged convertView is reused, on the assumption that its tag is a
        // ManageItemViewHolder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ManageItemViewHolder) convertView.getTag();
        } else {
            holder = new ManageItemViewHolder();
            convertView = inflater.inflate(R.layout.brand_manage_item, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_brand_manage_item);
            holder.checkDeleteView = (ImageView) convertView.findViewById(R.id.check_delete);
            holder.maskView = (TextView) convertView.findViewById(R.id.tv_mask);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_brand_manage_item);
            holder.rightLineView = (TextView) convertView.findViewById(R.id.item_right_line);
            holder.selectedBgView = (TextView) convertView.findViewById(R.id.bg_selected);
            convertView.setTag(holder);
        }
        // Bind-time selection visuals are set directly, without animation; only clicks animate.
        if (isSelected) {
            holder.checkDeleteView.setVisibility(View.VISIBLE);
            holder.selectedBgView.setVisibility(View.VISIBLE);
        } else {
            holder.checkDeleteView.setVisibility(View.GONE);
            holder.selectedBgView.setVisibility(View.GONE);
        }
        //动态计算gridview item 宽高
        int gridItemWidth = 0;
        // Reads the column width from the parent's private mColumnWidth field. If the parent is
        // not a GridView or the read fails, the exception is printed and gridItemWidth stays 0.
        try {
            //--------------------------------------拿到GridView的成员变量-----------------------------------
            Field field = GridView.class.getDeclaredField("mColumnWidth");
            //--------------------------------------设置允许访问私有变量---------------------------
            field.setAccessible(true);
            //---------------------------------------拿到数值------------------------------------------
            gridItemWidth = (Integer) field.get(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        // Image height is half of the column width minus 16dp. For example, a 300 px column with
        // 16dp at 32 px gives (300-32)*0.5 = 134 px. The same LayoutParams object is given to
        // titleView, so the text fallback gets that height too.
        lp.height = (int) ((gridItemWidth - ScreenUtil.dip2px(activity, 16)) * 0.5);
        holder.titleView.setLayoutParams(lp);
        // With no logo URL the tile shows the brand name as text in place of the image.
        if (StringUtil.isEmpty(image_url)) {
            holder.imageView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(name);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.GONE);
            ImageLoader.display(holder.imageView, image_url);
        }

        // The divider, mask and selected background are all the image height plus 40dp. The mask
        // and background also span the full column width.
        holder.rightLineView.setHeight(lp.height + ScreenUtil.dip2px(activity, 40));
        holder.maskView.setHeight(lp.height + ScreenUtil.dip2px(activity, 40));
        holder.maskView.setWidth(gridItemWidth);
        holder.selectedBgView.setHeight(lp.height + ScreenUtil.dip2px(activity, 40));
        holder.selectedBgView.setWidth(gridItemWidth);
        // Hides the right divider on the last tile of each row of four, such as positions 3, 7 and
        // 11.
        if (position % 4 == 3) {
            holder.rightLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.rightLineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ManageItemViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public ImageView checkDeleteView;
        public TextView maskView;
        public TextView rightLineView;
        public TextView selectedBgView;

    }
}

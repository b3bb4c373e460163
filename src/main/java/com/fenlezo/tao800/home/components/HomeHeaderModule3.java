/*
 * Horizontal promo block of three images (left, middle, right) with equal side padding. It is
 * shown only for a list of exactly three promote items and hidden otherwise. Each image gets a
 * click listener tagged with its slot and module number 3. For an item whose homeKey is 14, a
 * picture stored in preferences can replace the item's own picture.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.models.PromoteBottomCategory;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.util.List;

import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.PromoteItemClickListener;
import unnamed.StringUtil;

public class HomeHeaderModule3 extends LinearLayout {

  private Context context;
  private FrescoDraweeView leftImage;
  private FrescoDraweeView middleImage;
  private FrescoDraweeView rightImage;
  private String opmodule = "opmodule";

  public HomeHeaderModule3(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public HomeHeaderModule3(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    this.context = context;
    LayoutInflater.from(this.context).inflate(R.layout.category_bottom_three_v5, this);
    setOrientation(HORIZONTAL);
    // Left and right padding both equal height_between_home_views; top and bottom are 0.
    setPadding(this.context.getResources().getDimensionPixelOffset(R.dimen.height_between_home_views), 0, this.context.getResources()
        .getDimensionPixelOffset(R.dimen.height_between_home_views), 0);
    leftImage = (FrescoDraweeView) this.findViewById(R.id.category_bottom_left);
    middleImage = (FrescoDraweeView) this.findViewById(R.id.category_bottom_middle);
    rightImage = (FrescoDraweeView) this.findViewById(R.id.category_bottom_right);
  }

  /**
   * Same colour rule as the other modules: hex without '#', and a malformed colour falls back to
   * app_internal_line.
   */
  public void setBgColor(String bgColor) {
    try {
      if (!TextUtils.isEmpty(bgColor)) {
        this.setBackgroundColor(Color.parseColor("#" + bgColor));
      }
    } catch (IllegalArgumentException e) {
      this.setBackgroundColor(this.getResources().getColor(R.color.app_internal_line));
    }
  }

  public void updateItems(List<PromoteBottomCategory> items) {
    if (items.size() == 3) {
      this.setVisibility(VISIBLE);
      // Read once and shared by all three slots.
      String homePic = PreferenceUtil.getString(PrefKeys.HOME_PIC);
      // The stored picture is used only when homeKey is 14, the item's own picUrl passes
      // StringUtil.isUrlValid and a stored value exists. For example, homeKey 14 with a valid
      // picUrl but nothing stored still loads picUrl.
      if (items.get(0).homeKey == 14 && StringUtil.isUrlValid(items.get(0).picUrl) && homePic != null) {
        leftImage.loadImage(homePic);
      } else {
        leftImage.loadImage(items.get(0).picUrl);
      }
      leftImage.setOnClickListener(new PromoteItemClickListener(context, items.get(0), 1, 3));
      if (items.get(1).homeKey == 14 && StringUtil.isUrlValid(items.get(1).picUrl) && homePic != null) {
        middleImage.loadImage(homePic);
      } else {
        middleImage.loadImage(items.get(1).picUrl);
      }
      middleImage.setOnClickListener(new PromoteItemClickListener(context, items.get(1), 2, 3));
      if (items.get(2).homeKey == 14 && StringUtil.isUrlValid(items.get(2).picUrl) && homePic != null) {
        rightImage.loadImage(homePic);
      } else {
        rightImage.loadImage(items.get(2).picUrl);
      }
      rightImage.setOnClickListener(new PromoteItemClickListener(context, items.get(2), 3, 3));
    } else {
      // Any count other than three hides the block; a null list throws NullPointerException before
      // reaching here.
      this.setVisibility(GONE);
    }
  }
}

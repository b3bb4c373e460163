/*
 * Horizontal promo block of three images, one on the left and two stacked on the right, filled
 * from a list of exactly three promote items. setBgColor colours both this view and the right-hand
 * container with the same value. Each image gets a click listener tagged with its slot and module
 * number 1.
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

import unnamed.PromoteItemClickListener;

public class HomeHeaderModule1 extends LinearLayout {

  private Context context;
  private LinearLayout rightTwoPicLayout;
  private FrescoDraweeView leftImage;
  private FrescoDraweeView rightTopImage;
  private FrescoDraweeView rightBottomImage;

  public HomeHeaderModule1(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public HomeHeaderModule1(Context context) {
    super(context);
    initViews(context);
  }


  /**
   * The context is kept for the click listeners built in updateItems.
   */
  private void initViews(Context context) {
    this.context = context;
    LayoutInflater.from(this.context).inflate(R.layout.category_three_v5, this);
    setOrientation(HORIZONTAL);
    rightTwoPicLayout = (LinearLayout) this.findViewById(R.id.right_two_pic);
    leftImage = (FrescoDraweeView) this.findViewById(R.id.category_left);
    rightTopImage = (FrescoDraweeView) this.findViewById(R.id.category_right_top);
    rightBottomImage = (FrescoDraweeView) this.findViewById(R.id.category_right_buttom);
  }

  /**
   * The colour is hex without '#', e.g. "FF6600" becomes #FF6600. Null or empty keeps the current
   * background. A malformed colour throws IllegalArgumentException, and both views fall back to
   * app_internal_line.
   */
  public void setBgColor(String bgColor) {
    try {
      if (!TextUtils.isEmpty(bgColor)) {
        this.setBackgroundColor(Color.parseColor("#" + bgColor));
        rightTwoPicLayout.setBackgroundColor(Color.parseColor("#" + bgColor));
      }
    } catch (IllegalArgumentException e) {
      this.setBackgroundColor(this.getResources().getColor(R.color.app_internal_line));
      rightTwoPicLayout.setBackgroundColor(this.getResources().getColor(R.color.app_internal_line));
    }
  }

  /**
   * Acts only on exactly three items; any other count leaves the previous images and listeners in
   * place, and a null list throws NullPointerException. Slots are numbered 1 for the left image, 2
   * for right top and 3 for right bottom, all with module number 1.
   */
  public void updateItems(List<PromoteBottomCategory> items) {
    if (items.size() == 3) {
      leftImage.loadImage(items.get(0).picUrl);
      leftImage.setOnClickListener(new PromoteItemClickListener(context, items.get(0), 1, 1));
      rightTopImage.loadImage(items.get(1).picUrl);
      rightTopImage.setOnClickListener(new PromoteItemClickListener(context, items.get(1), 2, 1));
      rightBottomImage.loadImage(items.get(2).picUrl);
      rightBottomImage.setOnClickListener(new PromoteItemClickListener(context, items.get(2), 3, 1));
    }
  }
}

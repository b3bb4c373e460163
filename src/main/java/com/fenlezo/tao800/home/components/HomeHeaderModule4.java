/*
 * Single-image promo block: one picture inside an inner layout that carries the background colour.
 * It is shown when the list holds exactly one item and is wired to a click listener with slot 1
 * and module number 4.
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

public class HomeHeaderModule4 extends LinearLayout {

  private Context context;
  private List<PromoteBottomCategory> items;
  private LinearLayout aloneLayout;
  private FrescoDraweeView image;

  public HomeHeaderModule4(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public HomeHeaderModule4(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    this.context = context;
    LayoutInflater.from(this.context).inflate(R.layout.category_bottom_one, this);
    aloneLayout = (LinearLayout) this.findViewById(R.id.category_bottom_one_alone);
    image = (FrescoDraweeView) this.findViewById(R.id.category_bottom);
  }

  /**
   * The colour goes on the inner layout, not on this view. A malformed colour falls back to
   * app_internal_line.
   */
  public void setBgColor(String bgColor) {
    try {
      if (!TextUtils.isEmpty(bgColor)) {
        aloneLayout.setBackgroundColor(Color.parseColor("#" + bgColor));
      }
    } catch (IllegalArgumentException e) {
      aloneLayout.setBackgroundColor(this.getResources().getColor(R.color.app_internal_line));
    }
  }

  public void updateItems(List<PromoteBottomCategory> items) {
    this.items = items;
    // Read before the size check, so the list must hold at least one item; an empty list throws
    // IndexOutOfBoundsException.
    final PromoteBottomCategory category = items.get(0);
    // Two or more items change nothing here and leave the previous picture and listener.
    if (this.items.size() == 1) {
      // Looks up the same view as aloneLayout and makes it visible.
      this.findViewById(R.id.category_bottom_one_alone).setVisibility(VISIBLE);
      image.loadImage(category.picUrl);
      image.setOnClickListener(new PromoteItemClickListener(context, items.get(0), 1, 4));
    }
  }

}

/*
 * Vertical stack of rows built from promote items, two per row, where each row is a
 * PromoteOperateItem carrying the stored background colour. updateItems clears and rebuilds every
 * row. setBgColor only stores the colour, so it takes effect only when called before updateItems.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.tao800.share.models.PromoteBottomCategory;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderModule2 extends LinearLayout {

  private Context context;
  private String bgColor;
  private List<PromoteBottomCategory> items;
  private final int columnCount = 2;

  public HomeHeaderModule2(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public HomeHeaderModule2(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    this.context = context;
    setOrientation(VERTICAL);
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  /**
   * Null or fewer than two items hides the block. An odd count removes the last item from the
   * passed list itself. For example, five items become four, which gives two rows whose second
   * setData argument is 2 and then 4.
   */
  public void updateItems(List<PromoteBottomCategory> items) {
    this.items = items;
    if (this.items == null || this.items.size() == 0 || this.items.size() < columnCount) {
      this.setVisibility(GONE);
    } else {
      removeAllViews();
      this.setVisibility(VISIBLE);
      if (this.items.size() == 0) {
        return;
      }
      int itemsSize2 = this.items.size() % columnCount;
      if (itemsSize2 != 0) {
        this.items.remove(this.items.get(this.items.size() - 1));
      }
      List<Integer> itemsLs = new ArrayList<Integer>();

      // one row per pair of items
      List<PromoteBottomCategory> partItems = this.items;
      // Each pass takes the first two items for a row and continues on the sublist after them,
      // stopping when none are left.
      while (partItems.size() != 0 && partItems.size() % columnCount == 0) {
        final int numSurplus2 = partItems.size() % columnCount;
        List<PromoteBottomCategory> pn = partItems.subList(0, columnCount);
        PromoteOperateItem operateItem = new PromoteOperateItem(context);
        if (bgColor != null) {
          operateItem.setBgColor(bgColor);
        }
        itemsLs.add((itemsSize2 - numSurplus2) * columnCount);
        operateItem.setData(pn, itemsLs.size() * columnCount);

        this.addView(operateItem, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        partItems = partItems.subList(columnCount, partItems.size());
      }
    }
  }

}

/*
 * Binds the content, time and dropdown text views of one service-notice row to the row's
 * ViewHolder fields, failing at binding time if the row layout lacks an id or holds another view
 * type under it; unbind drops the holder and nulls the three fields.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.view.View;

import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class CustomerServiceNoticeActivity$ViewHolder_ViewBinding<T extends CustomerServiceNoticeActivity.ViewHolder> implements Unbinder {
  private T target;

  public CustomerServiceNoticeActivity$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // The quoted text names the field in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_servicemsg_content, "field 'tvServicemsgContent'");
    target.tvServicemsgContent = Utils.castView(view, R.id.tv_servicemsg_content, "field 'tvServicemsgContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_servicemsg_time, "field 'tvServicemsgTime'");
    target.tvServicemsgTime = Utils.castView(view, R.id.tv_servicemsg_time, "field 'tvServicemsgTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_servicemsg_dropdown, "field 'tvServicemsgDropdown'");
    target.tvServicemsgDropdown = Utils.castView(view, R.id.tv_servicemsg_dropdown, "field 'tvServicemsgDropdown'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Clearing this.target first leaves the binding without a reference to the holder.
    this.target = null;
    target.tvServicemsgContent = null;
    target.tvServicemsgTime = null;
    target.tvServicemsgDropdown = null;
  }
}

package com.fenlezo.tao800.msgcenter.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlezo.tao800.R;

/**
 * Each view is required, so a row layout lacking any of the three ids fails when the holder is
 * bound.
 */
public class CustomerServiceNoticeActivity$ViewHolder$$ViewBinder<T extends CustomerServiceNoticeActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_servicemsg_content, "field 'tvServicemsgContent'");
    target.tvServicemsgContent = finder.castView(view, R.id.tv_servicemsg_content, "field 'tvServicemsgContent'");
    view = finder.findRequiredView(source, R.id.tv_servicemsg_time, "field 'tvServicemsgTime'");
    target.tvServicemsgTime = finder.castView(view, R.id.tv_servicemsg_time, "field 'tvServicemsgTime'");
    view = finder.findRequiredView(source, R.id.tv_servicemsg_dropdown, "field 'tvServicemsgDropdown'");
    target.tvServicemsgDropdown = finder.castView(view, R.id.tv_servicemsg_dropdown, "field 'tvServicemsgDropdown'");
  }

  /**
   * Clears the references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvServicemsgContent = null;
    target.tvServicemsgTime = null;
    target.tvServicemsgDropdown = null;
  }
}

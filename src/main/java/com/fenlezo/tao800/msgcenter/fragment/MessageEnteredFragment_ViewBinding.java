/*
 * Binds the views of a MessageEnteredFragment layout to the fragment's fields and wires its
 * clicks, following ButterKnife's Unbinder contract. The constructor looks up each view in the
 * given root by id and assigns it to the target. Clicks on the back icon and on the load-failure
 * view both go to the fragment's single onClick, which has to tell them apart by view id. unbind
 * may be called only once; afterwards the fragment's view fields are null and both listeners are
 * detached.
 */
package com.fenlezo.tao800.msgcenter.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

public class MessageEnteredFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call can detect that the bindings are already gone.
   */
  public MessageEnteredFragment target;

  /**
   * Kept here so unbind can remove the click listener after it has already nulled the fragment's
   * own backIcon field.
   */
  public View viewBackIcon;

  public View viewLoadFailure;

  public MessageEnteredFragment_ViewBinding(final MessageEnteredFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string goes
    // into that error. castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onClick'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    viewBackIcon = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap produces a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_group_name, "field 'titleName'", TextView.class);
    target.mPullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_swip_model_boutique, "field 'mPullRefreshRecyclerView'", PullRefreshRecyclerView.class);
    // Only the plain View type is needed here, so there is no cast. It is saved in viewLoadFailure
    // for the same unbind reason as the back icon.
    view = Utils.findRequiredView(source, R.id.load_failure, "field 'loadFailureView' and method 'onClick'");
    target.loadFailureView = view;
    viewLoadFailure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorAndNoNet = Utils.findRequiredViewAsType(source, R.id.iv_load_error, "field 'errorAndNoNet'", ImageView.class);
    // A missing id throws at bind time, so the layout must contain every view bound in this
    // constructor.
    target.loadNoDataView = Utils.findRequiredView(source, R.id.load_no_data, "field 'loadNoDataView'");
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mLoadingTip = Utils.findRequiredViewAsType(source, R.id.tv_loading_tip, "field 'mLoadingTip'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading_view, "field 'mLoadingLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MessageEnteredFragment target = this.target;
    // The target is cleared first, so a repeated call fails here and does not clear an
    // already-released fragment a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is
    // released.
    target.backIcon = null;
    target.titleName = null;
    target.mPullRefreshRecyclerView = null;
    target.loadFailureView = null;
    target.errorAndNoNet = null;
    target.loadNoDataView = null;
    target.mLoadingView = null;
    target.mLoadingTip = null;
    target.mLoadingLayout = null;

    // Listeners are removed through the fields of this binding because the target's fields were
    // nulled just above.
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
    viewLoadFailure.setOnClickListener(null);
    viewLoadFailure = null;
  }
}

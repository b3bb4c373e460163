/*
 * Binds HomeRedPacketGuideDialog's two image views and sends taps on either to its onClick. Each
 * listener passes the tapped view, so the dialog can switch on the view's id. Both views are
 * required, so a layout missing either id fails in the constructor. unbind clears the fields and
 * both listeners. Calling unbind again throws, because target is cleared on the first call.
 */
package com.fenlezo.tao800.home.components.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class HomeRedPacketGuideDialog_ViewBinding implements Unbinder {
  public HomeRedPacketGuideDialog target;

  public View ivFingerView;

  public View ivRedpacketView;

  public HomeRedPacketGuideDialog_ViewBinding(final HomeRedPacketGuideDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_finger, "field 'ivFinger' and method 'onClick'");
    target.ivFinger = Utils.castView(view, R.id.iv_finger, "field 'ivFinger'", ImageView.class);
    ivFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, the finger image here, and it reaches the dialog unchanged.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redpacket, "field 'ivRedpacket' and method 'onClick'");
    target.ivRedpacket = Utils.castView(view, R.id.iv_redpacket, "field 'ivRedpacket'", ImageView.class);
    ivRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeRedPacketGuideDialog target = this.target;
    // The null target marks bindings already cleared, which guards against a second unbind
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinger = null;
    target.ivRedpacket = null;

    // Listeners are removed before the view references are dropped, so neither view keeps the
    // dialog reachable.
    ivFingerView.setOnClickListener(null);
    ivFingerView = null;
    ivRedpacketView.setOnClickListener(null);
    ivRedpacketView = null;
  }
}

/*
 * Base activity for the pintuan screens that picks a theme, keeps a fragment manager for adding
 * fragments, and cleans up on destroy. onCreate must run before addFragment or addFragmentWithTag,
 * since it assigns fragmentManager. onDestroy disposes the shared RxJava subscriptions and
 * unregisters from the default EventBus. showToastMsg reuses one lazily created Toast for all
 * messages.
 */
package com.fenlezo.zhe800.pintuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenlezo.zhe800.common.statistic.ActivityStatistic;
import com.fenlezo.zhe800.framework.app.Application;

import org.greenrobot.eventbus.EventBus;

import unnamed.StyleRes;
import io.reactivex.disposables.CompositeDisposable;

public class PintuanBaseActivity extends ActivityStatistic {

    public FragmentManager fragmentManager;
    public CompositeDisposable subscriptions = new CompositeDisposable();
    public Toast toast;

    public void addFragment(int containerViewId, Fragment fragment) {
        addFragmentWithTag(containerViewId, fragment, "");
    }

    public void addFragmentWithTag(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        // Committing while allowing state loss lets a fragment be added even after the activity's
        // state is saved, though the addition may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the window and its
        // content are created.
        if (Application.useNoAnimationTheme) {
            // 无动画
            setTheme(StyleRes.ContentOverlayNoAnimation);
        } else {
            setTheme(StyleRes.ContentOverlay);
        }

        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose, any disposable added to this CompositeDisposable is disposed at once
        // rather than kept.
        subscriptions.dispose();
        // The check lets subclasses that never registered with EventBus pass through without an
        // unregister call.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void showToastMsg(String toastMsg) {
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        // A null or empty message shows nothing, and a new message replaces the text of the single
        // reused Toast.
        if (!TextUtils.isEmpty(toastMsg)) {
            toast.setText(toastMsg);
            toast.show();
        }
    }
}

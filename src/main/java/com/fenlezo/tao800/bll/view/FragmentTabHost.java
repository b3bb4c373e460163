/*
 * Runs the home tabs as fragments kept in one container instead of the usual tab content views.
 * addTab records each tag's fragment class and arguments. showTab builds a single transaction that
 * hides the shown fragment, then shows the tag's fragment or creates it. The first showTab waits
 * for attachment to the window; after that, each tab change calls it. setup(context, manager, id)
 * must come before the host is attached, because both the manager and the container id are used
 * there.
 */
package com.fenlezo.tao800.bll.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * The home's tab host (tags "maintab-N"): a tab's fragment is added the first time the tab is shown, and
 * hidden, with its view, while another tab is shown (the tab pages keep their set-up and take onHiddenChanged).
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, Bundle> args = new HashMap<>();
    private final Map<String, Fragment> fragments = new HashMap<>();
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener listener;
    private Fragment shown;

    public FragmentTabHost(Context context) {
        super(context);
        // The host registers itself through super, because the override stores outside listeners
        // in the listener field, which onTabChanged calls after switching fragments.
        super.setOnTabChangedListener(this);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTabChangedListener(this);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.manager = manager;
        this.containerId = containerId;
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        listener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        classes.put(tabSpec.getTag(), clss);
        this.args.put(tabSpec.getTag(), args);
        // The TabHost only gets an empty placeholder view as its content; the real page is the
        // fragment placed in containerId.
        addTab(tabSpec.setContent(tag -> new View(getContext())));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the current tab once the view is attached and runs the commit at once, so the
        // first fragment exists right away.
        showTab(getCurrentTabTag());
        manager.executePendingTransactions();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab changes before attachment only reach the listener; the fragment is shown later, in
        // onAttachedToWindow.
        if (isAttachedToWindow()) {
            showTab(tabId);
        }
        if (listener != null) {
            listener.onTabChanged(tabId);
        }
    }

    private void showTab(String tag) {
        Fragment fragment = fragments.get(tag);
        if (fragment == null) {
            // A fragment the manager already holds under this tag, such as one restored after
            // recreation, is reused instead of a second one being added.
            fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                fragments.put(tag, fragment);
            }
        }
        // Showing the tab already on screen does nothing, so no empty transaction is committed.
        if (fragment != null && fragment == shown) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        if (shown != null) {
            ft.hide(shown);
        }
        if (fragment == null) {
            // New fragments are built from the class registered for the tag, so the tag must have
            // been added through the three-argument addTab.
            fragment = manager.getFragmentFactory().instantiate(getContext().getClassLoader(), classes.get(tag).getName());
            fragment.setArguments(args.get(tag));
            fragments.put(tag, fragment);
            ft.add(containerId, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        shown = fragment;
    }
}

package com.fenlezo.zhe800.framework.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Plain base of the framework's screens that need no title bar or load-state container.
 */
public class BaseActivity extends FragmentActivity {
}

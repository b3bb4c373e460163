/*
 * A placeholder fragment whose only view is a TextView with fixed text at text size 35 in black,
 * built in code with no layout file. Its lifecycle methods just wrap the superclass calls in the
 * same tracing hooks used by the other limited-buy fragments.
 */
package com.fenlezo.zhe800.limitedbuy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class LbFragment extends LbBaseFragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbFragment", container);
        // The text view takes its context from container, so container must not be null; a null
        // container throws here.
        TextView textView=new TextView(container.getContext());
        textView.setTextSize(35);
        textView.setText("test 1111");
        textView.setTextColor(Color.BLACK);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbFragment");
        return textView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start must come before super.onCreate, and the end mark after it, so that
        // the trace covers the whole superclass creation.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbFragment");
    }
}

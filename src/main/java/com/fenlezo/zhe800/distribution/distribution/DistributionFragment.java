/*
 * Shows express-detail cards for orders in a RecyclerView laid out by a looping
 * WindMillLayoutManager, with a BezierRoundView indicator. Once the view exists, setupViews wires
 * up the list and buttons, and only then does loadExpressDetail run, because bindData needs the
 * adapter, list and indicator. Data comes from static fields on Distribution, which are read once
 * and cleared, or else from a network request shown behind a LoadingDialog. Every failure path
 * shows a toast and finishes the host activity, while the offline path just shows an empty
 * adapter. The host can call handleBackPressed to collapse an expanded card first.
 */
package com.fenlezo.zhe800.distribution.distribution;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.distribution.BezierRoundView;
import com.fenlezo.zhe800.distribution.gsons.Distribution;
import com.fenlezo.zhe800.distribution.gsons.DistributionGson;
import com.fenlezo.zhe800.distribution.windmilllayoutmanager.WindMillLayoutManager;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.LoadingDialog;
import unnamed.ToastUtil;
import unnamed.R;
import unnamed.ScreenUtil;
import unnamed.DistributionAdapter;
import unnamed.WindMillConfig;
import unnamed.WindMillChildOrderCallback;
import unnamed.StringUtils;

@NBSInstrumented
public class DistributionFragment extends Fragment {

    private WindMillLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private BezierRoundView bezierRoundView;
    private DistributionAdapter adapter;
    private DistributionGson gson;
    private String orderId;

    /**
     * Arguments stay empty; the data and the order to focus arrive through Distribution's static
     * fields instead, and loadExpressDetail reads them.
     */
    public static DistributionFragment newInstance() {
        Bundle args = new Bundle();
        DistributionFragment fragment = new DistributionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing hooks here and in the other lifecycle methods surround the super call, so
        // each traced span covers the framework's own work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.distribution.distribution.DistributionFragment", container);
        View view = inflater.inflate(R.layout.distribution_fragment_layout, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.distribution.distribution.DistributionFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Order matters: setupViews creates the adapter, list and indicator that bindData touches, and
     * bindData can run at once when handed-over data exists.
     */
    protected void initViews(View view) {
        setupViews(view);
        loadExpressDetail();
    }

    private void setupViews(View view) {
        recyclerView = ((RecyclerView) view.findViewById(R.id.rvCards));
        bezierRoundView = (BezierRoundView) view.findViewById(R.id.bezRound);
        // Sizes are in dp: height is screen height minus 162 (60+46+46+10) and width is screen
        // width minus 36, so a 360x640 dp screen gives 324x478 items.
        WindMillConfig config = WindMillConfig.newBuilder(getContext())
                .setLoop(true)
                .setOffset(0)
                .setItemHeight(
                        ScreenUtil.px2dip(view.getContext(), ScreenUtil.getScreenHeight(view.getContext())) - 60 - 46 - 46 - 10
                )
                .setItemWidth(
                        ScreenUtil.px2dip(view.getContext(), ScreenUtil.getScreenWidth(view.getContext())) - 36
                )
                .build();
        layoutManager = new WindMillLayoutManager(getContext(), config);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DistributionAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Lets the layout manager decide the order in which children are drawn, not just where
        // they are placed.
        recyclerView.setChildDrawingOrderCallback(new WindMillChildOrderCallback(layoutManager));
        view.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.tv_show_All).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                String url = String.format("%s?%s=3", "shop://m.shop.example/mid/order_list", "order_type");
                SchemeHelper.startFromAllScheme(getActivity(), url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void loadExpressDetail() {
        // Takes the handed-over values and clears the statics, so a later instance never sees them
        // again; orderId is kept even on the request path and later picks the focused card.
        gson = Distribution.currentGson;
        orderId = Distribution.currentOrderId;
        Distribution.currentGson = null;
        Distribution.currentOrderId = null;
        if (gson != null) {
            bindData(gson);
        } else {
            // Offline: show an empty list, skip the dialog and the request, and leave the activity
            // open, unlike the failure paths below.
            if (!Tao800Application.getInstance().isNetworkAvailable()) {
                adapter.setData(null);
                return;
            }
            final HttpRequester httpRequester = new HttpRequester();
            final LoadingDialog dialog = new LoadingDialog(getContext());
            dialog.show();
            NetworkWorker.getInstance().get("http://th5.m.shop.example/orders/client/get_express_detail", new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String response) {
                    LogUtil.d(status + "物流详情" + response);
                    // Read when the response arrives; it is null if the fragment is no longer
                    // attached, which finishIfAlive tolerates.
                    FragmentActivity activity = getActivity();
                    // A non-200 status or an empty body both take the else branch: empty list, a
                    // toast with the status, then close.
                    if (status == 200 && !StringUtils.isEmpty(response)) {
                        DistributionGson gson = null;
                        try {
                            // A parse exception is put into the toast text and ends the screen.
                            gson = DistributionGson.objectFromData(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(activity, "请求物流详情数据解析异常: e: " + e.toString());
                            dialog.dismiss();
                            finishIfAlive(activity);
                            return;
                        }
                        // ret "0" marks success, and TextUtils.equals makes a null ret fail
                        // instead of throwing; data must be non-null before bindData, which reads
                        // its size.
                        if (gson != null && TextUtils.equals("0", gson.ret)) {
                            if (gson.data == null) {
                                ToastUtil.show(activity, "请求物流详情data为空");
                                dialog.dismiss();
                                finishIfAlive(activity);
                                return;
                            }
                            Distribution.currentServerTime = gson.serverTime;
                            bindData(gson);
                            dialog.dismiss();
                        } else {
                            ToastUtil.show(activity, "请求物流详情数据解析异常");
                            dialog.dismiss();
                            finishIfAlive(activity);
                            return;
                        }
                    } else {
                        adapter.setData(null);
                        ToastUtil.show(activity, "请求物流详情接口失败: status: " + status);
                        dialog.dismiss();
                        finishIfAlive(activity);
                    }
                }
            }, httpRequester);

        }
    }

    /**
     * Does nothing when the activity is gone or already finishing, so a second failure path cannot
     * finish it twice.
     */
    private void finishIfAlive(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    protected void bindData(DistributionGson gson) {
        // A null gson, or one whose ret is not "0", clears the adapter; this also covers
        // handed-over data.
        if (gson != null && TextUtils.equals("0", gson.ret)) {
            Distribution.currentServerTime = gson.serverTime;
            adapter.setData(gson.data);
            // Zero or one card hides the indicator but keeps its space, since it uses INVISIBLE
            // rather than GONE.
            if (gson.data.size() <= 1) {
                bezierRoundView.setVisibility(View.INVISIBLE);
            } else {
                bezierRoundView.setVisibility(View.VISIBLE);
                if (gson.data.size() > 0) {
                    int currentPosition = 0;
                    // Picks the last index whose orderId equals the handed-over one, else 0; for
                    // example, ids [A, B, A] with orderId A give 2.
                    for (int i = 0; i < gson.data.size(); i++) {
                        if (TextUtils.equals(gson.data.get(i).orderId, orderId)) {
                            currentPosition = i;
                        }
                    }
                    bezierRoundView.attachToRecyclerView(recyclerView, currentPosition);
                }
            }
        } else {
            adapter.setData(null);
        }
    }

    /**
     * Returns true when it used the back press to collapse an expanded card, so the host should
     * not also go back; false lets normal back handling run.
     */
    public boolean handleBackPressed() {
        if (layoutManager.isExpanded()) {
            layoutManager.collapse();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenlezo.zhe800.distribution.distribution.DistributionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenlezo.zhe800.distribution.distribution.DistributionFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.distribution.distribution.DistributionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.distribution.distribution.DistributionFragment");
    }
}

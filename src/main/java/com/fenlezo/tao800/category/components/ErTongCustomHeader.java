/*
 * Deprecated Fragment that only declares five ButterKnife-bound view fields. It has no lifecycle
 * code of its own, so the fields stay null unless ButterKnife binds this fragment to a root view
 * that contains those ids.
 */
package com.fenlezo.tao800.category.components;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.ErTongAgeSexSelect;
import com.fenlezo.zhe800.common.components.ErTongSexSelectView;

@Deprecated
@NBSInstrumented
public class ErTongCustomHeader extends Fragment {
    @BindView(R.id.rl_ertong_agesex_view_top)
    public ErTongAgeSexSelect rlErtongAgesexViewTop;

    @BindView(R.id.rl_er_tong_sex_view)
    public ErTongSexSelectView rlErTongSexView;

    @BindView(R.id.rl_er_tong_age_view)
    public ErTongAgeSelsectView rlErTongAgeView;

    @BindView(R.id.rl_ertong_agesex_view)
    public ErTongAgeSexSelect rlErtongAgesexView;
    @BindView(R.id.view_wrap_ertong)
    public View viewWrapErTong;

}

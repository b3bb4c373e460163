/*
 * Wraps another BasePreLoad_3, taking over its view key and, when present, its view type count,
 * but draws nothing visible. For any key other than 6 it inflates a layout and marks it INVISIBLE,
 * so the slot keeps its space with no content; parsing and item clicks do nothing.
 */
package com.fenlezo.zhe800.brand.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.util.List;

import unnamed.ItemData;
import unnamed.OnItemClickListener;

public class StaticProxyNullView extends BasePreLoad_3 implements OnItemClickListener {

    BasePreLoad_3 mBasePreLoad_3;

    public StaticProxyNullView(BasePreLoad_3 mBasePreLoad_3) {
        // The wrapped object is dereferenced here, so passing null throws a NullPointerException
        // during construction.
        super(mBasePreLoad_3.getViewKey());
        this.mBasePreLoad_3 = mBasePreLoad_3;
    }

    @Override
    public int getViewTypeCount() {
        if (mBasePreLoad_3 != null) {
            return mBasePreLoad_3.getViewTypeCount();
        }
        // Fallback count of 3, used only when mBasePreLoad_3 is null.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1.
        return 1;
    }

    @Override
    public View getView(Activity activity, int position, View convertViews, ViewGroup parent, LayoutInflater inflater, int cityId, Object[] pas) {
        // With key 6 the incoming convertViews is returned unchanged, which may be null.
        if (this.getViewKey() != 6) {
            convertViews = View.inflate(activity, R.layout.layer_muying_one_deal_item, null);
            convertViews.setVisibility(View.INVISIBLE);
        }
        return convertViews;
    }

    @Override
    public void analysis_A(int totalCount, ItemData request, Object[] pas) {
    }

    @Override
    public void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List data, ItemData request) {
    }
}

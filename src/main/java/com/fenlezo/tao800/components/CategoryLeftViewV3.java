/*
 * Grid of string labels: the tapped position is highlighted through BrandFloatViewAdapter and sent
 * as an index to a FaceCommCallBack. The adapter is created in init but only attached to the grid
 * in setList, so the grid shows nothing until setList runs. setClickPosition sets the highlight
 * from code without firing the callback.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.BrandFloatViewAdapter;

import java.util.List;

public class CategoryLeftViewV3 extends LinearLayout implements AdapterView.OnItemClickListener {
    private GridView mCategoryGridView;
    private List<String> mCategoryGroupList;
    private BrandFloatViewAdapter mAdapter;
    private FaceCommCallBack mFaceCommCallBack;

    private onCategorySelect mOnSelectedListener;


    public CategoryLeftViewV3(Context context) {
        super(context);
        init();
    }

    public CategoryLeftViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setIsComeFromUserCoupon(boolean tIsFromUserCoupon) {

        // Re-pushes the list last given to setList and refreshes the grid.
        mAdapter.setList(mCategoryGroupList);
        mAdapter.notifyDataSetChanged();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_category_left_v4, this);
        mCategoryGridView = (GridView) findViewById(R.id.category_left_grid);
        mCategoryGridView.setOnItemClickListener(this);
        // Not attached to the grid here; setList does that.
        mAdapter = new BrandFloatViewAdapter(getContext());
    }

    public void setList(List<String> tList) {
        mCategoryGroupList = tList;
        mAdapter.setList(tList);
        mCategoryGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setCallback(FaceCommCallBack tFaceCommCallBack) {
        mFaceCommCallBack = tFaceCommCallBack;
    }

    @Override
    public void onItemClick(AdapterView<?> tParent, View tV, int tPos, long tId) {
        // The tapped position is stored in the adapter before the callback runs, so the highlight
        // updates even when no callback is set. The callback receives the raw grid index.
        mAdapter.setPos(tPos);
        mAdapter.notifyDataSetChanged();
        if (mFaceCommCallBack != null) {
            mFaceCommCallBack.callBack(tPos);
        }
    }

    public void setClickPosition(int tPos) {
        // Same highlight update as a tap, but the callback is not notified.
        mAdapter.setPos(tPos);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnCategorySelectListener(onCategorySelect tListener) {
        mOnSelectedListener = tListener;
    }

    public interface onCategorySelect {
        void onCategoryBack(String tGroup);
    }

}

/*
 * Shows a grid of text items, highlights the tapped position through a CategoryV3Adapter and
 * passes that position to an optional ClickCallBack. The grid gets no adapter when the layout is
 * inflated. setList supplies the items and attaches the adapter, so setList must run before the
 * grid shows anything.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;

import java.util.List;

import unnamed.CategoryV3Adapter;
import unnamed.ClickCallBack;

public class CategoryLeftViewV3 extends LinearLayout implements AdapterView.OnItemClickListener {

    public GridView gridView;
    public List<String> items;
    public CategoryV3Adapter adapter;

    public CategoryLeftViewV3(Context context) {
        super(context);
        initView();
    }

    public CategoryLeftViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_category_left_v4, this);
        gridView = (GridView) findViewById(R.id.category_left_grid);
        gridView.setOnItemClickListener(this);
        // Created here but attached to the grid only in setList.
        adapter = new CategoryV3Adapter(getContext());
    }

    public void setCallback(ClickCallBack callback) {
        this.callback = callback;
    }

    public ClickCallBack callback;


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The highlight is updated first, then the callback receives the tapped position i.
        adapter.setSelectedPosition(i);
        adapter.notifyDataSetChanged();
        if (callback != null) {
            callback.callBack(i);
        }
    }

    public void setList(List<String> list) {
        items = list;
        adapter.setItems(list);
        // Setting the adapter again on every call rebuilds the grid from the new list.
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setClickPosition(int position) {
        // Moves the highlight without calling the callback.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
    
    public void setIsComeFromUserCoupon(boolean isComeFrom) {
        // Passes the list from the last setList call to the adapter again and redraws.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public interface CategoryV3SelectListener {

    }

    public void setOnCategorySelectListener(CategoryV3SelectListener listener) {

    }
}

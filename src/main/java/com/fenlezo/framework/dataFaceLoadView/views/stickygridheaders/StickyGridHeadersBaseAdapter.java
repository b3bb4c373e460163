package com.fenlezo.framework.dataFaceLoadView.views.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * StickyGridHeaders 基类
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {
    
    /**
     * 获取给定section头部的view。<br/>Get a View that displays the header data for the
     * given header position.
     */
    public View getHeaderView(int section, android.view.View convertView, ViewGroup parent);

    /**
     * Returns the footer view for a section, taking the same section index, convertView and parent
     * arguments as getHeaderView.
     */
    public View getFooterView(int section, android.view.View convertView, ViewGroup parent);

    /**
     * Count the number of items under a given header.
     * 
     * @param section The section index.
     * @return The number of items in this header section.
     */
    public int getCountForHeader(int section);

    /**
     * 头部数量
     */
    public int getNumHeaders();
    
}

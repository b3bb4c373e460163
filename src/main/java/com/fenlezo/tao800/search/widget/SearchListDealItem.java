/*
 * Search-result list row that inflates search_list_deal_item and changes click handling. Deals of
 * type 5 open their scheme_url; other deals get ListDealItemV2's default listener.
 */
package com.fenlezo.tao800.search.widget;

import android.content.Context;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.list.items.ListDealItemV2;

/**
 * 搜索底部列表商品
 */
public class SearchListDealItem extends ListDealItemV2 {

    public SearchListDealItem(Context context) {
        super(context);
    }

    public static SimpleDeal getItemDeal(SearchListDealItem item) {
        return item.simpleDeal;
    }

    public static SimpleDeal getItemDealScheme(SearchListDealItem item) {
        return item.simpleDeal;
    }

    @Override
    public void init() {
        inflateLayout(R.layout.search_list_deal_item);
    }

    @Override
    public void bindClickListener() {
        try {
            // The type is compared as text, so only a type that prints as "5" takes this path. A
            // null deal, a failed check or any exception falls through to the parent listener.
            if (simpleDeal != null && simpleDeal.deal != null
                    && simpleDeal.deal.type != 0 && "5".equals(""+simpleDeal.deal.type)) {
                setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The deal is read at click time, so a rebind before the tap changes the
                        // target; a null scheme_url makes the tap do nothing.
                        if(getItemDeal(SearchListDealItem.this).scheme_url!=null) {
                            SchemeHelper.startFromAllScheme(getContext(),
                                    getItemDealScheme(SearchListDealItem.this).scheme_url);
                        }
                    }
                });
                // Returning here skips super.bindClickListener, so type-5 deals never receive the
                // parent's listener.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.bindClickListener();
    }
}

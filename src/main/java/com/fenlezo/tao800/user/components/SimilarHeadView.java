/*
 * Header for a similar-items list. It shows either the source deal as a clickable list row or,
 * when the deal is finished, a finished-state panel, and it sets the caption text to match.
 * setData drives all of this and stores the deal so isDealCpsFinished can check it. The child
 * views are looked up once at construction.
 */
package com.fenlezo.tao800.user.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.list.items.ListDealItemV2;

import unnamed.DealJumpHelper;

public class SimilarHeadView extends LinearLayout {


    public LinearLayout finishStateLayout;
    public SimpleDeal deal;
    public TextView deliverText;
    public ListDealItemV2 headerItem;
    public Context context;
    public LinearLayout dividerLayout;

    public SimilarHeadView(Context context) {
        this(context, null);
    }

    public SimilarHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimilarHeadView(Context context,
                           AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
        this.context = context;
        initViews();
    }

    /**
     * Returns false when no deal is set, so a missing deal never counts as finished.
     */
    public final boolean isDealCpsFinished() {
        if (deal != null) {
            return deal.isCpsFinished();
        }
        return false;
    }

    public final void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.layer_deal_similar_list_header, this);
        headerItem = (ListDealItemV2) root.findViewById(R.id.list_header_item);
        finishStateLayout = (LinearLayout) root.findViewById(R.id.deal_finish_state);
        dividerLayout = (LinearLayout) root.findViewById(R.id.ll_divider);
        deliverText = (TextView) root.findViewById(R.id.deliver_tv);
    }

    public void setData(final SimpleDeal deal, final ExposePageInfo exposeInfo, boolean isFinished) {
        this.deal = deal;
        // With no deal and no finished flag, only the divider is hidden. The header item, the
        // panel and the caption keep whatever state an earlier call left.
        if (deal == null && !isFinished) {
            dividerLayout.setVisibility(GONE);
            return;
        }
        dividerLayout.setVisibility(VISIBLE);
        // The finished flag wins even with a null deal; for example, setData(null, info, true)
        // shows the finished panel.
        if (isFinished || isDealCpsFinished()) {
            headerItem.setVisibility(GONE);
            finishStateLayout.setVisibility(VISIBLE);
            deliverText.setText("看看其它相似商品吧");
        } else {
            headerItem.setVisibility(VISIBLE);
            finishStateLayout.setVisibility(GONE);
            deliverText.setText("以下为相似商品");
            // The item is set up as a non-grid row with this deal and expose info before
            // setView(0) renders it at position 0.
            headerItem.setIsGrid(false);
            headerItem.setSimpleDeal(deal);
            headerItem.setmExposePageInfo(exposeInfo);
            headerItem.setView(0);
            headerItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deal and expose info used here are the ones captured when setData ran,
                    // not later values of the deal field.
                    DealJumpHelper jumpHelper = DealJumpHelper.getInstance();
                    jumpHelper.setPosition(0);
                    jumpHelper.setContext(getContext());
                    jumpHelper.setDeal(deal);
                    jumpHelper.setExposeInfo(exposeInfo);
                    jumpHelper.jumpToDeal("", "list");
                }
            });
        }
    }
}

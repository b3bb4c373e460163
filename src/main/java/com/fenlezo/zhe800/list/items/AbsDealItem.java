/*
 * A deal row built on AbsItem. It binds the title, second-line and list-price text views and fills
 * them from the SimpleDeal in setView. It also owns a delete/favourite panel that is inflated from
 * a ViewStub on first use. initDeleteView shows that panel, records it in AbsItem's static
 * deleteFavorView so that opening another row's panel hides it, and wires its dislike and similar
 * actions. recordStatistic sends one StatisticModel for each such action, carrying the one-based
 * position and the trace values from BrandStatistics.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.list.components.DeleteAndFavorView;

import unnamed.BrandStatistics;
import unnamed.DealManager;
import unnamed.DealSelectListener;
import unnamed.StatisticHelper;
import unnamed.ViewIds;

public class AbsDealItem extends AbsItem {
	public TextView firstTitle;
	public TextView secondTitle;
	public TextView secondQuanhou;
	public TextView secondRight;
	public TextView secondZhe;
	public TextView listPrice;
	public TextView secondUserdefine;
	public TextView secondTitle2;
    public TextView secondTime;

    public AbsDealItem(Context context) {
        super(context);
    }

    public AbsDealItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews(View viewRoot) {
        super.bindViews(viewRoot);
        firstTitle = (TextView) viewRoot.findViewById(ViewIds.tv_first_title);
        secondTitle = (TextView) viewRoot.findViewById(ViewIds.tv_second_title);
        secondQuanhou = (TextView) viewRoot.findViewById(ViewIds.tv_second_quanhou);
        secondRight = (TextView) viewRoot.findViewById(ViewIds.tv_second_right);
        secondZhe = (TextView) viewRoot.findViewById(ViewIds.tv_second_zhe);
        secondUserdefine = (TextView) viewRoot.findViewById(ViewIds.tv_second_userdefine);
        secondTime = (TextView) viewRoot.findViewById(ViewIds.tv_second_time);
        listPrice = (TextView) viewRoot.findViewById(ViewIds.tv_list_price);
        leftTopImage = (ImageView) viewRoot.findViewById(ViewIds.iv_left_top);
    }

    /**
     * Static form of recordStatistic, used from the panel's anonymous listener. It dereferences
     * dealItem, so dealItem must not be null.
     */
    public static void recordStatisticFor(AbsDealItem dealItem, String modelName, String modelIndex, String visitType) {
        dealItem.recordStatistic(modelName, modelIndex, visitType);
    }

    public final void recordStatistic(String modelName, String modelIndex, String visitType) {
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = BrandStatistics.getPosType();
        statisticModel.modelName = modelName;
        // One-based: position 4 is sent as "5".
        statisticModel.modelItemIndex = "" + (position + 1);
        statisticModel.modelId = simpleDeal.id;
        statisticModel.modelIndex = modelIndex;
        statisticModel.visitType = visitType;
        statisticModel.lastPosValue = BrandStatistics.getLastPosValue();
        statisticModel.staticKey = simpleDeal.getStaticKey();
        statisticModel.skid = BrandStatistics.getTraceInfo().getSkid();
        statisticModel.iaid = BrandStatistics.getTraceInfo().getIaid();
        unnamed.PageStatistics.sendWithReferInfo(statisticModel, 3);
    }

    public void initDeleteView() {
        // A ViewStub can be inflated only once and then leaves the hierarchy. The panel is
        // therefore inflated on the first call and reused after that.
        if (deleteView == null) {

            ViewStub viewStub = (ViewStub) findViewById(ViewIds.viewstub_delted_favor_view);
            inflatedView = viewStub.inflate();
            deleteView = (DeleteAndFavorView) inflatedView.findViewById(ViewIds.deleted_deal_view);
        }
        onDeleteViewReady();
        // This runs before deleteFavorView is pointed at this panel, so the comparison and hide
        // act on the panel another row showed previously.
        hideOtherDeleteView();
        deleteView.setVisibility(VISIBLE);
        boolean containKeyId = false;
        // The favourite state is looked up only when Tao800Application.isUserOpen() is true.
        // Otherwise the panel shows the not-favourite text.
        if (Tao800Application.isUserOpen()) {
            containKeyId = DealManager.getInstance().getFavoriteIds().contains(simpleDeal.id);
        }
        deleteView.setFaortText(containKeyId);
        deleteView.show();
        deleteFavorView = deleteView;
        deleteView.setOnClickDeletedViewListener(new DeleteAndFavorView.OnClickDeletedViewListener() {
            @Override
            public void onDislikeClick() {
                // With no listener set, a dislike tap does nothing: the panel stays open and no
                // event is logged.
                if (deleteListener != null) {
                    deleteListener.onDealSelected(simpleDeal);
                    deleteView.setVisibility(GONE);
                    recordStatisticFor(AbsDealItem.this, "dislike", "2", "page_clicks");
                }
            }

            @Override
            public void onRootClick() {
                deleteView.setVisibility(GONE);
            }

            @Override
            public void onSimilarClick() {
                Intent intent = new Intent();
                intent.putExtra("header", simpleDeal);
                // The deal id is appended as the id query parameter of the similar-deals scheme,
                // and the deal itself travels in the intent's "header" extra.
                String url = String.format("%s?id=%s", "shopapp://m.shop.example/mid/deal/similar", simpleDeal.id);
                SchemeHelper.startFromAllScheme(context, url, intent);
                deleteView.setVisibility(GONE);
                recordStatisticFor(AbsDealItem.this, "similar", "1", "page_exchange");
            }
        });
    }

    /** Closes the delete/favourite panel, so a reused row starts without it. */
    public void reset() {
        if (deleteView != null) {
            deleteView.setVisibility(GONE);
        }
    }

    /**
     * Empty hook that runs on every initDeleteView call, after the panel exists and before it is
     * shown.
     */
    public void onDeleteViewReady() {
    }

    public void setOnClickDeletedViewListener(DealSelectListener dealSelectListener) {
        this.deleteListener = dealSelectListener;
    }

    @Override
    public void setView(int position) {
        hideOtherDeleteView();
        this.position = position;
        simpleDeal.setIsGrid(isGrid);
        // Any exception while binding is printed and swallowed, so the row stays partly filled
        // instead of crashing the list. Steps after the one that fails, such as the status and
        // bottom-right text, are skipped.
        try {
            simpleDeal.setImage(iconLayout);
            // 图片底部文字区域
            simpleDeal.showBigImageBottomText(bottomLabelInfo);
            // goods name
            simpleDeal.setTitle(firstTitle);
            // zhe quan userdefine time
            simpleDeal.deal.setDealSecondLine(secondTitle, secondTitle2, secondQuanhou, secondRight, secondUserdefine, secondTime, secondZhe);
            // list price
            simpleDeal.deal.serListPrice(listPrice);
            simpleDeal.setSimpleDealStatus(dealStatus);
            simpleDeal.setImgBottomRight(rightBottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

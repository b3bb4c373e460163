/*
 * Shows one highlighted comment: nickname, time, text, SKU description and a horizontal strip of
 * small images. The constructor casts the context to PintuanProductActivity. The layout is
 * inflated only when setQualityComment receives a non-null comment. Each setter then fills its
 * view, or sets it GONE when the value is empty, and no setter makes a view visible again. Image
 * clicks are passed on to the listener given through setOnOnPicItemClick.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.pintuan.activity.PintuanProductActivity;
import com.fenlezo.zhe800.pintuan.compat.DetailV2RecommendHorizontalScrollView;
import com.fenlezo.zhe800.pintuan.model.Comment;

import java.util.ArrayList;

import unnamed.LayoutRes;
import unnamed.PicItemClickListener;
import unnamed.StringResourceIds;
import unnamed.StringUtil;
import unnamed.ViewIdResources;

public class PintuanDetailQualityCommentView extends LinearLayout {

    public TextView nicknameView;
    public TextView timeView;
    public TextView contentView;
    public TextView skuView;
    public DetailV2RecommendHorizontalScrollView picsView;
    public Comment.Quality quality;

    public PintuanProductActivity activity;

    public PintuanDetailQualityCommentView(Context context) {
        this(context, null);
    }

    public PintuanDetailQualityCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any other Context type, such as an application context, throws ClassCastException here.
        activity = (PintuanProductActivity) context;
    }

    /**
     * Only setQualityComment calls this, not the constructors, so every view field stays null
     * until a non-null comment arrives.
     */
    public final void initViews() {
        View.inflate(activity, LayoutRes.pintuan_detail_qualitycomment_view, this);
        nicknameView = (TextView) findViewById(ViewIdResources.v2_detail_qualitycomment_nickname);
        timeView = (TextView) findViewById(ViewIdResources.v2_detail_qualitycomment_time);
        contentView = (TextView) findViewById(ViewIdResources.v2_detail_qualitycomment_content);
        skuView = (TextView) findViewById(ViewIdResources.v2_detail_qualitycomment_sku);
        picsView = (DetailV2RecommendHorizontalScrollView) findViewById(ViewIdResources.v2_detail_qualitycomment_pics);
    }

    private void setNickName(String nickname) {
        if (!StringUtil.isEmptyString(nickname)) {
            nicknameView.setText(nickname);
        } else {
            nicknameView.setVisibility(View.GONE);
        }
    }

    private void setCreateTime(String time) {
        if (!StringUtil.isEmptyString(time)) {
            timeView.setText(time);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    private void setContent(String content) {
        if (!StringUtil.isEmptyString(content)) {
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    private void setSkuDesc(String skuDesc) {
        if (!StringUtil.isEmptyString(skuDesc)) {
            // Both the <br> and <br/> forms are replaced with a string resource, so the markup
            // never shows as literal text. The resource is read through the application context.
            if (skuDesc.contains("<br>")) {
                skuDesc = skuDesc.replace("<br>", Tao800Application.getAppContext().getString(StringResourceIds.pintuan_blank_space));
            }
            if (skuDesc.contains("<br/>")) {
                skuDesc = skuDesc.replace("<br/>", Tao800Application.getAppContext().getString(StringResourceIds.pintuan_blank_space));
            }
            skuView.setText(skuDesc);
        } else {
            skuView.setVisibility(View.GONE);
        }
    }

    private void setImage(Comment.Quality comment) {
        // A null or empty evidence list hides the whole strip.
        if (comment.firstEvidences != null && !comment.firstEvidences.isEmpty()) {
            int size = comment.firstEvidences.size();
            ArrayList<String> images = new ArrayList<>(size);
            for (Comment.Quality.FirstEvidences evidences : comment.firstEvidences) {
                // Only non-empty small-image URLs are kept, so click positions index this filtered
                // list, not firstEvidences. If every URL is empty, the strip is hidden.
                if (!StringUtil.isEmptyString(evidences.small)) {
                    images.add(evidences.small);
                }
            }

            if (!images.isEmpty()) {
                picsView.setImageList(images, new PicItemClickListener() {
                    @Override
                    public void onPicItemClick(int position, String imageUrl) {
                        // The field is read at click time, so setting the listener after
                        // setQualityComment still takes effect. If it is null when a click
                        // arrives, this throws NullPointerException.
                        picClickListener.onPicItemClick(position, imageUrl);
                    }
                });
            } else {
                picsView.setVisibility(GONE);
            }
        } else {
            picsView.setVisibility(GONE);
        }
    }

    public PicItemClickListener picClickListener;

    public void setOnOnPicItemClick(PicItemClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    public void setQualityComment(Comment.Quality comment) {
        // quality is stored even when null; in that case nothing is inflated or filled.
        this.quality = comment;
        if (quality == null) {
            return;
        }
        initViews();
        setNickName(quality.nickname);
        setCreateTime(quality.createTime);

        setContent(quality.content);
        setSkuDesc(quality.skuDesc);
        setImage(quality);
    }
}

/*
 * Turns a product's raw comment info into a vertical comment summary: a grey spacer, a rating row,
 * a row of tags, one view per comment with dividers between them, and a "see more" button.
 * bindCommentInfo is the entry point. It stores the source URL, converts the data with
 * buildComment, hides the whole view when that returns null, and otherwise rebuilds the children
 * through setData. Clicks on a tag, the rating row, a comment, a comment picture or the button all
 * end in openCommentList, which asks the host activity to show the comment list and sends a
 * statistic.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.pintuan.activity.PintuanProductActivity;
import com.fenlezo.zhe800.pintuan.model.Comment;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorResources3;
import unnamed.ColorResources;
import unnamed.DensityUtil;
import unnamed.DrawableResources;
import unnamed.PicItemClickListener;
import unnamed.StatisticSender;
import unnamed.StringResourceIds;

/**
 * A produce detail comment view.
 */
public class ProductDetailCommentView extends LinearLayout implements View.OnClickListener {
    public PintuanProductActivity activity;
    /**
     * Filled by buildComment in the same order as the tags. It is cleared only when the incoming
     * info has tags, so URLs from an earlier bind remain when the new info has none.
     */
    public List<String> tagUrls = new ArrayList<>();
    public Comment comment;
    /**
     * Set by bindCommentInfo before any rebuild and handed to the activity each time the comment
     * list is opened.
     */
    public String sourceUrl;

    public ProductDetailCommentView(Context context) {
        this(context, null);
    }

    public ProductDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException unless the view is created with a
        // PintuanProductActivity as its context. Every child view and click action depends on this
        // field.
        activity = (PintuanProductActivity) context;
    }

    /**
     * 初始化
     *
     * @param comment 评价
     */
    private void setData(Comment comment) {
        // The field is assigned even for null, but a null comment leaves the existing children in
        // place.
        this.comment = comment;
        if (comment == null) {
            return;
        }
        // Clearing first keeps a rebind from stacking a second set of rows under the first.
        removeAllViews();

        initLayout();
        Comment.Statistics statistics = comment.statistics;

        // buildComment always sets statistics, and setData is called only from bindCommentInfo, so
        // this return matters only for other input.
        if (statistics == null) {
            return;
        }

        List<Comment.Statistics.CommmentTags> tags = statistics.commentTags;

        List<Comment.Quality> qualities = comment.quality;

        // With no comment entries, for example a total of "5" but an empty user list, nothing is
        // added: no rating row, no tags and no button. The view stays visible but has no children.
        if (qualities == null || qualities.isEmpty()) {
            return;
        }
        addView(createSpacer());

        addStatisticsViews(statistics, tags);

        for (Comment.Quality quality : qualities) {
            PintuanDetailQualityCommentView itemCommentView = new PintuanDetailQualityCommentView(activity);
            addView(itemCommentView);

            itemCommentView.setQualityComment(quality);
            itemCommentView.setOnClickListener(this);
            itemCommentView.setOnOnPicItemClick(new PicItemClickListener() {
                @Override
                public void onPicItemClick(int position, String picUrl) {
                    openCommentListFrom(ProductDetailCommentView.this, "");
                }
            });

            // A divider follows every item except the last. With three comments, dividers go after
            // the first and the second.
            if (qualities.indexOf(quality) != qualities.size() - 1) {
                View divider = createDivider();
                addView(divider);
            }
        }

        // statistics was already checked for null above, so the button is added whenever this
        // point is reached.
        boolean hasCommentRate = statistics != null;
        if (hasCommentRate) {
            addCheckMoreButton();
        }
    }

    /**
     * Adds a centred, wrap-content text button with 15dp margins above and below, 17dp/10dp
     * padding and 13sp red text. It opens the list on the default tab.
     */
    public final void addCheckMoreButton() {
        //查看更多评价按钮
        TextView checkMore = new TextView(activity);
        int margin = DensityUtil.dip2px(activity, 15);
        int padVertical = DensityUtil.dip2px(activity, 10);
        int padHorizontal = DensityUtil.dip2px(activity, 17);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        lp.gravity = Gravity.CENTER;
        checkMore.setPadding(padHorizontal, padVertical, padHorizontal, padVertical);
        checkMore.setTextColor(activity.getResources().getColor(ColorResources3.pintuan_primary_red));
        checkMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        checkMore.setText(StringResourceIds.pintuan_check_more_comment);
        checkMore.setBackgroundResource(DrawableResources.pintuan_bg_pin_all_comment);

        addView(checkMore, lp);

        checkMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentListFrom(ProductDetailCommentView.this, "");
            }
        });
    }

    /**
     * The rating row is added only for non-null statistics, and the tag container only for a
     * non-empty tag list. Both are appended after whatever children already exist.
     */
    public final void addStatisticsViews(Comment.Statistics statistics, List<Comment.Statistics.CommmentTags> commmentTags) {
        if (statistics != null) {
            PintuanDetailCommentRateView commentRateView = new PintuanDetailCommentRateView(activity);
            addView(commentRateView);
            commentRateView.setCommentRateData(statistics);
            commentRateView.setOnClickListener(this);
        }

        if (commmentTags != null && !commmentTags.isEmpty()) {
            PintuanDetailCommentTag commentTag = new PintuanDetailCommentTag(activity);
            addView(commentTag);

            for (int i = 0; i < commmentTags.size(); i++) {
                Comment.Statistics.CommmentTags tags = commmentTags.get(i);
                // Records the tag's position in the list before it is handed to its view.
                tags.index = i;
                PintuanDetailCommentTagView tagView = new PintuanDetailCommentTagView(activity);

                tagView.setContentText(tags);
                commentTag.addTag(tagView);
                // The tag model is stored on the view so that onClick can read its tagId back.
                tagView.setTag(tags);
                tagView.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns null when the info is null, its total is empty, or the total is exactly "0". Any of
     * these makes bindCommentInfo hide the view.
     */
    public final Comment buildComment(ProductStaticInfo.Commentinfo commentinfo) {

        if (commentinfo == null || TextUtils.isEmpty(commentinfo.getTotal())) {
            return null;
        }
        if (commentinfo.getTotal().equals("0")) {
            return null;
        }
        Comment comment = new Comment();

        Comment.Statistics statistics = new Comment.Statistics();
        comment.statistics = statistics;
        commentinfo.getAll_comment_url();

        // A total such as "00" gets past the check above and becomes 0. A non-numeric total throws
        // NumberFormatException here, because it is not caught.
        statistics.totalNum = Integer.valueOf(commentinfo.getTotal());
        statistics.goodCommentRate = commentinfo.getGood_rate();

        List<ProductStaticInfo.Commentinfo.Tag> tags = commentinfo.getTags();
        if (tags != null && tags.size() > 0) {
            tagUrls.clear();

            List<Comment.Statistics.CommmentTags> commmentTags = new ArrayList<>();
            for (ProductStaticInfo.Commentinfo.Tag tag : tags) {
                Comment.Statistics.CommmentTags commentTags = new Comment.Statistics.CommmentTags();
                commentTags.tagName = tag.getName();

                try {
                    // If the id does not parse, the exception is printed and tagId keeps its
                    // default. The tag is still added, so tagUrls stays aligned with the tag list.
                    commentTags.tagId = Integer.parseInt(tag.getTagid());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                commmentTags.add(commentTags);
                tagUrls.add(tag.getUrl());
            }
            statistics.commentTags = commmentTags;
        }

        List<ProductStaticInfo.Commentinfo.User> list = commentinfo.getList();
        if (list != null && list.size() > 0) {
            List<Comment.Quality> qualities = new ArrayList<>();
            for (ProductStaticInfo.Commentinfo.User u : list) {
                Comment.Quality quality = new Comment.Quality();
                qualities.add(quality);
                quality.nickname = u.getName();
                quality.createTime = u.getDate();
                if (!TextUtils.isEmpty(u.getContent())) {
                    // The one-argument URLDecoder.decode uses the platform default charset and
                    // turns '+' into a space, so "a%20b+c" becomes "a b c".
                    quality.content = URLDecoder.decode(u.getContent());
                } else {
                    quality.content = "";
                }
                quality.skuDesc = u.getSku();

                // Every comment gets a list, left empty when there are no images, so
                // firstEvidences is never null. Each image URL fills only the small field.
                List<Comment.Quality.FirstEvidences> evdences = new ArrayList<>();
                if (u.getImgs() != null && u.getImgs().size() > 0) {
                    for (String url : u.getImgs()) {
                        Comment.Quality.FirstEvidences firstEvidences = new Comment.Quality.FirstEvidences();
                        firstEvidences.small = url;
                        evdences.add(firstEvidences);
                    }
                }
                quality.firstEvidences = evdences;
            }
            // comment.quality is assigned only when users exist. Otherwise it keeps its default,
            // which setData treats like an empty list.
            comment.quality = qualities;
        }

        return comment;
    }

    public final View createDivider() {
        View view = new View(activity);
        // Draws a 0.5dp light-grey line, inset 10dp on both sides, with 8dp above it.
        LayoutParams divider_lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 0.5f));
        divider_lp.leftMargin = DensityUtil.dip2px(activity, 10);
        divider_lp.rightMargin = DensityUtil.dip2px(activity, 10);
        divider_lp.topMargin = DensityUtil.dip2px(activity, 8);
        view.setBackgroundColor(Color.parseColor("#e5e5e5"));
        view.setLayoutParams(divider_lp);
        return view;
    }

    public final View createSpacer() {
        View view2 = new View(activity);
        // Draws a full-width, 10dp-tall grey band that separates this block from the content above
        // it.
        view2.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 10)));
        view2.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return view2;
    }

    public final void initLayout() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // Passes a colour resource as the background resource, so the view is drawn white behind
        // its rows.
        setBackgroundResource(ColorResources3.white);
    }

    /**
     * 打开评价列表界面
     *
     * @param tabId tab_id:指要打开tab页的id。默认打开评价列表时可以不传。
     */
    public final void openCommentList(String tabId) {
        // The final true and the tab id go straight to the activity. After the screen is
        // requested, a page-exchange statistic is sent on every call.
        activity.showComment(sourceUrl, tabId, true);
        StatisticSender.sendStatistic("alleval", 6, 0, "", "", "page_exchange");
    }

    public void bindCommentInfo(ProductStaticInfo.Commentinfo m, String source_url) {
        sourceUrl = source_url;
        Comment c = buildComment(m);
        if (c == null) {
            // GONE also drops the view from layout, so an empty comment block takes no space.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setData(c);
        }
    }

    @Override
    public void onClick(View v) {
        // A tag click passes its tagId as text, so tagId 12 opens tab "12". A view without a
        // stored tag opens the default tab. Rating and comment clicks always open the default tab.
        if (v instanceof PintuanDetailCommentTagView) {//点击评价标签
            PintuanDetailCommentTagView view = (PintuanDetailCommentTagView) v;
            Comment.Statistics.CommmentTags tags = (Comment.Statistics.CommmentTags) view.getTag();
            openCommentList(tags != null ? String.valueOf(tags.tagId) : "");
        } else if (v instanceof PintuanDetailCommentRateView) {//点击好评率
            openCommentList("");
        } else if (v instanceof PintuanDetailQualityCommentView) {//点击评价
            openCommentList("");
        }
    }

    /**
     * Static helper called by the anonymous picture and button listeners. It forwards to the given
     * view's openCommentList.
     */
    public static void openCommentListFrom(ProductDetailCommentView view, String tabId) {
        view.openCommentList(tabId);
    }
}

/*
 * Binds one comment row per item of a paged comment list: nickname, buyer grade icon, join days,
 * stars or a good-review icon, URL-decoded text, attributes, sku with order date, first and
 * appended image strips, and seller replies. The holder's bind runs these steps in a fixed order
 * and hides each view whose data is empty, so a recycled row never shows stale values. Each
 * thumbnail with a click listener carries its picture index and comment as view tags; onClick
 * reads them back, finds the matching big picture in the page's list in bigPicLists, and opens a
 * dialog at that position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.PinComment;
import com.fenlezo.zhe800.pintuan.model.PinCommentBigPicItem;
import com.fenlezo.zhe800.pintuan.view.TagContainer;
import com.fenlezo.zhe800.pintuan.view.recyclerview.DefaultLoadMoreFooterView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * The adapter itself is the click listener shared by every thumbnail it creates, so all image taps
 * arrive in onClick.
 */
public class PinCommentAdapter extends LoadMoreAdapter<PinComment, PinCommentAdapter.CommentViewHolder> implements View.OnClickListener{

    public Context context;
    /**
     * Indexed by a comment's page minus one in onClick; entries are compared by indexOf, so items
     * must match those in the comments' big picture lists.
     */
    public List<List<PinCommentBigPicItem>> bigPicLists;
    /**
     * The footer created once here and registered with the base class as the list footer.
     */
    public DefaultLoadMoreFooterView loadMoreView;
    /**
     * bigPicLists holds one list per loaded page, in page order: entry 0 serves comments whose
     * getPage() is 1. The footer shows 没有更多了 when nothing more can be loaded (CommentFragment).
     */
    public PinCommentAdapter(Context context, List<PinComment> list, List<List<PinCommentBigPicItem>> bigPicLists) {
        super();
        setList(list);
        this.context = context;
        this.bigPicLists = bigPicLists;
        loadMoreView = new DefaultLoadMoreFooterView(context);
        // Adds 15dp of space below the footer.
        loadMoreView.setPadding(0, 0, 0, ScreenUtil.dipToPx(context, 15));
        // Sets the footer's no-more text to an empty string.
        loadMoreView.setNoMoreText("");
        setFooterView(loadMoreView);
    }

    @Override
    public void onBindItemViewHolder(CommentViewHolder holder, int index) {
        // The position passed on to bind is shifted by the header count, so it counts from the
        // first comment; bind uses it to find the last row.
        holder.bind(getItem(index), index - getHeaderSize());
    }

    @Override
    public CommentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return new CommentViewHolder(LayoutInflater.from(context).inflate(LayoutResources.pintuan_item_comment, parent, false));
    }

    /**
     * Inner class so the bind steps can use the adapter's context, list and click listener
     * directly.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView grade;
        public LinearLayout levelContainer;
        public TextView enterTime;
        public TextView content;

        public HorizontalScrollView categoryScroll;
        public TextView categoryAttribute;

        public TextView sku;

        public TagContainer picContainer;

        public ImageView replyArrow;
        public TextView replyContent;

        public TextView appendTitle;
        public TextView appendContent;
        public TagContainer appendPicContainer;

        public ImageView appendReplyArrow;
        public TextView appendReplyContent;
        public TextView nickname;

        public View divider;
        public CommentViewHolder(View itemView) {
            super(itemView);

            ImageView simpleDraweeView = (ImageView) itemView.findViewById(ViewIdResources.v2_comment_lit_item_user_icon);
            nickname = (TextView) itemView.findViewById(ViewIdResources.v2_comment_lit_item_user_nickname);
            grade = (ImageView) itemView.findViewById(ViewIdResources.v2_comment_lit_item_user_grade);

            enterTime = (TextView) itemView.findViewById(ViewIdResources.v2_comment_lit_item_enter_time);
            levelContainer = (LinearLayout) itemView.findViewById(ViewIdResources.v2_comment_lit_item_comment_level);
            content = (TextView) itemView.findViewById(ViewIdResources.v2_comment_item_content_content);
            categoryScroll = (HorizontalScrollView) itemView.findViewById(ViewIdResources.v2_comment_item_category_attribute);
            categoryAttribute = (TextView) itemView.findViewById(ViewIdResources.v2_comment_item_category_attribute_content);
            sku = (TextView) itemView.findViewById(ViewIdResources.v2_comment_item_sku);

            picContainer = (TagContainer) itemView.findViewById(ViewIdResources.pic_container);

            replyArrow = (ImageView) itemView.findViewById(ViewIdResources.v2_comment_item_reply_arrow);
            replyContent = (TextView) itemView.findViewById(ViewIdResources.v2_comment_item_reply_content);

            appendTitle = (TextView) itemView.findViewById(ViewIdResources.v2_comment_item_append_title);
            appendContent = (TextView) itemView.findViewById(ViewIdResources.v2_comment_item_append_content_content);
            appendPicContainer = (TagContainer) itemView.findViewById(ViewIdResources.v2_comment_item_append_pic_scrollview);

            appendReplyArrow = (ImageView) itemView.findViewById(ViewIdResources.v2_comment_item_append_reply_arrow);
            appendReplyContent = (TextView) itemView.findViewById(ViewIdResources.v2_comment_item_append_reply_content);

            divider = itemView.findViewById(ViewIdResources.divider);
        }

        public void bind(PinComment comment, int index) {
            bindNickname(comment.getDisplayName()); //名字
            bindUserGrade(comment.getBuyerGrade()); //等级
            // Join days and star count arrive as strings and are parsed here; a non-numeric value
            // throws out of bind.
            bindEnterTime(Integer.parseInt(comment.getActivityDays())); //天数
            bindLevelStars(comment.isSerious(), Integer.parseInt(comment.getLevelStar())); //星级评分

            bindContent(comment.getContent()); //评论内容

            bindCategoryAttribute(comment.getCategoryAttribute());

            //拍下时间 + 商品规格
            bindSku(comment.getSku(), comment.getDate());

            //首评图片
            bindFirstImages(comment, index);

            //商家回复
            bindReply(comment.getCommentReplyContent());

            //追加评论
            bindAppend(comment.getAppend_con(), comment.getAppend_date());
            //追加评论图List
            bindAppendImages(comment, index);
            //追加评论-商家回复
            bindAppendReply(comment.getAppendReplyContent());

            // Hides the divider under the last comment so the list does not end with a line; every
            // other row shows it again, which a recycled row needs.
            if (index == getList().size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Each star gets a 4dp left margin, so stars in the level row sit 4dp apart.
         */
        public final ImageView createStarImageView() {
            ImageView star = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil2.dp2px(context, 4);
            star.setLayoutParams(params);
            return star;
        }

        /**
         * Decodes percent escapes and turns '+' into a space, so "a%20b+c" becomes "a b c"; if the
         * charset is not supported the raw text is kept.
         */
        public final String decodeUrl(String content) {
            String result = "";
            try {
                result = URLDecoder.decode(content, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = content;
            }
            return result;
        }

        public final void bindAppend(String content, String date) {
            if (StringUtil.isEmptyString(content)) {
                appendTitle.setVisibility(View.GONE);
                appendContent.setVisibility(View.GONE);
            } else {
                appendTitle.setVisibility(View.VISIBLE);
                appendContent.setVisibility(View.VISIBLE);
                // The date is followed by a colon, as in "D:", and an empty date leaves the title
                // blank while the content still shows.
                String day = StringUtil.isEmptyString(date) ? "" : date + ":";
                appendTitle.setText(day);
                content = decodeUrl(content);
                appendContent.setText(content);
            }
        }

        //追评图片列表
        public final void bindAppendImages(PinComment comment, int index) {
            // A null comment or an empty append list hides the strip and skips building
            // thumbnails.
            if (comment == null || comment.getAppend_imgs() == null || comment.getAppend_imgs().isEmpty()) {
                appendPicContainer.setVisibility(View.GONE);
                return;
            }
            appendPicContainer.setVisibility(View.VISIBLE);
            // Clears thumbnails left from the row's last bind before adding new ones.
            appendPicContainer.clearTags();
            for (int i = 0; i < comment.getAppend_imgs().size(); i++) {
                String url = comment.getAppend_imgs().get(i);
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                // Each thumbnail is a 91dp square with a 10dp right margin and 10-unit rounded
                // corners, using the same drawable as placeholder and failure image.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 91), ScreenUtil.dip2px(context, 91));
                params.rightMargin = ScreenUtil.dip2px(context, 10);
                imageView.setLayoutParams(params);
                imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(10));
                int default_img_deal_grid = DrawableResources.default_img_deal_grid;
                ImageLoadHelper.loadWithPlaceholderAndFailure(imageView, url, default_img_deal_grid, default_img_deal_grid);
                appendPicContainer.addTag(imageView);
                // Appended images are numbered after the first images, so with three first images
                // the first appended image gets index 3 and points at entry 3 of the comment's big
                // picture list; without a first image list the thumbnail gets no click.
                if (comment.getFirst_imgs() != null) {
                    imageView.setTag(ViewIdResources.pintuan_tag_key_index, comment.getFirst_imgs().size() + i);
                    imageView.setTag(ViewIdResources.pintuan_tag_key_comment, comment);
                    imageView.setOnClickListener(PinCommentAdapter.this);
                }
            }
        }

        //Append 商家回复
        public final void bindAppendReply(String content) {
            if (StringUtil.isEmptyString(content)) {
                appendReplyArrow.setVisibility(View.GONE);
                appendReplyContent.setVisibility(View.GONE);
            } else {
                appendReplyArrow.setVisibility(View.VISIBLE);
                appendReplyContent.setVisibility(View.VISIBLE);

                // Prefixed with the seller reply label, the same as bindReply.
                content = "[商家回复]：" + decodeUrl(content);
                appendReplyContent.setText(content);
            }
        }

        public final void bindCategoryAttribute(String content) {
            if (StringUtil.isEmptyString(content)) {
                categoryScroll.setVisibility(View.GONE);
            } else {
                categoryScroll.setVisibility(View.VISIBLE);
                categoryAttribute.setText(content);
            }
        }

        //星级评论
        public final void bindLevelStars(boolean isSerious, int starNum) {
            // The old stars are removed first because the row may be recycled from another
            // comment.
            levelContainer.removeAllViews();
            // The container's params are cast to RelativeLayout params, so its parent in the
            // layout must be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) levelContainer.getLayoutParams();
            // A serious comment shows one good-review icon instead of stars and removes the
            // vertical margins.
            if (isSerious) {  //好评
                ImageView imageView = createStarImageView();
                imageView.setImageResource(DrawableResources.pintuan_comment_good);
                levelContainer.addView(imageView);
                params.topMargin = 0;
                params.bottomMargin = 0;
            } else if (starNum > 0) {
                // Draws starNum red stars and then gray ones up to five; starNum 3 gives three red
                // and two gray, and a value above five gives only red stars.
                for (int i = 1; i <= starNum; i++) {
                    ImageView imageView = createStarImageView();
                    imageView.setImageResource(DrawableResources.pintuan_comment_star_red);
                    levelContainer.addView(imageView);
                }
                for (int i = starNum + 1; i <= 5; i++) {
                    ImageView imageView = createStarImageView();
                    imageView.setImageResource(DrawableResources.pintuan_comment_star_gray);
                    levelContainer.addView(imageView);
                }
                // When neither branch runs the container stays empty and the margins keep whatever
                // the last bind set.
                params.topMargin = DensityUtil2.dp2px(context, 15);
                params.bottomMargin = DensityUtil2.dp2px(context, 6);
            }
            levelContainer.setLayoutParams(params);
        }

        public final void bindNickname(String name) {
            // Uses TextUtils.isEmpty, which treats null and "" as empty.
            if (TextUtils.isEmpty(name)) {
                nickname.setVisibility(View.GONE);
            } else {
                nickname.setVisibility(View.VISIBLE);
                nickname.setText(name);
            }
        }

        public final void bindEnterTime(int enterDays) {
            // The join-days text shows only for a non-zero day count and when ScreenUtil reports a
            // width of at least 720.
            if (enterDays != 0 && ScreenUtil.getWidth() >= 720) {
                enterTime.setVisibility(View.VISIBLE);
                enterTime.setText("加入示例商城已" + enterDays + "天");
            } else {
                enterTime.setVisibility(View.GONE);
            }
        }

        public void bindContent(String content) {
            if (StringUtil.isEmptyString(content)) {
                this.content.setVisibility(View.GONE);
            } else {
                this.content.setVisibility(View.VISIBLE);
                // Text is URL-decoded before display, the same as appended text and replies.
                content = decodeUrl(content);
                this.content.setText(content);
            }
        }

        public void bindReply(String content) {
            if (StringUtil.isEmptyString(content)) {
                replyArrow.setVisibility(View.GONE);
                replyContent.setVisibility(View.GONE);
            } else {
                replyArrow.setVisibility(View.VISIBLE);
                replyContent.setVisibility(View.VISIBLE);
                // The reply arrow and text are shown and hidden together.
                content = "[商家回复]：" + decodeUrl(content);
                replyContent.setText(content);
            }
        }

        public final void bindUserGrade(String buyerGrade) {
            if (StringUtil.isEmptyString(buyerGrade)) {
                grade.setVisibility(View.GONE);
            } else {
                grade.setVisibility(View.VISIBLE);
                // An unparsable grade stays 0 and so gets the level_0 icon, not a hidden view.
                int gradeNumber = 0;
                try {
                    gradeNumber = Integer.parseInt(buyerGrade);
                } catch (Exception e) {
                }
                if (gradeNumber == 0) {
                    grade.setImageResource(context.getResources().getIdentifier("pin_comment_list_user_level_0", "drawable", context.getPackageName()));
                } else if (gradeNumber >= 1 && gradeNumber <= 6) {
                    // Grades 1 to 6 map to icons level_0 to level_5, so grade 1 and grade 0 share
                    // the level_0 icon; other values hide the icon.
                    grade.setImageResource(context.getResources().getIdentifier("pin_comment_list_user_level_" + (gradeNumber - 1), "drawable", context.getPackageName()));
                } else {
                    grade.setVisibility(View.GONE);
                }
            }
        }

        public void bindFirstImages(PinComment comment, int index) {
            // Same guards and layout as the appended strip, but thumbnails here are numbered from
            // 0.
            if (comment == null || comment.getFirst_imgs() == null || comment.getFirst_imgs().isEmpty()) {
                picContainer.setVisibility(View.GONE);
                return;
            }
            picContainer.setVisibility(View.VISIBLE);
            picContainer.clearTags();
            for (int i = 0; i < comment.getFirst_imgs().size(); i++) {
                String url = comment.getFirst_imgs().get(i);
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 91), ScreenUtil.dip2px(context, 91));
                params.rightMargin = ScreenUtil.dip2px(context, 10);
                imageView.setLayoutParams(params);
                imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(10));
                int default_img_deal_grid = DrawableResources.default_img_deal_grid;
                ImageLoadHelper.loadWithPlaceholderAndFailure(imageView, url, default_img_deal_grid, default_img_deal_grid);
                picContainer.addTag(imageView);
                // Clicks are wired only when the comment has a big picture list, because onClick
                // looks the index up in it.
                if (comment.getBig_img_items() != null) {
                    imageView.setTag(ViewIdResources.pintuan_tag_key_index, i);
                    imageView.setTag(ViewIdResources.pintuan_tag_key_comment, comment);
                    imageView.setOnClickListener(PinCommentAdapter.this);
                }
            }
        }

        //拍下时间 + 商品规格
        public void bindSku(String describe, String date) {
            // The line hides only when both the spec text and the date are empty.
            if (StringUtil.isEmptyString(describe) && StringUtil.isEmptyString(date)) {
                sku.setVisibility(View.GONE);
            } else {
                sku.setVisibility(View.VISIBLE);
                String time = "";
                if (!TextUtils.isEmpty(date)) {
                    // Keeps only the part of the date before the first space and adds two spaces,
                    // so "A B" becomes "A" followed by two spaces.
                    time = date.split(" ")[0] + "  ";
                }
                if (StringUtil.isEmptyString(describe)) {
                    sku.setText(time);
                } else {
                    if (describe.contains("<br>")) {
                        // Both line-break forms are replaced with the app's blank-space string so
                        // the spec stays on one line.
                        describe = describe.replace("<br>", Tao800Application.getAppContext().getString(StringResourceIds.pintuan_blank_space));
                    }
                    if (describe.contains("<br/>")) {
                        describe = describe.replace("<br/>", Tao800Application.getAppContext().getString(StringResourceIds.pintuan_blank_space));
                    }
                    time += describe;
                    sku.setText(time);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both tags are set together in the two image bind methods, and only views carrying them
        // get this listener.
        int index = (Integer) view.getTag(ViewIdResources.pintuan_tag_key_index);
        PinComment comment = (PinComment) view.getTag(ViewIdResources.pintuan_tag_key_comment);
        // The tapped index must fall inside the comment's big picture list; otherwise the tap does
        // nothing.
        if (comment.getBig_img_items() != null && comment.getBig_img_items().size() > index) {
            PinCommentBigPicItem item = comment.getBig_img_items().get(index);
            // Pages count from 1, so a page-2 comment uses bigPicLists entry 1; a page outside the
            // loaded lists does nothing.
            int page = comment.getPage() - 1;
            if (page >= 0 && page < bigPicLists.size()) {
                // The index is remapped from the comment's own list to the page list, so the
                // dialog opens at the same picture among all pictures of that page.
                index = bigPicLists.get(page).indexOf(item);
                if(index >= 0){
                    new CommentImageDialog(context, bigPicLists.get(page),index).show();
                }
            }
        }
    }
}

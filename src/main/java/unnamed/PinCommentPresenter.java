/*
 * Loads a product's comments page by page for a goods id and tag id, plus a summary with the
 * comment count, the good rate and the tag list. requestData fetches one page on the IO scheduler
 * and delivers it on the main thread. Before onNext hands the comments to the base list presenter,
 * doOnNext builds the big-picture items. start fetches the summary, rebuilds the tags with an "all
 * comments" entry first and passes them to the view. Both subscriptions go into refresher, and
 * loading is shared between requestData and its observer.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fenlezo.zhe800.pintuan.common.LoadRespError;
import com.fenlezo.zhe800.pintuan.model.PinComment;
import com.fenlezo.zhe800.pintuan.model.PinCommentBigPicItem;
import com.fenlezo.zhe800.pintuan.model.PinCommentTag;
import com.fenlezo.zhe800.pintuan.model.resp.PinCommentInfoResp;
import com.fenlezo.zhe800.pintuan.model.resp.PinCommentResp;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PinCommentPresenter extends BaseListPresenter<PinComment> implements CommentPresenter {
    public Context context;
    public String goodsId;
    public String tagId;
    public CommentView view;
    /**
     * Set true when a page request is issued and false once that request's observer gets a
     * response or an error.
     */
    public boolean loading = false;
    /**
     * Rebuilt by start(): index 0 is the all-comments entry with an empty tag id, followed by the
     * server's tags in order.
     */
    public List<PinCommentTag> tags = new ArrayList();
    /**
     * Holds one inner list per page whose response passed the success check, each with every big
     * picture of that page's comments in order.
     */
    public List<List<PinCommentBigPicItem>> bigPicGroups = new ArrayList();

    public PinCommentPresenter(Context context, CommentView view, String goodsId, String tagId) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.goodsId = goodsId;
        this.tagId = tagId;
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public int findTagPosition(String str) {
        return indexOfTag(str, this.tags);
    }

    /**
     * Returns the index of the first tag whose id equals str, or 0 when str is empty or null, the
     * list is null or nothing matches, so it falls back to the all-comments entry. With tags ["",
     * "a1", "b2"], "b2" gives 2 and "zz" gives 0.
     */
    public final int indexOfTag(String str, List<PinCommentTag> list) {
        int i = 0;
        if (!(TextUtils.isEmpty(str) || list == null || list == null)) {
            while (i < list.size()) {
                if (str.equals(list.get(i).getTagid())) {
                    return i;
                }
                i++;
            }
        }
        return 0;
    }

    @Override
    public List<List<PinCommentBigPicItem>> getPicGroups() {
        return this.bigPicGroups;
    }

    @Override
    public List<PinComment> getComments() {
        return this.items;
    }

    @Override
    public void setTagId(String str) {
        this.tagId = str;
    }

    @Override
    public void requestData(final int page, int pageSize) {
        // Raised before subscribing so that isLoading reports the page as in flight until the
        // observer clears it.
        this.loading = true;
        PinCommentPresenter pinCommentPresenter = this;
        // The request uses the current tagId, so setTagId must be called before requestData to
        // switch the filter.
        pinCommentPresenter.refresher.add((Disposable) CouponApi.getInstance().fetchComments(pinCommentPresenter.goodsId, pinCommentPresenter.tagId, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<PinCommentResp>() {
            @Override
            public void accept(PinCommentResp pinCommentResp) throws Exception {
                if (pinCommentResp != null && pinCommentResp.isSuccess() && pinCommentResp.getList() != null) {
                    // Page 1 starts a fresh list, so groups from earlier pages are dropped before
                    // this page's group is added.
                    if (page == 1) {
                        bigPicGroups.clear();
                    }
                    // arrayList collects the whole page's pictures, and arrayList2 collects only
                    // the current comment's pictures; both lists get the same item objects.
                    List arrayList = new ArrayList();
                    for (PinComment pinComment : pinCommentResp.getList()) {
                        List arrayList2 = new ArrayList();
                        if (pinComment.getFirst_imgs_big() != null) {
                            for (String imageUrl : pinComment.getFirst_imgs_big()) {
                                // Each first image carries the comment's decoded main content, and
                                // each appended image at 103 carries the decoded append text.
                                PinCommentBigPicItem item = new PinCommentBigPicItem(imageUrl, decodeUrl(pinComment.getContent()), pinComment.getDisplayName(), pinComment.getSku());
                                arrayList.add(item);
                                arrayList2.add(item);
                            }
                        }
                        if (pinComment.getAppend_imgs_big() != null) {
                            for (String imageUrl : pinComment.getAppend_imgs_big()) {
                                PinCommentBigPicItem item = new PinCommentBigPicItem(imageUrl, decodeUrl(pinComment.getAppend_con()), pinComment.getDisplayName(), pinComment.getSku());
                                arrayList.add(item);
                                arrayList2.add(item);
                            }
                        }
                        // The comment is tagged with its page, and its own gallery items are
                        // attached for per-comment viewing.
                        pinComment.setPage(page);
                        pinComment.setBig_img_items(arrayList2);
                    }
                    // A group is added even when no comment on the page has images, which leaves
                    // an empty inner list.
                    bigPicGroups.add(arrayList);
                }
            }
        }).subscribeWith(new DisposableObserver<PinCommentResp>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // On a network or stream error, the base class reports it and the loading flag is
                // released.
                onLoadError(e);
                loading = false;
            }

            @Override
            public void onNext(PinCommentResp pinCommentResp) {
                // Loading is cleared first so that a retry triggered from either callback is not
                // blocked.
                loading = false;
                if (pinCommentResp == null || !pinCommentResp.isSuccess()) {
                    onLoadError(new LoadRespError(pinCommentResp.getStatus(), pinCommentResp.getMessage()));
                } else {
                    // The base list presenter gets the comments together with the server's
                    // has_next flag to manage paging.
                    onLoadSuccess(pinCommentResp.getList(), pinCommentResp.isHas_next());
                }
            }
        }));
    }

    @Override
    public void start() {
        PinCommentPresenter pinCommentPresenter = this;
        pinCommentPresenter.refresher.add((Disposable) CouponApi.getInstance().fetchCommentInfo(pinCommentPresenter.goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<PinCommentInfoResp>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                onLoadError(e);
            }

            @Override
            public void onNext(PinCommentInfoResp pinCommentInfoResp) {
                if (pinCommentInfoResp.isSuccess()) {
                    if (view != null) {
                        // The total and the good rate are formatted into localized templates
                        // through String.format.
                        String peopleNumText = String.format(context.getString(StringResourceIds.pintuan_comment_people_num), new Object[]{pinCommentInfoResp.getTotal()});
                        String goodRateText = String.format(context.getString(StringResourceIds.pintuan_comment_good_rate), new Object[]{pinCommentInfoResp.getGood_rate()});
                        SpannableString spannableString = new SpannableString(goodRateText);
                        // The good-rate text is coloured red from character index 4 to its end.
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorResources3.pintuan_primary_red)), 4, spannableString.length(), 17);
                        // Clearing first keeps repeated start() calls from duplicating tags.
                        tags.clear();
                        PinCommentTag pinCommentTag = new PinCommentTag();
                        pinCommentTag.setName(context.getString(StringResourceIds.pintuan_all_comment));
                        pinCommentTag.setTagid("");
                        tags.add(pinCommentTag);
                        if (pinCommentInfoResp.getTags() != null) {
                            tags.addAll(pinCommentInfoResp.getTags());
                        }
                        // The view's initial tag selection is the position of the presenter's
                        // tagId, or 0 if that id is not in the list.
                        view.showCommentInfo(peopleNumText, spannableString, findTagPosition(tagId), tags);
                    }
                    // dismiss runs on every successful response, even when no view is attached.
                    dismiss();
                    return;
                }
                onLoadError(new LoadRespError(pinCommentInfoResp.getStatus(), pinCommentInfoResp.getMessage()));
            }
        }));
    }

    /**
     * URL-decodes with UTF-8, turning '+' into a space and %XX escapes into characters, so
     * "a+b%21" becomes "a b!". The input is returned unchanged if the charset is unsupported.
     */
    public final String decodeUrl(String str) {
        try {
            return URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }
}

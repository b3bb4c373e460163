/*
 * Shows the paged history of a feedback conversation in a list, with a header row that loads
 * further pages on tap. onCreateView binds the views and builds the list and adapter, then
 * initData requests page 1. Each successful reply inserts its rows above those already shown,
 * moves the paging counters and switches the header between its more and no-more states. A failed
 * reply keeps the more button so the user can retry. HistoryAdapter reads the shared items list,
 * with position 0 reserved for the header, and uses a diagnosis row for type 2 and a text/image
 * row for everything else. Tapping a diagnosis row asks for confirmation and then starts a network
 * diagnosis keyed by part of its text.
 */
package com.fenlezo.tao800.user.feedback.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkTomography;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmoticonParser;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObject2;
import unnamed.MessageDialog;
import unnamed.PrefsStore;
import unnamed.RequestParams;
import unnamed.StringUtil;
import unnamed.UrlBuilder;
import unnamed.ImageLoader2;

public class FeedBackHistoryFragment extends Fragment
{
    public static FeedBackHistoryFragment newInstance() {
        return new FeedBackHistoryFragment();
    }

    @BindView(R.id.fbhis_recy) public RecyclerView recy;
    @BindView(R.id.loading_feedback) public LoadingView loadingFeedback;
    @BindView(R.id.tv_brand_tip) public TextView tvBrandTip;
    @BindView(R.id.layout_processmain) public RelativeLayout layoutProcessmain;

    /**
     * Root of the inflated layout; showNoData looks up the empty-state ViewStub in it.
     */
    public View rootView;
    /**
     * Empty-state view, which stays null until showNoData first needs it and inflates the stub.
     */
    public View noDataView;
    public FeedBackNavigationActivity activity;
    public HistoryAdapter adapter;
    /**
     * Number of pages loaded so far: each 200 reply adds one, and initData resets it to 0.
     */
    public int currentPage = 0;
    /**
     * Offset added to currentPage when the header asks for another page: 1 normally, 0 after a 200
     * reply that failed to parse. Example: after page 1 loads, currentPage is 1 and a click asks
     * for page 2. If that 200 reply fails to parse, currentPage is already 2 and nextPage is 0, so
     * the next click asks for page 2 again.
     */
    public int nextPage = 1;
    /**
     * Sent as per_page; a reply with fewer rows than this is treated as the last page.
     */
    public int pageSize = 20;
    public LinearLayoutManager layoutManager;
    /**
     * Rows shown below the header, in display order; adapter position p shows items[p - 1].
     */
    public List<HistoryItem> items = new ArrayList<>();
    /**
     * Header views, set each time inflateHeader runs and null until the adapter first creates the
     * header.
     */
    public TextView moreView;
    public TextView notMoreView;
    public ProgressBar progressBar;

    public String[] brandTips;
    /**
     * Runs the network diagnosis; it is created in onCreateView and used only after the user
     * confirms the dialog.
     */
    public NetworkTomography tomography;

    /**
     * Requests one page and merges it into the list. The argument is only sent as the page number;
     * the callback updates the fields, not this parameter.
     */
    public final void loadPage(final int currentPage) {
        final HttpRequester httpRequester = new HttpRequester();
        Tao800Application.isUserLoggedIn();
        final RequestParams requestParams = new RequestParams();
        requestParams.put("page", currentPage);
        requestParams.put("per_page", this.pageSize);
        // The page and per_page values are appended as query parameters to the feedback reply
        // endpoint's URL.
        NetworkWorker.getInstance().get(UrlBuilder.appendQueryParams(requestParams.build(), UrlBuilder.getNetwork().FEEDBACK_REPLY), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, final String s) {
                if (statusCode == 200) {
                    // The page is counted before parsing, so a parse failure below still leaves it
                    // counted.
                    FeedBackHistoryFragment.this.currentPage = FeedBackHistoryFragment.this.currentPage + 1;
                    FeedBackHistoryFragment.this.nextPage = 1;
                    FeedBackHistoryFragment.this.progressBar.setVisibility(View.GONE);
                    try {
                        final JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper(s);
                        final List<HistoryItem> list = new ArrayList<>();
                        final int length = jsonArrayWrapper.length();
                        // Fewer rows than requested means there is nothing more to fetch, so the
                        // header shows its no-more text. Exactly pageSize rows keeps the more
                        // button, even if the next page turns out to be empty.
                        if (length < FeedBackHistoryFragment.this.pageSize) {
                            FeedBackHistoryFragment.this.moreView.setVisibility(View.GONE);
                            FeedBackHistoryFragment.this.notMoreView.setVisibility(View.VISIBLE);
                        }
                        else {
                            FeedBackHistoryFragment.this.moreView.setVisibility(View.VISIBLE);
                            FeedBackHistoryFragment.this.notMoreView.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < length; ++i) {
                            final JsonObject2 object = jsonArrayWrapper.getObject(i);
                            final HistoryItem historyItem = new HistoryItem();
                            historyItem.time = object.optString("time");
                            // A missing sender defaults to "0", which bindItem shows with the
                            // user's avatar.
                            historyItem.sender = object.optString("sender", "0");
                            historyItem.type = object.getInt("contenttype");
                            historyItem.content = object.optString("content");
                            // Only type 3 carries image URLs. At most the first three are kept,
                            // matching the three slots in HistoryItem and the three image views in
                            // ItemHolder.
                            if (object.getInt("contenttype") == 3) {
                                final JsonArrayWrapper jsonArrayWrapper2 = object.getJSONArray("imagecontent");
                                if (!StringUtil.isEmptyArray(jsonArrayWrapper2)) {
                                    for (int j = 0; j < jsonArrayWrapper2.length() && j < 3; ++j) {
                                        historyItem.imageUrls[j] = jsonArrayWrapper2.getObject(j).getString("image_url");
                                    }
                                }
                            }
                            list.add(historyItem);
                        }
                        // The new page goes in front of the rows already shown, so each further
                        // page appears above them.
                        FeedBackHistoryFragment.this.items.addAll(0, list);
                        FeedBackHistoryFragment.this.adapter.notifyDataSetChanged();
                        // The new rows occupy adapter positions 1..list.size(), so this keeps the
                        // last of them in view. With 20 new rows it scrolls to position 20, the
                        // row just above the previously first row.
                        FeedBackHistoryFragment.this.layoutManager.scrollToPosition(list.size());
                        FeedBackHistoryFragment.this.loadingFeedback.setLoading(false);
                        FeedBackHistoryFragment.this.layoutProcessmain.setVisibility(View.GONE);
                        // A loaded page counts as read, so the stored unread count is reset to 0.
                        PrefsStore.putInt("tab_red_point_unreadcounts", 0);
                        // The empty state depends on the whole list, not on this page, so an empty
                        // later page keeps the existing rows visible.
                        FeedBackHistoryFragment.this.showNoData(FeedBackHistoryFragment.this.items.size() == 0);
                        return;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The next "more" click retries the page that just failed: a 200 whose parse
                // failed has already counted it in currentPage.
                FeedBackHistoryFragment.this.nextPage = statusCode == 200 ? 0 : 1;
                // These fields stay null until the adapter has created the header, so each is
                // checked before use.
                if (FeedBackHistoryFragment.this.progressBar != null) {
                    FeedBackHistoryFragment.this.progressBar.setVisibility(View.GONE);
                }
                if (FeedBackHistoryFragment.this.notMoreView != null) {
                    FeedBackHistoryFragment.this.notMoreView.setVisibility(View.GONE);
                }
                if (FeedBackHistoryFragment.this.moreView != null) {
                    FeedBackHistoryFragment.this.moreView.setVisibility(View.VISIBLE);
                }
                FeedBackHistoryFragment.this.loadingFeedback.setLoading(false);
                FeedBackHistoryFragment.this.layoutProcessmain.setVisibility(View.GONE);
                // A short failure toast asks the user to try again; the more button shown above is
                // the way to retry.
                Toast.makeText(FeedBackHistoryFragment.this.activity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }, httpRequester);
    }

    /**
     * Inflates the list header and caches its more button, no-more text and progress bar in fields
     * that loadPage toggles.
     */
    public final View inflateHeader(final ViewGroup viewGroup) {
        final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.feedback_history_header, viewGroup, false);
        this.moreView = (TextView)inflate.findViewById(R.id.more);
        this.notMoreView = (TextView)inflate.findViewById(R.id.notmore);
        this.progressBar = (ProgressBar)inflate.findViewById(R.id.progress_bar);
        this.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Asks for page currentPage + nextPage, then hides the button and shows the
                // spinner until loadPage's callback resets them.
                FeedBackHistoryFragment.this.loadPage(FeedBackHistoryFragment.this.currentPage + FeedBackHistoryFragment.this.nextPage);
                FeedBackHistoryFragment.this.moreView.setVisibility(View.GONE);
                FeedBackHistoryFragment.this.progressBar.setVisibility(View.VISIBLE);
            }
        });
        return inflate;
    }

    /**
     * Opens the given image URL through IMUtils, using the fragment's activity.
     */
    public void scanImage(final String s) {
        IMUtils.invokeImageScan(this.activity, s, 1);
    }

    /**
     * Asks the user to confirm a network diagnosis for the given key. Confirming starts the
     * diagnosis and refreshes the list, so diagnosis rows rebind and read
     * NetworkTomography.isRunningZhenduan. Cancelling only dismisses the dialog.
     */
    public final void showDiagnoseDialog(final String s) {
        final MessageDialog.Builder builder = new MessageDialog.Builder(this.activity);
        builder.setMessage("是否开启网络诊断？");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                FeedBackHistoryFragment.this.tomography.startZhenDuan(s);
                FeedBackHistoryFragment.this.adapter.notifyDataSetChanged();
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Reloads from scratch: shows the loading overlay with a new tip, empties the list and
     * adapter, then requests page 1 with reset counters.
     */
    public void refresh() {
        this.layoutProcessmain.setVisibility(View.VISIBLE);
        this.loadingFeedback.setLoading(true);
        this.showRandomBrandTip(this.tvBrandTip);
        this.items.clear();
        this.adapter.notifyDataSetChanged();
        this.initData();
    }

    /**
     * Reloads the tip array on each call and picks a uniform index. Math.random() is below 1, so
     * the index never reaches the array length: with 5 tips, a draw of 0.73 gives index 3. The
     * array must hold at least one tip.
     */
    public void showRandomBrandTip(final TextView textView) {
        textView.setText((this.brandTips = this.getResources().getStringArray(R.array.brand_tips))[(int)(Math.random() * this.brandTips.length)]);
    }

    /**
     * Sets a row's text. Content starting with "[img" shows an image placeholder, content
     * containing an "[emo:" tag goes through EmoticonParser, and anything else is shown as is.
     * Null leaves the view's current text unchanged, which on a recycled row is the previous row's
     * text.
     */
    public void bindContent(final String s, final TextView textView) {
        if (s != null) {
            if (s.startsWith("[img")) {
                textView.setText("[图片]");
            }
            else if (s.contains("[emo:")) {
                textView.setText(EmoticonParser.getInstance().buildExpressionText(this.activity, s));
            }
            else {
                textView.setText(s);
            }
        }
    }

    /**
     * Shows or hides the empty state. The ViewStub is inflated only on the first true call; before
     * that, false does nothing because there is nothing to hide.
     */
    public final void showNoData(final boolean b) {
        if (this.noDataView != null) {
            this.noDataView.setVisibility(b ? View.VISIBLE : View.GONE);
        }
        else if (b) {
            this.noDataView = ((ViewStub)this.rootView.findViewById(R.id.viewstub_fb_history_nodata)).inflate();
        }
    }

    /**
     * Resets paging, so the first reply moves currentPage to 1 and a later click asks for page 2.
     */
    public final void initData() {
        this.currentPage = 0;
        this.nextPage = 1;
        this.loadPage(1);
    }

    /**
     * Needs the bound views, so it runs after ButterKnife.bind. The layout manager is vertical and
     * not reversed, and the adapter starts with only the header row.
     */
    public final void initView() {
        this.layoutProcessmain.setVisibility(View.VISIBLE);
        this.loadingFeedback.setLoading(true);
        this.showRandomBrandTip(this.tvBrandTip);
        this.layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
        this.recy.setLayoutManager(this.layoutManager);
        this.adapter = new HistoryAdapter();
        this.recy.setAdapter(this.adapter);
    }

    /**
     * Inflates and binds the layout, then sets up the list before loading data, because loadPage's
     * callback uses the adapter and layout manager. The host activity must be a
     * FeedBackNavigationActivity, or the cast fails.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.feedback_layout_history, viewGroup, false);
        ButterKnife.bind(this, this.rootView);
        this.activity = (FeedBackNavigationActivity)this.getActivity();
        this.initView();
        this.initData();
        this.tomography = new NetworkTomography(Application.getInstance());
        return this.rootView;
    }

    /**
     * Holder for text and image rows; ButterKnife binds its views in the constructor.
     */
    public class ItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.avatar)
        public ImageView avatar;
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.img_0)
        public ImageView img0;
        @BindView(R.id.img_1)
        public ImageView img1;
        @BindView(R.id.img_2)
        public ImageView img2;
        @BindView(R.id.img_ll)
        public LinearLayout imgLl;
        @BindView(R.id.time_tv)
        public TextView timeTv;

        public ItemHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Fills a row from one item. A sender of "0" gets the user avatar, and any other value
         * gets the other avatar. Type 0 shows text only, type 1 treats content as a single image
         * URL and hides the text, and type 3 shows text plus up to three images. Any other type
         * sets neither text nor images, so those views keep what the recycled holder last showed.
         */
        public void bindItem(final HistoryItem historyItem) {
            if ("0".equals(historyItem.sender)) {
                this.avatar.setImageResource(R.drawable.feedback_user_avatar);
            }
            else {
                this.avatar.setImageResource(R.drawable.feedback_zhe_avatar);
            }
            switch (historyItem.type) {
                case 0: {
                    FeedBackHistoryFragment.this.bindContent(historyItem.content, this.content);
                    this.content.setVisibility(View.VISIBLE);
                    this.imgLl.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    this.content.setText("");
                    this.content.setVisibility(View.GONE);
                    // Content that is not an http or https URL hides the image slot, leaving an
                    // empty image row.
                    if (historyItem.content.startsWith("http://") || historyItem.content.startsWith("https://")) {
                        this.img0.setVisibility(View.VISIBLE);
                        ImageLoader2.setImageUrl(this.img0, historyItem.content);
                        this.img0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                FeedBackHistoryFragment.this.scanImage(historyItem.content);
                            }
                        });
                    }
                    else {
                        this.img0.setVisibility(View.GONE);
                    }
                    this.img1.setVisibility(View.GONE);
                    this.img2.setVisibility(View.GONE);
                    this.imgLl.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    FeedBackHistoryFragment.this.bindContent(historyItem.content, this.content);
                    this.content.setVisibility(View.VISIBLE);
                    this.imgLl.setVisibility(View.VISIBLE);
                    // Each slot is shown only when its URL is non-empty, so HistoryItem's
                    // empty-string defaults hide the slots the reply did not fill.
                    if (!TextUtils.isEmpty(historyItem.imageUrls[0])) {
                        this.img0.setVisibility(View.VISIBLE);
                        ImageLoader2.setImageUrl(this.img0, historyItem.imageUrls[0]);
                        this.img0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                FeedBackHistoryFragment.this.scanImage(historyItem.imageUrls[0]);
                            }
                        });
                    }
                    else {
                        this.img0.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(historyItem.imageUrls[1])) {
                        this.img1.setVisibility(View.VISIBLE);
                        ImageLoader2.setImageUrl(this.img1, historyItem.imageUrls[1]);
                        this.img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                FeedBackHistoryFragment.this.scanImage(historyItem.imageUrls[1]);
                            }
                        });
                    }
                    else {
                        this.img1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(historyItem.imageUrls[2])) {
                        this.img2.setVisibility(View.VISIBLE);
                        ImageLoader2.setImageUrl(this.img2, historyItem.imageUrls[2]);
                        this.img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                FeedBackHistoryFragment.this.scanImage(historyItem.imageUrls[2]);
                            }
                        });
                        break;
                    }
                    this.img2.setVisibility(View.GONE);
                    break;
                }
            }
            // A 19-character time loses its last 3 characters, leaving 16; a time of any other
            // length is shown as received.
            if (historyItem.time.length() == 19) {
                this.timeTv.setText(historyItem.time.substring(0, historyItem.time.length() - 3));
            }
            else {
                this.timeTv.setText(historyItem.time);
            }
        }
    }

    /**
     * Holder for diagnosis rows, whose tap starts a network diagnosis.
     */
    public class ZhenduanHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.container)
        public LinearLayout container;
        @BindView(R.id.avatar)
        public ImageView avatar;
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.time_tv)
        public TextView timeTv;

        /**
         * Text colours captured before any binding; they restore the row after it was greyed out
         * while a diagnosis ran.
         */
        private final ColorStateList normalTextColors;

        public ZhenduanHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.normalTextColors = this.content.getTextColors();
        }

        public void bindZhenduan(final HistoryItem historyItem) {
            if (historyItem.time.length() == 19) {
                this.timeTv.setText(historyItem.time.substring(0, historyItem.time.length() - 3));
            }
            else {
                this.timeTv.setText(historyItem.time);
            }
            // The text is drawn underlined.
            this.content.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
            // While a diagnosis runs, the row is greyed and made unclickable.
            if (NetworkTomography.isRunningZhenduan) {
                this.content.setTextColor(FeedBackHistoryFragment.this.getResources().getColor(R.color.dark_gray));
                this.container.setClickable(false);
            }
            else {
                this.content.setTextColor(this.normalTextColors);
                this.container.setClickable(true);
                this.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The diagnosis key is either the whole 4-character content or characters 1..4 of a longer one
                        final String content = historyItem.content;
                        // Examples: "abcd" (length 4) is used whole, and "xabcdy" (length 6) gives
                        // "abcd". Lengths of 5, or under 4, get an error toast.
                        if (content.length() == 4) {
                            FeedBackHistoryFragment.this.showDiagnoseDialog(content);
                        }
                        else if (content.length() >= 6) {
                            FeedBackHistoryFragment.this.showDiagnoseDialog(content.substring(1, 5));
                        }
                        else {
                            Toast.makeText(Application.getInstance(), "诊断密钥错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Adapter over items with one extra header row at position 0. View type 0 is the header, type
     * 2 is the diagnosis row for items of type 2, and type 1 is used for every other item.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        // Position 0 holds the "load more" header, so item positions are shifted by one
        @Override
        public int getItemCount() {
            return FeedBackHistoryFragment.this.items.size() + 1;
        }

        @Override
        public int getItemViewType(final int position) {
            if (position == 0) {
                return 0;
            }
            // position - 1 skips the header; items of type 2 get the diagnosis layout.
            if (FeedBackHistoryFragment.this.items.get(position - 1).type == 2) {
                return 2;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The header needs no binding, because its views are wired in inflateHeader.
            if (position == 0) {
                return;
            }
            final int itemIndex = position - 1;
            if (FeedBackHistoryFragment.this.items.get(itemIndex).type == 2) {
                ((ZhenduanHolder)holder).bindZhenduan(FeedBackHistoryFragment.this.items.get(itemIndex));
            }
            else {
                ((ItemHolder)holder).bindItem(FeedBackHistoryFragment.this.items.get(itemIndex));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
            // Each new header holder re-runs inflateHeader, which replaces the cached header view
            // fields.
            if (viewType == 0) {
                final View header = FeedBackHistoryFragment.this.inflateHeader(viewGroup);
                return new HeaderHolder(header);
            }
            if (2 == viewType) {
                final View inflate = LayoutInflater.from(FeedBackHistoryFragment.this.activity).inflate(R.layout.feedback_history_zhenduan_item, viewGroup, false);
                return new ZhenduanHolder(inflate);
            }
            final View inflate2 = LayoutInflater.from(FeedBackHistoryFragment.this.activity).inflate(R.layout.feedback_history_item, viewGroup, false);
            return new ItemHolder(inflate2);
        }
    }

    /**
     * One message in the history. The constructor defaults sender to "0" and fills three empty
     * image URLs, so unfilled slots read as empty rather than null.
     */
    public static class HistoryItem
    {
        public String[] imageUrls;
        public String content;
        public String sender;
        public String time;
        public int type;

        public HistoryItem() {
            this.sender = "0";
            this.imageUrls = new String[] { "", "", "" };
        }
    }

    /**
     * Plain holder for the header; its click handling comes from inflateHeader.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder
    {
        public HeaderHolder(final View view) {
            super(view);
        }
    }
}

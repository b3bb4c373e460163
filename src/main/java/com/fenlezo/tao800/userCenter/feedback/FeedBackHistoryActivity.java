/*
 * Shows the user's feedback conversation history in a RecyclerView and pages older messages in
 * from a feedback history endpoint, placing them above what is already shown. HistoryAdapter puts
 * a header at position 0 whose "more" control calls loadHistory. It maps each HistoryItem to
 * ItemHolder for text and images, or to ZhenduanHolder for type 2 rows that open a diagnosis
 * prompt. loadHistory parses the JSON reply into HistoryItem objects, inserts them at the front of
 * the shared items list, and updates loadedPages and pageStep, which decide the next page
 * requested. The header's views are stored in activity fields when the adapter first creates the
 * header, and the load callbacks toggle them.
 */
package com.fenlezo.tao800.userCenter.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;
import com.fenlezo.zhe800.im.activitys.MessageImageScanActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.DialogHelper;
import unnamed.DiagnosisSender;
import unnamed.EmojiParser;
import unnamed.HttpClient;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class FeedBackHistoryActivity extends BaseContainerActivity3 {

    /**
     * Created in onCreate and used only when the user confirms the diagnosis dialog.
     */
    private DiagnosisSender diagnosisSender;

    @Override
    protected void handleTitleBarEvent(int resId) {

    }

    /**
     * Assigned in createHeaderView, so it stays null until the adapter builds the header row; this
     * is why the failure path checks it.
     */
    ProgressBar progressBar;

    /**
     * Wraps the header row at adapter position 0, which is never bound to data.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Row for items of type 2; tapping its container offers a network diagnosis using a key cut
     * from the item's content.
     */
    class ZhenduanHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time_tv)
        TextView timeTv;

        ZhenduanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final HistoryItem item) {
            // A 19-character time string loses its last three characters, so 19 characters become
            // 16; a string of any other length is shown unchanged.
            if (item.time.length() == 19) {
                timeTv.setText(item.time.substring(0, item.time.length() - 3));
            } else {
                timeTv.setText(item.time);
            }
            // Sets the paint flags outright, so underline and anti-aliasing replace whatever flags
            // the TextView had.
            content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // When DiagnosisSender.disabled is set, the row is greyed and unclickable. The else
            // branch must re-enable clicks because a recycled holder may have been disabled
            // earlier.
            if (DiagnosisSender.disabled) {
                content.setTextColor(getResources().getColor(R.color.dark_gray));
                container.setClickable(false);
            } else {
                container.setClickable(true);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key is either the whole 4-character content or characters 1..4 of a longer one
                        String key = item.content;
                        if (key.length() == 4) {
                            showDiagnosisDialog(key);
                        } else if (key.length() >= 6) {
                            showDiagnosisDialog(key.substring(1, 5));
                        } else {
                            // Contents of length 5 or shorter than 4 end here: "abcde" is
                            // rejected, while "abcdef" yields "bcde".
                            Toast.makeText(Application.getInstance(), "诊断密钥错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Row for text and image items of types 0, 1 and 3; holders are recycled, so each branch
     * resets the visibility of the views it uses.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.img_0)
        FrescoDraweeView img0;
        @BindView(R.id.img_1)
        FrescoDraweeView img1;
        @BindView(R.id.img_2)
        FrescoDraweeView img2;
        @BindView(R.id.img_ll)
        LinearLayout imgLl;
        @BindView(R.id.time_tv)
        TextView timeTv;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final HistoryItem item) {
            // Sender "0", which is also the default when the JSON omits sender, gets the user
            // avatar; any other value gets the other avatar.
            if ("0".equals(item.sender)) {
                avatar.setImageResource(R.drawable.feedback_user_avatar);
            } else {
                avatar.setImageResource(R.drawable.feedback_zhe_avatar);
            }

            // Type 0 is text only, so the image strip is hidden.
            if (item.type == 0) {
                setContentText(item.content, content);
                content.setVisibility(View.VISIBLE);
                imgLl.setVisibility(View.GONE);
            } else if (item.type == 1) {
                content.setText("");
                content.setVisibility(View.GONE);
                if (item.content.startsWith("http://") || item.content.startsWith("https://")) {
                    img0.setVisibility(View.VISIBLE);
                    img0.loadImage(item.content);
                    img0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImage(item.content);
                        }
                    });
                } else {
                    img0.setVisibility(View.GONE);
                }
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                imgLl.setVisibility(View.VISIBLE);
            } else if (item.type == 3) {
                // Type 3 shows text plus up to three images; slots left at the default empty
                // string are hidden.
                setContentText(item.content, content);
                content.setVisibility(View.VISIBLE);
                imgLl.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.images[0])) {
                    img0.setVisibility(View.VISIBLE);
                    img0.loadImage(item.images[0]);
                    // The listener captures item, so a recycled holder opens the URL of the item
                    // it was last bound to.
                    img0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImage(item.images[0]);
                        }
                    });
                } else {
                    img0.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.images[1])) {
                    img1.setVisibility(View.VISIBLE);
                    img1.loadImage(item.images[1]);
                    img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImage(item.images[1]);
                        }
                    });
                } else {
                    img1.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.images[2])) {
                    img2.setVisibility(View.VISIBLE);
                    img2.loadImage(item.images[2]);
                    img2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImage(item.images[2]);
                        }
                    });
                } else {
                    img2.setVisibility(View.GONE);
                }

            }

            // Same 19-character trimming as in ZhenduanHolder.bind.
            if (item.time.length() == 19) {
                timeTv.setText(item.time.substring(0, item.time.length() - 3));
            } else {
                timeTv.setText(item.time);
            }
        }
    }

    /**
     * One message parsed from the history reply. type holds contenttype, and images has exactly
     * three slots defaulting to "", so ItemHolder can index 0 to 2 without bounds checks.
     */
    public static class HistoryItem {
        public int type;
        public String time;
        public String sender = "0";
        public String[] images = new String[]{"", "", ""};

        public String content;
    }

    /**
     * Adapter over the activity's items list with one extra leading header row, so adapter
     * position p shows items.get(p - 1).
     */
    public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header (view type 0). Items of type 2 use view type 2, and all
            // others use view type 1; for example, position 3 with items.get(2).type == 2 gives 2.
            return position == 0 ? 0 : items.get(position - 1).type == 2 ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                View emptyView = createHeaderView(parent);
                holder = new EmptyHolder(emptyView);
            } else if (2 == viewType) {
                View itemView = getLayoutInflater().inflate(R.layout.feedback_history_zhenduan_item, parent, false);
                holder = new ZhenduanHolder(itemView);
            } else {
                View itemView = getLayoutInflater().inflate(R.layout.feedback_history_item, parent, false);
                holder = new ItemHolder(itemView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header has nothing to bind. The casts match getItemViewType because both test
            // type == 2 on the same item.
            if (position != 0) {
                int i = position - 1;
                if (items.get(i).type == 2) {
                    ((ZhenduanHolder) holder).bind(items.get(i));
                } else {
                    ((ItemHolder) holder).bind(items.get(i));
                }
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the header row, so an empty list still shows the header.
            return items.size() + 1;
        }
    }

    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.loading_feedback)
    LoadingView loadingFeedback;
    @BindView(R.id.tv_brand_tip)
    TextView tvBrandTip;
    @BindView(R.id.layout_processmain)
    RelativeLayout layoutProcessmain;


    HistoryAdapter adapter;
    Context context;
    TextView moreTv;
    TextView notMoreTv;
    /**
     * Count of pages that came back with HTTP 200; the next request asks for loadedPages +
     * pageStep.
     */
    private int loadedPages = 0;
    /**
     * Set to 1 after a success or an HTTP error, and to 0 after a 200 reply that failed to parse.
     * If page 3 fails to parse, loadedPages goes from 2 to 3 and pageStep to 0, so the retry asks
     * for 3 again. If page 3 gets a non-200 code, loadedPages stays 2 and pageStep is 1, which
     * also retries 3.
     */
    private int pageStep = 1;
    /**
     * Sent as per_page; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 20;
    /**
     * RecyclerView height, measured once after the first load and reused as the extra scroll
     * distance.
     */
    private int headerHeight = 0;
    /**
     * Holds the oldest messages first, because each loaded page is inserted at index 0.
     */
    private List<HistoryItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout_history);
        ButterKnife.bind(this);
        context = this;
        // initViews shows the full-screen loading overlay, which the first load callback hides.
        initViews();
        loadFirstPage();
        diagnosisSender = new DiagnosisSender(Application.getInstance());
    }

    private void initViews() {
        layoutProcessmain.setVisibility(View.VISIBLE);
        loadingFeedback.setLoading(true);
        setRandomBrandTip(tvBrandTip);
        rightTv.setVisibility(View.GONE);
        title_tv.setText("我的反馈");
        recy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        recy.setAdapter(adapter);
    }

    /**
     * Called by the adapter when it builds the header; it replaces moreTv, notMoreTv and
     * progressBar with this header's views.
     */
    private View createHeaderView(ViewGroup parent) {
        //点击加载更多
        View header = LayoutInflater.from(context).inflate(R.layout.feedback_history_header, parent, false);
        moreTv = (TextView) header.findViewById(R.id.more);
        notMoreTv = (TextView) header.findViewById(R.id.notmore);
        progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);

        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests loadedPages + pageStep, for example page 2 after one successful load,
                // or page 1 again if the first request failed.
                loadHistory(loadedPages + pageStep);
                moreTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        return header;
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Page numbers sent to the server start at 1.
        loadHistory(1);
    }

    private void loadHistory(int page) {
        // Sends page and per_page to the feedback history URL. The stored cookie is added only
        // when a user is logged in.
        RequestParams params = new RequestParams();
        if (UserSession.isLogin()) {
            params.addCookie(AppSettings.getInstance().getString(RequestParams2.COOKIE_KEY));
        }
        params.addHeader("User-Agent", ToastUtil.getUserAgent());

        RequestParams2 rp = new RequestParams2();
        rp.put("page", page);
        rp.put("per_page", pageSize);
        String url = ApiUrls.buildUrl(rp.build(), ApiUrls.getInstance().feedbackHistory);
        HttpClient.getInstance().request(url, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int code, String data) {
                // Only HTTP 200 takes the success path. loadedPages counts the page before
                // parsing, and a parse failure drops to the shared error handling below.
                if (code == 200) {
                    loadedPages += 1;
                    pageStep = 1;

                    progressBar.setVisibility(View.GONE);
                    try {
                        JsonArrayWrapper array = new JsonArrayWrapper(data);
                        List<HistoryItem> newItems = new ArrayList<HistoryItem>();
                        int length = array.length();
                        // For example, 12 objects with pageSize 20 hide "more" and show "no more";
                        // exactly 20 keep "more" visible even if nothing further exists.
                        if (length < pageSize) {
                            moreTv.setVisibility(View.GONE);
                            notMoreTv.setVisibility(View.VISIBLE);
                        } else {
                            moreTv.setVisibility(View.VISIBLE);
                            notMoreTv.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < length; i++) {
                            JsonObjectWrapper obj = array.getObject(i);
                            HistoryItem item = new HistoryItem();
                            item.time = obj.optString("time");
                            item.sender = obj.optString("sender", "0");
                            item.type = obj.optInt("contenttype");
                            item.content = obj.optString("content");
                            // Only contenttype 3 reads imagecontent, keeping at most the first
                            // three image_url values.
                            if (obj.optInt("contenttype") == 3) {
                                JsonArrayWrapper images = obj.getArray("imagecontent");
                                if (!StringUtil.isEmpty(images)) {
                                    for (int j = 0; j < images.length() && j < 3; j++) {
                                        JsonObjectWrapper childObj = images.getObject(j);
                                        item.images[j] = childObj.getString("image_url");
                                    }
                                }
                            }
                            newItems.add(item);
                        }

                        // The new page is older than everything shown, so it goes in front of the
                        // list.
                        FeedBackHistoryActivity.this.items.addAll(0, newItems);
                        adapter.notifyDataSetChanged();

                        // oldCount is the number of prepended items, for example 20, and becomes
                        // the scroll target below.
                        int oldCount = newItems.size();

                        // Older messages were prepended: scroll so the previously shown ones stay in view
                        recy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recy.scrollToPosition(oldCount);
                                recy.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (headerHeight == 0) {
                                            headerHeight = recy.getHeight();
                                        }
                                        recy.scrollBy(0, headerHeight);
                                        if (layoutProcessmain.getVisibility() == View.VISIBLE) {
                                            loadingFeedback.setLoading(false);
                                            layoutProcessmain.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }, 100);
                        // A successful load resets the stored unread counter to zero.
                        PreferenceUtil.putInt("tab_red_point_unreadcounts", 0);
                        // Returning here skips the error handling below.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached on non-200 codes and on 200 replies that threw while parsing; pageStep
                // then decides which page the next click retries.
                pageStep = code == 200 ? 0 : 1;
                // The header views may not exist yet, so each one is null-checked.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (notMoreTv != null) {
                    notMoreTv.setVisibility(View.GONE);
                }
                if (moreTv != null) {
                    moreTv.setVisibility(View.VISIBLE);
                }
                // Every failure hides the overlay and shows a retry toast.
                loadingFeedback.setLoading(false);
                layoutProcessmain.setVisibility(View.GONE);
                Toast.makeText(getApplication(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }, params);
    }

    /**
     * Null content leaves the TextView's previous text in place. Content starting with "[img"
     * shows the placeholder "[图片]", and content containing "[emo:" goes through EmojiParser.
     */
    public void setContentText(String contentStr, TextView content) {
        if (contentStr != null) {
            if (contentStr.startsWith("[img")) {
                content.setText("[图片]");
            } else if (contentStr.contains("[emo:")) {
                content.setText(EmojiParser.getInstance().parse(this, contentStr));
            } else {
                content.setText(contentStr);
            }
        }
    }

    @OnClick({R.id.back_rl})
    public void back() {
        finish();
    }


    /**
     * Static launcher that uses the given Activity as the context for the Intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedBackHistoryActivity.class);
        activity.startActivity(intent);
    }


    public void openImage(String url) {
        MessageImageScanActivity.start(this, url, 1);
    }

    /**
     * Confirming sends the key with the user agent and then rebinds every row, so each
     * ZhenduanHolder re-reads DiagnosisSender.disabled. Cancelling only dismisses the dialog.
     */
    private void showDiagnosisDialog(final String key) {
        DialogHelper.Builder builder = new DialogHelper.Builder(context);
        builder.setMessage("是否开启网络诊断？");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                diagnosisSender.send(key, ToastUtil.getUserAgent());
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    public String[] brandTips;

    public void setRandomBrandTip(TextView tvBrandTip) {
        brandTips = getResources().getStringArray(R.array.brand_tips);
        // Math.random() returns a value in [0, 1), so the cast gives an index from 0 to length -
        // 1; for example, 0.99 with 5 tips gives 4.
        int mTipIndex = (int) (Math.random() * brandTips.length);
        tvBrandTip.setText(brandTips[mTipIndex]);
    }
}

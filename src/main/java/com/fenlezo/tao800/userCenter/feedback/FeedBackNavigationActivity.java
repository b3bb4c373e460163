package com.fenlezo.tao800.userCenter.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;

import unnamed.DisplayUtil;
import unnamed.FunctionItemDecoration;
import unnamed.PreferenceUtil;

/**
 * Entry screen for feedback: a two-column grid of categories, where tapping a cell opens
 * FeedBackNewActivity with that cell's category code.
 */
public class FeedBackNavigationActivity extends BaseContainerActivity3 {


    @BindView(R.id.recy)
    RecyclerView recy;
    /**
     * 返回按钮
     */
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    /**
     * 进入反馈历史按钮
     */
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * 服务中心跳转红色点提示
     */
    @BindView(R.id.help_center_jump_redpoint)
    ImageView helpCenterJumpRedpoint;

    private String[] itemNames;
    private String[] itemDescs;
    /**
     * Indexed by adapter position, so its order must match the feedback_navigation_item_names
     * array. 99 is also the default category in FeedBackNewActivity.
     */
    private int[] categories = {1, 2, 3, 4, 5, 99};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_navigation);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initView uses the bound views.
        initView();

    }


    @OnClick(R.id.back_rl)
    public void back() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void jumpToFeedBackHistory() {
        FeedBackHistoryActivity.start(this);
    }


    private void initView() {
        itemNames = getResources().getStringArray(R.array.feedback_navigation_item_names);
        itemDescs = getResources().getStringArray(R.array.feedback_navigation_item_des);
        recy.setLayoutManager(new GridLayoutManager(this, 2));
        recy.setAdapter(new ItemAdapter());
        recy.addItemDecoration(new FunctionItemDecoration(this, false));
        recy.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // The red point shows only when the stored unread count is above zero; onResume repeats
        // this check.
        if (PreferenceUtil.getInt("tab_red_point_unreadcounts") > 0) {
            helpCenterJumpRedpoint.setVisibility(View.VISIBLE);
        } else {
            helpCenterJumpRedpoint.setVisibility(View.GONE);
        }


    }

    @Override
    protected void handleTitleBarEvent(int id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume because the unread count can change while another screen is
        // in front.
        if (PreferenceUtil.getInt("tab_red_point_unreadcounts") > 0) {
            helpCenterJumpRedpoint.setVisibility(View.VISIBLE);
        } else {
            helpCenterJumpRedpoint.setVisibility(View.GONE);
        }
    }


    public static void start(Activity context) {
        Intent intent = new Intent(context, FeedBackNavigationActivity.class);
        context.startActivity(intent);
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.feedback_navigation_item, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.titleView.setText(itemNames[position]);
            itemViewHolder.desView.setText(itemDescs[position]);
            // Icons are looked up by name, from feedback_navigation_icon_0 upward, in item order.
            // If a drawable is missing, the id is 0 and no image is set.
            int imgResId = getResources().getIdentifier("feedback_navigation_icon_" + position, "drawable", getPackageName());
            if (imgResId != 0) {
                Bitmap bMap = BitmapFactory.decodeStream(getResources().openRawResource(imgResId));
                itemViewHolder.functionImage.setImageBitmap(bMap);
            }
            itemViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // Uses the position captured at bind time, so categories needs at least as
                    // many entries as itemNames.
                    FeedBackNewActivity.start(FeedBackNavigationActivity.this, categories[position]);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from itemNames alone; itemDescs and categories must be at least this
            // long or binding or clicking throws.
            return itemNames.length;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout itemContainer;
        public final ImageView functionImage;
        public final TextView titleView;
        public final TextView desView;

        public ItemViewHolder(View v) {
            super(v);
            itemContainer = (RelativeLayout) v.findViewById(R.id.item_container);
            // Cell height is half the screen width, so each cell in the two-column grid is about
            // as tall as it is wide.
            itemContainer.getLayoutParams().height = DisplayUtil.screenWidth / 2;
            functionImage = (ImageView) v.findViewById(R.id.img_function);
            titleView = (TextView) v.findViewById(R.id.tv_function_title);
            desView = (TextView) v.findViewById(R.id.tv_function_des);

        }
    }
}

/*
 * Shows a tag-filtered comment list and acts as the view half of a presenter pair. onCreate builds
 * a PinCommentPresenter from the zid and tag id in the arguments, and onActivityCreated gives a
 * CommentAdapter the presenter's comment list before starting the presenter. The presenter then
 * calls back through showCommentSummary, the status methods and notifyDataChanged. The same tags
 * appear in two TagContainer rows: one is an adapter header and one is fixed above the list, and
 * their horizontal scroll and selection are kept in step. Scrolling down near the end of the list
 * asks the presenter for the next page.
 */
package com.fenlezo.zhe800.pintuan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.pintuan.model.PinCommentTag;
import com.fenlezo.zhe800.pintuan.view.TagContainer;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import java.util.List;

import unnamed.CommentAdapter;
import unnamed.MaterialRefreshListener;
import unnamed.PinCommentContract;
import unnamed.PinCommentPresenter;
import unnamed.PintuanR;

@NBSInstrumented
public class PinCommentFragment extends Fragment implements PinCommentContract.View2 {
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CommentAdapter adapter;
    private PinCommentContract.Presenter presenter;
    private LoadingView loadingView;
    private View loadingLayout;
    private View errorLayout;
    private ImageView errorImage;
    private TextView emptyText;
    private TagContainer headTagContainer;
    private TagContainer tagContainer;

    private Context context;
    private TextView peopleTextView;
    private TextView rateTextView;

    /**
     * The two keys written here must match the ones onCreate reads back, or the presenter gets
     * empty or null ids.
     */
    public static PinCommentFragment newInstance(String zid, String tagId) {
        PinCommentFragment fragment = new PinCommentFragment();
        Bundle args = new Bundle();
        args.putString("extra_zid", zid);
        args.putString("extra_tag_id", tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the presenter, the adapter and header inflation; Fragment calls onAttach
        // before onCreate, so the presenter built there gets a non-null context.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Empty strings are used only when there are no arguments at all; a missing key in a
        // present Bundle gives null instead.
        String zid = "";
        String currentTag = "";
        if (getArguments() != null) {
            zid = getArguments().getString("extra_zid");
            currentTag = getArguments().getString("extra_tag_id");
        }
        // Tracing starts before super.onCreate and ends after the presenter exists, so the timing
        // covers the whole method.
        presenter = new PinCommentPresenter(context, this, zid, currentTag);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fenlezo.zhe800.pintuan.fragment.PinCommentFragment", container);
        View view = inflater.inflate(PintuanR.layout.pintuan_fragment_comment, container, false);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(PintuanR.id.mat_layout);
        recyclerView = (RecyclerView) view.findViewById(PintuanR.id.recycler_view);
        loadingView = (LoadingView) view.findViewById(PintuanR.id.loading_view);
        loadingLayout = view.findViewById(PintuanR.id.loading_layout);
        errorLayout = view.findViewById(PintuanR.id.pin_error_layout);
        errorImage = (ImageView) view.findViewById(PintuanR.id.pin_error_data_net);
        emptyText = (TextView) view.findViewById(PintuanR.id.empty_tv);
        tagContainer = (TagContainer) view.findViewById(PintuanR.id.tag_container);
        // These act as "header not yet added" markers for showCommentSummary, because the adapter
        // made in onActivityCreated starts with no headers.
        peopleTextView = null;
        rateTextView = null;
        headTagContainer = null;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fenlezo.zhe800.pintuan.fragment.PinCommentFragment");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares the presenter's comment list, so presenter changes appear once
        // notifyDataChanged or updateAdapter runs; the presenter must already exist from onCreate.
        adapter = new CommentAdapter(context, presenter.getComments(), presenter.getAdapterOption());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Dragging the fixed tag row moves the header copy to the same x offset, with y forced to
        // 0.
        tagContainer.setTagScrollListener(new TagContainer.OnTagScrollListener() {
            @Override
            public void onTagScroll(int l, int t, int oldL, int oldT) {
                if (headTagContainer != null) {
                    headTagContainer.scrollTo(l, 0);
                }
            }
        });
        // The pull gesture is switched off, while load more is switched by the presenter through
        // setLoadMoreEnabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setMaterialRefreshListener(refreshListener);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap on the error or empty screen retries: loading is shown first, then the
                // presenter reloads.
                showLoading();
                presenter.loadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Runs last because presenter callbacks use the adapter, the listeners and the views set
        // up above.
        presenter.start();
    }

    /**
     * 刷新tag
     */
    public void refreshByTag(String tag) {
        // The tag is set before loadData so the request uses it; the highlight comes from the
        // presenter's index for that tag.
        presenter.setCurrentTag(tag);
        presenter.loadData();
        int selectedIndex = presenter.getTagIndex(tag);
        setSelectedTag(selectedIndex);
    }

    @Override
    public void showCommentSummary(String countString, CharSequence rateText, int selectedIndex, List<PinCommentTag> tagList) {
        // Header views are inflated once per view, with a null field as the marker. Later calls only update
        // text and tags. The summary header is added before the tag header, so it sits above it.
        if (peopleTextView == null) {
            View topView = LayoutInflater.from(context).inflate(PintuanR.layout.pintuan_comment_head, recyclerView, false);
            peopleTextView = (TextView) topView.findViewById(PintuanR.id.tv_comment_people);
            rateTextView = (TextView) topView.findViewById(PintuanR.id.tv_comment_rate);
            adapter.addHeaderView(topView);
        }
        peopleTextView.setText(countString);
        rateTextView.setText(rateText);
        if (headTagContainer == null) {
            View topView = LayoutInflater.from(context).inflate(PintuanR.layout.pintuan_include_pin_comment_tag_head, recyclerView, false);
            headTagContainer = (TagContainer) topView.findViewById(PintuanR.id.tag_container);
            // This is the reverse of the listener in onActivityCreated, so scrolling either row
            // moves the other one too.
            headTagContainer.setTagScrollListener(new TagContainer.OnTagScrollListener() {
                @Override
                public void onTagScroll(int l, int t, int oldL, int oldT) {
                    tagContainer.scrollTo(l, 0);
                }
            });
            adapter.addHeaderView(topView);
        }
        // Both rows are rebuilt from the same list, so one index picks the same tag in each.
        fillTags(headTagContainer, tagList);
        fillTags(tagContainer, tagList);
        headTagContainer.setSelectedItem(selectedIndex);
        tagContainer.setSelectedItem(selectedIndex);
    }

    /**
     * 设置选中的tag
     */
    public void setSelectedTag(int selectedIndex) {
        if (headTagContainer != null) {
            headTagContainer.setSelectedItem(selectedIndex);
        }
        if (tagContainer != null) {
            tagContainer.setSelectedItem(selectedIndex);
        }
    }

    /**
     * Clears the container, then inflates one clickable view per tag, e.g. name "Fast" with count
     * "12" shows "Fast(12)", and a null or empty count shows just "Fast".
     */
    private void fillTags(TagContainer tagC, List<PinCommentTag> tagList) {
        tagC.clearTags();
        for (int i = 0; i < tagList.size(); i++) {
            final PinCommentTag tag = tagList.get(i);
            View tagView = LayoutInflater.from(context).inflate(PintuanR.layout.pintuan_item_comment_tag, recyclerView, false);
            TextView tagTextView = (TextView) tagView.findViewById(PintuanR.id.comment_tag);
            String count = tag.getCount();
            tagTextView.setText(tag.getName() + (TextUtils.isEmpty(count) ? "" : "(" + count + ")"));
            // The position is kept on the view so the click selects the same index in both rows;
            // headTagContainer is always set before fillTags runs here.
            tagView.setTag(i);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int pos = (int) v.getTag();
                    headTagContainer.setSelectedItem(pos);
                    tagContainer.setSelectedItem(pos);
                    presenter.setCurrentTag(tag.getTagid());
                    presenter.loadData();
                    // Jumps to the top so the newly filtered list is seen from its start.
                    recyclerView.scrollToPosition(0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tagC.addTag(tagView);
        }
    }

    @Override
    public void showLoading() {
        // Each status method sets the loading layout, its animation and the error layout together.
        // Error and empty share one layout and differ only in image and empty text.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        errorLayout.setVisibility(View.VISIBLE);
        errorImage.setImageResource(PintuanR.drawable.pintuan_app_net_no);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        errorLayout.setVisibility(View.VISIBLE);
        errorImage.setImageResource(PintuanR.drawable.pintuan_no_comment);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStatus() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefreshing() {
        // The null check makes this a no-op if it is called before the view is inflated; the two
        // methods below follow the same rule.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshLoadMore();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMore(enable);
        }
    }

    @Override
    public void updateAdapter() {
        adapter.updateData();
    }

    @Override
    public void onIdle() {

    }

    /**
     * Shows the fixed tag row once the first visible position is 1 or more, meaning the summary
     * header at position 0 has scrolled away. Otherwise the header copy is enough.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstItemCompletelyVisible = layoutManager.findFirstVisibleItemPosition();
            if (firstItemCompletelyVisible >= 1) {
                tagContainer.setVisibility(View.VISIBLE);
            } else {
                tagContainer.setVisibility(View.INVISIBLE);
            }
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Loads more only on downward scrolls, when no load is running, more exists, and at
            // most 5 comments remain past the last visible position, e.g. 20 comments with
            // position 15 last visible gives 5, so it loads.
            if (dy > 0) {
                if (!presenter.isLoading() && presenter.hasMore() && presenter.getComments().size() - lastVisibleItem <= 5) {
                    presenter.loadMore();
                }
            }
        }
    };
    /**
     * A pull that reaches onRefresh fetches the next page, and the load-more callback does
     * nothing.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            presenter.loadMore();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

        }
    };

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.zhe800.pintuan.fragment.PinCommentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.zhe800.pintuan.fragment.PinCommentFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.fenlezo.zhe800.pintuan.fragment.PinCommentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.fenlezo.zhe800.pintuan.fragment.PinCommentFragment");
    }

}

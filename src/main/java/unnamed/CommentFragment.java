/*
 * Shows a product's comment list with a summary header and a row of tags, loading pages through a
 * presenter that onCreate builds from the argument bundle. The presenter drives the view through
 * the CommentView callbacks: showCommentInfo builds the header rows, onDataLoaded refreshes the
 * adapter, and the show*View methods switch between the loading, content, empty and network-error
 * layouts. Two TagContainer instances are kept in step. One scrolls inside the list as a header,
 * and the other is pinned above the list and becomes visible once the first visible position is 1
 * or more. Scrolling down near the end of the list, or pulling past the bottom, calls
 * presenter.show; picking a tag or tapping the error layout calls presenter.dismiss.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.pintuan.model.PinCommentTag;
import com.fenlezo.zhe800.pintuan.view.TagContainer;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import java.util.List;

public class CommentFragment extends Fragment implements CommentView {
    /**
     * Argument keys. onCreate reads them back with the same literal strings rather than these
     * constants, so a change here must be made there too.
     */
    private static final java.lang.String EXTRA_ZID = "extra_zid";
    private static final java.lang.String EXTRA_TAG_ID = "extra_tag_id";
    public RecyclerView recyclerView;
    public CommentPresenter presenter;
    public PinCommentAdapter adapter;
    /**
     * Set in onAttach, which runs before onCreate, so the presenter and the inflaters always get a
     * non-null context.
     */
    public Context context;
    public MaterialRefreshLayout refreshLayout;
    public View loadingLayout;
    public View errorLayout;
    public ImageView errorImage;
    public TextView emptyText;
    public LoadingView loadingView;
    public TagContainer tagContainer;
    /**
     * Stays null until showCommentInfo first inflates the tag header, which is why every use
     * outside that method checks for null.
     */
    public TagContainer headTagContainer;
    public TextView peopleCountText;
    public TextView rateText;

    /**
     * The ids go into the argument bundle, which the framework restores along with the fragment,
     * so onCreate can read them back.
     */
    public static CommentFragment newInstance(String zid, String tagId) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ZID, zid);
        bundle.putString(EXTRA_TAG_ID, tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were set, the presenter is given empty ids.
        String zid = "";
        String tagId = "";
        if (getArguments() != null) {
            zid = getArguments().getString("extra_zid");
            tagId = getArguments().getString("extra_tag_id");
        }
        // The presenter is created before any view exists. It is only started in
        // onActivityCreated, once the adapter and listeners are ready.
        presenter = new PinCommentPresenter(context, this, zid, tagId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pintuan_fragment_comment, container, false);
        refreshLayout = view.findViewById(R.id.mat_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        loadingView = view.findViewById(R.id.loading_view);
        loadingLayout = view.findViewById(R.id.loading_layout);
        errorLayout = view.findViewById(R.id.pin_error_layout);
        errorImage = view.findViewById(R.id.pin_error_data_net);
        emptyText = view.findViewById(R.id.empty_tv);
        tagContainer = view.findViewById(R.id.tag_container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The header references are cleared so that the next showCommentInfo inflates and adds
        // fresh header rows for this view hierarchy. Without this, rows from an earlier view would
        // be updated instead.
        peopleCountText = null;
        rateText = null;
        headTagContainer = null;
        adapter = new PinCommentAdapter(context, presenter.getComments(), presenter.getPicGroups());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // The pinned row's horizontal scroll is mirrored onto the header row; showCommentInfo
        // installs the reverse mirror, so both rows always show the same tags.
        tagContainer.setTagScrollListener(new TagContainer.TagScrollListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldX, int oldY) {
                if (headTagContainer != null) {
                    headTagContainer.scrollTo(scrollX, 0);
                }
            }
        });
        // Pull-to-refresh is switched off; only the pull-end path, which asks for more items, is
        // used.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setMaterialRefreshListener(refreshListener);
        // Tapping the error or empty layout switches back to the loading layout before calling
        // presenter.dismiss.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                presenter.dismiss();
            }
        });
        // Started last, so any callback the presenter makes finds the adapter, listeners and views
        // already in place.
        presenter.start();
    }

    /**
     * Records the tag, calls dismiss, then highlights the tag's index from findTagPosition in both
     * rows.
     */
    public void selectTagById(String tagId) {
        presenter.setTagId(tagId);
        presenter.dismiss();
        int index = presenter.findTagPosition(tagId);
        setSelectedTag(index);
    }

    public void setSelectedTag(int index) {
        if (headTagContainer != null) {
            headTagContainer.setSelectedItem(index);
        }
        if (tagContainer != null) {
            tagContainer.setSelectedItem(index);
        }
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The cast holds because onActivityCreated installs a LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Position 0 is the summary header. Once it has scrolled off, the pinned tag row is
            // shown; INVISIBLE keeps its layout space so the list does not jump.
            int headPos = manager.findFirstVisibleItemPosition();
            if (headPos >= 1) {
                tagContainer.setVisibility(View.VISIBLE);
            } else {
                tagContainer.setVisibility(View.INVISIBLE);
            }
            int lastPos = manager.findLastVisibleItemPosition();
            // More items are requested only on downward scrolls, while not loading and while
            // isShowing is true, once at most 5 comments remain past the last visible position.
            // For example, with 20 comments and lastPos 16, 20 - 16 = 4, which is at most 5, so
            // show is called.
            if (dy > 0 && !presenter.isLoading() && presenter.isShowing()
                    && presenter.getComments().size() - lastPos <= 5) {
                presenter.show();
            }
        }
    };

    public MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout refreshLayout) {

        }

        @Override
        public void onPullEnd(MaterialRefreshLayout refreshLayout) {
            presenter.show();
        }
    };

    @Override
    public void onFirstLoadFinished() {
    }

    @Override
    public void showContentView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * The empty and network-error states share one layout. Only the image changes, and the empty
     * text is shown only in the empty state.
     */
    @Override
    public void showEmptyView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        errorLayout.setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.drawable.pintuan_no_comment);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetErrorView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        errorLayout.setVisibility(View.VISIBLE);
        errorImage.setImageResource(R.drawable.pintuan_app_net_no);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void finishRefresh() {
        // The null check covers callbacks that arrive before onCreateView has set the layout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The two header rows are inflated once per view, on the first call. Later calls only update text, tags
     * and selection. The summary is added before the tag header, so it sits at position 0, which
     * scrollListener relies on.
     */
    @Override
    public void showCommentInfo(String peopleCount, CharSequence rate, int selectedPos, List<PinCommentTag> tags) {
        if (peopleCountText == null) {
            View head = LayoutInflater.from(context).inflate(R.layout.pintuan_comment_head, recyclerView, false);
            peopleCountText = head.findViewById(R.id.tv_comment_people);
            rateText = head.findViewById(R.id.tv_comment_rate);
            adapter.addHeader(head);
        }
        peopleCountText.setText(peopleCount);
        rateText.setText(rate);
        if (headTagContainer == null) {
            View tagHead = LayoutInflater.from(context).inflate(R.layout.pintuan_include_pin_comment_tag_head, recyclerView, false);
            headTagContainer = tagHead.findViewById(R.id.tag_container);
            headTagContainer.setTagScrollListener(new TagContainer.TagScrollListener() {
                @Override
                public void onScrolled(int scrollX, int scrollY, int oldX, int oldY) {
                    tagContainer.scrollTo(scrollX, 0);
                }
            });
            adapter.addHeader(tagHead);
        }
        // Both rows are refilled from the same list, so an index means the same tag in each. The
        // click handler and setSelectedTag rely on this.
        fillTags(headTagContainer, tags);
        fillTags(tagContainer, tags);
        headTagContainer.setSelectedItem(selectedPos);
        tagContainer.setSelectedItem(selectedPos);
    }

    /**
     * Clears the container, then adds one item per tag, storing the tag's index as the view's tag.
     * The label is the name followed by the count in brackets when the count is non-empty: name
     * Good with count 12 gives Good(12), and an empty count gives Good.
     */
    public final void fillTags(TagContainer container, List<PinCommentTag> tags) {
        container.clearTags();
        for (int i = 0; i < tags.size(); i++) {
            final PinCommentTag tag = tags.get(i);
            View tagItem = LayoutInflater.from(context).inflate(R.layout.pintuan_item_comment_tag, recyclerView, false);
            TextView tagName = tagItem.findViewById(R.id.comment_tag);
            tagName.setText(tag.getName() + (TextUtils.isEmpty(tag.getCount()) ? "" : ("(" + tag.getCount() + ")")));
            tagItem.setTag(i);
            tagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the view tag set below. The selection moves in both
                    // rows, the presenter gets the new tag id and a dismiss, and the list jumps
                    // back to the top.
                    int index = (int) v.getTag();
                    headTagContainer.setSelectedItem(index);
                    tagContainer.setSelectedItem(index);
                    presenter.setTagId(tag.getTagid());
                    presenter.dismiss();
                    recyclerView.scrollToPosition(0);
                }
            });
            container.addTag(tagItem);
        }
    }

    @Override
    public void onDataLoaded() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Turning more items on also puts the footer into its loading state. Turning it off leaves the
     * footer unchanged; showNoMoreView changes it.
     */
    @Override
    public void setHasMore(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMore(enabled);
        }
        if (enabled) {
            adapter.loadMoreView.showLoadingView();
        }
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshLoadMore();
        }
    }

    @Override
    public void showNoMoreView() {
        // The footer ends the list with its no-more words instead of its loading ones.
        adapter.loadMoreView.showNoMoreView();
    }

    /** Shows another product's comments: its info and tags, then its first page. */
    public void setZid(String zid) {
        ((PinCommentPresenter) presenter).goodsId = zid;
        // start reloads using the goodsId set above. The cast holds only because onCreate always
        // creates a PinCommentPresenter.
        presenter.start();
    }
}

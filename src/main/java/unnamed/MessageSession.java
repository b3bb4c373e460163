package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseInViewGroup_1;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat screen: holds the messages, shows them through its adapter in a
 * MessageListView and reports pulls at the top (earlier messages) and at the bottom, and when a
 * page of earlier messages has been put in.
 */
public class MessageSession {

    public final int viewKey;
    public final MessageListAdapter adapter;
    public final LoadContext loadContext;
    public final MessageListView loadView;
    public final EditText inputView;
    /** The screen is in front: new messages scroll the list to the bottom. */
    public boolean onTop = true;
    /** Show the busy state while a page loads. */
    public boolean autoShowLoading = true;
    public boolean loadMoreEnabled = true;
    public FaceCallBack pullDownCallBack;
    public FaceCallBack pullUpCallBack;
    public FaceCallBack loadFinishCallBack;

    public FaceCallBack retryCallBack;
    public boolean refreshEnabled = true;

    public MessageSession(int viewKey, MessageListAdapter adapter, LoadContext loadContext, boolean loadOnStart,
                          boolean pullUpEnabled) {
        this(viewKey, adapter, loadContext, loadOnStart, pullUpEnabled, null);
    }

    /**
     * @param loadOnStart    request the context's url at once
     * @param pullUpEnabled  report scrolls past the last row
     * @param inputView      the input field; touching the list hides its keyboard (may be null)
     */
    public MessageSession(int viewKey, MessageListAdapter adapter, LoadContext loadContext, boolean loadOnStart,
                          boolean pullUpEnabled, EditText inputView) {
        this.viewKey = viewKey;
        this.adapter = adapter;
        this.loadContext = loadContext;
        this.inputView = inputView;
        this.loadMoreEnabled = pullUpEnabled;
        if (loadContext != null && loadContext.item instanceof BaseInViewGroup_1) {
            adapter.template = (BaseInViewGroup_1) loadContext.item;
        }
        loadView = new MessageListView(adapter.activity, loadContext == null || loadContext.stackFromBottom);
        loadView.getListView().setAdapter(adapter);
        loadView.edgeListener = new MessageListView.OnEdgeListener() {
            @Override
            public void onTopReached() {
                if (refreshEnabled && pullDownCallBack != null) {
                    pullDownCallBack.callBack();
                }
            }

            @Override
            public void onBottomReached() {
                if (loadMoreEnabled && pullUpCallBack != null) {
                    pullUpCallBack.callBack();
                }
            }
        };
        if (inputView != null) {
            loadView.getListView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(MessageSession.this.inputView.getWindowToken(), 0);
                        }
                    }
                    return false;
                }
            });
        }
        if (!loadOnStart) {
            // The screen loads the chat itself: the list's first show is its load event.
            loadView.getListView().post(new Runnable() {
                @Override
                public void run() {
                    if (pullUpCallBack != null) {
                        pullUpCallBack.callBack();
                    }
                }
            });
        }
        if (loadOnStart && adapter.template instanceof com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2) {
            ((com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2) adapter.template)
                    .loadTrueByHttp(loadContext, new ImMessageStatus() {
                        @Override
                        public boolean onCallBackData(int id, Object custom1, Object items, JsonObject2 json, long tag) {
                            if (items instanceof List) {
                                addHistoryMessages((List) items);
                            }
                            return true;
                        }

                        @Override
                        public boolean onCallBackErr(int id, Object custom) {
                            return false;
                        }
                    }, System.currentTimeMillis());
        }
    }

    /** The root view to put into the screen. */
    public View getView() {
        return loadView;
    }

    public MessageListView getLoadView() {
        return loadView;
    }

    public List getMessages() {
        return adapter.getMessages();
    }

    public void setMessages(List messages) {
        adapter.setMessages(messages);
    }

    /** A new message at the bottom; the list follows it while the screen is in front. */
    public void addMessage(Object message) {
        if (message == null) {
            return;
        }
        getMessages().add(message);
        adapter.notifyDataSetChanged();
        if (onTop) {
            scrollToBottom();
        }
    }

    public void addMessages(List messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        getMessages().addAll(messages);
        adapter.notifyDataSetChanged();
        if (onTop) {
            scrollToBottom();
        }
    }

    /** Adds at the bottom without moving the list. */
    public void appendMessage(Object message) {
        if (message == null) {
            return;
        }
        getMessages().add(message);
        adapter.notifyDataSetChanged();
    }

    /**
     * Earlier messages go above the current ones; the row shown at the top stays in place. The
     * load-finish callback runs afterwards.
     */
    public void addHistoryMessages(List messages) {
        int added = messages == null ? 0 : messages.size();
        if (added > 0) {
            List merged = new ArrayList(messages);
            merged.addAll(getMessages());
            int transcript = loadView.getListView().getTranscriptMode();
            loadView.getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            adapter.setMessages(merged);
            loadView.getListView().setSelection(added);
            loadView.getListView().setTranscriptMode(transcript);
        }
        if (loadContext != null) {
            loadContext.pageIndex++;
            loadContext.hasNext = added > 0;
        }
        if (loadFinishCallBack != null) {
            loadFinishCallBack.callBack(added);
        }
    }

    /** Something was said in this chat, so it can be rated. */
    public boolean isEvaluable() {
        return !getMessages().isEmpty();
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Rows were measured again (e.g. an image arrived). */
    public void refreshLayout() {
        adapter.notifyDataSetChanged();
        loadView.requestLayout();
    }

    /** Redraws and shows the newest message. */
    public void refresh() {
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void scrollToBottom() {
        final int count = adapter.getCount();
        if (count > 0) {
            loadView.getListView().post(new Runnable() {
                @Override
                public void run() {
                    loadView.getListView().setSelection(adapter.getCount() - 1);
                }
            });
        }
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public void setOnPullDownCallBack(FaceCallBack callBack) {
        this.pullDownCallBack = callBack;
    }

    public void setOnPullUpCallBack(FaceCallBack callBack) {
        this.pullUpCallBack = callBack;
    }

    public void setOnLoadFinishCallBack(FaceCallBack callBack) {
        this.loadFinishCallBack = callBack;
    }

    public ChatListHost getListHost() {
        return loadView;
    }

    /** Pulling at the top reports only while refreshing is on. */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setPageSize(int pageSize) {
        if (loadContext != null) {
            loadContext.pageSize = pageSize;
        }
    }

    public void setOnRefreshCallBack(FaceCallBack callBack) {
        setOnPullDownCallBack(callBack);
    }

    public void setOnRetryCallBack(FaceCallBack callBack) {
        this.retryCallBack = callBack;
    }

    /** A message put at the bottom without scrolling (a time marker before the next message). */
    public void insertMessage(Object message) {
        getMessages().add(message);
        adapter.notifyDataSetChanged();
    }

    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }
}

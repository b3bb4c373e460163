package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging steps of a list driven by a PageState: each load starts a new generation from the
 * first page, and only the answers of the current generation are taken; the next page is asked
 * for while the state has more; the first answer (or failure) of a load is told apart from the
 * later pages.
 */
abstract class PagedList {
    protected final PageState pageState;
    private int generation;
    private boolean firstPageReported;

    protected PagedList(PageState pageState) {
        this.pageState = pageState;
    }

    /** Starts a new load: answers of earlier loads are dropped from now on. */
    protected void newLoad() {
        generation++;
        firstPageReported = false;
        pageState.loading = false;
    }

    /** Asks for the first page of the current load. */
    protected void requestFirstPage() {
        pageState.callback = new PageCallback(generation);
        pageState.reload();
    }

    /** Asks for the page after the last one when the state has more. */
    protected void requestNextPage() {
        if (pageState.hasMore()) {
            pageState.callback = new PageCallback(generation);
            pageState.loadMore();
        }
    }

    /** Whether the first answer of the current load has come. */
    protected boolean firstPageReported() {
        return firstPageReported;
    }

    /** A page of the current load; firstPage for its first answer. */
    protected abstract void onPage(List<?> pageItems, boolean firstPage);

    /** The current load's request failed; firstPage when no answer had come yet. */
    protected abstract void onPageFailed(boolean firstPage);

    /** Receives the pages the page state loads for one generation. */
    private class PageCallback implements RequestParams3 {
        private final int generation;

        PageCallback(int generation) {
            this.generation = generation;
        }

        @Override
        public boolean onSuccess(int key, Object parent, Object result, JsonObjectWrapper json, long time) {
            if (generation == PagedList.this.generation) {
                boolean first = !firstPageReported;
                firstPageReported = true;
                onPage(result instanceof List ? (List<?>) result : new ArrayList<Object>(), first);
            }
            return true;
        }

        @Override
        public boolean onError(int status, Object error) {
            if (generation == PagedList.this.generation) {
                boolean first = !firstPageReported;
                firstPageReported = true;
                onPageFailed(first);
            }
            return true;
        }

        @Override
        public boolean onFailure(int status, Object error) {
            return onError(status, error);
        }
    }
}

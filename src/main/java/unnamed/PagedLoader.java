/*
 * Base for page-by-page loaders: subclasses implement loadPage, loadFirstPage asks for page 1 and
 * reloadCurrentPage asks again for currentPage. The constructor registers events before it stores
 * the loading view as presenter.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public abstract class PagedLoader extends EventBusBaseHolder {
  public PagedLoader(LoadingView3 loadingView, String source) {
    new HashSet<>();
    new HashSet<>();
    registerEvents();
    presenter = loadingView;
  }

  public abstract void loadPage(int page);

  public void loadFirstPage() {
    loadPage(1);
  }

  public void reloadCurrentPage() {
    loadPage(currentPage);
  }

  public Set<String> pendingKeys = new HashSet<>();

  public boolean isLoading = false;

  public boolean isRefreshing = false;

  public int currentPage = 1;
  public boolean hasMore;
  public LoadingView3 presenter;
}

/*
 * Drives a paged product-group list for a view. loadPage fetches a page on the io scheduler,
 * prepareTitles shortens titles and numbers groups on that thread, dedupeProducts drops repeated
 * products on the main thread, and handleProductPage merges the page into productGroups and
 * updates the view. loadTuanDiscount fills DiscountCache and then reloads page 1. The page,
 * loading, zids and groupCounter fields carry state between these calls, and loading page 1 resets
 * it. A scroll listener reports visible products for exposure, skipping those seen in the previous
 * idle pass. The constructor registers with EventBus, and destroy unregisters and disposes pending
 * requests.
 */
package unnamed;







import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.GroupItem;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;
import com.fenlezo.zhe800.pintuan.model.TuanDiscount;
import com.fenlezo.zhe800.pintuan.model.TuanDiscountItem;
import com.fenlezo.zhe800.pintuan.model.event.PinCouponEvent;
import com.fenlezo.zhe800.pintuan.model.event.TuanDiscountEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PintuanListPresenter {
    public PintuanListView view;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Groups of every page loaded since the last page 1; buildExposeItems indexes it by list
     * position minus offset.
     */
    public ArrayList<ProductGroup> productGroups = new ArrayList<>();
    /**
     * For list type 1, maps the ordinal of each type-2 group (0, 1, 2 and so on) to its index in
     * productGroups, capped at groupNum entries.
     */
    public SparseArray<Integer> groupPositions = new SparseArray<>();
    public String staticKey;
    public boolean hasNext = false;
    public boolean lastHasNext;
    public String categoryId;
    /**
     * While a request runs, this is the page being fetched; handleProductPage increments it only
     * on success, so afterwards it names the next page to fetch.
     */
    public int page = 1;
    public int listType;
    public String pageId;
    public String pageRef;
    public String filterKey;
    public String sortKey;
    public String extraKey = null;
    public boolean loaded;
    /**
     * True from loadPage until handleProductPage or onLoadError finishes; while set, further
     * loadPage calls send no request.
     */
    public boolean loading;
    public ArrayList<TuanDiscountItem> tuanDiscounts = new ArrayList<>();
    public Context context;
    public boolean discountLoading;
    public boolean headerVisible;
    /**
     * Numbers type-2 groups continuously across pages and restarts at 0 when page 1 is prepared.
     */
    public int groupCounter;
    public int total;
    /**
     * Null until a list type 1 response supplies it; it is sent back with each later request and
     * caps groupPositions.
     */
    public Integer groupNum;
    /**
     * Products seen at the last idle scroll; each exposure pass replaces the whole set.
     */
    public Set<Object> exposedItems = new HashSet<>();

    public PintuanListPresenter(PintuanListView view, String pageId, String pageRef) {
        // Registration happens before view is assigned; destroy must run to unregister this
        // instance.
        EventBus.getDefault().register(this);
        this.view = view;
        this.pageId = pageId;
        this.pageRef = pageRef;
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        // Cancels any running page or discount request added to this container.
        disposables.dispose();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SparseArray<Integer> getGroupPositions() {
        return groupPositions;
    }

    public ArrayList<ProductGroup> getProductGroups() {
        return productGroups;
    }

    public boolean getLastHasNext() {
        return lastHasNext;
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    public boolean isLoaded() {
        return loaded;
    }
    public boolean getHasNext() {
        return hasNext;
    }

    public boolean isDiscountLoading() {
        return discountLoading;
    }
    public boolean isLoading() {
        return loading;
    }

    public void refresh() {
        // If a load is already running, this only re-shows the current page and page 1 is not
        // fetched.
        loadPage(1);
    }

    public void reload() {
        // After a successful load page already points past the loaded page, so this fetches the
        // next one; after an error it retries the failed page.
        loadPage(page);
    }

    public void loadTuanDiscount() {
        this.discountLoading = true;
        PreferenceUtil.getString("_pintuan", "sp_pintuan_tuan_discount_date" + Tao800Application.getCurrentUser().getId());
        // The network call runs on the io scheduler and the observer's callbacks run on the
        // Android main thread.
        Observable<TuanDiscount> request = CouponApi.getInstance().getTuanDiscount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<TuanDiscount> observer = new DisposableObserver<TuanDiscount>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(TuanDiscount objects) {
                        LogUtil.i("PintuanListPresenter", "tuanDiscount = " + objects.toString());
                        discountLoading = false;
                        // A successful reply with a list replaces tuanDiscounts and rebuilds
                        // DiscountCache keyed by zid; an item whose zid repeats overwrites the
                        // earlier entry.
                        if (objects.isSuccess() && objects.getList() != null) {
                            tuanDiscounts = objects.getList();
                            DiscountCache.discountItems.clear();
                            if (tuanDiscounts != null && tuanDiscounts.size() > 0) {
                                for (int i = 0; i < tuanDiscounts.size(); i++) {
                                    TuanDiscountItem tuanDiscountItem = tuanDiscounts.get(i);
                                    DiscountCache.discountItems.put(tuanDiscountItem.getZid(), tuanDiscountItem);
                                }
                            }
                        } else if (objects.getStatus() == 101 && objects.getMessage().equals(Tao800Application.getAppContext().getString(PintuanStrings.pintuan_not_login))) {
                            // Status 101 with the localized not-logged-in message clears the
                            // stored account.
                            AccountCleaner.clear(null);
                        }
                        // Page 1 is reloaded after every discount reply, whatever its outcome, and
                        // also after an error below.
                        refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        discountLoading = false;
                        refresh();
                    }
                };
        request.subscribeWith(observer);
        // Adding the observer lets destroy cancel the request.
        this.disposables.add(observer);
    }

    public void setRefreshPending(boolean refreshPending) {
        // Set by identity-change events; this class reads it only through getRefreshPending.
        this.refreshPending = refreshPending;
    }
    public boolean getRefreshPending() {
        return refreshPending;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }
    public boolean getHeaderVisible() {
        return headerVisible;
    }

    public void loadPage(int page) {
        if (!loading) {
            // page is set before the request starts so that prepareTitles and dedupeProducts see
            // the page being fetched.
            this.page = page;
            loading = true;
            // prepareTitles runs inside flatMap before observeOn, so it works on the io thread;
            // dedupeProducts and handleProductPage then run on the main thread in that order.
            Observable<ProductGroupMain> request = CouponApi.getInstance().getProductGroups(this.page, categoryId, filterKey, sortKey, groupNum, extraKey)
                    .flatMap(new Function<ProductGroupMain, ObservableSource<ProductGroupMain>>() {
                        @Override
                        public ObservableSource<ProductGroupMain> apply(ProductGroupMain productGroupMain) throws Exception {
                            return prepareTitles(productGroupMain);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<ProductGroupMain>() {
                        @Override
                        public void accept(ProductGroupMain productGroupMain) throws Exception {
                            dedupeProducts(productGroupMain);
                        }
                    });
            DisposableObserver<ProductGroupMain> observer = new DisposableObserver<ProductGroupMain>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            onLoadError();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(ProductGroupMain productGroupMain) {
                            LogUtil.i("PintuanListPresenter", "productGroupMain = " + productGroupMain.toString());
                            handleProductPage(productGroupMain);
                        }
                    };
            request.subscribeWith(observer);
            disposables.add(observer);
        } else {
            // While busy, the view is only told to show the current page again.
            if(view!=null)
                view.showPage(this.page);
        }
    }

    /**
     * Keeps a type-1 group only for the first occurrence of its product zid since page 1; other
     * types are kept only for list type 1. Example: page 1 holds zids A and B, so a page 2 of B
     * and C keeps only C.
     */
    public final void dedupeProducts(ProductGroupMain productGroupMain) {
        if (productGroupMain == null || !productGroupMain.isSuccess())
            return;
        ArrayList<ProductGroup> productGroups = productGroupMain.getObjects();
        ArrayList<ProductGroup> uniqueProductGroups = new ArrayList<>();
        // Clearing on page 1 lets a refresh show products that earlier pages had already listed.
        if (page == 1)
            zids.clear();
        if (productGroups != null && !productGroups.isEmpty()) {
            for (int i = 0; i < productGroups.size(); i++) {
                if (productGroups.get(i).getType() == 1) {
                    if (!zids.contains(productGroups.get(i).getProduct().getZid())) {
                        zids.add(productGroups.get(i).getProduct().getZid());
                        uniqueProductGroups.add(productGroups.get(i));
                    }
                } else if (listType == 1) {
                    uniqueProductGroups.add(productGroups.get(i));
                }
            }
        }
        // A failed or null reply returns earlier and keeps its objects unfiltered.
        productGroupMain.setObjects(uniqueProductGroups);
    }


    public final void onLoadError() {
        if (view != null) {
            // On failure the view is cleared and shown the same page; page is not incremented, so
            // reload tries that page again.
            view.clearList();
            view.showPage(page);
        }
        // Releasing the flag allows the next loadPage to send a request.
        loading = false;
    }

    /**
     * Product zids accepted since page 1; filled and cleared only by dedupeProducts.
     */
    public Set<String> zids = new HashSet<>();
    /**
     * The view is cleared and shown the page before the reply is checked, so a failed reply also
     * clears the list.
     */
    public final void handleProductPage(ProductGroupMain productGroupMain) {
        if (view != null) {
            view.clearList();
            view.showPage(page);
        }
        if (productGroupMain != null && productGroupMain.isSuccess()) {
            loaded = true;

            if (productGroupMain.getTotal() != null){
                // A null total keeps the previous total.
                total = productGroupMain.getTotal();
            }

            float showPercent = productGroupMain.getShow_percent();
            ArrayList<ProductGroup> productGroups = productGroupMain.getObjects();
            // Page 1 replaces the accumulated list; later pages append to it.
            if (page == 1) {
                this.productGroups.clear();
                this.groupPositions.clear();
            }
            if (productGroups != null && !productGroups.isEmpty()) {
                this.productGroups.addAll(productGroups);
            }
            updateStaticKey(productGroups);
            hasNext = productGroupMain.isHas_next();
            if (listType == 1) {
                groupNum = productGroupMain.getGroup_num();
                if(productGroups!=null && !productGroups.isEmpty()){
                    // Scans only the range just appended. Example: with 10 groups held and a
                    // 5-item page, the list holds 15 and indexes 10 to 14 are scanned; scanning
                    // stops once groupNum positions are recorded.
                    if (groupPositions != null && groupNum!=null && groupPositions.size() < groupNum) {
                        for (int i = this.productGroups.size() - productGroups.size(); i < this.productGroups.size(); i++) {
                            if (this.productGroups.get(i).getType() == 2) {
                                // The key is the current size, so keys stay dense starting at 0.
                                groupPositions.append(groupPositions.size(), i);
                                if(groupPositions.size()==groupNum){
                                    break;
                                }
                            }
                        }
                    }
                }
                // For list type 1, a non-empty first page is stored in preferences as JSON of the
                // whole response.
                if (page == 1) {
                    Gson gson = new Gson();
                    if(productGroups!=null && !productGroups.isEmpty())
                        PreferenceUtil.putString("_pintuan", "sp_pintuan_product_group", gson.toJson(productGroupMain));
                }
            }
            lastHasNext = hasNext;
            if(view!=null) {
                // Reports only this page's count after deduplication, not the accumulated list.
                view.showItemCount(productGroups.size());
                view.showGroupCount(total);
            }
            if (page == 1 && view != null) {
                view.onFirstPageLoaded();
            }
            // Incremented only on success; onLoadError leaves page unchanged.
            page++;
        }
        // Cleared for failed replies too, so the presenter never stays stuck in loading after a
        // reply.
        loading = false;
        LogUtil.i("PintuanListPresenter", "获取到产品数据");
    }

    public boolean refreshPending;
    /**
     * Takes the static key of the first type-1 group in this page and passes it to the view; a
     * page without type-1 groups leaves the key unchanged.
     */
    public final void updateStaticKey(ArrayList<ProductGroup> productGroups) {
        if (productGroups == null)
            return;
        for (ProductGroup productGroup : productGroups) {
            if (productGroup.getType() == 1) {
                staticKey = productGroup.getStaticKey();
                if (view != null)
                    view.onStaticKey(staticKey);
                break;
            }
        }

    }

    /**
     * Fills one-line titles in place and passes the same reply on; failed replies and replies
     * without objects pass through unchanged.
     */
    public final ObservableSource<ProductGroupMain> prepareTitles(ProductGroupMain productGroupMain) {
        if (productGroupMain == null || !productGroupMain.isSuccess() || productGroupMain.getObjects() == null) {
            return Observable.just(productGroupMain);
        }
        if (isFirstPage()) {
            // Restarting at 0 on page 1 keeps group numbers matched to list order after a refresh.
            groupCounter = 0;
        }
        ArrayList<ProductGroup> productGroups = productGroupMain.getObjects();
        Paint titlePaint = new Paint();
        Paint groupTitlePaint = new Paint();
        Paint gridTitlePaint = new Paint();
        // The paints measure with the TextView's typeface only when CommonUtils asks for it;
        // otherwise they keep the default typeface.
        if (CommonUtils.useTextViewTypeface()) {
            TextView textView = new TextView(context);
            titlePaint.setTypeface(textView.getTypeface());
            groupTitlePaint.setTypeface(textView.getTypeface());
            gridTitlePaint.setTypeface(textView.getTypeface());
        }
        titlePaint.setTextSize(Tao800Application.getAppContext().getResources().getDimensionPixelSize(PintuanDimens.pintuan_product_title_font_size));
        // Product titles get the screen width minus 154dp, and ellipsizeTitle receives twice that
        // width.
        int titleWidth = ScreenUtil.getWidth() - ScreenUtil.dipToPx(Tao800Application.getAppContext(), 154f); //标题宽度

        groupTitlePaint.setTextSize(Tao800Application.getAppContext().getResources().getDimensionPixelSize(PintuanDimens.pintuan_group_title_font_size));
        int groupTitleWidth = ScreenUtil.dipToPx(Tao800Application.getAppContext(), 100f); //标题宽度

        int standardOffsetInPx = 0;
        // Grid lists (types 2 and 5) measure at 13sp against half of the width left after 35dp,
        // minus 16dp. Example: on a 1080px screen at 3x density, (1080 - 105) / 2 = 487 in integer
        // math, minus 48 gives 439px, passed doubled as 878.
        if (listType == 2 || listType == 5) {
            gridTitlePaint.setTextSize(ScreenUtil.sp2px(context, 13f));
            standardOffsetInPx = (ScreenUtil.getWidth() - ScreenUtil.dipToPx(context, 35f)) / 2
                    - ScreenUtil.dipToPx(context, 16f);
        }
        for (ProductGroup productGroup : productGroups) {
            if (productGroup.getType() == 1) {
                Product product = productGroup.getProduct();
                if (product != null) {
                    if (listType == 2 || listType == 5) {
                        product.setOnelineTitle(CommonUtils.ellipsizeTitle(product.getTitle(), gridTitlePaint, standardOffsetInPx * 2));
                    } else {
                        product.setOnelineTitle(CommonUtils.ellipsizeTitle(product.getTitle(), titlePaint, titleWidth * 2));
                    }
                }
            } else if (productGroup.getType() == 2) {
                Group group = productGroup.getGroup();
                if (group != null) {
                    // Each non-null group takes the next number, so numbering runs across pages
                    // until page 1 resets it.
                    group.setNum(groupCounter++);
                }
                if (group != null && group.getList() != null) {
                    for (GroupItem groupItem : group.getList()) {
                        if (groupItem != null) {
                            // Group item titles are limited to a fixed 100dp, not doubled like
                            // product titles.
                            groupItem.setOnelineTitle(CommonUtils.ellipsizeTitle(groupItem.getTitle(), groupTitlePaint, groupTitleWidth));
                        }
                    }
                }
            }
        }
        return Observable.just(productGroupMain);
    }

    /**
     * 曝光
     */
    public final void exposeVisible(int start, int end, ExposePageInfo exposePageInfo) {
        // Subscription and delivery both happen on the main thread; errors are ignored, and the
        // items left exposed stay as they were.
        buildExposeItems(start, end, exposePageInfo)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Set<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Set<Object> exposeItems) {
                        //用当前可见的item替换已曝光的item
                        exposedItems.clear();
                        // Replacing rather than adding means a product that scrolls out and back
                        // in is reported again.
                        exposedItems.addAll(exposeItems);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Collects each product at the visible positions start to end inclusive, shifted by offset,
     * and enqueues an exposure event only for those not in exposedItems. Example: with offset 1
     * and positions 0 to 3, indexes -1 to 2 are checked and -1 is skipped.
     */
    public final Observable<Set<Object>> buildExposeItems(final int start, final int end, final ExposePageInfo exposePageInfo) {

        return Observable.create(new ObservableOnSubscribe<Set<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<Set<Object>> e) throws Exception {

                Set<Object> exposeItems = new HashSet<>();
                for (int i = start; i <= end; i++) {
                    int position = i - offset; //列表偏移
                    if (position >= 0 && position < productGroups.size() && productGroups.get(position).getType() == 1) {
                        Product product = productGroups.get(position).getProduct();
                        if (product != null) {
                            // Every visible product joins the new set, including those already
                            // reported, so it stays suppressed on the next pass.
                            exposeItems.add(product);
                            if (exposedItems != null && exposedItems.contains(product)) {
                                continue;
                            }
                            Deal deal = toDeal(product);
                            DealExposeEvent exposeEvent = new DealExposeEvent(null, exposePageInfo, deal, product.getPosition_num());
                            ExposureQueueThread.getInstance().enqueue(exposeEvent);
                        }
                    }
                }

                e.onNext(exposeItems);
                e.onComplete();
            }
        });
    }

    public Deal toDeal(Product product) {
        Deal d = new Deal();
        d.id = product.getDeal_id();
        // The region_id parameter is appended with an empty value after an ampersand.
        d.wap_url = product.getDetail_url() + "&region_id=";
        d.title = product.getTitle();
        d.zid = product.getZid();
        d.item_attribute_id = CommonUtils.convertItemAttributeId(product.getItem_attribute_id());
        return d;
    }

    /**
     * Unlike toDeal, sets goods_type to -1 and the static key id and leaves item_attribute_id
     * unset.
     */
    public Deal toStaticDeal(Product product) {
        Deal d = new Deal();
        d.id = product.getDeal_id();
        d.wap_url = product.getDetail_url() + "&region_id=";
        d.title = product.getTitle();
        d.goods_type = -1;
        d.zid = product.getZid();
        d.static_key_id = product.getStaticKeyStr();
        return d;
    }

    public ExposeBean buildExposeBean(String dealId, int position, String posType, String posValue, String statics, ItemAttributeId itemAttributeId) {
        return CommonUtils.createExposeBean(pageId, pageRef, dealId, position, posType, posValue, statics, itemAttributeId);
    }

    /**
     * Count of list rows before the first product group; buildExposeItems subtracts it from
     * adapter positions.
     */
    public int offset = 0; //列表内容偏移
    public class DealListScrollListener extends ExposureScrollListener {
        public ExposePageInfo exposePageInfo;
        public String pageTag = "deallist"; // 列表页标志

        public DealListScrollListener() {
            super();
            // exposePageInfo is built once from the presenter's page ids with the deallist tag,
            // and its isNeedExpose flag decides whether idle scrolls report exposure.
            exposePageInfo = new ExposePageInfo(true, false, pageId, pageRef, "", "", pageTag);
        }

        @Override
        public void onScroll(RecyclerView view, int dx, int dy, int newState) {
            super.onScroll(view, dx, dy, newState);
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (PintuanListPresenter.this.view != null)
                        PintuanListPresenter.this.view.onScrollStateChange(RecyclerView.SCROLL_STATE_IDLE);
                    // Exposure runs only when the list settles to idle under a
                    // LinearLayoutManager, which includes its GridLayoutManager subclass.
                    if (exposePageInfo != null && exposePageInfo.isNeedExpose && view.getLayoutManager() instanceof LinearLayoutManager) {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                        int startPosition = layoutManager.findFirstVisibleItemPosition();
                        int endPosition = layoutManager.findLastVisibleItemPosition();
                        exposeVisible(startPosition, endPosition, exposePageInfo);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (PintuanListPresenter.this.view != null)
                        PintuanListPresenter.this.view.onScrollStateChange(RecyclerView.SCROLL_STATE_DRAGGING);
                    break;
            }
        }
    }

    public interface PintuanListView {

        void showPage(int page);
        void showGroupCount(int count);
        void showItemCount(int count);
        void showLoadingView();
        void clearList();
        void onScrollStateChange(int newState);
        void onFirstPageLoaded();
        void onStaticKey(String staticKey);
        void onRangeChanged(int start, int end, int stayTime);
        void refreshTuanDiscount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IdentityChangeEvent event) {
        // Only flags 1 and 2 act; when no user is logged in, discounts are cleared from the
        // presenter and DiscountCache and the view redraws them.
        if(event.flag == 1 || event.flag == 2){
            refreshPending = true;
            if (!Tao800Application.isUserLoggedIn()) {
                if (tuanDiscounts != null) {
                    tuanDiscounts.clear();
                }
                DiscountCache.discountItems.clear();
                if(view!=null)
                    view.refreshTuanDiscount();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object o) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PinCouponEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TuanDiscountEvent event) {
        LogUtil.i("PintuanListPresenter", "收到团长特惠event");
        // Called on the main thread for each TuanDiscountEvent.
        view.refreshTuanDiscount();
    }
}

/*
 * Drives a product option picker with two dimensions, image variants and size variants. Selections
 * are list indices with -1 for none; each change calls refresh, which rebuilds the tag lists,
 * looks up the SKU key in skuMap for price and description, loads size attributes and notifies the
 * view. attach must run first so checkSkus sets the flags refresh branches on; detach removes the
 * EventBus registration and cancels discount requests. Discount data is fetched on
 * IdentityChangeEvent of type 1 or 2 while logged in, and cached by product id.
 */
package unnamed;



import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SkuImg;
import com.fenlezo.zhe800.pintuan.model.SkuObj;
import com.fenlezo.zhe800.pintuan.model.SkuSize;
import com.fenlezo.zhe800.pintuan.model.SkuViewModel;
import com.fenlezo.zhe800.pintuan.model.Tag;
import com.fenlezo.zhe800.pintuan.model.TuanDiscount;
import com.fenlezo.zhe800.pintuan.model.TuanDiscountItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PintuanSkuPresenter {
    /**
     * Receives callbacks whenever tags, price or discount availability change.
     */
    public PresenterView view;
    // 拼团获得的价格
    public String price;
    // 图片
    public String picture;
    // 名称
    public String imgName;
    // 尺码
    public String sizeName;
    // 库存
    public int stock;
    // 选择
    public int selectedImg, selectedSize;
    // 明细
    public HashMap<String, SkuObj> skuMap = new HashMap<>();
    /**
     * The constructor replaces these initial lists and skuMap with the model's own collections.
     */
    public ArrayList<SkuImg> imgList = new ArrayList<>();
    public ArrayList<SkuSize> sizeList = new ArrayList<>();
    /**
     * Rebuilt in place with clear and add, so the lists handed out by getImgTags and getSizeTags
     * stay current.
     */
    public ArrayList<Tag> imgTags = new ArrayList<>();
    public ArrayList<Tag> sizeTags = new ArrayList<>();
    // model
    public SkuViewModel model;
    // shopInfo
    public ProductStaticInfo info;
    // zid
    public String zid;
    // 参数
    public ProductStaticInfo.Attributes attributes;
    // 明细属性
    public Map<String, String> props = new LinkedHashMap<>();

    /**
     * Set together by selectSku; both go back to null while a two-dimension selection is
     * incomplete.
     */
    public String skuKey, skuDesc;

    /**
     * noSkus is true when either variant list is null or empty; refresh then handles only images
     * if hasImages, otherwise only sizes.
     */
    public boolean noSkus = false;
    public boolean hasImages = false;
    // true-拼团价，false-现价
    public boolean usePinPrice = false;
    // true-根据库存标记，false-不根据库存标记
    public boolean stockAware = false;

    // 是否已经加载完成
    public boolean loaded = false;

    /**
     * Holds the discount request observers so detach can dispose of them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * info.getProduct() must be non-null or construction fails when reading zid.
     */
    public PintuanSkuPresenter(PresenterView view, SkuViewModel model, ProductStaticInfo info, boolean usePinPrice, boolean stockAware) {
        this.view = view;
        selectedImg = -1;
        selectedSize = -1;
        this.model = model;
        imgName = model.getImg_name();
        sizeName = model.getSize_name();
        skuMap = model.getSkuMap();
        imgList = model.getImgList();
        sizeList = model.getSizeList();
        stock = model.getStock();
        this.info = info;
        this.stockAware = stockAware;
        this.usePinPrice = usePinPrice;
        zid = info.getProduct().getZid();
        // A single image variant is preselected at index 0; otherwise the index is restored from
        // DiscountCache.tabIndex.
        if (imgList.size() != 1) {
            selectedImg = DiscountCache.tabIndex;
        } else {
            selectedImg = 0;
        }
        // Same rule for sizes: three sizes take DiscountCache.lastIndex, one size takes 0.
        if (sizeList.size() != 1) {
            selectedSize = DiscountCache.lastIndex;
        } else {
            selectedSize = 0;
        }

    }

    public void attach() {
        EventBus.getDefault().register(this);
        // checkSkus must precede refresh, since refresh branches on noSkus and hasImages.
        checkSkus();
        refresh();
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
        // clear disposes pending discount requests so their callbacks no longer reach the view.
        disposables.clear();
    }

    /**
     * Returns early when both lists have entries. Otherwise, e.g. three images and no sizes,
     * noSkus and hasImages become true and refresh builds image tags only; with both lists empty,
     * hasImages stays false and the size branch is used.
     */
    public final void checkSkus() {
        if (imgList == null || imgList.isEmpty()
                || sizeList == null || sizeList.isEmpty()) {
            noSkus = true;
        } else {
            return;
        }
        if (imgList != null && !imgList.isEmpty()) {
            hasImages = true;
        }
        if (view != null) {
            view.onNoSkus();
        }
    }

    public void refresh() {
        // Any exception, such as a missing SKU key or a bad index, stops the refresh and leaves
        // loaded false.
        try {
            loaded = false;
            // Defaults to the first shop image; a selected image variant overrides it below.
            picture = info.getProduct().getShop_images().get(0);
            if (usePinPrice) {
                price = info.getProduct().getPin_price();
            } else {
                price = info.getProduct().getCur_price();
            }
            // One dimension only, so the SKU key is a single pid-vid pair.
            if (noSkus) {
                if (hasImages) {
                    buildImgTags();
                    if (selectedImg != -1) {
                        SkuImg skuImg = imgList.get(selectedImg);
                        picture = skuImg.getVPicture();
                        selectSku(skuImg.getPId() + "-" + skuImg.getVId());
                    }
                    if (view != null) view.onImgTagsChanged();
                } else {
                    buildSizeTags();
                    if (selectedSize != -1) {
                        SkuSize skuImg = sizeList.get(selectedSize);
                        selectSku(skuImg.getPId() + "-" + skuImg.getVId());
                    }
                    if (view != null) view.onSizeTagsChanged();
                }
            } else {
                // Both dimensions; keys join image and size pairs, e.g. image pid 1 vid 10 and
                // size pid 2 vid 20 give 1-10:2-20.
                buildImgTags();
                buildSizeTags();

                if (selectedSize != -1 && selectedImg != -1) {
                    SkuSize size = sizeList.get(selectedSize);
                    SkuImg img = imgList.get(selectedImg);

                    picture = img.getVPicture();

                    selectSku(img.getPId() + "-" + img.getVId() + ":" + size.getPId() + "-" + size.getVId());
                    // With both chosen, each tag is marked by the stock of its combination with
                    // the other choice instead of by variant stock.
                    buildImgTagsForSize();
                    refreshSizeTags();

                } else {
                    // No full SKU yet, so the key and description are cleared; a single choice
                    // still narrows the other dimension's tags.
                    skuKey = null;
                    skuDesc = null;
                    if (selectedImg != -1) {
                        SkuImg img = imgList.get(selectedImg);
                        picture = img.getVPicture();
                        refreshSizeTags();
                    }
                    if (selectedSize != -1) {
                        buildImgTagsForSize();
                    }
                }

                view.onImgTagsChanged();
                view.onSizeTagsChanged();
            }
            if (view != null)
                view.onPriceChanged(price, picture);

            // Runs after the price notification so props match the current size selection.
            loadSizeProps();


            // Reached only when every step succeeded.
            loaded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs a selected image; with stockAware, every image and size combination must be in skuMap
     * or the lookup fails.
     */
    public void refreshSizeTags() {
        SkuImg img = imgList.get(selectedImg);
        sizeTags.clear();
        for (int i = 0; i < sizeList.size(); i++) {
            SkuSize size = sizeList.get(i);
            String skuKey = img.getPId() + "-" + img.getVId()
                    + ":" + size.getPId() + "-" + size.getVId();
            Tag tag;
            if (stockAware) {
                // The second Tag argument is count > 0 when stockAware, otherwise always false.
                tag = new Tag(size.getVName(), skuMap.get(skuKey).getCount() > 0);
            } else {
                tag = new Tag(size.getVName(), false);
            }
            sizeTags.add(tag);
        }

        if (view != null)
            view.onSizeTagsChanged();
    }

    /**
     * sku must be a key in skuMap; usePinPrice picks between pin price and current price.
     */
    public final void selectSku(String sku) {
        if (usePinPrice) {
            price = skuMap.get(sku).getPinPrice();
        } else {
            price = skuMap.get(sku).getCurPrice();
        }
        skuKey = sku;
        skuDesc = skuMap.get(sku).getSku_desc();
    }

    /**
     * Marks tags by each image variant's own count and leaves notifying the view to the caller.
     */
    public void buildImgTags() {
        imgTags.clear();
        for (int i = 0; i < imgList.size(); i++) {
            SkuImg img = imgList.get(i);
            Tag tag;
            if (stockAware) {
                tag = new Tag(img.getVName(), img.getCount() > 0);
            } else {
                tag = new Tag(img.getVName(), false);
            }
            imgTags.add(tag);
        }
    }

    /**
     * Needs a selected size; notifies the view itself, unlike buildImgTags.
     */
    public void buildImgTagsForSize() {
        SkuSize size = sizeList.get(selectedSize);
        imgTags.clear();
        for (int i = 0; i < imgList.size(); i++) {
            SkuImg img = imgList.get(i);
            String skuKey = img.getPId() + "-" + img.getVId()
                    + ":" + size.getPId() + "-" + size.getVId();

            Tag tag;
            if (stockAware) {
                tag = new Tag(img.getVName(), skuMap.get(skuKey).getCount() > 0);
            } else {
                tag = new Tag(img.getVName(), false);
            }
            imgTags.add(tag);
        }
        if (view != null) view.onImgTagsChanged();
    }

    /**
     * Size counterpart of buildImgTags, using each size's own count.
     */
    public void buildSizeTags() {
        sizeTags.clear();
        for (int i = 0; i < sizeList.size(); i++) {
            SkuSize size = sizeList.get(i);
            Tag tag;
            if (stockAware) {
                tag = new Tag(size.getVName(), size.getCount() > 0);
            } else {
                tag = new Tag(size.getVName(), false);
            }
            sizeTags.add(tag);
        }
    }

    /**
     * Pairs the colhead headers with the selected size's value row by index: headers A, B, C with
     * values 1, 2 give A=1, B=2, and a fourth value is dropped.
     */
    public final void loadSizeProps() {
        attributes = info.getProduct().getAttributes();
        if (selectedSize != -1) {
            // Cleared before the checks, so missing attributes or values leave props empty; the
            // LinkedHashMap keeps header order.
            props.clear();
            if (attributes == null || attributes.getSize() == null)
                return;
            List values = (List) attributes.getSize().get(sizeList.get(selectedSize).getVName());
            if (values == null || values.isEmpty()) {
                return;
            }

            for (int i = 0; i < values.size(); i++) {
                // Stops once the headers run out, whichever list is shorter.
                if (i >= ((List) attributes.getSize().get("colhead")).size()) {
                    break;
                }
                ((Map) props).put(((List) attributes.getSize().get("colhead")).get(i), values.get(i));
            }
        }
    }

    public final void loadTuanDiscount() {
        // Work runs on an io thread and results arrive on the Android main thread, so view calls
        // happen on the UI thread.
        DisposableObserver<TuanDiscount> observer = new DisposableObserver<TuanDiscount>() {

            @Override
            public void onNext(TuanDiscount tuanDiscount) {
                LogUtil.i("PintuanSkuPresenter", "tuanDiscount = " + tuanDiscount.toString());
                if (tuanDiscount.isSuccess()) {
                    ArrayList<TuanDiscountItem> list = tuanDiscount.getList();
                    // Each successful reply replaces the whole cache, keyed by product zid.
                    DiscountCache.discountItems.clear();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            TuanDiscountItem item = list.get(i);
                            DiscountCache.discountItems.put(item.getZid(), item);
                        }
                    }

                    // The product is available only when its own zid appears in the reply.
                    if (DiscountCache.discountItems.containsKey(zid)) {
                        if (view != null)
                            view.onSkuAvailable();
                    } else {
                        if (view != null)
                            view.onSkuUnavailable();
                    }
                } else if (tuanDiscount.getStatus() == 101 && tuanDiscount.getMessage().equals(Tao800Application.getAppContext().getString(StringResourceIds.pintuan_not_login))) {
                    // Status 101 whose message equals the not-logged-in string clears the account
                    // before reporting the SKU unavailable.
                    AccountCleaner.clear(null);
                    if (view != null)
                        view.onSkuUnavailable();
                } else {
                    if (view != null)
                        view.onSkuUnavailable();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Any request failure is reported as unavailable.
                if (view != null)
                    view.onSkuUnavailable();
            }

            @Override
            public void onComplete() {

            }
        };
        CouponApi.getInstance().getTuanDiscount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Added so detach can cancel the request.
        disposables.add(observer);
    }

    public int getSelectedImg() {
        return selectedImg;
    }

    public String getImgName() {
        return imgName;
    }

    public ArrayList<Tag> getImgTags() {
        return imgTags;
    }

    public String getPrice() {
        return price;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public String getSizeName() {
        return sizeName;
    }

    public ArrayList<Tag> getSizeTags() {
        return sizeTags;
    }

    public HashMap<String, SkuObj> getSkuMap() {
        return skuMap;
    }

    public String getSkuDesc() {
        return this.skuDesc;
    }

    public String getSkuKey() {
        return this.skuKey;
    }

    public int getStock() {
        return stock;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean hasImages() {
        return this.hasImages;
    }

    public boolean isNoSkus() {
        return noSkus;
    }

    /**
     * Picking the selected index again clears it: with selectedImg 2, selectImg(2) gives -1 and
     * selectImg(1) gives 1; refresh then recomputes everything.
     */
    public void selectImg(int index) {
        if (selectedImg == index) {
            selectedImg = -1;
        } else {
            this.selectedImg = index;
        }
        refresh();
    }

    /**
     * Same toggle rule for sizes.
     */
    public void selectSize(int index) {
        if (selectedSize == index) {
            selectedSize = -1;
        } else {
            selectedSize = index;
        }
        refresh();
    }

    public Map<String, String> getProps() {
        return this.props;
    }

    /**
     * Callbacks through which the presenter pushes tag, price and availability changes to the
     * screen.
     */
    public interface PresenterView {
        void onImgTagsChanged();

        void onSizeTagsChanged();

        void onPriceChanged(String price, String imgUrl);

        void onNoSkus();

        void onSkuAvailable();

        void onSkuUnavailable();
    }

    /**
     * Subscribed to Object, so every posted event is delivered here on the main thread and
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IdentityChangeEvent event) {
        // Only types 1 and 2 trigger a reload, and only when a user is logged in and a view is
        // set.
        if (event.type == 1 ||
                event.type == 2) {
            if (Tao800Application.isUserLoggedIn() && view != null) {
                loadTuanDiscount();
            }
        }
    }
}

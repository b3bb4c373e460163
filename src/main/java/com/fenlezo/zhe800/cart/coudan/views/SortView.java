/*
 * A product-list header bar that offers sort choices (default, sales, price ascending or
 * descending) and a drop-down, two-level category picker. Taps on the bar go to onClick, which
 * opens or closes the category panel through animateCategory, turns sort taps into an "order" key
 * via applySortOrder and SortCallBack, and reports each tap through ExposeManager. Category data
 * comes from fetchTags (network, then buildCategories), from parseTagList (url names looked up in
 * CategoryDao) or from setCategoryData(list, map); each fills firstCategories and subCategoryMap,
 * which back the two list adapters. The panel animators need the panel's measured height, so they
 * are built only after the first layout pass, and animateCategory does nothing before then.
 */
package com.fenlezo.zhe800.cart.coudan.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CategoryAdapter2;
import unnamed.CategoryDao;
import unnamed.CategoryUtils;
import unnamed.ClickCallBack;
import unnamed.ColorResources2;
import unnamed.DrawableIds2;
import unnamed.ExposeManager;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutResources;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.ResourceIds4;

public class SortView extends RelativeLayout implements View.OnClickListener {

    public View headerView;
    public TextView defaultText;
    public ImageView defaultIcon;
    public TextView defaultLine;
    public TextView numberText;
    public TextView numberLine;
    public TextView priceText;
    public ImageView priceIcon;
    public TextView priceLine;

    public RelativeLayout allCategoryLayout;
    public RelativeLayout numberLayout;
    public RelativeLayout priceLayout;
    /**
     * True means the next price tap sorts ascending (index 1); false means it sorts descending
     * (index 2). Each accepted price tap flips it, and choosing a category or the sales sort sets
     * it back to true.
     */
    public boolean pricePointer = true;
    public int selectedColor = 0;
    public int normalColor = 0;

    public SortCallBack callBack;
    public Context context;
    /**
     * Sort index last accepted by the callback: 0 default, 1 price ascending, 2 price descending,
     * 5 sales. applySortOrder compares against it to drop repeated taps.
     */
    public int selectedIndex;
    public ClickCallBack listener;

    /**
     * urlName of the chosen category, or "all" for the all entry; it goes into posValue and
     * modelId of the reported click events.
     */
    public String categoryUrl = "all";


    public LinearLayout categoryContainer;
    public ObjectAnimator showAnimator;
    public ObjectAnimator fadeAnimator;
    public ObjectAnimator hideAnimator;
    public RelativeLayout categoryOverlay;

    public ListView firstCategoryList;
    public ListView secondCategoryList;
    /**
     * categoryType and categoryId are sent as the "type" and "id" query parameters of the tags
     * request in fetchTags.
     */
    public int categoryType;
    public String categoryId = "";
    public CategoryAdapter2 firstAdapter;
    public CategoryAdapter2 secondAdapter;
    public RelativeLayout loadingLayout;
    public List<Category> firstCategories = new ArrayList<>();
    public List<Category> secondCategories = new ArrayList<>();

    /**
     * Whether the category panel is open; the category button toggles it, and every other path
     * that closes the panel sets it to false.
     */
    public boolean expanded = false;
    public Handler handler;
    public boolean tagListLoaded;
    /**
     * Maps each first-level category to its children. Lookups in the first-list click handler use
     * the very Category instances held in firstCategories, so the keys and list entries must come
     * from the same build.
     */
    public Map<Category, List<Category>> subCategoryMap = new HashMap<>();
    /**
     * Measured panel height; it stays 0 until the post in initViews runs, and both slide animators
     * move the panel by its negative.
     */
    public float containerHeight = 0;

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // selectedColor marks the active label and normalColor the inactive ones; all three
        // constructors set the same pair before initViews.
        this.selectedColor = Color.parseColor("#e60044");
        this.normalColor = Color.parseColor("#2b2929");

        initViews();
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.selectedColor = Color.parseColor("#e60044");
        this.normalColor = Color.parseColor("#2b2929");
        initViews();
    }

    /** The add-on screen's bar: its tags are fetched for this list id and page type. */
    public SortView(Context context, String categoryId, int categoryType) {
        super(context);
        this.context = context;
        this.categoryId = categoryId;
        this.categoryType = categoryType;
        this.selectedColor = Color.parseColor("#e60044");
        this.normalColor = Color.parseColor("#2b2929");
        initViews();
    }

    /**
     * Set true once buildCategories succeeds; onClick then skips refetching tags even when the
     * lists are still small.
     */
    public boolean tagsFetched = false;

    // Slide-in/out animators for the category panel; the overlay fades out after hiding.
    public final void initAnimators() {
        // Slides the panel from one panel-height above its place down to 0 in 150 ms. The listener
        // makes the overlay visible and fades it in at the same moment.
        showAnimator = ObjectAnimator.ofFloat(categoryContainer, "translationY", -containerHeight, 0);
        showAnimator.setDuration(150);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (null != categoryOverlay) {
                    categoryOverlay.setVisibility(View.VISIBLE);
                }
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(categoryOverlay, "alpha", 0f, 1f);
                animator1.start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Overlay fade-out with the ObjectAnimator default duration; at its end the overlay is set
        // GONE so it no longer takes taps.
        fadeAnimator = ObjectAnimator.ofFloat(categoryOverlay, "alpha", 1f, 0f);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (null != categoryOverlay) {
                    categoryOverlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        // Reverse slide; fadeAnimator is started only when this ends, so the overlay dims out
        // after the panel has left, not at the same time.
        hideAnimator = ObjectAnimator.ofFloat(categoryContainer, "translationY", 0, -containerHeight);
        hideAnimator.setDuration(150);
        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (null != fadeAnimator) {
                    fadeAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public final void initViews() {
        // Inflated with a null parent, so the root's layout_* attributes are not applied and
        // addView below uses default layout params.
        headerView = LayoutInflater.from(getContext()).inflate(LayoutResources.coudan_sort_header_view, null);
        allCategoryLayout = headerView.findViewById(ResourceIds4.all_category);
        defaultText = headerView.findViewById(ResourceIds4.defaul);

        numberText = headerView.findViewById(ResourceIds4.number);
        priceText = headerView.findViewById(ResourceIds4.price);
        LinearLayout numberAndPriceLayout = headerView.findViewById(ResourceIds4.ll_top_menu);
        priceIcon = headerView.findViewById(ResourceIds4.iv_price);
        numberLayout = headerView.findViewById(ResourceIds4.ll_number);
        priceLayout = headerView.findViewById(ResourceIds4.ll_price);

        defaultLine = headerView.findViewById(ResourceIds4.defaul_line);
        numberLine = headerView.findViewById(ResourceIds4.number_line);
        priceLine = headerView.findViewById(ResourceIds4.price_line);


        firstCategoryList = headerView.findViewById(ResourceIds4.lv_first_category);
        secondCategoryList = headerView.findViewById(ResourceIds4.lv_second_category);

        ImageView numberIcon = headerView.findViewById(ResourceIds4.iv_number);
        defaultIcon = headerView.findViewById(ResourceIds4.iv_default);

        loadingLayout = headerView.findViewById(ResourceIds4.rl_loading);

        categoryContainer = headerView.findViewById(ResourceIds4.ll_category_container);
        categoryOverlay = headerView.findViewById(ResourceIds4.rl_category_container);

        // The panel height is only known after layout; start it hidden above its position.
        categoryContainer.post(new Runnable() {
            @Override
            public void run() {
                // For example, a panel 300 px high is pushed to -300, and the animators then run
                // between -300 and 0. Because this runs after layout, any tap that comes before it
                // finds no animators.
                containerHeight = categoryContainer.getHeight();
                initAnimators();
                categoryContainer.setTranslationY(-containerHeight);
                categoryOverlay.setVisibility(View.GONE);
            }
        });


        // All four targets share onClick, which dispatches on the view id.
        numberLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        allCategoryLayout.setOnClickListener(this);
        categoryOverlay.setOnClickListener(this);

        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(headerView);

        // Must run after the lookups above, since it binds adapters to the two list views found in
        // the header.
        setupAdapters();
    }

    public final void setupAdapters() {
        // Main-looper handler through which fetchTags and parseTagList move list changes back from
        // their background work.
        handler = new Handler(context.getMainLooper());

        firstAdapter = new CategoryAdapter2(context);
        secondAdapter = new CategoryAdapter2(context);

        // Each adapter receives the list instance itself, so clearing or filling these lists and
        // then notifying updates the screen. Replacing firstCategories requires calling
        // setCategories again, as setCategoryData(list, map) does.
        firstAdapter.setCategories(firstCategories);
        secondAdapter.setCategories(secondCategories);

        // Only the second-level list marks a chosen row.
        secondAdapter.setSelectable(true);

        firstCategoryList.setAdapter(firstAdapter);
        secondCategoryList.setAdapter(secondAdapter);

        firstAdapter.setOnCategoryClickListener(new CategoryAdapter2.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(Category category, int position) {
                if (null == category) {
                    return;
                }

                // Three outcomes. No entry (null): select the category directly and close the
                // panel. Empty list: also select and close. Non-empty list: only show the children
                // in the second list while the panel stays open.
                List<Category> sub = subCategoryMap.get(category);

                // The label changes only when there are no children to pick from. The all-category
                // literal maps categoryUrl to "all"; any other name maps it to its urlName.
                if (null == sub || sub.size() == 0) {
                    if (defaultText != null) {
                        defaultText.setText(category.name);
                        if ("\u5168\u90e8\u5206\u7c7b".equals(category.name)) {
                            defaultText.setTextColor(selectedColor);
                            categoryUrl = "all";
                        } else {
                            defaultText.setTextColor(selectedColor);
                            categoryUrl = category.urlName;
                        }
                    }
                }
                if (null != sub) {
                    if (sub.size() == 0) {
                        // The all entry built by buildCategories maps to an empty list, so tapping
                        // it lands here: the panel closes and the callback gets that entry's
                        // urlName.
                        expanded = false;
                        animateCategory(expanded);
                        if (null != defaultIcon) {
                            defaultIcon.setImageResource(DrawableIds2.bg_sort_price_bottom_checked);
                        }

                        // The returned position plus one becomes the 1-based item index in the
                        // report; for example, a result of 2 is reported as "3".
                        int categoryPosition = CategoryUtils.selectCategory(subCategoryMap, category.urlName);


                        ExposeBean exposeBean = new ExposeBean();
                        exposeBean.posType = "rigup";
                        exposeBean.posValue = "rigup";
                        exposeBean.modelname = "tab";
                        exposeBean.modelItemIndex = categoryPosition + 1 + "";
                        exposeBean.modelId = categoryUrl;
                        exposeBean.modelIndex = "1";
                        exposeBean.visit_type = "page_clicks";

                        ExposeManager.reportSafely(exposeBean);

                        // Choosing a category resets sorting: price goes back to ascending-next,
                        // selectedIndex goes to 0, and the sales and price labels turn grey before
                        // the callback gets ("url_name", urlName).
                        pricePointer = true;
                        selectedIndex = 0;
                        if (null != numberText) {
                            numberText.setTextColor(normalColor);
                        }
                        if (null != priceIcon) {
                            priceIcon.setImageResource(DrawableIds2.all_gray);
                        }
                        if (null != priceText) {
                            priceText.setTextColor(normalColor);
                        }

                        if (null != callBack) {
                            callBack.callBack("url_name", category.urlName);
                        }
                    }

                    // For an empty child list this just empties the second list; for a non-empty
                    // one it shows the tapped category's children.
                    secondCategories.clear();
                    secondCategories.addAll(sub);
                    secondAdapter.notifyDataSetChanged();
                } else {

                    // No map entry at all, for example a category given through setCategoryData
                    // without a matching key. It is selected like a childless one, and the second
                    // list is emptied.
                    expanded = false;
                    animateCategory(expanded);
                    if (null != defaultIcon) {
                        defaultIcon.setImageResource(DrawableIds2.bg_sort_price_bottom_checked);
                    }
                    secondCategories.clear();
                    secondAdapter.notifyDataSetChanged();

                    int categoryPosition = CategoryUtils.selectCategory(subCategoryMap, category.urlName);
                    ExposeBean exposeBean = new ExposeBean();
                    exposeBean.posType = "rigup";
                    exposeBean.posValue = "rigup";
                    exposeBean.modelname = "tab";
                    exposeBean.modelItemIndex = categoryPosition + 1 + "";
                    exposeBean.modelId = categoryUrl;
                    exposeBean.modelIndex = "1";
                    exposeBean.visit_type = "page_clicks";

                    ExposeManager.reportSafely(exposeBean);

                    pricePointer = true;
                    selectedIndex = 0;
                    if (null != numberText) {
                        numberText.setTextColor(normalColor);
                    }
                    if (null != priceIcon) {
                        priceIcon.setImageResource(DrawableIds2.all_gray);
                    }
                    if (null != priceText) {
                        priceText.setTextColor(normalColor);
                    }

                    if (null != callBack) {
                        callBack.callBack("url_name", category.urlName);
                    }

                }

            }
        });

        secondAdapter.setOnCategoryClickListener(new CategoryAdapter2.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(Category category, int position) {

                // Picking any second-level item always closes the panel and selects that item.
                expanded = false;
                animateCategory(expanded);
                if (null != defaultIcon) {
                    defaultIcon.setImageResource(DrawableIds2.bg_sort_price_bottom_checked);
                }
                if (null != defaultText) {
                    // substring(2) drops exactly the two-character prefix literal. The synthetic
                    // first child from buildCategories starts with it, so a child named prefix +
                    // "Shoes" shows just "Shoes".
                    if (category.name.startsWith("\u5168\u90e8")) {
                        defaultText.setText(category.name.substring(2));
                    } else {
                        defaultText.setText(category.name);
                    }
                    defaultText.setTextColor(selectedColor);
                }
                // Mark the clicked sub-category as selected in every list and remember its index.
                int categoryPosition = 0;
                // isloaded serves as the selection marker across every child list.
                // categoryPosition ends as the index in the last list, in HashMap iteration order,
                // holding a matching urlName.
                for (Map.Entry<Category, List<Category>> entry : subCategoryMap.entrySet()) {
                    if (entry.getValue() != null) {
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            Category temp = entry.getValue().get(i);
                            if (null != temp) {
                                if (category.urlName.equals(temp.urlName)) {
                                    temp.isloaded = true;
                                    categoryPosition = i;
                                } else {
                                    temp.isloaded = false;
                                }
                            }
                        }
                    }
                }
                categoryUrl = category.urlName;

                ExposeBean exposeBean = new ExposeBean();
                exposeBean.posType = "rigup";
                exposeBean.posValue = "rigup";
                exposeBean.modelname = "tab";
                exposeBean.modelItemIndex = categoryPosition + 1 + "";
                exposeBean.modelId = categoryUrl;
                exposeBean.modelIndex = "1";
                exposeBean.visit_type = "page_clicks";

                ExposeManager.reportSafely(exposeBean);

                pricePointer = true;
                selectedIndex = 0;
                if (null != numberText) {
                    numberText.setTextColor(normalColor);
                }
                if (null != priceIcon) {
                    priceIcon.setImageResource(DrawableIds2.all_gray);
                }
                if (null != priceText) {
                    priceText.setTextColor(normalColor);
                }

                if (null != callBack) {
                    callBack.callBack("url_name", category.urlName);
                }

            }

        });
    }

    public final void fetchTags() {
        RequestParams4 requestParams =  new RequestParams4();
        // Builds the query from type and id and issues a GET. The reply is handled in onResponse
        // below.
        requestParams.putInt("type", categoryType);
        requestParams.putString("id", categoryId);
        String url = "http://mshop.shop.example/app/coudan/tags";
        url = NetworkUtils.appendQueryParams(requestParams.build(),  url);

        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String body) {
                // A non-200 reply leaves the lists untouched and only refreshes the adapters.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The body is parsed off the main thread, while the lists behind the adapters
                    // are rebuilt on the handler's thread.
                    Application.runInBackground(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (body != null) {
                                               try {
                                                   JsonObjectWrapper json = new JsonObjectWrapper(body);
                                                   final JsonArrayWrapper tagList = json.optJSONArray("tagList");
                                                   handler.post(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           // With no "tagList" array, nothing is rebuilt and
                                                           // tagsFetched keeps its value; the adapters are
                                                           // still notified.
                                                           if (tagList != null) {
                                                               try {
                                                                   buildCategories(tagList);
                                                                   tagsFetched = true;
                                                               } catch (Exception e) {
                                                                   e.printStackTrace();
                                                                   tagsFetched = false;
                                                               }
                                                           }
                                                           notifyAdapters();
                                                       }
                                                   });
                                                   // Reached only when parsing succeeded; returning
                                                   // skips the fallback post below, so adapters are
                                                   // notified exactly once.
                                                   return;
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                                   tagsFetched = false;
                                               }
                                           }
                                           // A null body or a parse error still gets an adapter
                                           // refresh, so the lists stay in step with their data.
                                           handler.post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   notifyAdapters();
                                               }
                                           });
                                       }
                                   }
                    );
                } else {
                    tagsFetched = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyAdapters();
                        }
                    });
                }
            }

        });

    }

    public void notifyAdapters() {
        if (firstAdapter != null) {
            firstAdapter.notifyDataSetChanged();
        }
        if (secondAdapter != null) {
            secondAdapter.notifyDataSetChanged();
        }
    }

    // Rebuilds the first-level list and the sub-category map from the "tagList" array.
    public final void buildCategories(JsonArrayWrapper tagList) {
        // This local shadows the field and becomes the always-empty child list of the all entry.
        List<Category> secondCategories = new ArrayList<>();
        firstCategories.clear();
        // Index 0 of the first list is always the all entry, marked as chosen through isloaded.
        Category allCategory = new Category("\u5168\u90e8\u5206\u7c7b", "", "");
        allCategory.isloaded = true;
        firstCategories.add(allCategory);
        for (int i = 0; i < tagList.length(); i++) {
            // Null items are skipped; the others become first-level categories in array order.
            JsonObjectWrapper tagItem = tagList.getObjectOrEmpty(i);
            if (tagItem != null) {
                Category firstLevel = new Category();
                firstLevel.id = tagItem.optString("id");
                firstLevel.name = tagItem.optString("categoryName");
                firstLevel.urlName = tagItem.optString("urlName");
                firstLevel.level = tagItem.optString("level");
                firstLevel.pic = tagItem.optString("pic");


                JsonArrayWrapper subCategories = tagItem.optJSONArray("subs");
                List<Category> secondLevelList = new ArrayList<>();

                firstCategories.add(firstLevel);
                if (subCategories != null) {
                    for (int j = 0; j < subCategories.length(); j++) {
                        JsonObjectWrapper subItem = subCategories.getObjectOrEmpty(j);
                        if (subItem != null) {

                            Category secondLevel = new Category();
                            secondLevel.id = subItem.optString("id");
                            secondLevel.name = subItem.optString("categoryName");
                            secondLevel.urlName = subItem.optString("urlName");
                            secondLevel.level = subItem.optString("level");
                            secondLevel.pic = subItem.optString("pic");

                            secondLevelList.add(secondLevel);
                        }
                    }

                    // The synthetic first child carries the parent's id and urlName, so picking it
                    // selects the whole parent. It is added only when "subs" exists: subs [A, B]
                    // gives [prefix+parent, A, B], while a missing "subs" leaves an empty list, so
                    // tapping the parent selects it directly.
                    secondLevelList.add(0, new Category("\u5168\u90e8" + firstLevel.name, firstLevel.id, firstLevel.urlName));
                }
                subCategoryMap.put(firstLevel, secondLevelList);
            }
        }

        // The empty list makes the all entry select-and-close when tapped.
        subCategoryMap.put(allCategory, secondCategories);

    }

    public String categoryData = "";

    public void setCategoryData(final String str) {
        // Keeps the raw JSON and starts the asynchronous lookup; the lists change later, on the
        // handler's thread.
        this.categoryData = str;
        parseTagList(categoryData);
    }

    public void setNumberGone() {
        numberLayout.setVisibility(GONE);
    }

    public void setNumberVisibile() {
        numberLayout.setVisibility(VISIBLE);
    }

    public void setPriceGone() {
        priceLayout.setVisibility(GONE);
    }

    public void setPriceVisibile() {
        priceLayout.setVisibility(VISIBLE);
    }


    public void setPricepointer(boolean pricePointer) {
        this.pricePointer = pricePointer;
    }

    /**
     * This class always passes a key/value pair, ("order", key) or ("url_name", urlName). Only
     * applySortOrder reads the return value, where true means the sort was accepted.
     */
    public interface SortCallBack<T> {
        boolean callBack(T... t);
    }

    public void setSortCallBack(SortCallBack callBack) {
        this.callBack = callBack;
    }

    public void setFromFlag(final boolean from) {

    }

    public void setCategoryData(final List<Category> list, final Map<Category, List<Category>> map) {
        // The caller's list and map become the backing store, so later clears and refills in
        // parseTagList or buildCategories act on the caller's objects. Only firstAdapter is
        // rebound here.
        this.firstCategories = list;
        this.subCategoryMap = map;

        firstAdapter.setCategories(list);
        notifyAdapters();
    }

    // Resolves each url name in "tagList" to a cached category and its children.
    public final void parseTagList(final String str) {

        Application.runInBackground(new Runnable() {
            @Override
            public void run() {

                if (str != null) {
                    try {
                        JsonArrayWrapper tagList = new JsonObjectWrapper(str).optJSONArray("tagList");
                        if (tagList != null) {
                            tagListLoaded = true;
                            if (subCategoryMap == null || firstCategories == null || secondCategories == null) {
                                return;
                            }
                            final List<Category> foundCategories = new ArrayList<>();
                            final Map<Category, List<Category>> foundChildren = new LinkedHashMap<>();
                            for (int i = 0; i < tagList.length(); i++) {
                                String urlName = tagList.getStringOrEmpty(i);
                                // Names for which either the top category or its children come
                                // back null are dropped. The LinkedHashMap keeps tagList order.
                                Category category1 = CategoryDao.getInstance().findTopByUrlName(urlName);
                                List<Category> list = CategoryDao.getInstance().getChildren(urlName);
                                if (category1 != null && list != null) {
                                    foundCategories.add(category1);
                                    foundChildren.put(category1, list);
                                }
                            }
                            // Swaps in the new first list and map on the handler's thread and
                            // empties the second list, because the old children may belong to
                            // categories no longer listed.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (subCategoryMap != null) {
                                        subCategoryMap.clear();
                                        subCategoryMap.putAll(foundChildren);
                                    }
                                    secondCategories.clear();
                                    firstCategories.clear();
                                    firstCategories.addAll(foundCategories);
                                    notifyAdapters();
                                }
                            });
                        }
                        // Runs whenever parsing did not throw, even without a "tagList": the
                        // loading view hides and the panel content shows.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (firstAdapter != null) {
                                    firstAdapter.notifyDataSetChanged();
                                }
                                if (loadingLayout != null) {
                                    loadingLayout.setVisibility(GONE);
                                }
                                if (categoryContainer != null) {
                                    categoryContainer.setVisibility(VISIBLE);
                                }

                            }
                        });
                    } catch (Exception e) {
                        // A parse error is only logged, so the loading view stays visible.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * true slides the panel in and false slides it out. Either call does nothing until the
     * animators exist.
     */
    public final void animateCategory(boolean show) {
        if (show) {
            if (null != showAnimator) {
                showAnimator.start();
            }
        } else {
            if (null != hideAnimator) {
                hideAnimator.start();
            }
        }
    }


    public boolean applySortOrder(int index, boolean fromTopMenu) {
        boolean callBackFinished = false;
        // A repeated tap on the same non-price sort is dropped without calling back. Price indexes
        // 1 and 2 always pass, since each tap changes direction. Example: selectedIndex 5, sales
        // tapped again, index 5, returns false.
        if (!fromTopMenu && selectedIndex == index && index != 1 && index != 2) {

            return false;
        } else {
            // Index 0, or any value not listed (such as 3), sends an empty order key.
            String str = "";
            switch (index) {
                case 0: {
                    // Only a call with fromTopMenu true recolors the default label and line with
                    // the brand red resource.
                    if (fromTopMenu) {

                        int defaultTextColor = context.getResources().getColor(ColorResources2.brand_background_color_red);
                        defaultText.setTextColor(defaultTextColor);
                        defaultLine.setVisibility(View.VISIBLE);
                        defaultLine.setBackgroundColor(defaultTextColor);

                    }
                    break;
                }
                case 1: {
                    str = "price";
                    break;
                }
                case 2: {
                    str = "priced";
                    break;
                }
                case 4: {
                    str = "sale";
                    break;
                }
                case 5: {
                    str = "saled";
                    break;
                }
            }
            // With no callback the result stays false, so the caller treats the sort as rejected
            // and leaves its labels unchanged.
            if (callBack != null) {

                callBackFinished = callBack.callBack("order", str);

            }
            // selectedIndex moves only when the callback accepts the sort.
            if (callBackFinished) {
                selectedIndex = index;
            }
            return callBackFinished;
        }
    }

    public boolean getPricepointer() {
        return pricePointer;
    }

    @Override
    public void onClick(View v) {
        // The listener hears 0 on every tap, before any branch runs.
        if (null != listener) {
            listener.callBack(0);
        }

        // Fields shared by every report; each branch fills in the item index, position value and
        // model id.
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "rigup";
        exposeBean.modelname = "order";
        exposeBean.modelIndex = "1";
        exposeBean.visit_type = "page_clicks";
        if (v.getId() == ResourceIds4.all_category) {
            // Tags are fetched only when there is no usable data yet: for example, a first list
            // holding just the all entry with tagsFetched still false triggers a fetch.
            if ((firstCategories.size() > 1 && subCategoryMap.size() > 1) || tagsFetched) {
            } else {
                fetchTags();
            }

            expanded = !expanded;
            animateCategory(expanded);

            if (null != defaultIcon) {
                if (expanded) {
                    defaultIcon.setImageResource(DrawableIds2.sort_dropdown_click);
                } else {
                    defaultIcon.setImageResource(DrawableIds2.bg_sort_price_bottom_checked);
                }
            }


            // The category button is reported on every tap, whether it opens or closes the panel.
            exposeBean.modelItemIndex = "1";
            exposeBean.posValue = "rigup_" + categoryUrl;
            exposeBean.modelId = "\u7efc\u5408";
            ExposeManager.reportSafely(exposeBean);
        } else if (v.getId() == ResourceIds4.ll_number) {
            // A sort tap first closes an open panel.
            if (expanded) {
                expanded = !expanded;
                animateCategory(expanded);
            }
            exposeBean.modelItemIndex = "4";
            exposeBean.posValue = "rigup_" + categoryUrl;
            exposeBean.modelId = "\u9500\u91cf";
            ExposeManager.reportSafely(exposeBean);

            // The sales sort uses index 5 ("saled"). Its report is already sent, so a rejected or
            // repeated tap is still reported but leaves the labels unchanged.
            if(!applySortOrder(5, false)) {
                return;
            }

            // Choosing sales resets price to ascending-next and greys the price label and icon.
            pricePointer = true;
            priceIcon.setImageResource(DrawableIds2.all_gray);
            defaultIcon.setImageResource(DrawableIds2.bg_sort_price_bottom_checked);

            numberText.setTextColor(selectedColor);
            defaultText.setTextColor(selectedColor);
            priceText.setTextColor(normalColor);

            numberLine.setVisibility(View.GONE);
            numberLine.setBackgroundColor(selectedColor);
            priceLine.setVisibility(View.GONE);
            defaultLine.setVisibility(View.GONE);

        } else if (v.getId() == ResourceIds4.ll_price) {
            if (expanded) {
                expanded = !expanded;
                animateCategory(expanded);
            }
            // true sorts ascending (index 1) with the up_red icon and flips to false, so the next
            // tap sorts descending (index 2) with up_gray. Unlike sales, the report is sent only
            // after the callback accepts.
            if (pricePointer) {
                exposeBean.modelItemIndex = "2";
                exposeBean.posValue = "rigup_" + categoryUrl;
                exposeBean.modelId = "\u4ef7\u683c\u5347\u5e8f";
                if (!applySortOrder(1, false)) {
                    return;
                }
                priceIcon.setImageResource(DrawableIds2.up_red);

                pricePointer = false;
            } else {
                exposeBean.modelItemIndex = "3";
                exposeBean.posValue = "rigup_" + categoryUrl;
                exposeBean.modelId = "\u4ef7\u683c\u964d\u5e8f";
                if (!applySortOrder(2, false)) {
                    return;
                }

                priceIcon.setImageResource(DrawableIds2.up_gray);
                pricePointer = true;
            }
            ExposeManager.reportSafely(exposeBean);

            defaultIcon.setImageResource(DrawableIds2.bg_sort_price_bottom_checked);
            priceText.setTextColor(selectedColor);
            defaultText.setTextColor(selectedColor);
            numberText.setTextColor(normalColor);

            priceLine.setVisibility(View.GONE);
            priceLine.setBackgroundColor(selectedColor);
            defaultLine.setVisibility(View.GONE);
            numberLine.setVisibility(View.GONE);

        } else if (v.getId() == ResourceIds4.rl_category_container) {
            // Tapping the dimmed overlay closes the panel without changing the selection.
            expanded = false;
            animateCategory(false);

            if (null != defaultIcon) {
                defaultIcon.setImageResource(DrawableIds2.bg_sort_price_bottom_checked);
            }
        }
    }
}

/*
 * Shows one category tab as a two-column deal grid under a banner-and-operate header, paging deals
 * in from the network and reading the header from a disk cache. The lifecycle runs onCreate, then
 * onCreateView (initView), then onActivityCreated, which calls initData before initListeners, so
 * views and adapter exist before any listener attaches. loadDeals fetches one page and keeps the
 * raw JSON in dealsJson. processDeals parses it on a worker thread into pendingDeals and posts a
 * message to handler, which calls appendDeals or showEmptyOrEnd on the handler's looper. The
 * scroll listener drives paging, the back-to-top control and the top view, and it reaches the
 * parent tab fragment by reflection. The fields canLoad, loadEnabled, page, firstLoad and
 * pendingDeals together keep at most one request in flight and one parsed batch waiting.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.tmail.model.Banner;
import com.fenlezo.zhe800.tmail.model.Operate;
import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.model.TaoBannerOperate;
import com.fenlezo.zhe800.tmail.model.TaoCategory;
import com.fenlezo.zhe800.tmail.view.TaoFloatBackTop;
import com.fenlezo.zhe800.tmail.view.TaoFloatLayerView;
import com.fenlezo.zhe800.tmail.view.TaoHeadView;
import com.fenlezo.zhe800.tmail.view.TaoPullRefreshRecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class TaoTagFragment extends BaseFragment2 implements PullToRefreshBase.g, TaoFloatLayerView.ClosedCallback {
   /**
    * Item count from the last parsed page's meta, passed to the back-top control on every scroll;
    * it is written on the worker thread in processDeals.
    */
   public volatile int totalCount;
   public TopViewVisibility topViewVisibility;
   public TextView titleView;
   public TextView subtitleView;
   public DealListParser2 dealParser;
   public JsonObjectWrapper staticKey;
   public Activity activity;
   public Fragment parentFragment;
   public int touchSlop;
   public View rootView;
   public GridSpaceDecoration itemDecoration;
   public GridLayoutManager layoutManager;
   public TaoPullRefreshRecyclerView pullRefreshView;
   public SwipeRecyclerView recyclerView;
   public TMailAdapter adapter;
   public TaoHeadView headView;
   public TaoFloatBackTop backTop;
   public View loadParent;
   public View loadingLayout;
   public View noDataLayout;
   public LoadingView loadingView;
   public ImageView noDataImage;
   public View layerBgParent;
   public View layerBg;
   public TaoFloatLayerView floatLayer;
   public String dealsJson;
   public String cachedOperateJson = "";
   /**
    * Next page to request: reset to 1 on refresh or retry and incremented only after a non-empty
    * 200 response, so it reads 2 right after the first page arrives, which appendDeals treats as a
    * fresh list.
    */
   public volatile int page = 1;
   /**
    * Handshake between showLoadingState and a type-0 response: whichever of the two runs second
    * calls processDeals(0) on the stored dealsJson, so the first page is processed once both the
    * header and the response are ready.
    */
   public boolean firstLoad = false;
   /**
    * Taken from the parsed meta; when false, scrolling shows the TheEnd footer and onLoadMore
    * requests nothing.
    */
   public volatile boolean hasNext = true;
   /**
    * The list the adapter displays; appendDeals hands this same list object to both the adapter
    * and the scroll listener.
    */
   public List<TMailDeal> deals = new LinkedList();
   /**
    * Cleared when a request starts and set again in its response callback, whatever the status, so
    * loadDeals ignores calls while a request is in flight.
    */
   public volatile boolean canLoad = true;
   /**
    * Header height from refreshHead, passed with deals.size() to every footer update; pull refresh
    * resets it to 0.
    */
   public int headHeight = 0;
   /**
    * False until appendDeals has run, and cleared by onLoadMore when it starts a request, so
    * load-more fires at most once per appended batch.
    */
   public volatile boolean loadEnabled = false;
   /**
    * Parsed batch waiting to be shown: written by the worker in processDeals and drained by
    * appendDeals on the handler's thread; while it is non-empty, no further page is requested.
    */
   public volatile List<TMailDeal> pendingDeals = new LinkedList();
   
   /**
    * Header content with a state code read through isEmpty(): 0 means nothing to show, 1 means the
    * payload equals the cached one, 2 means banners or operates are present.
    */
   public TaoBannerOperate bandOperate = new TaoBannerOperate();
   
   /**
    * Message 0 appends only if the end of the list is in view, 1 shows the empty or end state, and
    * 2 appends at once; every message is dropped once the activity is gone or finishing. Example
    * for 0: with 20 deals, a last fully visible position of 19, 20 or 21 passes the check.
    */
   public Handler handler = new Handler(Looper.myLooper()) {
      @Override
      public void handleMessage(Message message) {
         if(getActivity() != null && !TaoTagFragment.this.getActivity().isFinishing()) {
            switch(message.what) {
               case 0:
                  if(Math.abs(TaoTagFragment.this.layoutManager.findLastCompletelyVisibleItemPosition() - TaoTagFragment.this.deals.size()) <= 1) {
                     TaoTagFragment.this.appendDeals();
                  }
                  break;
               case 1:
                  TaoTagFragment.this.showEmptyOrEnd();
                  break;
               case 2:
                  TaoTagFragment.this.appendDeals();
            }

         }
      }
   };
   public ExposePageInfo exposeInfo = new ExposePageInfo(true, false, "chome", "chome", "", "", "");
   /**
    * Built during field initialization, while recyclerView is still unassigned; updateExposeInfo
    * later passes it the real view.
    */
   public EndlessScrollListener scrollListener = new EndlessScrollListener(recyclerView) {
      @Override
      public void onLoadMore() {
         // Offline, only the tap-to-load footer is offered. Online, a request needs another page,
         // no request in flight, a batch appended since the last request, and no batch still
         // waiting.
         if(!NetworkMonitor.isConnectedCached()) {
            ListLayoutUtil.updateFooter(TaoTagFragment.this.activity, TaoTagFragment.this.recyclerView, TaoTagFragment.this.headHeight, TaoTagFragment.this.deals.size(), LoadingFooter.State.ClickLoadMore);
         } else if(TaoTagFragment.this.hasNext && TaoTagFragment.this.canLoad && TaoTagFragment.this.loadEnabled && TaoTagFragment.this.pendingDeals.isEmpty()) {
            // Cleared before the request so repeated callbacks during one scroll start no extra
            // requests; appendDeals sets it back.
            TaoTagFragment.this.loadEnabled = false;
            TaoTagFragment.this.loadDeals(2);
         }

      }

      @Override
      public void onStateChanged(RecyclerView view, int scrollState, int firstVisibleItem, int lastVisibleItem, int visibleItemCount, int itemCount) {
         // Errors from the paging logic are swallowed by the try below, so the reflection call to
         // the parent still runs on every state change.
         super.onStateChanged(view, scrollState, firstVisibleItem, lastVisibleItem, visibleItemCount, itemCount);

         try {
            TaoTagFragment.this.backTop.onListScrollStateChanged(view, scrollState, lastVisibleItem, TaoTagFragment.this.totalCount);
            // A batch held back by message 0 is shown here once the user reaches the end;
            // returning skips the loading branch because fresh items were just added.
            if(!TaoTagFragment.this.pendingDeals.isEmpty() && Math.abs(TaoTagFragment.this.layoutManager.findLastCompletelyVisibleItemPosition() - TaoTagFragment.this.deals.size()) <= 1) {
               TaoTagFragment.this.appendDeals();
               return;
            }

            if(!TaoTagFragment.this.hasNext) {
               ListLayoutUtil.updateFooter(TaoTagFragment.this.activity, TaoTagFragment.this.recyclerView, TaoTagFragment.this.headHeight, TaoTagFragment.this.deals.size(), LoadingFooter.State.TheEnd);
               return;
            }

            // A new page is requested while the user drags at the end of the list.
            if(NetworkMonitor.isConnectedCached() && scrollState == RecyclerView.SCROLL_STATE_DRAGGING && TaoTagFragment.this.pendingDeals.isEmpty() && Math.abs(TaoTagFragment.this.layoutManager.findLastCompletelyVisibleItemPosition() - TaoTagFragment.this.deals.size()) <= 1) {
               ListLayoutUtil.updateFooter(TaoTagFragment.this.activity, TaoTagFragment.this.recyclerView, TaoTagFragment.this.headHeight, TaoTagFragment.this.deals.size(), LoadingFooter.State.Loading);
               TaoTagFragment.this.loadDeals(2);
            }
         } catch (Exception ignored) {
         }

         boolean clicked;
         // The host tab receives true only when scrolling is idle.
         if(scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            clicked = true;
         } else {
            clicked = false;
         }

         // The host tab fragment lives in another module, so it is reached by reflection.
         try {
            Class homeTabClass = Class.forName("com.fenlezo.tao800.home.fragments.HomeTabFragment");
            Method setClicked = homeTabClass.getMethod("setClicked", new Class[]{Boolean.TYPE});
            setClicked.setAccessible(true);
            // Invoked on the parent fragment captured in onCreate; the four checked reflection
            // exceptions are caught and printed, so scrolling continues without the parent being
            // told.
            setClicked.invoke(TaoTagFragment.this.parentFragment, new Object[]{Boolean.valueOf(clicked)});
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         }

      }

      @Override
      public void onScrolledBy(RecyclerView view, int dx, int dy, int firstVisibleItem, int lastVisibleItem, int visibleItemCount, int itemCount) {
         super.onScrolledBy(view, dx, dy, firstVisibleItem, lastVisibleItem, visibleItemCount, itemCount);
         TaoTagFragment.this.backTop.onListScrolled(view, lastVisibleItem, TaoTagFragment.this.totalCount);
         // Movement smaller than the system touch slop is ignored. With a slop of 8 px, dy of 12
         // (scrolling down) hides the top view, dy of -12 shows it, and dy of 5 changes nothing.
         if(Math.abs(dy) >= TaoTagFragment.this.touchSlop) {
            if(TaoTagFragment.this.topViewVisibility != null) {
               boolean hide;
               if(dy > 0) {
                  hide = true;
               } else {
                  hide = false;
               }

               TaoTagFragment.this.topViewVisibility.hidde(hide);
               return;
            }
         }

      }

      @Override
      public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
         super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
         // Forwarded to the parent tab through reflection in hideFloatViewAtScroll.
         TaoTagFragment.this.hideFloatViewAtScroll(firstVisibleItem, visibleItemCount, totalItemCount);
      }
   };
   public int position;
   public TaoCategory.Category category;

   /**
    * The framework uses this constructor when it recreates a fragment, so position and category
    * then come only from the arguments bundle or from the cached category list in initArguments.
    */
   public TaoTagFragment() {
   }

   /**
    * When an arguments bundle is present, initArguments overwrites both values.
    */
   public TaoTagFragment(int position, TaoCategory.Category category) {
      this.position = position;
      this.category = category;
   }

   @Override
   public void onClosed() {
      // Closing from the layer's own button marks it dismissed, the same as tapping the backdrop.
      this.hideLayer(true);
   }

   public void showLayerIfNeeded() {
      // The layer shows until hideLayer stores true under this key; the default of false means it
      // shows on a first run.
      if(!PreferenceUtil.getBoolean("tao_show_layer", false)) {
         this.showLayer();
      }
   }

   public void hideLayer(final boolean closed) {
      // Example: on a 1920 px screen halfHeight is 960. The close button shrinks to nothing over
      // 250 ms, then the flag is stored, the layer slides from 320 to 1920 (below the screen) and
      // the backdrop fades from 0.7. Relies on showLayer having set floatLayer and layerBg.
      final int halfHeight = (int)((double)DensityUtil2.getDisplayMetrics(this.activity).heightPixels * 0.5);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.floatLayer.getClosedView(), "scaleY", new float[]{1.0F, 0.0F});
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.floatLayer.getClosedView(), "scaleX", new float[]{1.0F, 0.0F});
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{scaleY, scaleX});
      set.setDuration(250L);
      set.start();
      set.addListener(new AnimatorEndListener() {
         @Override
         public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            PreferenceUtil.putBoolean("tao_show_layer", closed);
            ObjectAnimator.ofFloat(TaoTagFragment.this.floatLayer, "y", new float[]{(float)(halfHeight / 3), (float)(halfHeight * 2)}).setDuration(400L).start();
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(TaoTagFragment.this.layerBg, "alpha", new float[]{0.7F, 0.0F});
            fadeOut.setDuration(400L).start();
            fadeOut.addListener(new AnimatorEndListener() {
               @Override
               public void onAnimationEnd(Animator fadeAnimation) {
                  super.onAnimationEnd(fadeAnimation);
                  // Both backdrop views are set to GONE only after the fade has finished, so the
                  // fade stays visible.
                  TaoTagFragment.this.layerBg.setVisibility(View.GONE);
                  TaoTagFragment.this.layerBgParent.setVisibility(View.GONE);
               }
            });
         }
      });
   }

   public void cacheJson(String json, String key) {
      // Empty JSON is neither stored nor remembered; otherwise it goes to disk under the key and
      // into memory, so applyBanner can spot an identical later payload.
      if(!StringUtil.isEmptyString(json)) {
         DiskCache.getDefault(this.activity).putString(key, json);
         this.cachedOperateJson = json;
      }

   }

   public final void showLayer() {
      this.loadParent.setVisibility(View.VISIBLE);
      ViewStub stub = (ViewStub)this.rootView.findViewById(RId.tao_tag_fragment_layer);
      if(stub == null) {
         return;
      }

      // The inflated layer supplies the backdrop and layer views; registering this fragment as the
      // close callback routes the layer's close button to onClosed.
      View layer = stub.inflate();
      this.layerBgParent = layer.findViewById(RId.tao_home_fragment_bg_parent);
      this.layerBg = layer.findViewById(RId.tao_home_fragment_bg);
      this.floatLayer = (TaoFloatLayerView)layer.findViewById(RId.tao_home_fragment_layer);
      this.floatLayer.setClosedCallback(this);
      // Example: with a 1920 px screen, halfHeight is 960. The layer drops from -200 to 320 and
      // settles at 240 over 500 ms while the backdrop fades in to 0.7 alpha, the value hideLayer
      // fades out from.
      int halfHeight = (int)((double)DensityUtil2.getDisplayMetrics(this.activity).heightPixels * 0.5);
      ObjectAnimator.ofFloat(this.layerBg, "alpha", new float[]{0.0F, 0.7F}).setDuration(500L).start();
      ObjectAnimator.ofFloat(this.floatLayer, "y", new float[]{-200.0F, (float)(halfHeight / 3), (float)(halfHeight / 4)}).setDuration(500L).start();
      this.layerBg.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            TaoTagFragment.this.hideLayer(true);
         }
      });
   }

   /**
    * Runs after initData in onActivityCreated and uses views from initView, so recyclerView,
    * backTop and noDataImage are already set.
    */
   public void initListeners() {
      if(this.pullRefreshView != null) {
         this.pullRefreshView.setMode(1);
         this.pullRefreshView.setOnRefreshListener(this);
      }

      this.recyclerView.addOnScrollListener(this.scrollListener);
      this.scrollListener.setActivity(this.activity);
      this.backTop.setBackTopCallback(new TaoFloatBackTop.BackTopCallback() {
         @Override
         public void onBackTop() {
            // Jumps straight to position 0 and brings back the top view that downward scrolling
            // may have hidden.
            TaoTagFragment.this.recyclerView.scrollToPosition(0);
            if(TaoTagFragment.this.topViewVisibility != null) {
               TaoTagFragment.this.topViewVisibility.hidde(false);
            }

         }
      });
      this.backTop.updateModeState(true, true);
      this.noDataImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Retry from the no-data image: offline, it redraws the no-net screen; online, it
            // restarts at page 1 through the same loading path as initData.
            if(!NetworkMonitor.isConnectedCached()) {
               TaoTagFragment.this.loadNoNet();
            } else {
               TaoTagFragment.this.showNetLoading();
               TaoTagFragment.this.page = 1;
               TaoTagFragment.this.showLoadingState();
               TaoTagFragment.this.loadDeals(0);
            }

         }
      });
      // Threshold that onScrolledBy compares each scroll step against.
      this.touchSlop = ViewConfiguration.get(this.activity).getScaledTouchSlop();
   }

   public void initArguments() {
      // Bundle values override the constructor's. Without a category, the first one in the cached
      // tag list is used; category stays null if that cache is empty or fails to parse.
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         this.position = arguments.getInt("tao_position");
         this.category = (TaoCategory.Category)arguments.getSerializable("tao_tag");
      }

      if(this.category == null) {
         TaoCategory taoCategory = TaoJsonParser.parseCategory(DiskCache.getDefault(this.activity).readString("cache_tao_tag"));
         if(taoCategory != null) {
            List<TaoCategory.Category> categorys = taoCategory.getCategorys();
            if(categorys != null && !categorys.isEmpty()) {
               this.category = categorys.get(0);
            }
         }

      }
   }

   public void loadDeals(final int requestType) {
      // requestType 0 is the first load or a retry, 1 is pull refresh and 2 is load more; the
      // response maps each to a processDeals mode. Each request asks for 20 items of the current
      // page, adding url_name only when the category has a non-empty one.
      if(this.canLoad) {
         this.canLoad = false;
         HttpRequester requester = new HttpRequester();
         RequestParams4 params = new RequestParams4();
         params.addInt("pno", this.page);
         params.add("size", "20");
         if(this.category != null && !StringUtil.isNullString(this.category.getUrl_name())) {
            params.add("url_name", this.category.getUrl_name());
         }

         params.add("pos_type", "cjutag");
         params.add("value", "home");

         String url = NetworkUtils.appendQueryParams(
    params.build(), "http://m.api.shop.example/rnwbuy_api/app/home/home_deals");
         NetworkWorker.getInstance().get(
              url,
              new NetworkWorker.ICallback(){

            @Override
            public void onResponse(int status, String response) {
                // The refresh stops and canLoad is reset for every response, failed or not; page
                // advances only when a non-empty 200 response arrives.
                TaoTagFragment.this.stopRefresh();
                TaoTagFragment.this.canLoad = true;
                if (status == 200 && !StringUtil.isEmptyString(response)) {
                    ++TaoTagFragment.this.page;
                    TaoTagFragment.this.dealsJson = response;
                    // Type 0 waits on the firstLoad handshake; type 1 uses mode 2 so the refreshed
                    // first page replaces the list at once; type 2 uses mode 0, which appends only
                    // when the end of the list is in view.
                    switch (requestType) {
                        case 0: {
                            if (TaoTagFragment.this.firstLoad) {
                                TaoTagFragment.this.processDeals(0);
                                return;
                            }
                            // The response is left in dealsJson until showLoadingState calls
                            // loadData(true).
                            TaoTagFragment.this.firstLoad = true;
                            return;
                        }
                        case 1: {
                            TaoTagFragment.this.processDeals(2);
                            return;
                        }
                        case 2: {
                            TaoTagFragment.this.processDeals(0);
                            return;
                        }
                        default: 
                        return;
                    }
                }
                // A failed or empty response leaves page unchanged and falls through to the empty
                // or end handling.
                TaoTagFragment.this.showEmptyOrEnd();
            }
        }, 
              new Object[]{requester});


      }
   }

   /**
    * Full-screen server-error image with two fixed texts; the pull refresh spinner is stopped
    * first.
    */
   public void showErrorState() {
      this.stopRefresh();
      this.loadParent.setVisibility(View.VISIBLE);
      this.loadingLayout.setVisibility(View.GONE);
      this.noDataLayout.setVisibility(View.VISIBLE);
      this.noDataImage.setImageResource(RDrawable.app_server_error);
      this.titleView.setText("\u60a8\u6240\u5173\u6ce8\u7684\u5546\u54c1\u6b63\u5728\u51c6\u5907\u4e2d");
      this.subtitleView.setText("\u5148\u901b\u901b\u5176\u4ed6\u7684\u5427!");
   }

   public void showLoadingState() {
      // Refreshes the header and footer through loadData, processing the stored page only if
      // firstLoad was already set, then sets it; see the firstLoad field.
      this.stopRefresh();
      this.loadData(this.firstLoad);
      this.firstLoad = true;
   }

   public void hideStateViews() {
      // Hides every state view so the list and header show.
      this.stopRefresh();
      this.loadParent.setVisibility(View.GONE);
      this.loadingLayout.setVisibility(View.GONE);
      this.noDataLayout.setVisibility(View.GONE);
   }

   public void showNetLoading() {
      // Shows the spinner layout over the list and hides the no-data layout.
      this.stopRefresh();
      this.loadParent.setVisibility(View.VISIBLE);
      this.loadingLayout.setVisibility(View.VISIBLE);
      this.noDataLayout.setVisibility(View.GONE);
      this.loadingView.setLoading(true);
   }

   /**
    * Parsing happens on a worker thread and the result reaches the UI only through handler
    * messages. Mode 2 sends message 2 (append now), mode 0 sends message 0 (append when at the
    * end); empty JSON, a null list or an empty list sends message 1.
    */
   public void processDeals(final int requestType) {
      Application.getInstance();
      Application.runOnWorkerThread(new Runnable() {
         @Override
         public void run() {
            Message message = TaoTagFragment.this.handler.obtainMessage();
            if(StringUtil.isEmptyString(TaoTagFragment.this.dealsJson)) {
               message.what = 1;
               message.sendToTarget();
            } else {
               TaoTagFragment.this.dealParser.parseResponse(TaoTagFragment.this.dealsJson);
               // The statistics key is read from the same response before any message is posted.
               TaoTagFragment.this.applyStaticKey(TaoTagFragment.this.dealsJson);
               if(TaoTagFragment.this.dealParser.deals == null) {
                  message.what = 1;
                  message.sendToTarget();
               } else {
                  if(TaoTagFragment.this.dealParser.meta != null) {
                     // Meta is applied before the batch is published, so totalCount and hasNext
                     // already match the batch by the time appendDeals runs.
                     TaoTagFragment.this.totalCount = TaoTagFragment.this.dealParser.meta.count;
                     TaoTagFragment.this.hasNext = TaoTagFragment.this.dealParser.meta.has_next;
                  }

                  // pendingDeals now holds the parser's own list object, not a copy.
                  TaoTagFragment.this.pendingDeals = TaoTagFragment.this.dealParser.deals;
                  if(TaoTagFragment.this.pendingDeals != null && !TaoTagFragment.this.pendingDeals.isEmpty()) {
                     if(requestType == 2) {
                        message.what = 2;
                        message.sendToTarget();
                     }

                     if(requestType == 0) {
                        message.what = 0;
                        message.sendToTarget();
                        return;
                     }
                  } else {
                     message.what = 1;
                     message.sendToTarget();
                  }

               }
            }
         }
      });
   }

   // Empty state codes: 0 nothing to show, 1 same as the cached data, 2 banners or operates present.
   public void applyBanner(String json) {
      // Empty input or unparsable JSON clears the current header content.
      if(StringUtil.isEmptyString(json)) {
         this.bandOperate.clear();
         return;
      }

      // A payload identical to the last cached one, ignoring surrounding whitespace, gets state 1
      // and keeps the previous bandOperate, so refreshHead leaves the header untouched.
      if(json.trim().equals(this.cachedOperateJson.trim())) {
         this.bandOperate.setEmpty(1);
         return;
      }

      TaoBannerOperate operate = TaoJsonParser.parseBannerOperate(json);
      if(operate == null) {
         this.bandOperate.clear();
         return;
      }

      this.bandOperate = operate;
      // Starts at 0 and rises to 2 if there is at least one banner or at least one operate.
      operate.setEmpty(0);
      List<Banner> banners = operate.getBanner();
      if(banners != null && !banners.isEmpty()) {
         this.bandOperate.setEmpty(2);
      }

      List<Operate> operates = operate.getOperate();
      if(operates != null && !operates.isEmpty()) {
         this.bandOperate.setEmpty(2);
      }

      if(this.bandOperate.isEmpty() == 2) {
         // Only payloads with content are cached, under the per-category key that initData reads.
         this.cacheJson(json, "cache_tao_operate_" + this.category.getUrl_name());
      }
   }

   public final void applyStaticKey(String json) {
      // Called on the worker thread from processDeals. The key is always stored but pushed to
      // statistics right away only while the tab is visible; otherwise setUserVisibleHint pushes
      // it later.
      if(!TextUtils.isEmpty(json)) {
         JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
         if(wrapper.has("static_key")) {
            JsonObjectWrapper key = wrapper.optJSONObject("static_key");
            this.staticKey = key;
            if(key != null && mIsVisibleToUser) {
               StatisticContext.updateStaticKey(true, key);
            }
         }
      }
   }

   public void stopRefresh() {
      if(this.pullRefreshView != null) {
         this.pullRefreshView.onRefreshComplete();
      }

   }

   public void updateExposeInfo() {
       // Skipped until initData has created the adapter. Tab 0 uses chome for both type and value;
       // other tabs use cjutag and cjutag_ plus the url name, for example "women" gives
       // "cjutag_women". The same pair goes to the adapter, the scroll listener and the head view.
       if (category != null && adapter != null && activity != null) {
           scrollListener.setRecyclerView(recyclerView);
           String posType = "chome";
           String posVal;
           if (this.position == 0) {
               posVal = "chome";
           } else {
               posVal = "cjutag_" + this.category.getUrl_name();
               posType = "cjutag";
           }

          this.exposeInfo.posType = posType;
           this.exposeInfo.posValue = posVal;
           this.exposeInfo.modelIndex = "1";
           this.adapter.setExposePageInfo(this.exposeInfo);
           this.adapter.checkSource("deallist");
           this.scrollListener.setExposePageInfo(this.exposeInfo);
           this.headView.setPos_Type(posType);
           this.headView.setPos_Value(posVal);
       }

   }

   public void showEmptyOrEnd() {
      // With no deals and no header content, the error screen shows. With no deals but a header,
      // the TheEnd footer shows. With deals present, nothing changes.
      if(this.deals.isEmpty() && this.bandOperate.isEmpty() == 0) {
         this.showErrorState();
      } else if(this.deals.isEmpty()) {
         ListLayoutUtil.updateFooter(this.activity, this.recyclerView, this.headHeight, this.deals.size(), LoadingFooter.State.TheEnd);
      }

   }

   public void setTopViewVisibility(TopViewVisibility topViewVisibility) {
      this.topViewVisibility = topViewVisibility;
   }

   @Override
   public String getObjectName() {
      TaoCategory.Category current = this.category;
      String urlName;
      if(current == null) {
         urlName = "";
      } else {
         urlName = current.getUrl_name();
      }

      return TaoTagFragment.class.getName() + "_" + urlName;
   }

   public void appendDeals() {
      if(this.pendingDeals != null && !this.pendingDeals.isEmpty()) {
         // page equals 2 only right after the first page arrived, so an initial load or refresh
         // replaces the old list instead of adding to it.
         if(this.page == 2) {
            this.deals.clear();
         }

         ListLayoutUtil.updateFooter(this.activity, this.recyclerView, this.headHeight, this.deals.size(), LoadingFooter.State.Normal);
         this.deals.addAll(this.pendingDeals);
         this.pendingDeals.clear();
         this.scrollListener.setDeals(this.deals);
         this.adapter.setItems(this.deals);
         this.adapter.notifyDataSetChanged();
         this.hideStateViews();
         // The first tab shows the layer on its first page; this runs after hideStateViews,
         // because showLayer makes loadParent visible again.
         if(this.position == 0 && this.page == 2) {
            this.showLayerIfNeeded();
         }

         // Re-enabled even when nothing was waiting, so load-more is not left blocked.
         this.loadEnabled = true;
      } else {
         this.loadEnabled = true;
      }

   }

   public final void hideFloatViewAtScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Reflective call into the parent tab with the three scroll values; the four checked
      // reflection exceptions are caught and printed.
      try {
         Class homeTabClass = Class.forName("com.fenlezo.tao800.home.fragments.HomeTabFragment");
         Method hideMethod = homeTabClass.getMethod("hideFloatViewAtScroll", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
         hideMethod.setAccessible(true);
         hideMethod.invoke(this.parentFragment, new Object[]{Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)});
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      } catch (InvocationTargetException e) {
         e.printStackTrace();
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
   }

   public void refreshHead() {
      // State 0 clears the header, state 1 keeps the current one, and state 2 rebuilds it, showing
      // banners and operates where present and otherwise hiding or refreshing the banner area.
      if(this.bandOperate.isEmpty() == 0) {
         this.headView.clearViews();
      } else if(this.bandOperate.isEmpty() != 1) {
         List<Banner> banners = this.bandOperate.getBanner();
         if(banners != null && !banners.isEmpty()) {
            this.headView.setBanners(banners);
         } else {
            this.headView.hideBanner();
         }

         List<Operate> operates = this.bandOperate.getOperate();
         if(operates != null && !operates.isEmpty()) {
            this.headView.addOperates(operates);
         } else {
            this.headView.refreshBanner();
         }

         this.headView.setOperateRemark(this.bandOperate.getTip());
         this.hideStateViews();
         this.recyclerView.smoothScrollBy(0, -1);
         // The header height is recorded after its views change, so the following footer updates
         // use the new height.
         this.headHeight = this.headView.getTaoHeadHeight();
         this.adapter.notifyDataSetChanged();
      }
   }

   public void initData() {
      // Needs the views from initView. initArguments runs first because category is used for the
      // cache key and the expose info below.
      this.initArguments();
      // The decoration is added only once, even if initData runs again on the same view.
      if(this.itemDecoration == null) {
         this.itemDecoration = new GridSpaceDecoration(ScreenUtil.dip2px(this.activity, 13.0F), ScreenUtil.dip2px(this.activity, 9.5F), ScreenUtil.dip2px(this.activity, 10.0F), 1, 0, true);
         this.recyclerView.addItemDecoration(this.itemDecoration);
      }

      GridLayoutManager manager = new GridLayoutManager(this.activity, 2);
      this.layoutManager = manager;
      manager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup2(this.recyclerView, manager.getSpanCount()));
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.adapter = new TMailAdapter(this.activity);
      this.adapter.setEmptyVisible(false);
      this.adapter.setDividerEnabled(false);
      this.recyclerView.setAdapter(this.adapter);
      this.headView = new TaoHeadView(this.activity);
      // The header exists before updateExposeInfo, which passes it the position values.
      this.recyclerView.addHeaderView(this.headView);
      this.updateExposeInfo();
      // Reads the per-category header cache; relies on initArguments having resolved a category.
      String cachedJson = DiskCache.getDefault(this.activity).readString("cache_tao_operate_" + this.category.getUrl_name());
      // Offline with a cache, only the header shows; offline without one, the no-net screen shows.
      // Online, the cached header shows while the first page loads, and because showLoadingState
      // runs before loadDeals, firstLoad is already true when the response arrives.
      if(!NetworkMonitor.isConnectedCached()) {
         if(StringUtil.isNullString(cachedJson)) {
            this.loadNoNet();
         } else {
            this.applyBanner(cachedJson);
            this.loadData(false);
         }
      } else {
         this.showNetLoading();
         this.applyBanner(cachedJson);
         this.loadData(false);
         this.showLoadingState();
         this.loadDeals(0);
      }

   }

   public final void initView() {
      // Inflated without a parent; onCreateView returns this root.
      this.rootView = View.inflate(this.activity, RLayout.tao_tag_fragment_layout, (ViewGroup)null);
      this.pullRefreshView = (TaoPullRefreshRecyclerView)ListLayoutUtil.findView(this.rootView, RId.tao_tag_fragment_pullrefreshrecyclerview);
      this.recyclerView = (SwipeRecyclerView)this.pullRefreshView.getRefreshableView();
      this.backTop = (TaoFloatBackTop)ListLayoutUtil.findView(this.rootView, RId.tao_tag_fragment_float_controller);
      this.loadParent = ListLayoutUtil.findView(this.rootView, RId.tao_tag_fragment_load_parent);
      this.loadingLayout = ListLayoutUtil.findView(this.rootView, RId.tao_loading_layout);
      this.loadingView = (LoadingView)ListLayoutUtil.findView(this.rootView, RId.tao_loading_view);
      this.noDataLayout = ListLayoutUtil.findView(this.rootView, RId.tao_no_layout);
      this.noDataImage = (ImageView)ListLayoutUtil.findView(this.rootView, RId.tao_no_data_net);
      this.titleView = (TextView)ListLayoutUtil.findView(this.rootView, RId.load_failure_txt_1);
      this.subtitleView = (TextView)ListLayoutUtil.findView(this.rootView, RId.load_failure_txt_2);
   }

   public void loadData(boolean process) {
      // Header and footer are refreshed in every call; the stored page is processed only when
      // process is true.
      this.updateFooterState();
      if(process) {
         this.processDeals(0);
      }
   }

   public final void updateFooterState() {
      // refreshHead runs first so headHeight is current for the footer. Offline, a header with
      // content gets the tap-to-load footer, and no content gives the no-net screen; online, a
      // header with content gets the Loading footer.
      this.refreshHead();
      if(!NetworkMonitor.isConnectedCached()) {
         if(this.bandOperate.isEmpty() != 0) {
            ListLayoutUtil.updateFooter(this.activity, this.recyclerView, this.headHeight, this.deals.size(), LoadingFooter.State.ClickLoadMore);
         } else {
            this.loadNoNet();
         }
         return;
      }

      if(this.bandOperate.isEmpty() != 0) {
         ListLayoutUtil.updateFooter(this.activity, this.recyclerView, this.headHeight, this.deals.size(), LoadingFooter.State.Loading);
      }
   }

   public void loadNoNet() {
      // Full-screen no-network image with two fixed texts; the pull refresh spinner is stopped
      // first.
      this.stopRefresh();
      this.loadParent.setVisibility(View.VISIBLE);
      this.loadingLayout.setVisibility(View.GONE);
      this.noDataLayout.setVisibility(View.VISIBLE);
      this.noDataImage.setImageResource(RDrawable.app_net_no);
      this.titleView.setText("\u5440\uff5e\u5356\u789f");
      this.subtitleView.setText("\u6ca1\u6709\u7f51\u7edc\u7684\u65e5\u5b50\u662f\u591a\u4e48\u7684\u75db\u82e6");
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // initData must run before initListeners, which uses the adapter-backed recycler view and
      // the expose setup.
      this.initData();
      this.initListeners();
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      // The header is rebuilt after a configuration change.
      this.refreshHead();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Activity, parent fragment and parser are captured once here and used by every later step.
      this.activity = this.getActivity();
      this.parentFragment = this.getParentFragment();
      this.dealParser = new DealListParser2();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.initView();
      return this.rootView;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
   }

   @Override
   public void onRefresh() {
      if(this.topViewVisibility != null) {
         this.topViewVisibility.hidde(false);
      }

      if(!NetworkMonitor.isConnectedCached()) {
         this.stopRefresh();
      } else {
         this.firstLoad = false;
         this.page = 1;
         this.headHeight = 0;
         this.pendingDeals.clear();
         this.showLoadingState();
         this.loadDeals(1);
      }

   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      this.setEnablePVOnUserVisibleHint(true);
      super.setUserVisibleHint(isVisibleToUser);
      // On becoming visible, the stored statistics key is pushed, the adapter is refreshed and the
      // expose info is sent again.
      if(isVisibleToUser && this.staticKey != null) {
         StatisticContext.updateStaticKey(true, this.staticKey);
      }

      if(isVisibleToUser && this.adapter != null) {
         this.adapter.notifyDataSetChanged();
         this.updateExposeInfo();
      }

      // The banner loop runs only while the tab is visible.
      if(this.headView != null) {
         if(isVisibleToUser) {
            this.headView.startBannerLoop();
            return;
         }

         this.headView.stopBannerLoop();
      }

   }

   @Override
   public void onPullDown() {
      // Pull callbacks are delegated to a helper that receives this fragment.
      PullRefreshCallbacks.onPullDown(this);
   }

   @Override
   public void onPullUp(float distance) {
      PullRefreshCallbacks.onPullUp(this, distance);
   }

   @Override
   public void onPullUpRelease(float distance) {
      PullRefreshCallbacks.onPullUpRelease(this, distance);
   }
}

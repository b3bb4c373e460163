/*
 * Builds the home screen header by inflating one layout and holding its sections: an
 * auto-scrolling banner, a category grid, four promotion modules, a brand pager, thin separator
 * views and a reload prompt. The host passes lists to the show methods, and each one shows its
 * section only when the list has the size that section expects; otherwise it hides the section.
 * initBanner and initBrandSale fetch their own data on the thread pool, then parse the reply on
 * the UI thread and show or hide the banner or the brand pager. Boolean flags skip a new request
 * while an earlier one is marked in progress. setAgainLoad must be called before the reload text
 * is tapped.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.AutoScollBanner;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.BottomCategory;
import com.fenlezo.tao800.models.Group;
import com.fenlezo.tao800.models.PromoteBottomCategory;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

import org.json.JSONObject;

public class NewHomeHeader extends LinearLayout {

	/**
	 * The constructor's context cast to Activity; init throws ClassCastException if this view is
	 * built with any other kind of context.
	 */
	private Activity mContext;

	private AutoScollBanner mAutoScollBanner;
	private HomeHeaderHomesetting mHeaderHomesetting;
	private HomeHeaderModule1 mHeaderModule1;
	private HomeHeaderModule2 mHeaderModule2;
	private HomeHeaderModule3 mHeaderModule3;
	public  HomeHeaderModule4 mHeaderModule4;
	public BrandViewPager mBrandViewPager;
    private TextView againLoad;
    private RelativeLayout rlLoadNoData;

    /**
     * Separator views between sections. setBgColor colors all of them, and some section methods
     * show or hide them together with the section above.
     */
    private View mViewGridModule1;
    private View mViewModule1Mdule2;
    private View mViewModule2Module3;
    private View mViewModule3Module4;
    private View mViewModule4Brand;
    private View mViewBrandList;

	private String defaultColor = "#F6F6F6";
    private AgainLoad mAgainLoad;
    /**
     * Set on the background thread once the banner fetch starts and cleared in onPostExecute;
     * initBanner does nothing while it is true.
     */
    boolean isGettingBanner = false;
    /**
     * Set in onPreExecute on the UI thread and cleared in onPostExecute, so a second initBrandSale
     * call made before the reply arrives is skipped.
     */
    boolean isGettingBrandSale = false;

    public NewHomeHeader(Context context) {
		super(context);
		init(context);
	}

	public NewHomeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


    /**
     * A null or empty color is replaced by defaultColor, so setBgColor always receives a non-empty
     * string.
     */
    public void setAllViewsBgColor(String color) {
        // 设置颜色时做处理，如果颜色为空的话赋值默认颜色
        if (!TextUtils.isEmpty(color)) {
           setBgColor(color);
        } else {
            setBgColor(defaultColor);
        }
    }

    /**
     * Passes the raw string to each module that exists, which handle it on their own. It then
     * parses it for the separators, which have no null checks, so init must have found all six.
     */
    public void setBgColor(String color){
        //设置 module1 背景色
        if (mHeaderModule1 != null) {
            mHeaderModule1.setBgColor(color);
        }
        //设置 module2 背景色
        if (mHeaderModule2 != null) {
            mHeaderModule2.setBgColor(color);
        }
        //设置 module3 背景色
        if (mHeaderModule3 != null) {
            mHeaderModule3.setBgColor(color);
        }
        //设置 module4 背景色
        if (mHeaderModule4 != null) {
            mHeaderModule4.setBgColor(color);
        }

        try {
            // A '#' is prefixed here, so callers pass bare hex: "F6F6F6" becomes "#F6F6F6". A
            // string parseColor rejects makes it throw IllegalArgumentException, and the catch
            // below applies the resource color to every separator instead.
            int colorInt=Color.parseColor("#"+color);
            //底部间隔View 背景色
            mViewGridModule1.setBackgroundColor(colorInt);
            mViewModule1Mdule2.setBackgroundColor(colorInt);
            mViewModule2Module3.setBackgroundColor(colorInt);
            mViewModule3Module4.setBackgroundColor(colorInt);
            mViewModule4Brand.setBackgroundColor(colorInt);
            mViewBrandList.setBackgroundColor(colorInt);
        } catch (IllegalArgumentException e) {
            mViewGridModule1.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            mViewModule1Mdule2.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            mViewModule2Module3.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            mViewModule3Module4.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            mViewModule4Brand.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            mViewBrandList.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
        }
    }

	/**
	 * Inflates into this layout, so the findViewById calls below search its children. Each id must
	 * exist in that layout with the cast type, or the cast fails.
	 */
	private void init(Context context) {
        mContext = (Activity) context;
		LayoutInflater.from(mContext).inflate(R.layout.include_home_advertisement_v5, this);
		
		mAutoScollBanner = (AutoScollBanner) findViewById(R.id.auto_scroll_banner);
		mHeaderHomesetting = (HomeHeaderHomesetting) findViewById(R.id.category_grid_v5);
		mHeaderModule1 = (HomeHeaderModule1) findViewById(R.id.category_three_v5);
		mHeaderModule2 = (HomeHeaderModule2) findViewById(R.id.multi_buttom_category);
        mHeaderModule3 = (HomeHeaderModule3) findViewById(R.id.category_bottom_three_v5);
        mHeaderModule4 = (HomeHeaderModule4) findViewById(R.id.category_bottom_one);
        mBrandViewPager=(BrandViewPager) findViewById(R.id.brand_viewpager);

        mViewGridModule1 = findViewById(R.id.view_between_grid_module1);
        mViewModule1Mdule2 = findViewById(R.id.view_between_module1_module2);
        mViewModule2Module3 = findViewById(R.id.view_between_module2_module3);
        mViewModule3Module4 = findViewById(R.id.view_between_module3_module4);
        mViewModule4Brand = findViewById(R.id.view_between_module4_brand);
        mViewBrandList = findViewById(R.id.view_between_brand_list);

        againLoad = (TextView) findViewById(R.id.tv_again_load);
        rlLoadNoData = (RelativeLayout) findViewById(R.id.rl_load_no_data);

        // The listener calls mAgainLoad without a null check, so a tap before setAgainLoad throws
        // NullPointerException.
        againLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgainLoad.againLoad();
            }
        });
    }
	
	public void notifyFirstViewChanged(){
		if(mHeaderHomesetting!=null){
			mHeaderHomesetting.notifyFirstViewChanged();
		}
	}
	
	
	/**
	 * No null check on the pager, unlike hideBrandSale and showBrandSale.
	 */
	public void showBrandViewPager(List<Group> mGroupList){
		mBrandViewPager.notifyList(mGroupList);
	}


	public void hideBrandSale() {
		if (mBrandViewPager != null)
			mBrandViewPager.setVisibility(View.GONE);
	}

	public void showBrandSale() {
		if (mBrandViewPager != null)
			mBrandViewPager.setVisibility(View.VISIBLE);
	}

    /**
     * Returns a View visibility constant, such as VISIBLE or GONE, as set by showBrandSale and
     * hideBrandSale.
     */
    public int getBrandStatus(){
       return mBrandViewPager.getVisibility();
    }

	/**
	 * Fetches banners off the UI thread and hands them to the banner view. Any network failure or
	 * empty reply ends in hindeBanner rather than an error.
	 */
	public void initBanner(){
        if(!isGettingBanner) {
            new LowerAsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... params) {
                    isGettingBanner = true;
                    ParamBuilder pb = new ParamBuilder();
                    // Requested banner types go as one comma-separated value.
                    pb.append("banner_types", "17,1,10,16,99");
                    pb.append("platform", "android");
                    pb.append("channelid", AppConfig.PARTNER_ID);
                    pb.append("productkey", "tao800");
                    // When no city is set, city id "1" is sent.
                    pb.append("cityid", Settings.city != null ? Settings.city.id : "1");
                    pb.append("url_name", "");
                    // 1 marks a user that Tao800Util treats as old; 0 marks any other user.
                    pb.append("userType", Tao800Util.isOldUesr() ? 1 : 0);
                    pb.append("userRole", Tao800Util.getUserRole());
                    pb.append("unlock", "1");
                    pb.append("image_model", "webp");
                    if ("1".equals(Tao800Util.getStudentCode())) {
                        //如果是学生，则传该参数去获取轮播图
                        pb.append("student", "1");
                    }
                    String bannerResponse = null;
                    try {
                        // Builds a GET URL from the parameters and calls it synchronously. Any
                        // exception is only logged, leaving the response null.
                        bannerResponse = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().BANNER_V2_URL));
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                    return bannerResponse;
                }

                @Override
                protected void onPostExecute(String bannerResponse) {
                    super.onPostExecute(bannerResponse);
                    // The flag is cleared before parsing, so a later initBanner call can fetch
                    // again whatever the outcome.
                    isGettingBanner = false;
                    if (!TextUtils.isEmpty(bannerResponse)) {
                        // A null parse result hides the banner, the same as an empty reply.
                        List<Banner> bannerList = (List<Banner>) ModelParser.parseAsJSONArray(bannerResponse, 108);
                        if (null != bannerList) {
                            showBanner(bannerList);
                        } else {
                            hindeBanner();
                        }
                    } else {
                        hindeBanner();
                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
	}
	
	/**
	 * Fetches brand groups on the thread pool and shows the brand pager only when enough groups
	 * come back.
	 */
	public void initBrandSale() {
         if(!isGettingBrandSale){
             new LowerAsyncTask<Void, Void, String>() {

                 @Override
                 protected void onPreExecute() {
                     super.onPreExecute();
                     isGettingBrandSale = true;
                 }

                 @Override
                 protected String doInBackground(Void... params) {
                     ParamBuilder param = new ParamBuilder();
                     param.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
                     param.append("user_role", Tao800Util.getUserRole());
                     param.append("image_type", "si1");
                     param.append("image_model", "webp");
                     // Student status comes from a stored boolean preference here, while
                     // initBanner uses Tao800Util.getStudentCode.
                     param.append("student", PreferencesUtils.getBoolean("isstudent") ? 1
                             : 0);

                     String bbResponse = null;
                     try {
                         bbResponse = NetworkWorker
                                 .getInstance().getSync(
                                         Tao800API.parseGetUrl(param.getParamList(),
                                                 Tao800API.getNetwork().BRAND_GROUP_TOPS_URL));
                     } catch (Exception e) {
                         LogUtil.w(e);
                     }
                     return bbResponse;
                 }

                 @Override
                 protected void onPostExecute(String bbResponse) {
                     super.onPostExecute(bbResponse);
                     isGettingBrandSale = false;
                     // A reply that Tao800Util.isNull rejects hides the pager but leaves
                     // mViewBrandList unchanged.
                     if (Tao800Util.isNull(bbResponse)) {
                         hideBrandSale();
                     } else {
                         try {
                             List<Group> groups = null;
                             // The reply must be a JSON object whose "objects" value is parsed as
                             // an array of groups. Bad JSON or a missing key throws into the
                             // catch, which hides the pager.
                             JSONObject jsonObject = new JSONObject(bbResponse);
                             groups = (List<Group>) ModelParser
                                     .parseAsJSONArray(jsonObject.getString("objects"),
                                             130);
                             // At least four groups are needed. Four groups show the separator and
                             // pager; three or fewer, or a null list, hide both.
                             if (groups != null && groups.size() > 3) {// 分组个数大于3时才显示
                                 mViewBrandList.setVisibility(View.VISIBLE);
                                 showBrandViewPager(groups);
                                 showBrandSale();
                             } else {
                                 mViewBrandList.setVisibility(View.GONE);
                                 hideBrandSale();
                             }
                         } catch (Exception e) {
                             hideBrandSale();
                         }
                     }
                 }

             }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
         }
	}




	/**
	 * Shows module 4 and its separator only for a list of exactly one item. A null list or any
	 * other size hides both. If either view is missing, nothing changes.
	 */
	public void showHeaderModule4(List<PromoteBottomCategory> mPromoteBottomOneList){
		
		if (mHeaderModule4 == null||mViewModule4Brand==null)
			return;
		
		if (mPromoteBottomOneList != null) {

			if (mPromoteBottomOneList.size() == 1) {
				mHeaderModule4.setVisibility(VISIBLE);
                mViewModule4Brand.setVisibility(VISIBLE);
				mHeaderModule4.notifyList(mPromoteBottomOneList);
			} else {
				mHeaderModule4.setVisibility(GONE);
                mViewModule4Brand.setVisibility(GONE);
			}
		} else {
			mHeaderModule4.setVisibility(GONE);
            mViewModule4Brand.setVisibility(GONE);
		}
	}
	
	/**
	 * Exactly three items show module 3 and the separator below it; any other size or null hides
	 * both.
	 */
	public void showHeaderModule3(List<PromoteBottomCategory> mCategoryBottomThreeV5List){
		
		if (mHeaderModule3 == null||mViewModule3Module4==null)
			return;
		
		if (mCategoryBottomThreeV5List != null) {

			if (mCategoryBottomThreeV5List.size() == 3) {
				mHeaderModule3.setVisibility(VISIBLE);
                mViewModule3Module4.setVisibility(VISIBLE);
				mHeaderModule3.notifyList(mCategoryBottomThreeV5List);
			} else {
				mHeaderModule3.setVisibility(GONE);
                mViewModule3Module4.setVisibility(GONE);
			}
		} else {
			mHeaderModule3.setVisibility(GONE);
            mViewModule3Module4.setVisibility(GONE);
		}
	}
	
	/**
	 * Two or more items show module 2. The separator is checked for null, but its visibility is
	 * never changed here.
	 */
	public void showHeaderModule2(List<PromoteBottomCategory> mBottomCategories){
		
		if (mHeaderModule2 == null||mViewModule2Module3==null)
			return;
		
		if (mBottomCategories != null) {

			if (mBottomCategories.size() >= 2) {
				mHeaderModule2.setVisibility(VISIBLE);
				mHeaderModule2.notifyList(mBottomCategories);
			} else {
				mHeaderModule2.setVisibility(GONE);
			}
		} else {
			mHeaderModule2.setVisibility(GONE);
		}
	}
	
	/**
	 * Exactly three items show module 1 and the separator below it; any other size or null hides
	 * both.
	 */
	public void showHeaderModule1(List<PromoteBottomCategory> mCategoryList){
		
		if (mHeaderModule1 == null||mViewModule1Mdule2==null)
			return;
		
		if (mCategoryList != null) {

			if (mCategoryList.size() == 3) {
				mHeaderModule1.setVisibility(VISIBLE);
				mViewModule1Mdule2.setVisibility(VISIBLE);
				mHeaderModule1.notifyList(mCategoryList);
			} else {
				mHeaderModule1.setVisibility(GONE);
				mViewModule1Mdule2.setVisibility(GONE);
			}
		} else {
			mHeaderModule1.setVisibility(GONE);
			mViewModule1Mdule2.setVisibility(GONE);
		}
	}
	
	/**
	 * The grid receives the list only when it has exactly four items; otherwise it receives null.
	 * Neither the grid's nor mViewGridModule1's visibility is changed here.
	 */
	public void showHeaderHomesetting(List<BottomCategory> mCategoryList){
		
		if (mHeaderHomesetting == null||mViewGridModule1==null)
			return;
		
		if (mCategoryList != null) {

			if (mCategoryList.size() == 4) {
				mHeaderHomesetting.notifyCategory(mCategoryList);
			} else {
				mHeaderHomesetting.notifyCategory(null);
			}
		} else {
			mHeaderHomesetting.notifyCategory(null);
		}
	}
	
	/**
	 * Null-checked wrapper that passes the list to the banner view. initBanner calls it after a
	 * successful parse.
	 */
	public void showBanner(List<Banner> mBannerList) {
		if (mAutoScollBanner != null) {
			mAutoScollBanner.showBannerViews(mBannerList);
		}
	}
	
	/**
	 * Hides the banner. initBanner calls it for an empty reply or a null parse result.
	 */
	public void hindeBanner() {
		if (mAutoScollBanner != null) {
			mAutoScollBanner.hideBanner();
		}
	}
	
	/**
	 * Starts banner auto-scrolling; does nothing if the banner view was not found.
	 */
	public void startScroll(){
		if(mAutoScollBanner!=null)
			mAutoScollBanner.startSroll();
	}
	
	/**
	 * Stops banner auto-scrolling; pairs with startScroll.
	 */
	public void stopScroll(){
		if(mAutoScollBanner!=null)
			mAutoScollBanner.stopSroll();
	}
	
	/**
	 * Always returns true, whatever the banner's state.
	 */
	public boolean srollAbility() {
		return true;
	}
	
	/**
	 * Passes the key straight to the banner view, if present.
	 */
	public void setBannerAnalsKey(String analsKey) {
		if (mAutoScollBanner != null) {
			mAutoScollBanner.setBannerAnalsKey(analsKey);
		}
	}
	/**
	 * Passes the flag to the banner's isFromHome.
	 */
	public void setFrom(boolean from) {
		if (mAutoScollBanner != null) {
			mAutoScollBanner.isFromHome(from);
		}
	}
	
	/**
	 * Asks the banner view for its empty state, if present.
	 */
	public void showEmptyBanner(){
		if(mAutoScollBanner!=null){
			mAutoScollBanner.showEmptyBanner();
		}
	}
	
	/**
	 * Shows the no-data area that holds the reload text wired in init.
	 */
	public void showAgainLoadView() {
		if(rlLoadNoData != null)
			rlLoadNoData.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the no-data area; it does nothing if the view was not found.
	 */
	public void hideAgainLoadView() {
        if(rlLoadNoData != null)
			rlLoadNoData.setVisibility(View.GONE);
	}
	
	/**
	 * Stores the callback run by the reload text's listener; it must be set before that text can
	 * be tapped.
	 */
	public void setAgainLoad(AgainLoad againLoad) {
		mAgainLoad = againLoad;
	}
	
	/**
	 * Callback run when the reload text is tapped; the host decides what to reload.
	 */
	public interface AgainLoad{
		void againLoad();
	}
}

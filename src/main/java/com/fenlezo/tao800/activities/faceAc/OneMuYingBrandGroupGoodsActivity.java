/*
 * Lists one brand's group goods in a paged list under a brand view and a sort header. onCreate
 * reads the Brand from the intent and builds both views, and initContentView builds the request
 * parameters, URL and PageState, then adds an AutoLoadDataView to main_lin. When a sort is picked,
 * the header calls mFaceCommCallBack, which writes the key and value into the shared param,
 * rebuilds the page URL and refreshes the list. isLoading is set by each sort and cleared by the
 * list's data callback, and isLoading() exposes it. The list's category callback slides the
 * container up by the brand view's height, or back to zero.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import unnamed.AnalysisType;
import unnamed.AutoLoadDataView;
import unnamed.FaceViewHelper;
import unnamed.ListItemCallback;
import unnamed.PageState;
import unnamed.RequestParams3;
import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.MuYingBrandSelectHeadView;
import com.fenlezo.tao800.components.MuYingBrandView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.brand.domain.FaceOneBrandGoods;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.brand.views.StaticProxyAccurateFlag;
import com.fenlezo.tao800.brand.views.StaticProxyNullView;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;

import java.io.Serializable;

public class OneMuYingBrandGroupGoodsActivity extends
		FaceHitBaseActivity_2 {

	private FaceOneBrandGoods mDeal;
	/**
	 * param, url and mLoadCursorSetting are shared by initContentView and the sort callback, so a
	 * sort keeps brand_id, url_name and the baby fields already set.
	 */
	private FaceHttpParamBuilder param;
	private Brand mBrand;
	private FrameLayout mContentView;
	private AutoLoadDataView mFaceAutoLoadDataView_LinearLay;
	private PageState mLoadCursorSetting;
	private String url;
	private LinearLayout linearLayout;
	private boolean isLoading = false;
	private MuYingBrandSelectHeadView mBrandSelectHeadView;
	/**
	 * Last sort value, used in the page id; "default" matches the initial order parameter.
	 */
	private String mParKey="default";
	private MuYingBrandView mMuYingBrandView; 
	private FaceCommCallBack mFaceCommCallBack = new FaceCommCallBack() {

		// t[0] is a parameter name and t[1] its value; if t[0] is "order", the value replaces the
		// "default" put in initContentView and the page id becomes "bdlst_" plus that value.
		@Override
		public boolean callBack(Object[] t) {
			isLoading = true;
			// Builds the list first if it is missing, so param, url and the cursor exist before
			// they are written.
			if (mFaceAutoLoadDataView_LinearLay==null) {
				initContentView();
			}
			String parKey = (String) t[0];
			String parValue = (String) t[1];
			mParKey = parValue;
			setPageId("bdlst_" + parValue);
			param.put(parKey, parValue);
			// The same PageState gets the new URL, and the refresh below loads from it.
			mLoadCursorSetting.setUrl(param.parseGetUrl(url));
			if (mFaceAutoLoadDataView_LinearLay!=null) {
				mFaceAutoLoadDataView_LinearLay
						.setRefreshable(true);
			}
			return true;
		}

	};

	@Override
	public int getViewKey() {
		// The same key is passed to FaceOneBrandGoods in initContentView.
		return 5;
	}

	@Override
	public boolean isOnTop() {
		return super.isOnTop();
	}

	@Override
	public void setOnTop(boolean isOnTop) {
		super.setOnTop(isOnTop);
	}

	@Override
	public AnalysisType getAnalyticsType() {
		return new AnalysisType(AnalysisType.LEVEL_BASIC,
				String.valueOf(24));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// If the base onCreate throws this exception, nothing is set up.
			super.onCreate(savedInstanceState);
		} catch (ChangeToOtherActivityException e) {
			return;
		}
		Intent in = this.getIntent();
		if (in == null) {
			finish();
		} else {
			Serializable obj = in.getSerializableExtra(IntentBundleFlag.obj);
			if (obj == null) {
				finish();
			} else {
	        	setPageName("bdlst");
				setPageId("bdlst_" + mParKey);
	            mBrand = (Brand) obj;
	            // mBrand, mContentView and linearLayout must all be set before initContentView,
	            // which reads them.
	            setContentView(R.layout.onemuyingbrandgroup);
	            mContentView = (FrameLayout) findViewById(R.id.main_lin);
	            linearLayout = (LinearLayout) findViewById(R.id.containterll);
	            mBrandSelectHeadView=new MuYingBrandSelectHeadView(this, mBrand, mFaceCommCallBack);
	            initContentView();
	            mMuYingBrandView  = new MuYingBrandView(this);
	            mMuYingBrandView.showView(mBrand);
	            ((ViewGroup) findViewById(R.id.title_lin)).addView(mMuYingBrandView);
	            ((ViewGroup)findViewById(R.id.select_title_lin)).addView(mBrandSelectHeadView);
	            mBrandSelectHeadView.sortData(0, true);
			}
		}
	}

	private void initContentView() {
		mDeal = new FaceOneBrandGoods(getViewKey());
        param = new FaceHttpParamBuilder();
        param.put("brand_id", mBrand.id);
        param.put("order", "default");
        url=Tao800API.getNetwork().MuYing_BRAND_GROUP_One_URL;
		String babyInfo = PreferencesUtils
				.getString("baby_birthday");
		String babySex = PreferencesUtils
				.getString("baby_sex");
		// With a stored birthday, the birthday URL and url_nameForTrue are used; otherwise
		// url_name2 is sent only when it is not empty, and with neither no url_name is sent.
		if (!StringUtil.isEmpty(babyInfo)) {
			url=Tao800API.getNetwork().Bir_MuYing_BRAND_GROUP_One_URL;
			param.put("url_name", mBrand.url_nameForTrue);
		}else if (!StringUtil.isEmpty(mBrand.url_name2)) {
			param.put("url_name", mBrand.url_name2);
		}
        mLoadCursorSetting = new PageState(
                1, 1, 20, true, true, false,
                true, null, mDeal, (RequestParams3) null);
        // Only when a birthday is stored does the cursor get the "accurate" parameter with its
        // flag and empty-view proxies.
        if (!StringUtil.isEmpty(babyInfo)) {
            mLoadCursorSetting.setParams(new String[]{"accurate"}, new String[]{"0"}, new String[]{"1"}, new StaticProxyAccurateFlag(mDeal), new StaticProxyNullView(mDeal));
			if (!StringUtil.isEmpty(babyInfo)) {
				// The stored value is split on commas, and only a three-part value supplies year
				// and month from its first two parts, e.g. "a,b,c" gives year a and month b; sex
				// is sent even when that split fails.
				String[] babyInfos = babyInfo.split(",");
				if (babyInfos.length == 3) {
					param.put("year", babyInfos[0]);
					param.put("month", babyInfos[1]);
				}
				param.put("sex", babySex);
			}
        }
        mLoadCursorSetting.setUrl(param.parseGetUrl(url));
        // Extras carry the brand id and "muying_" plus url_nameForTrue.
        mLoadCursorSetting.setExtras(new Object[]{mBrand.getID(), "muying_"+mBrand.url_nameForTrue});
        mFaceAutoLoadDataView_LinearLay = new AutoLoadDataView(3,
                new FaceViewHelper(this), mLoadCursorSetting, true, true, -1);
        mFaceAutoLoadDataView_LinearLay.addCategoryCallback(new ListItemCallback() {

            @Override
            public boolean onCallback(Object[] t) {
                // true moves the container back to translationY 0; false moves it up by the brand
                // view's height, read at that moment. Each run redraws the list when its 300 ms
                // animation ends.
                boolean isIn = (Boolean) t[0];
                if (isIn) {
                    ObjectAnimator inAnimator = ObjectAnimator.ofFloat(linearLayout, "translationY", new float[] { 0 });
                    inAnimator.addListener(new Animator.AnimatorListener() {

                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {

                                    mFaceAutoLoadDataView_LinearLay.notifyDataChanged();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                    inAnimator.setDuration(300).start();

                } else {
                    ObjectAnimator outAnimator = ObjectAnimator.ofFloat(linearLayout, "translationY",
                            new float[] { -mMuYingBrandView.getHeight() });
                    outAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mFaceAutoLoadDataView_LinearLay.notifyDataChanged();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    outAnimator.setDuration(300).start();
                }
                return false;
            }
        });
        // Each answered page, with items or none, clears isLoading.
        mFaceAutoLoadDataView_LinearLay.addDataCallback(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] t) {
                isLoading = false;
                return true;
            }
        });
        mContentView.addView(mFaceAutoLoadDataView_LinearLay.getView());
    }

    /** Whether a sort's first page is still awaited (the sort bar waits for it). */
    public boolean isLoading() {
        return isLoading;
    }
    /**
     * The brand goes under IntentBundleFlag.obj, which onCreate needs or it finishes at once.
     */
    public static void invoke(Activity mContext, Brand brand) {
        Intent in = new Intent(mContext, OneMuYingBrandGroupGoodsActivity.class);
        in.putExtra(IntentBundleFlag.obj, brand);
        mContext.startActivity(in);
    }
}

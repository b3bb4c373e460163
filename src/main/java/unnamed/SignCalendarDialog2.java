/*
 * A dialog that shows one image with a tappable hot area, configured from a TemplateGuideInfo and
 * a stored preference flag. show reads the flag into shareMode, picks the share or normal picture
 * and hot-area geometry, sets the window animation, then shows the dialog. Tapping the hot area
 * dismisses the dialog; in share mode it also starts a background report and shares through the
 * callback, and then, if the guide has a URL, it opens that URL. guideInfo must be assigned before
 * show, or the image and hot area keep their layout defaults.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.sign.model.template.TemplateGuideInfo;

/**
 * 签到日历弹窗
 */

public class SignCalendarDialog2 extends Dialog implements View.OnClickListener {

    /**
     * Re-read from preferences on every show. The click handler and the tracking getters use the
     * value from the last show.
     */
    public boolean shareMode = false;
    public ImageView closeButton, showImage;
    public ShareInfo callback;
    public Window window;
    public Context context;
    public TemplateGuideInfo guideInfo;
    public View clickArea;

    public SignCalendarDialog2(Context context) {
        super(context, StyleRes2.dialog_style);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        setContentView(LayoutRes4.sign_calendar);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(ViewIds7.relativeLayout);
        closeButton = (ImageView) findViewById(ViewIds7.imageView_close);
        showImage = (ImageView) findViewById(ViewIds7.imageView_show);
        clickArea = findViewById(ViewIds7.view_onclick);
        clickArea.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                dismiss();
                // 小程序签到，埋点
                if (shareMode) {
                    reportSignMiniApp();
                    if (callback != null) {
                        CommonUtil.shareUrl(callback, SignCalendarDialog2.this.getContext());
                    }
                }

                // The URL is opened in both modes, after any sharing.
                if (null != guideInfo && !StringUtil.isEmptyString(guideInfo.url)){
                    SchemeHelper.startFromAllScheme(context, guideInfo.url);
                }
            }

            @Override
            public String getModelName() {
                // The tracking values are chosen by shareMode at click time, not at construction.
                return shareMode ? "share_miniapp" : "signafter";
            }

            @Override
            public String getVisitType() {
                return shareMode ? "page_clicks" : "page_exchange";
            }

            @Override
            public String getStaticKey() {
                // Falls back to an empty string when there is no guide or no key.
                if (guideInfo != null && !TextUtils.isEmpty(guideInfo.statisKey)) {
                    return guideInfo.statisKey;
                }
                return "";
            }

            @Override
            public String getModelIndex() {
                return "0";
            }

            @Override
            public String getModelItemIndex() {
                return "0";
            }
        });
        closeButton.setOnClickListener(this);
    }

    /** 小程序签到数据上报 */
    public void reportSignMiniApp(){
        // The report request is handed to Application.runInBackground. A 200 returns at once. Other responses
        // are only parsed as JSON, and parse errors are printed.
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The URL is read on the background thread that runs this task.
                String url = NetworkUtils.getNetwork().SIGN_SMALL_PROGRAM_INFO_REPORT_URL;
                NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int code, String response) {
                        if (code == 200) {
                            return;
                        }
                        try {
                            new JsonObjectWrapper(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public final void updateViews() {
        // Defaults to false when the preference has never been set.
        shareMode = PreferenceUtil.getBoolean(PrefKeys.PREF_NAME, "is_need_to_share_when_sign", false);
        if (guideInfo != null) {
            if (shareMode) {
                ImageLoadHelper.setImageWithScaleType(showImage, guideInfo.share_pic, ImageView.ScaleType.FIT_XY);
                // 分享后点击热区
                if(guideInfo.point == 4){
                    // Only point 4 gets a custom hot area, with size and offsets given in dp and
                    // converted to pixels; other values keep the layout's own hot area. The margin
                    // casts require the hot area to sit directly in a RelativeLayout.
                    clickArea.getLayoutParams().height = ScreenUtil.dip2px(context,guideInfo.share_height);
                    clickArea.getLayoutParams().width = ScreenUtil.dip2px(context,guideInfo.share_width);
                    ((RelativeLayout.LayoutParams)clickArea.getLayoutParams()).leftMargin = ScreenUtil.dip2px(context,guideInfo.share_x);
                    ((RelativeLayout.LayoutParams)clickArea.getLayoutParams()).topMargin = ScreenUtil.dip2px(context,guideInfo.share_y);
                }
            } else {
                ImageLoadHelper.setImageWithScaleType(showImage, guideInfo.pic, ImageView.ScaleType.FIT_XY);
                // 点击热区
                if(guideInfo.point == 4){
                    // The same geometry as above, using the non-share fields.
                    clickArea.getLayoutParams().height = ScreenUtil.dip2px(context,guideInfo.height);
                    clickArea.getLayoutParams().width = ScreenUtil.dip2px(context,guideInfo.width);
                    ((RelativeLayout.LayoutParams)clickArea.getLayoutParams()).leftMargin = ScreenUtil.dip2px(context,guideInfo.x);
                    ((RelativeLayout.LayoutParams)clickArea.getLayoutParams()).topMargin = ScreenUtil.dip2px(context,guideInfo.y);
                }
            }
            // Evaluated on every show, so hide_close can change between showings.
            closeButton.setVisibility(guideInfo.hide_close ? View.GONE : View.VISIBLE);
        }
    }

    public void setCallback(ShareInfo callback) {
        this.callback = callback;
    }

    public void initWindow() {
        window = getWindow();
        window.setWindowAnimations(StyleRes2.CalendarDialogAnimation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ViewIds7.imageView_close == id) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // The views are updated before super.show, so the dialog never appears with a stale image
        // or hot area.
        updateViews();
        initWindow();
        super.show();
    }
}

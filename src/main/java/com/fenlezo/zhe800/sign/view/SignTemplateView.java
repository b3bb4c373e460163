/*
 * Builds the sign-in screen's header container. It first draws a template header from JSON cached
 * under sign_template_cache, then refreshes it from the network. The constructor runs initLayout,
 * which calls loadTemplate; that parses any cached JSON into guideInfo and dialogInfo, draws it
 * with showHeader, and always starts a GET request. A 200 body overwrites the cache and, when
 * isParsed is true, is parsed and redrawn the same way. Because the request starts in the
 * constructor, a handler passed to setHandler only hears of responses that arrive after it is set.
 */
package com.fenlezo.zhe800.sign.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.operation.templates.views.headers.SignTemplateHeader;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.sign.model.template.SignTemplateModel;
import com.fenlezo.zhe800.sign.model.template.TemplateDialogInfo;
import com.fenlezo.zhe800.sign.model.template.TemplateGuideInfo;

import unnamed.DimenUtil;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.Colors;
import unnamed.PreferenceUtil;
import unnamed.CommonUtils2;
import unnamed.RequestParams;

// Once the request completes, the handler set via setHandler receives message 10001
@SuppressLint("ViewConstructor")
public class SignTemplateView extends LinearLayout {

    public LinearLayout contentView;
    public String responseData;
    public TemplateGuideInfo guideInfo;
    public TemplateDialogInfo dialogInfo;
    /**
     * True only after a network response has been parsed; the cached path in loadTemplate leaves
     * it false.
     */
    public boolean parsed;
    public Handler handler;
    public String templateParam = "";

    public SignTemplateView(Context context, String templateParam) {
        super(context);
        this.templateParam = templateParam;
        initLayout();
    }

    public final void initLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(Colors.new_home_background_color);
        setOrientation(LinearLayout.VERTICAL);
        // contentView is this layout itself, so showHeader's removeAllViews clears this view's own
        // children.
        contentView = this;
        loadTemplate();
    }

    public final void loadTemplate() {
        LogUtil.debug("SignTemplateHeader", "缓存数据的开始");
        //获取缓存在本地的签到模版数据
        String responseCache = PreferenceUtil.getString("sign_template_cache");
        // Drawing the cached header before requesting gives the screen content while the network
        // call is pending.
        if (!StringUtil.isEmptyString(responseCache)) {
            SignTemplateModel templateModel = new SignTemplateModel(responseCache);
            guideInfo = templateModel.templateGuideInfo;
            dialogInfo = templateModel.templateDialogInfo;
            showHeader(responseCache);
            //请求接口
            fetchTemplate(templateParam, true);
        } else {
            //没有缓存, 请求接口
            fetchTemplate(templateParam, true);
        }
    }

    /**
     * 请求接口获取配置项
     */
    public void requestTemplate(String templateParam, final boolean isParsed) {
        HttpRequester requester = new HttpRequester();
        RequestParams rp = new RequestParams();
        rp.put("area", PreferenceUtil.getString("area_code"));//地区
        String model = Build.MODEL;
        rp.put("model", model);//设备型号
        rp.put("paid", CommonUtils2.getUserIsPaid());//是否付费
        rp.put("platform", "android");//设备类型
        String imageType = CommonUtils2.getConstantTag(); //图片质量
        rp.put("image_type", imageType);
        CommonUtils2.applyTrackingParams(rp);
        String finalUrl = NetworkUtils.appendQueryParams(rp.toQueryString(), "http://th5.m.deals.example/h5new/real/sign");
        NetworkWorker.getInstance().get(
                finalUrl, new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String responseBody) {
                        if (statusCode == 200) {
                            // Only a 200 body is stored and cached; any other status leaves the
                            // old cache and fields as they were.
                            responseData = responseBody;
                            //存储请求到的json串
                            PreferenceUtil.putString("sign_template_cache", responseBody);
                            // With isParsed false the body is only cached for the next load, and
                            // the screen is left unchanged.
                            if (isParsed) {  //可以解析
                                SignTemplateModel templateModel = new SignTemplateModel(responseBody);
                                guideInfo = templateModel.templateGuideInfo;
                                dialogInfo = templateModel.templateDialogInfo;
                                parsed = true;
                                showHeader(responseBody);
                            }
                        }
                        // The handler gets the message for every response, non-200 ones included.
                        if (handler != null) {
                            handler.sendEmptyMessage(10001);
                        }
                    }
                }, requester
        );
        LogUtil.debug("SignTemplateHeader", "签到模板解析数据开始");
    }

    public void fetchTemplate(String templateParam, boolean isParsed) {
        requestTemplate(templateParam, isParsed);
    }

    public final void showHeader(String json) {
        // Exceptions from building or adding the header are caught here instead of reaching the
        // caller.
        try {
            SignTemplateHeader header = new SignTemplateHeader(getContext(), "", json);
            contentView.removeAllViews();
            contentView.addView(header);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // A height of 0, as passed to DimenUtil.setHeight in the catch branch, is reset to
            // WRAP_CONTENT so a later successful header shows again.
            if (lp != null && lp.height == 0) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentView.setLayoutParams(lp);
            }
        } catch (Exception e) {
            // If the header constructor throws, the old children stay in place but the container
            // height is set to 0.
            DimenUtil.setHeight(0, contentView);
            e.printStackTrace();
        }
    }

    public TemplateGuideInfo getGuideInfo() {
        return guideInfo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}

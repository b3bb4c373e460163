/*
 * Declares the bridge operations a web page can ask for, such as opening the gallery or camera,
 * setting the title, login, sharing, dialogs, the clipboard, system settings and device
 * information. Every method has the same shape: a callbackId string and a single paras string,
 * with no return value, so no result can come back through the call itself. Any implementing class
 * has to supply every method, including download_app, since @Deprecated only warns callers at
 * compile time and does not make the method optional.
 */
package com.fenlezo.zhe800.common.webview;

/**
 * WebView JS 桥接方法
 */
public interface JSInterface {

    //打开图库控件
    void open_imagewidget(String callbackId, String paras);

    void set_status(String callbackId, String paras);

    //打开拍照视频控件
    void open_cameraWidget(String callbackId, String paras);

    void pageinfo(String callbackId, String paras);

    //设置页面的title
    void set_title(String callbackId, String paras);

    void loadpage(String callbackId, String paras);

    //登陆
    void login(String callbackId, String paras);

    void goback(String callbackId, String paras);

    void to_detail(String callbackId, String paras);

    /**
     * Versioned names such as to_detailv2, refreshv2, open_shareV2, open_shareV3,
     * openShareDialogv2 and dialogv2 are separate methods, not overloads, because they share the
     * same parameter list. Each name is therefore its own entry in the interface, and each needs
     * its own implementation.
     */
    void to_detailv2(String callbackId, String paras);

    void isgoback(String callbackId, String paras);

    void refresh(String callbackId, String paras);
    void refreshv2(String callbackId, String paras);

    //分享
    void open_share(String callbackId, String paras);

    void open_shareV2(String callbackId, String paras);

    void open_shareV3(String callbackId, String paras);

    //唤起分享弹层
    void openShareDialog(String callbackId, String paras);

    void openShareDialogv2(String callbackId, String paras);

    /**
     * Some declarations carry an explicit public and others do not; interface methods are public
     * either way, so the modifier changes nothing.
     */
    public void goto_home(String callbackId, String paras);

    public void issupport_scheme(String callbackId, String paras);

    //native跳native
    public void open_thirdApp(String callbackId, String paras);

    /**
     * 获取电话授权
     */
    public void request_telephone_authority(String callbackId, String paras);

    public void destroy_history(String callbackId, String paras);

    //跳转到系统设置
    public void goto_systemset(String callbackId, String paras);

    /**
     * 返回app时刷新前一个页面
     */
    public void back_reload(String callbackId, String paras);

    void get_allmethod(String callbackId, String paras);

    //获取当前机器是否root
    void is_app_rooted(String callbackId, String paras);

    //是否安装第三方应用
    void is_app_installed(String callbackId, String paras);

    //下载应用
    @Deprecated
    void download_app(String callbackId, String paras);

    //下载应用
    void download_application(String callbackId, String paras);

    void start_upload(String callbackId, String paras);

    void loadingbar(String callbackId, String paras);

    void upload_event(String callbackId, String paras);

    //剪切板 粘贴操作
    void set_clipboard(String callbackId, String paras);

    void set_notification(String callbackId, String paras);

    void open_imV2(String callbackId, String paras);

    /**
     * 跳转浏览器
     */
    void open_browser(String callbackId, String paras);

    //显示原生的dialog
    void dialog(String callbackId, String paras);

    void dialogv2(String callbackId, String paras);

    //显示resizepopup
    void resizepopup(String callbackId, String paras);

    //im状态
    void im_status(String callbackId, String paras);

    //获取设备信息
    public void get_nativeinfo(String callbackId, String paras);

    public void open_verify(String callbackId, String paras);

    public void validate_complete(String callbackId, String paras);

    /**
     * 获取下载的第三方 与使用的插件状态
     */
    public void get_thirdappstatus(String callbackId, String paras);

    /**
     * webview 当前请求 是否可以网络
     */
    public void network_status(String callbackId, String paras);

    public void isShowNativeView(String callbackId, String paras);

    public void rich_scan(String callbackId, String paras);

    public void favoritev2(String callbackId, String paras);

    public void get_keywords_search_history(String callbackId, String paras);

    public void set_alarm(String callbackId, String paras);

    public void set_brand_alarm(String callbackId, String paras);

    public void bind_phone(String callbackId, String paras);

    public void get_alarmdealdata(String callbackId, String paras);

    public void tracklogs(String callbackId, String paras);

    public void get_listopendealbytbapp_switch(String callbackId, String paras);

    public void share_miniprogram(String callbackId, String paras);

    public void toast(String callbackId, String paras);

    public void update_real_name_auth_infor(String callbackId, String paras);

    /*
     * 打开深链接的桥接方法
     * */
    public void open_normal_or_deep_link_url(String callbackId, String paras);

    public void open_video(String callbackId, String paras);

    public void view_didappear(String callbackId, String paras);

    /**
     * 关闭安卓硬件加速
     */
    public void close_webview_hardware_accelerate(String callbackId, String paras);

    public void callback_url_and_send_log(String callbackId, String paras);

    // 获取Dsp广告请求参数
    public void get_dsp_advertisement_request_parameters(String callbackId, String paras);
}

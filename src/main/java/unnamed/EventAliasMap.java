/*
 * Static tables that map page class names, UI event names, other event names and splash page names
 * to short aliases for statistics. All four maps are refilled in the static block when the class
 * loads, and getEventAlias reads only the event map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EventAliasMap {

    //页面统计 统一别名
    public static Map<String, String> pageAliases = new HashMap<String, String>();
    public static Map<String,String> uiEventAliases=new HashMap<String, String>();
    public static Map<String,String> eventAliases = new HashMap<String,String>();
    public static Map<String,String> splashAliases = new HashMap<String,String>();

    static {
        ///////////////////////////页面统计别名列表////////////////////////////////////////////
        pageAliases=new HashMap<String, String>();
        pageAliases.put("com.fenlezo.tao800.share.activities.SplashActivity", "launch");

        ///////////////////////////UI事件统计别名列表////////////////////////////////////////////
        uiEventAliases=new HashMap<String, String>();
        uiEventAliases.put("ui_resume","r");
        uiEventAliases.put("ui_pause","p");

        ///////////////////////////其他事件统计别名列表////////////////////////////////////////////
        eventAliases=new HashMap<String, String>();
        // Aliases are not unique: open_splash and app_resume both map to r, and app_pause maps to
        // p, like ui_pause.
        eventAliases.put("open_splash","r");
        eventAliases.put("guide_normal","oobe");
        eventAliases.put("gudie_skip","skipbp");
        eventAliases.put("app_pause","p");
        eventAliases.put("app_resume","r");
        eventAliases.put("normal_push_wake_up","pc");
        eventAliases.put("mi_push_wake_up","xmpc");
        eventAliases.put("share_event","s");

        ///////////////////////////闪屏事件统计别名列表////////////////////////////////////////////
        splashAliases=new HashMap<String, String>();
        splashAliases.put("com.fenlezo.tao800.share.activities.SplashActivity","launch");

    }

    /**
     * Falls back to "_" when the lookup finds nothing or StringUtil judges the alias empty; for
     * example, open_splash gives r and an unlisted name gives _.
     */
    public static String getEventAlias(String event){
        String eventAlias=eventAliases.get(event);
        if(!StringUtil.isEmptyString(eventAlias)){
            return eventAlias;
        }
        return "_";
    }
}

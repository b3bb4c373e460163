package unnamed;

import com.fenlezo.tao800.share.models.PromoteBottomCategory;
import com.fenlezo.zhe800.framework.models.BottomCategory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's configuration answer (homepromotion): the header's rows of entries (modules: module1
 * to module4), its colour (top.background.color, kept as bare hex digits), its settings grid
 * (homesetting) and the bottom bar (bottom: color and icons). Parts the answer leaves out stay null;
 * headerInfo, the header's picture, is kept as set: the answer carries none.
 */
public class HomeData {

    public HeaderButtons buttons;
    public String style;
    public String homeColor;
    public BottomConfig bottomConfig;
    public List<BottomCategory> categories = new ArrayList<BottomCategory>();
    public OpModule headerInfo;

    public HomeData() {
    }

    public HomeData(String json) {
        try {
            JSONObject o = new JSONObject(json);
            JSONObject bg = o.optJSONObject("top") == null ? null : o.optJSONObject("top").optJSONObject("background");
            if (bg != null) {
                homeColor = bg.optString("color").replace("#", "");
            }
            style = o.optString("style", null);
            JSONArray settings = o.optJSONArray("homesetting");
            for (int i = 0; settings != null && i < settings.length(); i++) {
                categories.add(new BottomCategory(new JsonObjectWrapper(settings.getJSONObject(i).toString())));
            }
            JSONObject modules = o.optJSONObject("modules");
            if (modules != null) {
                buttons = new HeaderButtons();
                buttons.firstRow = entries(modules, "module1");
                buttons.secondRow = entries(modules, "module2");
                buttons.thirdRow = entries(modules, "module3");
                buttons.fourthRow = entries(modules, "module4");
            }
            JSONObject bottom = o.optJSONObject("bottom");
            if (bottom != null) {
                bottomConfig = new BottomConfig();
                bottomConfig.bgColor = bottom.optString("color", null);
                bottomConfig.tabs = new ArrayList<BottomTab>();
                JSONArray icons = bottom.optJSONArray("icons");
                for (int i = 0; icons != null && i < icons.length(); i++) {
                    BottomTab tab = new BottomTab();
                    tab.tabIndex = icons.getJSONObject(i).optInt("icon_type");
                    tab.normalIconUrl = icons.getJSONObject(i).optString("icon_before_android");
                    tab.selectedIconUrl = icons.getJSONObject(i).optString("icon_after_android");
                    bottomConfig.tabs.add(tab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A module's entries: an array, or a string that holds one; none when the key is missing. */
    private static List<PromoteBottomCategory> entries(JSONObject modules, String key) throws Exception {
        List<PromoteBottomCategory> list = new ArrayList<PromoteBottomCategory>();
        JSONArray array = new JSONArray(modules.optString(key, "[]"));
        for (int i = 0; i < array.length(); i++) {
            list.add(new PromoteBottomCategory(new JsonObjectWrapper(array.getJSONObject(i).toString())));
        }
        return list;
    }

    /** The header's four rows of entries; extraInfo is kept as set (the answer carries none). */
    public static class HeaderButtons {
        public String extraInfo;
        public List<PromoteBottomCategory> firstRow;
        public List<PromoteBottomCategory> secondRow;
        public List<PromoteBottomCategory> thirdRow;
        public List<PromoteBottomCategory> fourthRow;
    }

    /** The bottom bar's colour and its five tabs' icons. */
    public static class BottomConfig {
        public String bgColor;
        public List<BottomTab> tabs;
    }

    public static class BottomTab {
        public int tabIndex;
        public String normalIconUrl;
        public String selectedIconUrl;
    }

    /** One operation module: its image, the page it links to, and the id its click is tracked by. */
    public static class OpModule {
        public String id;
        public String imageUrl;
        public String linkUrl;
    }
}

package unnamed;

import com.fenlezo.tao800.share.models.PromoteBottomCategory;
import com.fenlezo.zhe800.framework.models.BottomCategory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's configuration answer (homepromotion): the header's operation modules, its colour
 * (top.background.color, kept as bare hex digits) and its settings grid (homesetting). Parts the
 * answer leaves out stay null.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The header's four rows of entries and the extra info kept for the search bar. */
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

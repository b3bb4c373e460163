/*
 * A menu entry with a title, a type code, an optional link and optional children, as built from a
 * JSON menu array. parseMenuItems makes one item per top entry and at most one level of children.
 * The type is 0 when a "second" list exists, 3 when a link is present, and 2 otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MenuItem2 {

    /// 类型
    public int type;

    public String title;

    public String link;

    /**
     * Stays null for items with no children, including a type-0 item whose "second" array is
     * empty.
     */
    public List<MenuItem2> children;

    public MenuItem2(String title, int type) {
        this.title = title;
        this.type = type;
    }

    /**
     * 解析出列表数据
     */
    public static List<MenuItem2> parseMenuItems(JsonArrayWrapper menu) {
        try {
            List<MenuItem2> titles = null;
            // A null or empty array yields null rather than an empty list.
            if (menu != null && menu.length() > 0) {
                titles = new ArrayList<>();
                for (int i = 0; i < menu.length(); i++) {
                    JsonObjectWrapper object = menu.getObject(i);
                    MenuItem2 title = null;
                    // Any exception during the loop, e.g. from a malformed element, makes the
                    // method print it and return null, dropping items already built.
                    JsonObjectWrapper first = object.getJSONObject("first");
                    String firstTitle = first.getString("title");
                    // "second" takes priority: an item with it is type 0 even if "first" also has
                    // a link, and that link is ignored. E.g.
                    // [{"first":{"title":"A","link":"u"}},{"first":{"title":"B"},"second":[{"title":"C"}]}]
                    // gives A (type 3, link u) and B (type 0, child C of type 2).
                    if (object.has("second")) { // 存在二级菜单的数据
                        title = new MenuItem2(firstTitle, 0);
                        JsonArrayWrapper second = object.getJSONArray("second");
                        List<MenuItem2> children = null;
                        if (second != null && second.length() > 0) {
                            children = new ArrayList<>();
                            for (int j = 0; j < second.length(); j++) {
                                JsonObjectWrapper jo2 = second.getObject(j);
                                MenuItem2 mi = null;
                                // Children follow the same link rule as top items: type 3 with the
                                // link, else type 2.
                                if (jo2.has("link")) {
                                    mi = new MenuItem2(jo2.getString("title"), 3);
                                    mi.setLink(jo2.getString("link"));
                                } else {
                                    mi = new MenuItem2(jo2.getString("title"), 2);
                                }
                                children.add(mi);
                            }
                            title.setChildren(children);
                        }
                    } else if (first.has("link")) { // 无二级菜单,则需要判断是否包含link数据
                        title = new MenuItem2(firstTitle, 3);
                        title.setLink(first.getString("link"));
                    } else { // 无二级菜单 无link 的 图文数据
                        title = new MenuItem2(firstTitle, 2);
                    }
                    titles.add(title);
                }
            }
            return titles;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public List<MenuItem2> getChildren() {
        return children;
    }

    public int getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setChildren(List<MenuItem2> children) {
        this.children = children;
    }
}

package unnamed;

/**
 * One wish of the wish list: its keyword and how many deals were found for it, plus the view
 * state of its button (selected, editable, check icon shown).
 */
public class WishItem {
    public long id;
    public String keyword;
    public String title;
    public int foundCount;
    public int count;
    public boolean selected;
    public boolean editable;
    public boolean showIcon;

    public WishItem() {
    }

    /** From one row of the wish list: id, key_word, count. */
    public WishItem(JsonObjectWrapper json) {
        id = json.optInt("id");
        keyword = json.optString("key_word");
        title = keyword;
        foundCount = json.optInt("count");
        count = foundCount;
        showIcon = true;
    }
}

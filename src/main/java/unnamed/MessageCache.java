package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The last message-centre group list, kept in preferences as JSON. */
public class MessageCache {
    private static final String KEY = "message_center_group_cache";
    private static final MessageCache INSTANCE = new MessageCache();
    private final Gson gson = new Gson();

    public static MessageCache get() {
        return INSTANCE;
    }

    public void clear() {
        PreferenceUtil.putString(KEY, "");
    }

    public void save(List<MessageItem> items) {
        PreferenceUtil.putString(KEY, gson.toJson(items));
    }

    public List<MessageItem> load() {
        String json = PreferenceUtil.getString(KEY);
        if (json == null || json.isEmpty()) {
            return new ArrayList<MessageItem>();
        }
        try {
            List<MessageItem> items = gson.fromJson(json, new TypeToken<List<MessageItem>>() {}.getType());
            return items == null ? new ArrayList<MessageItem>() : items;
        } catch (RuntimeException e) {
            return new ArrayList<MessageItem>();
        }
    }
}

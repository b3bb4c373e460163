/*
 * Holds gender and age filter choices plus a list of records, shared through one lazily created
 * instance. The constructor creates the lists and then calls load. load replaces the gender list
 * and creates a new age list. It fills both from a JSON string stored in preferences under
 * FILTER_OPTIONS_KEY, or from a built-in default string when StringUtil reports the stored one as
 * null. Each "gender" entry becomes a FilterItem from its id and name, and each "age" entry also
 * passes its max and min values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FilterOptions {
    public List<FilterItem> genders;
    public List<FilterItem> ages;
    public List<CopyableRecord> records;
    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully built
     * object.
     */
    public static volatile FilterOptions instance;

    // Singleton
    public FilterOptions() {
        genders = new ArrayList<>();
        records = new ArrayList<>();
        load();
    }

    public static FilterOptions getInstance() {
        if (instance == null) {
            synchronized (FilterOptions.class) {
                if (instance == null) {
                    instance = new FilterOptions();
                }
            }
        }
        return instance;
    }

    public void reset(int meta) {
    }

    /**
     * An index at or past the list size is ignored rather than thrown.
     */
    public void removeRecord(int i) {
        if (records.size() > i) {
            records.remove(i);
        }
    }

    /**
     * 记录的个数
     */
    public int recordCount() {
        return records == null ? 0 : records.size();
    }

    public void load() {
        this.genders = new ArrayList<FilterItem>();
        this.ages = new ArrayList<FilterItem>();
        String str = PreferenceUtil.getString(ConfigKeys.FILTER_OPTIONS_KEY);
        if (StringUtil.isNullString(str)) {
            str = "{\"gender\":[{\"id\":0,\"name\":\"全部\"},{\"id\":4,\"name\":\"男孩\"},{\"id\":5,\"name\":\"女孩\"}],\"age\":[{\"id\":0,\"name\":\"全部\",\"min\":-10,\"max\":168},{\"id\":-10,\"name\":\"孕育中\",\"min\":-10,\"max\":0},{\"id\":1,\"name\":\"0-1岁\",\"min\":0,\"max\":12},{\"id\":2,\"name\":\"1-3岁\",\"min\":12,\"max\":36},{\"id\":3,\"name\":\"3-5岁\",\"min\":36,\"max\":60},{\"id\":5,\"name\":\"5-7岁\",\"min\":60,\"max\":84},{\"id\":7,\"name\":\"7-9岁\",\"min\":84,\"max\":108},{\"id\":9,\"name\":\"9-11岁\",\"min\":108,\"max\":132},{\"id\":11,\"name\":\"11-14岁\",\"min\":132,\"max\":168}]}";
        }
        JsonObjectWrapper json = new JsonObjectWrapper(str);
        JsonArrayWrapper olds = json.optJSONArray("gender");
        JsonArrayWrapper childOld = json.optJSONArray("age");
        for (int i = 0; i < olds.length(); i++) {
            genders.add(new FilterItem(olds.getObjectOrEmpty(i).optInt("id"), olds.getObjectOrEmpty(i).optString("name")));
        }
        for (int i = 0; i < childOld.length(); i++) {
            // The FilterItem arguments here are ordered id, name, max, then min.
            ages.add(new FilterItem(childOld.getObjectOrEmpty(i).optInt("id"), childOld.getObjectOrEmpty(i).optString("name"), childOld.getObject(i).optInt("max"), childOld.getObject(i).optInt("min")));
        }
    }
}

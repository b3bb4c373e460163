/*
 * Reads, edits and writes back the chosen babies as one preference string, with nothing held in
 * memory between calls. Every change reads the current list through getBabies, edits it, and
 * rebuilds the whole string through save. The reading and writing methods are synchronized on the
 * single instance, so an add and a remove can't interleave their read and write. The count, age
 * and gender accessors each parse the preference again.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The babies the user chose for the custom category lists (at most two, newest first), kept in the
 * preference "custom_baby_profiles" as "genderId,ageId,genderName,ageName" entries joined by ";".
 */
public class BabyProfileManager {
    private static final String KEY = "custom_baby_profiles";
    private static final int MAX_BABIES = 2;
    private static final BabyProfileManager INSTANCE = new BabyProfileManager();

    public static BabyProfileManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<BabyInfo> getBabies() {
        List<BabyInfo> list = new ArrayList<>();
        String stored = PreferenceUtil.getString(KEY);
        if (TextUtils.isEmpty(stored)) {
            return list;
        }
        for (String entry : stored.split(";")) {
            // The -1 limit keeps trailing empty fields, so "1,3,," still gives four fields ("1",
            // "3", "", "") and an entry saved with null names survives.
            String[] f = entry.split(",", -1);
            // Entries with fewer than four fields are skipped without notice.
            if (f.length < 4) {
                continue;
            }
            try {
                // Stored fields come in the order sexId, ageId, sexName, ageName, so they are
                // passed as 0, 2, 1, 3 to match the constructor.
                list.add(new BabyInfo(Integer.parseInt(f[0]), f[2], Integer.parseInt(f[1]), f[3]));
            } catch (NumberFormatException e) {
                // A bad number drops only that entry; the rest still load.
                e.printStackTrace();
            }
        }
        return list;
    }

    /** Adds a baby in front; an equal entry moves to the front and the oldest beyond two is dropped. */
    public synchronized void addBaby(BabyInfo baby) {
        List<BabyInfo> list = getBabies();
        // Walks backwards so a removal doesn't shift entries not yet checked. Equality is sexId
        // plus ageId only; names are ignored.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).sexId == baby.sexId && list.get(i).ageId == baby.ageId) {
                list.remove(i);
            }
        }
        list.add(0, baby);
        // Example: [A, B] plus new C gives [C, A, B], then B is dropped, leaving [C, A].
        while (list.size() > MAX_BABIES) {
            list.remove(list.size() - 1);
        }
        save(list);
    }

    public synchronized void removeBaby(int position) {
        List<BabyInfo> list = getBabies();
        // An out-of-range position changes and saves nothing.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            save(list);
        }
    }

    private void save(List<BabyInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (BabyInfo b : list) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(b.sexId).append(',').append(b.ageId).append(',')
                    .append(clean(b.sexName)).append(',').append(clean(b.ageName));
        }
        PreferenceUtil.putString(KEY, sb.toString());
    }

    private static String clean(String s) {
        // Commas and semicolons are the separators, so they become spaces to keep a name from
        // splitting its entry on the next read.
        return s == null ? "" : s.replace(",", " ").replace(";", " ");
    }

    public boolean isCustomized() {
        return getBabyCount() > 0;
    }

    public int getBabyCount() {
        return getBabies().size();
    }

    public List<Integer> getAges() {
        List<Integer> ages = new ArrayList<>();
        for (BabyInfo b : getBabies()) {
            ages.add(b.ageId);
        }
        return ages;
    }

    public List<Integer> getGenders() {
        List<Integer> genders = new ArrayList<>();
        for (BabyInfo b : getBabies()) {
            genders.add(b.sexId);
        }
        return genders;
    }
}

/*
 * Keeps, in a private SharedPreferences file, a comma-joined list of installed emotion set codes
 * plus one version string per code, stored under the key "v_" followed by the code. Its methods
 * are synchronized on the shared instance, so putEmotion's read-then-write of the list never
 * interleaves with another call on that instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers which emotion sets are unpacked under the files directory, and at which version.
 */
public class EmotionStore {
    public static final String PREF = "_im_emotion";
    public static final String KEY_CODES = "codes";
    public static EmotionStore instance = new EmotionStore();

    public static EmotionStore getInstance() {
        return instance;
    }

    public SharedPreferences prefs() {
        return Application.getAppContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /** Codes of the installed sets, in install order; empty when none. */
    public synchronized List<String> getEmotionCodes() {
        List<String> codes = new ArrayList<String>();
        String saved = prefs().getString(KEY_CODES, "");
        if (TextUtils.isEmpty(saved)) {
            return codes;
        }
        // Empty pieces, such as those from a leading or doubled comma, are skipped, so "a,,b"
        // gives [a, b].
        for (String code : saved.split(",")) {
            if (!TextUtils.isEmpty(code)) {
                codes.add(code);
            }
        }
        return codes;
    }

    public synchronized String getVersion(String code) {
        return prefs().getString("v_" + code, null);
    }

    /**
     * A code already listed keeps its place and only its version is overwritten. Both keys go
     * through one editor and are applied asynchronously.
     */
    public synchronized void putEmotion(String code, String version) {
        List<String> codes = getEmotionCodes();
        if (!codes.contains(code)) {
            codes.add(code);
        }
        prefs().edit().putString(KEY_CODES, TextUtils.join(",", codes)).putString("v_" + code, version).apply();
    }
}

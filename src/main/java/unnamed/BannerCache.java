/*
 * Keeps the widget banners as one Base64 string in the private "desk_banner" preferences. store
 * serializes the list with Java serialization, getCachedBanners reverses those steps, and clear
 * removes the key. Errors are printed and swallowed, so callers see either nothing stored or null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenlezo.tao800.deskWidget.DeskBanner;
import com.fenlezo.zhe800.framework.app.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The desk widget's last loaded banners, serialized into the app's preferences.
 */
public class BannerCache {

    private static SharedPreferences prefs() {
        return Application.getAppContext().getSharedPreferences("desk_banner", Context.MODE_PRIVATE);
    }

    static void store(List<DeskBanner> banners) {
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            // Writes an ArrayList copy, a Serializable type, whatever List implementation was
            // passed in.
            oos.writeObject(new ArrayList<DeskBanner>(banners));
            oos.close();
            // apply commits the edit to disk in the background, so the write may finish after
            // store returns.
            prefs().edit().putString("widget_stream", Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Null when nothing is stored or it can't be read. */
    @SuppressWarnings("unchecked")
    public static List<DeskBanner> getCachedBanners() {
        String data = prefs().getString("widget_stream", null);
        if (data == null) {
            return null;
        }
        try {
            // Decodes with the same Base64 flag used in store.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            try {
                // A stored object that isn't a List throws ClassCastException, which is caught
                // below and gives null.
                return (List<DeskBanner>) ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clear() {
        prefs().edit().remove("widget_stream").apply();
    }
}

package unnamed;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Startinfo;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONArray;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Start-up ads (operation/startinfo/v1), shown in turn: each call hands out the next one.
 * Loading needs the network, so it happens only off the main thread: a call on the main thread
 * starts it in the background and meanwhile gets what an earlier start loaded and kept (the answer
 * in the preferences, each picture in a file).
 */
public class StartInfoTable {

    private static StartInfoTable instance;

    private List<Startinfo> startinfos;

    private boolean loading;

    public static synchronized StartInfoTable getInstance() {
        if (instance == null) {
            instance = new StartInfoTable();
        }
        return instance;
    }

    public synchronized Startinfo getCurrentStartinfo() {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (startinfos == null) {
            if (onMain) {
                // The list and its images load in the background; a later call hands them out.
                if (!loading) {
                    loading = true;
                    Application.runInBackground(() -> {
                        List<Startinfo> loaded = load();
                        synchronized (StartInfoTable.this) {
                            if (!loaded.isEmpty()) {
                                startinfos = loaded;
                            }
                        }
                    });
                }
                List<Startinfo> kept = parse(PreferenceUtil.getString("startinfo_list"), false);
                if (kept.isEmpty()) {
                    return null;
                }
                startinfos = kept;
            } else {
                startinfos = load();
            }
        }
        if (startinfos.isEmpty()) {
            return null;
        }
        int index = PreferenceUtil.getInt("startinfo_showindex");
        if (index < 0 || index >= startinfos.size()) {
            index = 0;
        }
        PreferenceUtil.putInt("startinfo_showindex", index + 1);
        return startinfos.get(index);
    }

    private List<Startinfo> load() {
        String body = null;
        try {
            body = NetworkWorker.getInstance().getSync(NetworkUtils.getNetwork().START_INFO);
            PreferenceUtil.putString("startinfo_list", body);
        } catch (Exception e) {
            LogUtil.d("startinfo", "load: " + e);
        }
        return parse(body, true);
    }

    /** The ads of an answer with their pictures, fetched into their files first when fetch is set. */
    private List<Startinfo> parse(String body, boolean fetch) {
        List<Startinfo> list = new ArrayList<Startinfo>();
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONArray array = new JSONArray(body);
                for (int i = 0; i < array.length(); i++) {
                    Startinfo info = new Startinfo(new JsonObjectWrapper(array.getJSONObject(i).toString()));
                    if (!TextUtils.isEmpty(info.defaultImage)) {
                        File image = new File(Application.getAppContext().getFilesDir(), "startinfo_" + i);
                        try (InputStream in = fetch ? new URL(info.defaultImage).openStream() : null) {
                            if (fetch) {
                                BitmapUtil.saveStream(in, image);
                            }
                            info.bitmap = image.exists() ? BitmapFactory.decodeFile(image.getPath()) : null;
                        } catch (Exception e) {
                            LogUtil.d("startinfo", "image: " + e);
                        }
                    }
                    list.add(info);
                }
            }
        } catch (Exception e) {
            LogUtil.d("startinfo", "load: " + e);
        }
        return list;
    }
}

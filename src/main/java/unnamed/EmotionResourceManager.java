/*
 * init walks the emotion sets in the XmppInfo from XmppChatManager and skips entries that lack a
 * code or url. It also skips a set whose stored version in EmotionStore matches and whose config
 * file exists. For each remaining set it downloads and unpacks the zip with OkHttp, and records
 * the version only afterwards. A failed set is therefore tried again on the next init. isReady
 * checks the codes EmotionStore knows against the files on disk.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.base.EmotionResource;
import com.fenlezo.zhe800.im.model.XmppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Installs the emotion sets named in the IM login answer: each set's zip is fetched and unpacked
 * into filesDir/code (sequenceConfig.txt plus one png per emotion) unless that version is already
 * there. Runs on the caller's thread.
 */
public class EmotionResourceManager {
    public static EmotionResourceManager instance = new EmotionResourceManager();
    public OkHttpClient client = new OkHttpClient();

    public static EmotionResourceManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        XmppInfo info = XmppChatManager.getXmppInfo();
        if (info == null || info.getEmoInfo() == null) {
            return;
        }
        List<EmotionResource> resources = info.getEmoInfo();
        for (EmotionResource res : resources) {
            if (res == null || TextUtils.isEmpty(res.getCode()) || TextUtils.isEmpty(res.getUrl())) {
                continue;
            }
            File dir = new File(context.getFilesDir(), res.getCode());
            // Both the recorded version and the config file must be present. If the files were
            // removed, the set is fetched again even at the same version.
            boolean current = TextUtils.equals(res.getVersion(), EmotionStore.getInstance().getVersion(res.getCode()))
                    && new File(dir, "sequenceConfig.txt").exists();
            if (current) {
                continue;
            }
            try {
                // On failure the stored version is not updated, so any files already unpacked into
                // dir stay until a later init replaces them.
                download(res.getUrl(), dir);
                EmotionStore.getInstance().putEmotion(res.getCode(), res.getVersion());
            } catch (IOException e) {
                // An IOException stops only this set; the loop goes on with the next one.
                android.util.Log.w("EmotionResourceManager", "emotion set " + res.getCode() + ": " + e);
            }
        }
    }

    /** True when at least one set is installed and its config file is present. */
    public boolean isReady() {
        List<String> codes = EmotionStore.getInstance().getEmotionCodes();
        for (String code : codes) {
            File dir = new File(com.fenlezo.zhe800.framework.app.Application.getAppContext().getFilesDir(), code);
            if (new File(dir, "sequenceConfig.txt").exists()) {
                return true;
            }
        }
        return false;
    }

    public void download(String url, File dir) throws IOException {
        // execute() blocks until the response arrives, and the body is also read on this thread.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                // Any non-2xx status becomes an IOException such as "HTTP 404".
                throw new IOException("HTTP " + response.code());
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The trailing separator makes the prefix check exact, so a sibling folder such as
            // code2 does not match the root code/.
            String root = dir.getCanonicalPath() + File.separator;
            ZipInputStream zip = new ZipInputStream(response.body().byteStream());
            try {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Flattens the archive: every file lands directly in dir, by its own name.
                    File out = new File(dir, new File(entry.getName()).getName());
                    // Because getName strips folders, an entry like a/b/x.png becomes x.png. An
                    // entry named ".." still resolves to dir's parent and is skipped here.
                    if (!out.getCanonicalPath().startsWith(root)) {
                        continue;
                    }
                    // A file of the same name is overwritten. Entries with the same base name in
                    // different folders overwrite each other, and the later one wins.
                    FileOutputStream fos = new FileOutputStream(out);
                    try {
                        int n;
                        // zip.read returns -1 at the end of the current entry, so this loop copies
                        // exactly one entry.
                        while ((n = zip.read(buffer)) > 0) {
                            fos.write(buffer, 0, n);
                        }
                    } finally {
                        fos.close();
                    }
                }
            } finally {
                // Closing the ZipInputStream also closes the body stream beneath it, and
                // response.close then releases the connection in every case.
                zip.close();
            }
        } finally {
            response.close();
        }
    }
}

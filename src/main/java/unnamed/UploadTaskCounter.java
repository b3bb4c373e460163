package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts the images of one web-page upload request and collects their URLs; when all are done
 * the page gets {"<image mark>": "<url>", ...} (an empty URL for a failed one).
 */
public class UploadTaskCounter {

    public final String[] marks;
    public final String[] urls;
    public int total;
    public int totalCount;
    public int finished;
    public int finishedCount;

    public UploadTaskCounter(String[] marks) {
        this.marks = marks;
        this.urls = new String[marks.length];
        this.total = marks.length;
        this.totalCount = marks.length;
    }

    /** Result of the image at the given index (its mark is taken from the request). */
    public synchronized void recordResult(String filePath, String objectName, int index, String url) {
        if (index >= 0 && index < urls.length) {
            urls[index] = url;
        }
    }

    /** Result of the image with the given mark; a non-200 code leaves its URL empty. */
    public synchronized void addResult(String mark, String path, int resultCode, String url) {
        for (int i = 0; i < marks.length; i++) {
            if (marks[i].equals(mark)) {
                urls[i] = resultCode == 200 || resultCode == 0 ? url : "";
                return;
            }
        }
    }

    public synchronized String getResultJson() {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < marks.length; i++) {
                json.put(marks[i], urls[i] == null ? "" : urls[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String toResultJson() { return getResultJson(); }
    public String buildResult() { return getResultJson(); }
}

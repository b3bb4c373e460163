/*
 * Fires the tracking URLs stored on a DspInfo, trying each URL up to three times and keeping one
 * result record per URL. Each call then hands the overall status and the records to
 * DspNoticeTracker.report. sendNotices runs this on a background thread for the click list.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.common.dsp.model.DspInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.List;

public class DspNoticeSender  {

    public Context context;

    public DspNoticeSender(Context context, Callback2 callback2) {
        this.context = context;
    }

    /**
     * Uses source 2 and type 2, so only the clkNotice URLs are sent.
     */
    public void sendNotices(final DspInfo dspInfo){
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                sendNoticeType(dspInfo, 2, 2);
            }
        });
    }

    public final void sendNoticeType(DspInfo dspInfo, int source, int type){
        if(dspInfo == null){
            return;
        }
        List<String> urls = null;
        int status = 0;
        // Type 1 picks impression URLs, 2 click URLs and 8 deep-link URLs; any other type leaves
        // urls null, and status 0 is reported.
        if(1 == type){
            urls = dspInfo.impNotice;
        }else if(2 == type){
            urls = dspInfo.clkNotice;
        }else if(8 == type){
            urls = dspInfo.deepLinkNotice;
        }

        JsonArrayWrapper reqStatus = new JsonArrayWrapper();
        if(urls != null && !urls.isEmpty()){
            // Status 1 means every URL succeeded, 2 means at least one URL failed all three
            // attempts, and 0 means no URLs. For example, with URLs a and b, where a succeeds on
            // its second try and b fails three times, the records are a with state 1 and b with
            // state 0, and the status is 2.
            status = 1;
            for(String url:urls){
                // up to three attempts per url
                for(int i=0;i<=2;i++){
                    try {
                        HttpRequester request = new HttpRequester();
                        request.addRequestHeader("User-Agent", UserAgent.getWebUserAgent(context));
                        NetworkWorker.getInstance().getSyncNoConvert(url, request);
                        JsonObjectWrapper object = createRecord(1, type, url);
                        reqStatus.addObject(object);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only the last failed attempt writes a record, so a URL that succeeds
                        // after a retry gets just its success record.
                        if(2 == i){
                            JsonObjectWrapper object = createRecord(0, type, url);
                            reqStatus.addObject(object);
                            status = 2;
                        }
                    }
                }
            }
        }else{
            status = 0;
        }
        // Reported even when no URL was sent, so an empty or missing list still shows up as status
        // 0.
        DspNoticeTracker.report(context, dspInfo, source, type, status, reqStatus);
    }

    /**
     * All three values are stored as strings; sta is 1 for success and 0 for failure.
     */
    public final JsonObjectWrapper createRecord(int sta, int type, String url){
        JsonObjectWrapper jsonObject = new JsonObjectWrapper();
        jsonObject.put("state", String.valueOf(sta));
        jsonObject.put("url", url);
        jsonObject.put("type", String.valueOf(type));
        return jsonObject;
    }

    public void setDebug(boolean isDebug) {
    }

    public interface Callback2 {
    }
}

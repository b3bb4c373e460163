/*
 * Polls one URL for text data and keeps the latest body in DataPollingCache under that URL, which
 * getData reads back whatever its arguments. Before polling, an empty cache can be seeded from a
 * bundled asset file. Each poll is a conditional GET using the stored Last-Modified value, so an
 * unchanged resource yields no body and nothing is saved.
 */
package com.fenlezo.framework.polling;

import android.content.res.AssetManager;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.DataPollingCache;
import com.fenlezo.android.framework.util.ScheduleTaskExecutor;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DataUrlPolling extends AbstractPolling {
    public String url;
    public String initAssetsFile;    //缓存为空时用于初始化的assets文件


    public DataUrlPolling() {
    }

    public DataUrlPolling(ScheduleTaskExecutor taskExecutor, Long interval) {
        super(taskExecutor, interval);
    }

    @Override
    public Object getData(Object... args) {
        return DataPollingCache.getInstance().load(url);
    }

    @Override
    protected boolean checkAndInitialize() {
        // Returns false only when an asset file is set and the cache for url was empty, even if
        // reading the asset failed; otherwise it returns true.
        if (!StringUtil.isEmpty(initAssetsFile)) {
            String value = DataPollingCache.getInstance().load(url);
            if (StringUtil.isEmpty(value)) {
                android.content.Context app = Tao800Application.getInstance();
                AssetManager am = app.getAssets();
                try {
                    InputStream is = am.open(initAssetsFile);
                    String initValue = StringUtil.getFromStream(is);
                    DataPollingCache.getInstance().save(url, initValue);
                } catch (Exception e) {
                    LogUtil.w(e);
                }
                return false;
            }
        }
        return true;
    }

    protected Object doPolling() throws Exception {
        String result = null;
        DefaultHttpClient client = NetworkWorker.getInstance().getHttpClient();
        HttpGet get = new HttpGet(url);
        // Asking for gzip pairs with the Content-Encoding check below, which unpacks the stream by
        // hand when the server compresses the body.
        get.addHeader("Accept-Encoding", "gzip");
        String lastModifiedParam = DataPollingCache.getInstance().getLastModifiedGMT(url);
        LogUtil.i("========== last modified: " + lastModifiedParam);
        if (!StringUtil.isEmpty(lastModifiedParam)) {
            get.addHeader("If-Modified-Since", lastModifiedParam);
        }
        HttpResponse hr = client.execute(get);
        int statusCode = hr.getStatusLine().getStatusCode();
        // Any other status, such as 304 after If-Modified-Since, returns null, which the polling
        // task passes on to the handler.
        if (200 == statusCode) {
            HttpEntity entity = hr.getEntity();
            Header contentHeader = hr.getFirstHeader("Content-Encoding");
            if (contentHeader != null && "gzip".equalsIgnoreCase(contentHeader.getValue())) {
                InputStream zin = new GZIPInputStream(entity.getContent());
                result = StringUtil.getFromStream(zin);
            } else {
                result = EntityUtils.toString(entity);
            }

            String lastModified = lastModifiedParam;
            Header lastModifiedHeader = hr.getFirstHeader("Last-Modified");
            hr.getFirstHeader("Expires");
            // The body is cached only when the response carries Last-Modified. A 200 without it is
            // returned but not stored, and the cache keeps its old value and date.
            if (lastModifiedHeader != null) {
                lastModified = lastModifiedHeader.getValue();
                DataPollingCache.getInstance().save(url, result, lastModified, null);
            }
            LogUtil.i("================= data url polling result: " + result+" last modified: "+lastModified);
        }else{
          LogUtil.i("============= no update, status code: "+statusCode);
        }

        return result;
    }
}

/*
 * Runs an HTTP request for a RequestTask off the calling thread, parses the response text into a
 * BeanWraper and hands the result or the error to the task's callback. executeInBackground drives
 * it: fetchResponse (executeRequest) does the blocking GET or POST, parseResponse (parseBean)
 * picks the parser by tag, and deliverSuccess or deliverError (dispatchSuccess, dispatchError)
 * call the callback directly or post it to the task's Handler. When the task has no callback, the
 * request is still made but the response is neither parsed nor reported.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * 网络获取请求
 */
public class DataProducerKt {

    public static String fetchResponse(RequestTask task) throws Exception {
        return executeRequest(task);
    }

    public static BeanWraper parseResponse(String response, Class clazz, String tag) {
        return parseBean(response, clazz, tag);
    }

    public static void deliverSuccess(RequestTask task, BeanWraper wrapper) {
        dispatchSuccess(task, wrapper);
    }

    public static void deliverError(RequestTask task, Throwable throwable) {
        dispatchError(task, throwable);
    }

    /**
     * With no Handler the callback runs on the calling thread, the background thread when reached
     * from executeInBackground; otherwise it runs wherever the Handler's looper runs.
     */
    public static void dispatchSuccess(RequestTask task, BeanWraper wrapper) {
        if (task.getHandler() == null) {
            task.getCallback().onDataResponse(wrapper);
        } else {
            task.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("qjb-test currentThread  callConsumer:" + Thread.currentThread());
                    task.getCallback().onDataResponse(wrapper);
                }
            });
        }
    }

    public static void dispatchError(RequestTask task, Throwable throwable) {
        if (task.getHandler() == null) {
            // getMessage() may return null, so callbacks must accept a null message.
            task.getCallback().onDataError(throwable.getMessage(), throwable);
        } else {
            task.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    task.getCallback().onDataError(throwable.getMessage(), throwable);
                }
            });
        }
    }

    /**
     * parse string to java Bean
     *
     * @param response response string
     * @param clazz    java bean class
     * @param tag      parse key
     * @return BeanWraper
     */
    public static BeanWraper parseBean(String response, Class clazz, String tag) {
        // With no tag the whole response is parsed as a list; with a tag, parsing is done under
        // that key.
        if (CommonUtils2.isEmptyOrNull(tag))
            return ModelParser.parseWrapperList(response, clazz);

        return ModelParser.parseWrapper(response, clazz, tag);
    }

    /**
     * 执行请求
     */
    public static String executeRequest(RequestTask task) throws Exception {
        // The URL is the first parameter's string form; empty or null params throw here, and the
        // exception goes to the caller.
        String url = task.getParams()[0].toString();
        HttpRequester requester = task.getRequester();

        // A fresh requester takes its retry setting from the task's noRetry flag; a requester
        // supplied with the task keeps its own setting.
        if (requester == null) {
            requester = new HttpRequester();
            requester.mNeedRetry = !task.noRetry;
        }
        // 获取同步返回内容
        String result = null;

        // The requester, not the task, decides between POST and GET.
        if (requester.isUsePost()) {
            result = NetworkWorker.getInstance().postSync(url, requester);
            LogUtil.d("DataProducer", "post result" + result);
        } else {
            result = NetworkWorker.getInstance().getSync(url, requester);
            LogUtil.d("DataProducer", "get result" + result);
        }
        return result;
    }

    /**
     * execute background runnable
     */
    public static void executeInBackground(RequestTask task) {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The try also covers parsing and, when there is no Handler, the success callback
                // itself, so an exception thrown there is reported through onDataError.
                try {
                    String response = DataProducerKt.fetchResponse(task);
                    if (null != task.getCallback()){
                        LogUtil.d("qjb-test currentThread  executeBackground:" + Thread.currentThread());
                        BeanWraper wrapper = DataProducerKt.parseResponse(response, task.getResponseClass(), task.getTag());
                        DataProducerKt.deliverSuccess(task, wrapper);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != task.getCallback()) {
                        DataProducerKt.deliverError(task, e);
                    }
                }
            }
        });
    }
}

/*
 * Base for periodic polling. start runs checkAndInitialize, then hands the executor a task that
 * calls doPolling and passes its result to the result handler. Subclasses supply the check, the
 * poll, and getData for reading what has been fetched. The executor, interval, handler and request
 * key are plain settable properties.
 */
package com.fenlezo.framework.polling;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.android.framework.util.ScheduleTaskExecutor;

public abstract class AbstractPolling {
    private ScheduleTaskExecutor taskExecutor;
    private IResultHandler resultHandler;
    private Long interval;
    private String requestKey;

    public AbstractPolling() {
    }

    public AbstractPolling(ScheduleTaskExecutor taskExecutor, Long interval) {
        this.taskExecutor = taskExecutor;
        this.interval = interval;
    }

    public ScheduleTaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public void setTaskExecutor(ScheduleTaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    public IResultHandler getResultHandler() {
        return resultHandler;
    }

    public void setResultHandler(IResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void start(){
        checkAndInitialize();
        // Without an executor or an interval nothing is scheduled, though checkAndInitialize has
        // already run.
        if(taskExecutor != null && interval != null){
            taskExecutor.scheduleTask(interval, new Runnable() {
                public void run() {
                    Object result = null;
                    // An exception from doPolling is only logged, and the handler then receives
                    // null, the same as a poll that returned nothing.
                    try {
                        result = doPolling();
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }

                    if(resultHandler != null){
                        resultHandler.handleResult(result);
                    }
                }
            });
        }
    }

    protected abstract boolean checkAndInitialize();

    protected abstract Object doPolling() throws Exception;

    public abstract Object getData(Object... args);
}

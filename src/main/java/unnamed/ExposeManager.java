/*
 * Records page-flow exposure reports and keeps the shared state around them. Each report is
 * stamped with a position/model key and a click sequence taken from a counter of "page_exchange"
 * visits. It is then queued on the batcher, copied into a bounded history, and promoted to the
 * current bean, with the old current bean becoming the last bean. A flush is requested after every
 * report. All of this state is static and shared by every caller, and only nativeLogs is accessed
 * under a lock.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExposeManager {
    /**
     * Receives every reported bean through addExpose; reportPageFlow requests a flush right after
     * each add.
     */
    public static ExposeBatcher tracker = new ExposeBatcher();
    /**
     * Advanced only inside reportPageFlow, never reset here, and read and written without
     * synchronization.
     */
    public static long exchangeCount = 0;

    /**
     * Holds a clone of the most recently reported bean, and lastBean holds a clone of the one
     * before it.
     */
    public static ExposeBean currentBean = new ExposeBean();
    public static ExposeBean lastBean = new ExposeBean();
    /** Where exposure batches are reported. */
    public static String reportUrl = "";

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    public static void flushTracker() {
        tracker.requestFlush();
    }

    public static ExposeBean getCurrentBean() {
        return currentBean;
    }

    /** The latest page-flow reports, oldest first, kept for H5 pages (native_log). */
    public static final int NATIVE_LOG_MAX = 10;
    /**
     * Guarded by its own monitor, so every read and write goes through a synchronized block.
     */
    public static final LinkedList<ExposeBean> nativeLogs = new LinkedList<>();

    /**
     * Returns a snapshot copied under the lock, so callers can iterate it while new reports are
     * appended.
     */
    public static List<ExposeBean> getNativeLogs() {
        synchronized (nativeLogs) {
            return new ArrayList<>(nativeLogs);
        }
    }

    public static ExposeBean getLastBean() {
        return lastBean;
    }

    /**
     * String concatenation turns a null field into the text "null" rather than failing.
     */
    public static String getPositionModelKey() {
        return lastBean.posValue + lastBean.modelname;
    }

    /**
     * Drops a null bean and catches any Exception thrown by reportPageFlow, so a reporting failure
     * never reaches the caller.
     */
    public static void reportSafely(ExposeBean bean){
        if (bean == null) {
            return;
        }
        try{
            reportPageFlow(bean);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /** Reports a page-flow bean the way reportSafely does: null ignored, failures caught. */
    public static void expose(ExposeBean bean) {
        reportSafely(bean);
    }

    public static void reportPageFlow(ExposeBean bean) {
        reportPageFlow(bean, false);
    }

    /**
     * keepClickSeq is true only when called from reportWithClickSeq, which has already computed
     * clickseq itself.
     */
    private static void reportPageFlow(ExposeBean bean, boolean keepClickSeq) {
        if (bean == null) {
            return;
        }

        // Runs before updateCurrentBean, so it reads lastBean as it was before this report. For
        // reports A, B, C in order, C therefore gets A's key.
        bean.lastPostType = getPositionModelKey();

        if (!StringUtil.isNullString(bean.visit_type)) {
            if (bean.visit_type.equals("page_exchange")) {
                // Only "page_exchange" visits advance the counter, but every report carries the
                // current count as clickseq unless reportWithClickSeq already set it.
                exchangeCount++;
            }
        }
        // The counter is incremented before this assignment. A "page_exchange" report arriving
        // when the count is 2 therefore carries clickseq "3".
        if (!keepClickSeq) {
            bean.clickseq = "" + exchangeCount;
        }
        tracker.addExpose(bean);
        synchronized (nativeLogs) {
            // Stores the result of clone() rather than the caller's bean; with a maximum of 10,
            // the eleventh entry pushes out the oldest.
            nativeLogs.addLast((ExposeBean) bean.clone());
            while (nativeLogs.size() > NATIVE_LOG_MAX) {
                nativeLogs.removeFirst();
            }
        }
        updateCurrentBean(bean);
        flushTracker();

        LogUtil.d("ExposeManager", "页面流转日志 " + bean.toString());
    }

    /**手动上传日志
     * 会根据bean中是否自带了clickseq采取不同的策略
     */

    public static void reportWithClickSeq(ExposeBean bean) {
        if(bean==null){
            return;
        }

        try{

            // An empty clickseq takes the counter as it stands. A numeric one is offset by it, so
            // "2" with a count of 5 becomes "7". An unparseable value is logged, left unchanged
            // and still reported.
            if(StringUtil.isNullString(bean.clickseq)){
                bean.clickseq = "" + exchangeCount;
            }else{
                try{
                    long clickSeq = Long.parseLong(bean.clickseq);
                    bean.clickseq = "" + (clickSeq + exchangeCount);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Passing true keeps the value computed above. Any "page_exchange" increment happens
            // afterwards, so this bean's clickseq uses the count from before it.
            reportPageFlow(bean, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shifts the current clone into lastBean before cloning the new bean, and labels a bean with
     * an empty visit_type as "page_view".
     */
    public static void updateCurrentBean(ExposeBean bean) {
        lastBean = (ExposeBean) currentBean.clone();
        currentBean = (ExposeBean) bean.clone();
        if (!TextUtils.isEmpty(bean.visit_type)) {
            currentBean.visit_type = bean.visit_type;
        } else {
            currentBean.visit_type = "page_view";
        }
    }

    public static void onLog(String msg) {
    }
}

// Stand-in for the Alipay app-pay SDK (com.alipay.sdk), which no registry serves: Alipay is never installed here, so every payment ends unpaid (resultStatus 6001, cancelled); only after a test calls setNextResultPaidForTest() is the next one paid (9000), and then, as Alipay's server does, the order string's notify_url hears of it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean nextPaid;

    /** For tests only: the next payment is paid. */
    public static void setNextResultPaidForTest() {
        nextPaid = true;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks as the SDK does, so it is called off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        boolean paid = nextPaid;
        nextPaid = false;
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("out_trade_no=" + field(orderInfo, "out_trade_no") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            return "resultStatus={6002};memo={" + e.getMessage() + "};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }

    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(1) : "";
    }
}

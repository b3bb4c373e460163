// Stand-in for the UnionPay SDK (com.unionpay), which no registry serves: the pay screen. It finishes at once with pay_result "cancel" (unpaid); "success" only after a test calls setNextResultPaidForTest().
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static volatile boolean nextPaid;

    /** For tests only: the next payment answers paid. */
    public static void setNextResultPaidForTest() {
        nextPaid = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = nextPaid;
        nextPaid = false;
        Intent data = new Intent();
        data.putExtra("pay_result", paid ? "success" : "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}

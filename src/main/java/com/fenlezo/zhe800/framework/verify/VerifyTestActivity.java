/*
 * Debug screen for VerifyManager: onCreate builds a vertical layout of four buttons, each starting
 * a verification with a different setup, and every result is logged with success flag and result
 * under the "verify-test" tag. All buttons act on the single verifier created in onCreate, so a
 * setting such as setValidateType or useCustomDialog is made on the same object that later presses
 * use; only two of the buttons call reset before starting.
 */
package com.fenlezo.zhe800.framework.verify;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.VerifyManager;

/**
 * 调试验证用的Activity
 *
 */
public class VerifyTestActivity extends AppCompatActivity {
    public VerifyManager verifier;
    /**
     * Static accessor through which the click listeners reach the activity's verifier field.
     */
    public static VerifyManager getVerifier(VerifyTestActivity self){
        return self.verifier;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);

        // The listener must be set before any button press, since start reports its result through
        // it.
        this.verifier = new VerifyManager(this, "3");
        verifier.setListener(new VerifyManager.VerifyCallback() {
            @Override
            public void onVerifyResult(boolean isSuccess, VerifyManager.VerifyResult result) {
                Log.d("verify-test", isSuccess + " : " + result);
            }
        });
        {
            Button btn = new Button(this);
            btn.setText("获取验证");
            layout.addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerifyManager vm = getVerifier(VerifyTestActivity.this);
                    // Calls reset before start, with no validate type set here.
                    vm.reset();
                    vm.start();
                }
            });
        }
        {
            Button btn = new Button(this);
            btn.setText("极验");
            layout.addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerifyManager vm = getVerifier(VerifyTestActivity.this);
                    // Sets type 1 without reset, so any other state left by earlier presses stays
                    // on the verifier.
                    vm.setValidateType(1);
                    vm.start();
                }
            });
        }
        {
            Button btn = new Button(this);
            btn.setText("极验教程");
            layout.addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerifyManager vm = getVerifier(VerifyTestActivity.this);
                    // Switches to the custom dialog without reset, on the same verifier the other
                    // buttons use.
                    vm.useCustomDialog();
                    vm.start();
                }
            });
        }

        {
            Button btn = new Button(this);
            btn.setText("图形验证");
            layout.addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerifyManager vm = getVerifier(VerifyTestActivity.this);
                    // setValidateType comes after reset, so type 2 is the last setting applied
                    // before start.
                    vm.reset();
                    vm.setValidateType(2);
                    vm.start();
                }
            });
        }

    }


}

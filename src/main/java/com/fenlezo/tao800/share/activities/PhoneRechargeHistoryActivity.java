/*
 * Lets the user pick a phone number and hands it back to the activity that started it, whether
 * typed, chosen from contacts, or tapped in a stored recharge record. invoke passes an optional
 * starting number under "phone_number_flag". Each accepted choice ends in setResultCallback, which
 * returns the chosen string under that same key with RESULT_OK and finishes. The history list
 * shows at most five records read from RechargeHistoryManager. notifyDataChanged re-reads them
 * after the adapter's callback or the footer's clear-all. Typed input is spaced in 3-4-4 form, so
 * a complete number is 13 characters long.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.framework.models.RechargeRecord;

import java.util.ArrayList;
import java.util.List;

import unnamed.Callback;
import unnamed.CommonUtils;
import unnamed.ContactPermissionRequest;
import unnamed.ContactPhoneReader;
import unnamed.ListUtils;
import unnamed.RechargeHistoryAdapter;
import unnamed.RechargeHistoryManager;

@NBSInstrumented
public class PhoneRechargeHistoryActivity extends BaseContainerActivity3 implements View.OnClickListener, AdapterView.OnItemClickListener {
    public NBSTraceUnit _nbs_trace;
    public TextView mClearBtn;
    public TextView mSureOrCancelBtn;
    public EditText mPhoneNumberEt;
    public TextView mContactBtn;
    /**
     * Number passed in by the caller; stays null when there is no intent or no "phone_number_flag"
     * extra.
     */
    public String mPhoneNumber;
    public SwipeListView mListView;
    public RechargeHistoryAdapter mAdapter;
    public TextView tv_phone;
    /**
     * Footer row below the history; clicking it deletes every stored record, and notifyDataChanged
     * attaches or detaches it according to whether the list is empty.
     */
    public View mFooterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PhoneRechargeHistoryActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_rechager_history);
        // Order matters: getExtra fills mPhoneNumber before setValue reads it, and initView
        // creates the views and footer before setListeners attaches handlers to them.
        getExtra();
        initView();
        setListeners();
        setValue();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mPhoneNumber = intent.getStringExtra("phone_number_flag");
        }
    }

    private void initView() {
        mContactBtn = (TextView) findViewById(R.id.tv_contact);
        mClearBtn = (TextView) findViewById(R.id.tv_clear);
        mSureOrCancelBtn = (TextView) findViewById(R.id.tv_sure_cancel);
        mPhoneNumberEt = (EditText) findViewById(R.id.et_phone_number);
        mListView = (SwipeListView) findViewById(R.id.lv_recharge_record);
        // Each time the adapter calls back, the visible history is rebuilt from the manager and
        // any row left swiped open is closed.
        mAdapter = new RechargeHistoryAdapter(this, new Callback() {
            @Override
            public boolean callBack(Object[] objects) {
                notifyDataChanged();
                mListView.closeOpenedItem();
                return false;
            }
        });
        mAdapter.setSwipeListView(mListView);

        mFooterView = View.inflate(this, R.layout.include_recharghe_footer_view, null);
        // Added here, before setAdapter runs in setValue, since older ListView versions reject
        // footers added after an adapter is set.
        mListView.addFooterView(mFooterView);
    }


    /**
     * Shows the first five stored records at most, so with 7 records only positions 0 to 4 reach
     * the adapter. The footer is detached when the list is empty. Otherwise any attached copy is
     * removed before re-adding, so it never appears twice.
     */
    private void notifyDataChanged() {
        ArrayList<RechargeRecord> lists = RechargeHistoryManager.getInstance().getRecords();
        ArrayList<RechargeRecord> resultList = new ArrayList<RechargeRecord>();
        // 最多显示 5 条记录
        if (lists.size() > 5) {
            for (int i = 0; i < 5; i++) {
                resultList.add(lists.get(i));
            }
            mAdapter.setList(resultList);
        } else {
            mAdapter.setList(RechargeHistoryManager.getInstance().getRecords());
        }
        mAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(mAdapter.getList())) {

            mListView.removeFooterView(mFooterView);
        } else {
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mFooterView);
            }
            mListView.addFooterView(mFooterView);
        }
    }

    private void setListeners() {
        mContactBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        mSureOrCancelBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard as soon as the user starts dragging the list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    CommonUtils.hideSoftInput(PhoneRechargeHistoryActivity.this, mPhoneNumberEt);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // 输入时按 3-4-4 的格式自动插入空格
        mPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            // Text before the current edit, used by onTextChanged to tell an insertion (isAdd
            // true) from a deletion.
            public String tempStr = "";
            public boolean isAdd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tempStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAdd = tempStr.length() < s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Lengths 4 and 9 are one past "138" and "138 1234". Typing "1381" becomes
                    // "138 1", and "138 12345" becomes "138 1234 5". Deleting down to "138 "
                    // removes the dangling space, leaving "138". The setText re-enters this
                    // watcher, but the new length (5, 10, 3 or 8) is never 4 or 9, so it does not
                    // loop.
                    if (s.length() == 4 || s.length() == 9) {
                        if (isAdd) {
                            mPhoneNumberEt.setText(s.subSequence(0, s.length() - 1) + " " +
                                    s.subSequence(s.length() - 1, s.length()));
                            mPhoneNumberEt.setSelection(s.length() + 1);
                        } else {
                            mPhoneNumberEt.setText(s.subSequence(0, s.length() - 1));
                            mPhoneNumberEt.setSelection(s.length() - 1);
                        }
                    }
                    // Any text swaps the contact button for the clear button and relabels the
                    // confirm button.
                    setClearBtnVisible(s.length() != 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPhoneNumberEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts only on the key-up of Enter. Exactly 13 characters, an 11-digit number plus
                // two spaces, is returned with its spaces kept; any other length shows a toast.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (mPhoneNumberEt.length() == 13)
                        setResultCallback(mPhoneNumberEt.getText().toString());
                    else {
                        CommonUtils.showToast(PhoneRechargeHistoryActivity.this, "请输入正确的手机号");
                    }
                    return true;
                }
                return false;
            }
        });

        // Clearing all records empties the list, so the following notifyDataChanged also detaches
        // this footer.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RechargeHistoryManager.getInstance().removeAll();
                notifyDataChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void setValue() {
        if (!CommonUtils.isEmpty(mPhoneNumber)) {
            // The starting number is shown with single spaces and the cursor at its end; this
            // setText also runs the formatting watcher.
            mPhoneNumberEt.setText(CommonUtils.formatPhoneNumber(mPhoneNumber, " "));
            mPhoneNumberEt.setSelection(mPhoneNumberEt.length());
        }
        setClearBtnVisible(!CommonUtils.isEmpty(mPhoneNumber));

        mListView.setAdapter(mAdapter);
        notifyDataChanged();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The confirm/cancel button returns a 13-character number. On empty input it finishes
        // without setting a result, so the caller sees RESULT_CANCELED. Anything else shows a
        // toast and keeps the screen open.
        switch (v.getId()) {
            case R.id.tv_contact:
                openContanct();
                break;
            case R.id.tv_clear:
                mPhoneNumberEt.setText("");
                setClearBtnVisible(false);
                break;
            case R.id.tv_sure_cancel:
                if (mPhoneNumberEt.length() == 13) {
                    setResultCallback(mPhoneNumberEt.getText().toString());
                } else if (CommonUtils.isEmpty(mPhoneNumberEt.getText().toString())) {
                    finish();
                } else {
                    CommonUtils.showToast(PhoneRechargeHistoryActivity.this, "请输入正确的手机号");
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The contacts picker opens only after the contact permission is granted. Its result comes
     * back under request code 117 to onActivityResult.
     */
    private void openContanct() {
        ContactPermissionRequest.Builder contactPermissionRequest = ContactPermissionRequest.with(this);
        contactPermissionRequest.onGranted(data -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 117);
        });
        contactPermissionRequest.start();
    }

    /**
     * true means the input has text: show clear, hide contacts, label "确定". false restores the
     * contacts button and the "取消" label, matching the branches for tv_sure_cancel in onClick.
     */
    private void setClearBtnVisible(boolean b) {
        mClearBtn.setVisibility(b ? View.VISIBLE : View.GONE);
        mContactBtn.setVisibility(b ? View.GONE : View.VISIBLE);
        mSureOrCancelBtn.setText(b ? "确定" : "取消");
    }

    /**
     * The caller gets the chosen number in its own onActivityResult under the given code, read
     * from the "phone_number_flag" extra.
     */
    public static void invoke(Activity context, String phoneNumber, int code) {
        Intent intent = new Intent(context, PhoneRechargeHistoryActivity.class);
        intent.putExtra("phone_number_flag", phoneNumber);
        context.startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other non-OK result is ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 117:
                // A contact with several numbers opens a chooser, one number is returned at once,
                // and none shows a toast and leaves the screen open.
                List<String> strings = ContactPhoneReader.getPhoneNumbers(this, data.getData());
                if (strings != null && strings.size() != 0) {
                    if (strings.size() > 1) {
                        showPhoneDialog(strings);
                    } else if (strings.size() == 1) {
                        setPhoneNumText(strings.get(0));
                    }
                } else {
                    CommonUtils.showToast(this, "请选择有手机号的联系人");
                }
                break;
        }
    }

    /**
     * Index 0 is only preselected; nothing is returned until the user taps an item. Dismissal is
     * skipped when the activity is already finishing, but the tapped number is still returned.
     */
    private void showPhoneDialog(List<String> mobileList) {
        final String[] phoneArray = new String[mobileList.size()];
        mobileList.toArray(phoneArray);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("请选择手机号:");
        alertDialog.setSingleChoiceItems(phoneArray, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!PhoneRechargeHistoryActivity.this.isFinishing()) {
                    dialogInterface.dismiss();
                }

                setPhoneNumText(phoneArray[i]);
            }
        });
        alertDialog.show();

    }

    /**
     * Returns a picked contact number as the result; any exception is printed and swallowed,
     * leaving the activity open.
     */
    private void setPhoneNumText(String s) {
        try {
            String tempStr = "";
            if (s.contains("(")) {
                int postition = s.indexOf("(");
                tempStr = s.substring(postition, s.length());
                s = s.substring(0, postition);
            }
            setResultCallback(s + tempStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply uses the same extra key that invoke uses for input, so callers read and write one
     * key.
     */
    private void setResultCallback(String phoneNumber) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("phone_number_flag", phoneNumber);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        try {
            // Returns the record's phoneNumber and nikeName joined into one string. A position
            // outside the adapter's list throws, and the catch leaves the screen unchanged.
            RechargeRecord record = (RechargeRecord) mAdapter.getList().get(position);
            setResultCallback(record.phoneNumber + record.nikeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void handleTitleBarEvent(int flag) {

    }

    /**
     * This and the lifecycle overrides below only wrap the superclass call with the NetworkBench
     * agent's start/end hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PhoneRechargeHistoryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PhoneRechargeHistoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PhoneRechargeHistoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PhoneRechargeHistoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PhoneRechargeHistoryActivity.class.getName());
        super.onStop();
    }
}

/*
 * Lets the user enter, pick or reuse a phone number and returns it to the calling activity as a
 * result. The number can come from typing into the field, from a row of the recent recharge
 * records, or from a contact picked in the system contacts app. Each path ends in
 * setResultCallback, which puts the string under ACTION_KEY, sets RESULT_OK and finishes. Typed
 * input is spaced as it is entered in groups of 3-4-4, so a full number is 13 characters long.
 * That length is the check used by the confirm button and the Enter key. The list shows at most
 * five stored records, and its footer clears them all.
 */
package com.fenlezo.tao800.activities;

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

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.RechargeHistoryAdapter;
import com.fenlezo.tao800.beans.RechargeRecordTable;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.models.RechargeRecord;
import unnamed.ContactReader;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeHistoryActivity extends BaseContainerActivity3 implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Extra key used both for the number passed in by invoke and for the number returned in the
     * result.
     */
    private static final String ACTION_KEY = "phone_number_flag";

    private TextView mClearBtn, mContactBtn, mSureOrCancelBtn;
    private EditText mPhoneNumberEt;
    private SwipeListView mListView;
    private RechargeHistoryAdapter mAdapter;
    private String mPhoneNumber;
    private View mFooterView;
    private TextView tv_phone;

    public static void invoke(Activity context, String phoneNumber, int requestCode) {
        Intent intent = new Intent(context, PhoneRechargeHistoryActivity.class);
        intent.putExtra(ACTION_KEY, phoneNumber);
        // Started for a result, so the caller receives the chosen number in onActivityResult under
        // ACTION_KEY.
        context.startActivityForResult(intent, requestCode);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_rechager_history);
        getExtra();

        initView();
        setListeners();
        setValue();
    }

    private void getExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mPhoneNumber = intent.getStringExtra(ACTION_KEY);
        }
    }

    private void initView() {
        mContactBtn = (TextView) findViewById(R.id.tv_contact);
        mClearBtn = (TextView) findViewById(R.id.tv_clear);
        mSureOrCancelBtn = (TextView) findViewById(R.id.tv_sure_cancel);
        mPhoneNumberEt = (EditText) findViewById(R.id.et_phone_number);
        mListView = (SwipeListView) findViewById(R.id.lv_recharge_record);
        mAdapter = new RechargeHistoryAdapter(this, new FaceCommCallBack() {

            @Override
            public boolean callBack(Object[] paras) {
                // The adapter calls this after a row changes, so the list is reloaded from the
                // table and any swiped-open row is closed.
                notifyDataChanged();
                mListView.hideRightView();
                return false;
            }
        });
        mAdapter.setSwipeListView(mListView);
        mFooterView = View.inflate(this, R.layout.include_recharghe_footer_view, null);
        mListView.addFooterView(mFooterView);
    }

    private void setListeners() {
        mContactBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        mSureOrCancelBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden as soon as the user starts dragging the list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    Tao800Util.hideSoftInputMethod(PhoneRechargeHistoryActivity.this, mPhoneNumberEt);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mPhoneNumberEt.addTextChangedListener(new TextWatcher() {

            private String tempStr = "";
            private boolean isAdd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Compares with the text saved in beforeTextChanged to tell whether this edit
                // added or removed characters.
                isAdd = tempStr.length() < s.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tempStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // A space is inserted when the text reaches 4 or 9 characters by typing:
                    // "1381" becomes "138 1", and the cursor moves to position 5. When backspace
                    // shortens the text to 4 or 9, the trailing space goes as well: "138 1"
                    // becomes "138 " and then "138". The setText call runs this watcher again, but
                    // the new length of 5 or 3 is not 4 or 9, so the change does not repeat.
                    if (s.length() == 4 || s.length() == 9) {
                        if (isAdd) {
                            mPhoneNumberEt.setText(s.subSequence(0, s.length() - 1) + " "
                                    + s.subSequence(s.length() - 1, s.length()));
                            mPhoneNumberEt.setSelection(s.length() + 1);
                        } else {
                            mPhoneNumberEt.setText(s.subSequence(0, s.length() - 1));
                            mPhoneNumberEt.setSelection(s.length() - 1);
                        }
                    }
                    // The clear button, the contacts button and the confirm/cancel label all
                    // follow whether the field is empty.
                    setClearBtnVisible(s.length() == 0 ? false : true);
                } catch (Exception e) {
                    LogUtil.w(e);
                }

            }
        });

        mPhoneNumberEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Handled on key release only. The event is consumed whether or not the number is
                // accepted.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // 13 characters means 11 digits plus the two inserted spaces.
                    if (mPhoneNumberEt.length() == 13) {
                        setResultCallback(mPhoneNumberEt.getText().toString());
                    } else {
                        Tao800Util.showToast(PhoneRechargeHistoryActivity.this, "请输入正确的手机号");
                    }
                    return true;
                }
                return false;
            }
        });

        mFooterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Deletes every stored record. The refresh that follows finds an empty list and
                // removes this footer.
                RechargeRecordTable.getInstance().removeAll();
                notifyDataChanged();
            }
        });
    }

    private void setValue() {
        if (!Tao800Util.isNull(mPhoneNumber)) {
            // The passed-in number is shown with spaces by the same formatter and the cursor is
            // put at the end. The button state is then set from whether a number was given.
            mPhoneNumberEt.setText(Tao800Util.getFormatPhone(mPhoneNumber, " "));
            mPhoneNumberEt.setSelection(mPhoneNumberEt.length());
        }
        setClearBtnVisible(!Tao800Util.isNull(mPhoneNumber));
        mListView.setAdapter(mAdapter);
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        ArrayList<RechargeRecord> rechargeRecords = RechargeRecordTable.getInstance().getAllRecorder();
        ArrayList<RechargeRecord> rechargeRecordsNew = new ArrayList<RechargeRecord>();
        // Only the first five records from the table are shown. With five or fewer, the table is
        // read a second time and that whole list is used.
        if(rechargeRecords.size() > 5){
            for(int i = 0;i < 5;i++)
                rechargeRecordsNew.add(rechargeRecords.get(i));
            mAdapter.setList(rechargeRecordsNew);
        }else
            mAdapter.setList(RechargeRecordTable.getInstance().getAllRecorder());

        mAdapter.notifyDataSetChanged();
        // With no records the footer is removed. Otherwise it is added only when absent, so
        // repeated refreshes never stack a second footer.
        if (Tao800Util.isEmpty(mAdapter.getList())) {
            mListView.removeFooterView(mFooterView);
        } else {
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mFooterView);
            }
        }
    }

    private void setClearBtnVisible(boolean isShow) {
        mClearBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mContactBtn.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mSureOrCancelBtn.setText(isShow ? "确定" : "取消");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact:
                openContanct();
                break;
            case R.id.tv_sure_cancel:
                // A complete 13-character number is returned, an empty field closes the screen
                // with no result, and anything else shows a toast asking for a valid number.
                if (mPhoneNumberEt.length() == 13) {
                    setResultCallback(mPhoneNumberEt.getText().toString());
                } else if (Tao800Util.isNull(mPhoneNumberEt.getText().toString())) {
                    finish();
                } else {
                    Tao800Util.showToast(this, "请输入正确的手机号");
                }
                break;
            case R.id.tv_clear:
                mPhoneNumberEt.setText("");
                setClearBtnVisible(false);
                break;
        }
    }

    private void openContanct() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        // Opens the system contact picker. Its answer comes back in onActivityResult with request
        // code 117.
        startActivityForResult(intent, 117);
    }

    protected void handleTitleBarEvent(int eventId) {
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            // A position outside the adapter's list raises an exception that is caught and logged,
            // so nothing is returned for it. This happens, for example, on the footer row.
            RechargeRecord record = (RechargeRecord) mAdapter.getList().get(position);
            // The returned string is the record's phone number with its nickname appended directly
            // after it.
            setResultCallback(record.phoneNumber + record.nikeName);
        } catch (Exception ee) {
            LogUtil.w(ee);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 117) {
            // Several numbers on the picked contact open a chooser dialog, and exactly one is used
            // directly. A null or empty list shows a toast asking for a contact with a phone
            // number.
            List<String> phones = ContactReader.readPhoneNumbers(this, data.getData());
            if (phones != null && phones.size() != 0) {
                if (phones.size() > 1) {
                    showPhoneDialog(phones);
                } else if (phones.size() == 1) {
                    setPhoneNumText(phones.get(0));
                }
            } else {
                Tao800Util.showToast(this, "请选择有手机号的联系人");
            }
        }
    }

    private void showPhoneDialog(List<String> phones) {
        final String[] phonearray = new String[phones.size()];
        phones.toArray(phonearray);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择手机号:");
        // The first number starts out checked. Tapping any entry closes the dialog, unless the
        // activity is finishing, and returns that number.
        builder.setSingleChoiceItems(phonearray, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                setPhoneNumText(phonearray[which]);
            }
        });
        builder.show();
    }

    private void setPhoneNumText(String phoneNum) {
        try {
            String name = "";
            // Splits at the first "(" into the number and the rest of the string from the bracket
            // on, then passes them on joined as number followed by that suffix.
            if (phoneNum.contains("(")) {
                int nameIndex = phoneNum.indexOf("(");
                name = phoneNum.substring(nameIndex, phoneNum.length());
                phoneNum = phoneNum.substring(0, nameIndex);
            }
            setResultCallback(phoneNum + name);
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    private void setResultCallback(String phoneNum) {
    	Intent intent=new Intent();
        intent.putExtra(ACTION_KEY, phoneNum);
        // RESULT_OK with the number under ACTION_KEY, then the screen closes.
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Shows a dialog with a randomly chosen engineer avatar and a greeting that includes that
 * engineer's name. init pairs names from a string-array resource with avatar drawables by index,
 * and findViews inflates the layout and wires the forgive button. The constructor then picks one
 * entry and fills the views. Touches outside do not close the dialog; the forgive button dismisses
 * it.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import java.util.ArrayList;
import java.util.Random;

public class CrashDialog extends Dialog {

    private static final String TAG = CrashDialog.class.getSimpleName();
    private Context mContext;
    private ArrayList<Programmer> mProgrammers;

    private ImageView mAvatarImageView;
    private TextView mProgrammerNameTextView;
    private LinearLayout mForgiveButton;

    /**
     * Dismisses only while the dialog is showing, so a click after dismissal does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.crash_dialog_forgive_btn:
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
            }
        }
    };

    private String[] names;
    private int[] avatars;
    private Random mRandom;

    public CrashDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
        init();
        findViews();

        // nextInt(4) returns 0 to 3, so the pick is always one of the first four list entries.
        int randIndex = mRandom.nextInt(4);
        Programmer p = mProgrammers.get(randIndex);
        if (p != null) {
            mAvatarImageView.setImageResource(p.drawable);
            mProgrammerNameTextView.setText("哈喽,我是工程师" + p.name);
        }
    }

    private void init() {
        names = mContext.getResources().getStringArray(R.array.developer_names);
        avatars = new int[]{
                R.drawable.ic_portrait_programmer_lin,
                R.drawable.ic_portrait_programmer_zhen,
                R.drawable.ic_portrait_programmer_bin,
                R.drawable.ic_portrait_programmer_yong,
        };
        mRandom = new Random();
        mProgrammers = new ArrayList<>();
        // names[i] is paired with avatars[i], so the order of the resource array must match the
        // order of the drawables.
        for (int i = 0; i < names.length; i++) {
            mProgrammers.add(new Programmer(names[i], avatars[i]));
        }

        setCanceledOnTouchOutside(false);
    }

    /**
     * 获取控件引用
     */
    private void findViews() {
        // The layout must be set before the findViewById calls below, or they would find no views.
        super.setContentView(R.layout.layer_crash_dialog);
        mAvatarImageView = (ImageView) findViewById(R.id.crash_dialog_avatar);
        mProgrammerNameTextView = (TextView) findViewById(R.id.crash_dialog_content);
        mForgiveButton = (LinearLayout) findViewById(R.id.crash_dialog_forgive_btn);

        mForgiveButton.setOnClickListener(mOnClickListener);
    }
}

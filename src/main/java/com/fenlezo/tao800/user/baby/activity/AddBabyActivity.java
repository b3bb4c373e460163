/*
 * Form screen for adding a baby profile, with a sex selector, a nickname row, a birthday row and a
 * save button. Each user edit is forwarded to an AddBabyPresenter that holds the draft in
 * babyInfo. The presenter is built with this activity as its AddBabyView, whose methods write
 * values into the rows and toggle the save button. onCreate sets the layout before calling
 * initView, because initView looks up the rows by id. The nickname and birthday dialogs prefill
 * from the presenter's current values, and saving goes to presenter.save after an exposure event
 * is tracked.
 */
package com.fenlezo.tao800.user.baby.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.baby.view.BabyHeadView;
import com.fenlezo.tao800.user.baby.view.BabyInfoItem;
import com.fenlezo.tao800.user.baby.view.BabySexItem;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.Date;

import unnamed.AddBabyPresenter;
import unnamed.AddBabyView;
import unnamed.BirthdayDialog;
import unnamed.CountdownUtil;
import unnamed.ExposeClickListener;
import unnamed.ExposeTracker;
import unnamed.NickDialog;
import unnamed.ToastUtil;

public class AddBabyActivity extends BaseContainerActivity3 implements AddBabyView {


    private BabyInfoItem nickItem;
    private BabyInfoItem birthdayItem;
    private BabySexItem sexItem;
    private TextView saveButton;
    /**
     * Kept as a field so the confirm listener can dismiss the same dialog that showNickDialog
     * created, and each call to showNickDialog replaces it.
     */
    private NickDialog nickDialog;

    public static void start(Activity context) {
        Intent intent = new Intent(context, AddBabyActivity.class);
        context.startActivity(intent);
    }

    private AddBabyPresenter presenter;
    private BabyHeadView titleView;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_add_baby, false);
        context = this;
        presenter = new AddBabyPresenter(this, this);
        initView();

    }

    public void initView() {
        titleView = (BabyHeadView) findViewById(R.id.baby_view_add_title);
        titleView.setTitle("添加宝宝");

        // Back finishes the screen without saving, and the right-hand title action does nothing.
        titleView.setOnTitleClick(new BabyHeadView.TitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });


        sexItem = (BabySexItem) findViewById(R.id.lay_sex);
        sexItem.setOnItemClick(new BabySexItem.SexItemClickListener() {
            @Override
            public void onSexItemClick(int sex) {
                presenter.setSex(sex);
            }
        });
        nickItem = (BabyInfoItem) findViewById(R.id.lay_nick);
        nickItem.setLeftTitle("昵称");
        // The right-hand text starts as the six-character hint, and showNickname later replaces it
        // with the chosen nickname.
        nickItem.setRightContent("不要超过6个字符");
        nickItem.setLeftIcon(R.drawable.user_baby_icon);
        nickItem.setOnInfoClick(new BabyInfoItem.InfoClickListener() {
            @Override
            public void onClick2() {
                showNickDialog();
            }
        });
        birthdayItem = (BabyInfoItem) findViewById(R.id.lay_birthday);
        String title = "生日(预产期)*";
        SpannableStringBuilder style = new SpannableStringBuilder(title);
        try {
            // Colors only the trailing asterisk. The title has 8 characters, so the span covers
            // index 7 to 8.
            style.setSpan(new ForegroundColorSpan(Color.RED), title.length() - 1, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        birthdayItem.setLeftTitle(style);
        birthdayItem.setLeftIcon(R.drawable.baby_birthday_icon);
        birthdayItem.setOnInfoClick(new BabyInfoItem.InfoClickListener() {
            @Override
            public void onClick2() {
                showBirthdayDialog();
            }
        });


        saveButton = (TextView) findViewById(R.id.txt_save_baby);

        saveButton.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the ExposeClickListener base first, then records a page_clicks event
                // identified as xz_baby before asking the presenter to save.
                super.onClick(v);
                ExposeBean bean=new ExposeBean();
                bean. posType="xz_baby";
                bean.posValue="xz_baby";
                bean.modelname="button";
                bean.visit_type="page_clicks";
                ExposeTracker.track(bean);
                presenter.save();
            }

            @Override
            public String getModelName() {
                // These overrides return null for every model field, so only the ExposeBean
                // tracked in onClick carries this button's identifiers.
                return null;
            }

            @Override
            public String getModelIndex() {
                return null;
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getVisitType() {
                return null;
            }

            @Override
            public String getStaticKey() {
                return null;
            }
        });
        // Must come after setOnClickListener, which makes a view clickable again, so the button
        // starts untappable until the presenter enables it.
        setSaveEnabled(false);
    }

    @Override
    public void showNickname(String nick) {
        nickItem.setRightContent(nick);
    }

    @Override
    public void showBirthday(String date) {
        birthdayItem.setRightContent(date);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // Disabling uses setClickable(false) plus the unselected background, and the click
        // listener stays attached.
        if (enabled) {
            saveButton.setClickable(true);
            saveButton.setBackgroundResource(R.drawable.baby_btn_selected);
        } else {
            saveButton.setClickable(false);
            saveButton.setBackgroundResource(R.drawable.baby_btn_unselected);
        }
    }

    public void showNickDialog() {
        nickDialog = new NickDialog(this);

        // Prefills only when a nickname already exists, so the dialog opens blank the first time.
        if (!TextUtils.isEmpty(presenter.babyInfo.nickname)) {
            nickDialog.setNickname(presenter.babyInfo.nickname);
        }
        nickDialog.setOnConfirmListener(new NickDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String name) {
                // A null name is ignored and the dialog stays open. A name longer than six
                // characters shows a toast and also keeps the dialog open. Any other name,
                // including an empty one, is stored and closes it. For example "abcdefg" (7
                // characters) is rejected, while "abc" is saved.
                if (name != null) {
                    if (!TextUtils.isEmpty(name) && name.length() > 6) {
                        ToastUtil.show(AddBabyActivity.this, "昵称不能超过6个字符哦~");
                    } else {
                        presenter.setNickname(name);
                        nickDialog.dismiss();
                    }
                }
            }
        });
        nickDialog.show();
    }

    public void showBirthdayDialog() {
        BirthdayDialog.Builder builder = new BirthdayDialog.Builder(this);
        try {
            if (!TextUtils.isEmpty(presenter.babyInfo.birthday)) {
                // A stored birthday is split on dashes and used only when it yields exactly three
                // parts, taken as year, month and day.
                String[] times = presenter.babyInfo.birthday.split("-");
                if (times != null && times.length == 3)
                    builder.setDate(times[0], times[1], times[2]);
            } else {
                // With no birthday yet, the picker opens on January 1 of the current year, taken
                // from the first four characters of CountdownUtil.currentDate().
                String year = CountdownUtil.currentDate().substring(0, 4);
                builder.setDate(year, "01", "01");
            }

        } catch (Exception ex) {
            // Any failure while presetting is logged and the builder keeps its own default date,
            // so the dialog still opens.
            ex.printStackTrace();
        }
        builder.setPositiveButton("确定", new BirthdayDialog.OnDateSetListener() {
            @Override
            public void onClick(DialogInterface dialog, String year, String month, String day) {
                Date date = null;
                try {
                    // Parsing and then reformatting through CountdownUtil.DATE_FORMAT makes the
                    // stored birthday follow that format's layout rather than the picker's raw
                    // strings.
                    date = CountdownUtil.DATE_FORMAT.parse(year + "-" + month + "-" + day);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dateStr = CountdownUtil.DATE_FORMAT.format(date);
                presenter.setBirthday(dateStr);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog and leaves the presenter's birthday unchanged.
                dialog.dismiss();
            }
        }).setYearRange(13, 2).show();
    }

}

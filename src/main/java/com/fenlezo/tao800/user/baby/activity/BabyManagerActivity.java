/*
 * Shows one baby profile with its nickname, sex and birthday rows, two head icons for switching
 * between babies, an enter-home button and a delete entry. The activity implements
 * BabyManagerView, so BabyManagerPresenter loads and saves the data and then calls back into the
 * show and set methods here to fill the rows. Shared state lives on the presenter: babyInfo,
 * babyId, swapped, offsetX and the two scales. Both the click handlers and swapBabyHeads read and
 * write that state. onCreate must bind the views, build the presenter, read the launch intent and
 * only then request a load, and a BabyRefreshEvent from the EventBus triggers a reload.
 */
package com.fenlezo.tao800.user.baby.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.baby.view.BabyHeadView;
import com.fenlezo.tao800.user.baby.view.BabyInfoItem;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BabyManagerPresenter;
import unnamed.BabyManagerView;
import unnamed.BabyRefreshEvent;
import unnamed.BabySexFormatter;
import unnamed.BabySexOptions;
import unnamed.BirthdayDialog;
import unnamed.CountdownUtil;
import unnamed.DialogHelper;
import unnamed.ExposeClickListener;
import unnamed.ExposeTracker;
import unnamed.NickDialog;
import unnamed.ToastUtil;

/**
 * Each BabyManagerView method is a presenter callback that only writes to views bound in
 * initViews, so none of them may run before onCreate has called initViews.
 */
public class BabyManagerActivity extends BaseContainerActivity3 implements BabyManagerView {

    private BabyHeadView headView;
    private BabyManagerPresenter babyPresenter;

    private TextView nickText;
    private BabyInfoItem nickItem;
    private BabyInfoItem sexItem;
    private BabyInfoItem birthdayItem;
    private TextView enterHomeText;
    private ImageView firstBabyHead;
    private ImageView nextBabyHead;
    private LinearLayout deleteLayout;

    /**
     * Holds this activity as the Context that showDeleteDialog passes when it builds and inflates
     * its dialog.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up its
        // view in this layout.
        setView(R.layout.activity_manager_baby, false);
        context = this;

        // Views are bound first so the callbacks have their fields. The presenter is then built,
        // because handleIntent writes babyPresenter.babyId. The load comes last so that it sees
        // any id taken from the URI.
        initViews();

        // initPresenter
        babyPresenter = new BabyManagerPresenter(this, this);
        // handleIntent
        handleIntent(getIntent());
        // init info
        babyPresenter.loadBabyInfo(true);

        // Registration allows onEventRefreshBaby to receive posted BabyRefreshEvent objects while
        // this activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops refresh events from reaching an activity that
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initViews() {
        // title
        headView = (BabyHeadView) findViewById(R.id.baby_view_manager_title);
        headView.setTitle("宝宝管理");
        headView.setRightContent("添加宝宝");
        // The "add baby" action starts hidden and is shown only when the presenter calls
        // setManageMode(false).
        headView.setRightContentVisible(false);
        headView.setOnTitleClick(new BabyHeadView.TitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The right-side title action opens AddBabyActivity on top of this screen.
                AddBabyActivity.start(BabyManagerActivity.this);
            }
        });

        // info head
        nickText = (TextView) findViewById(R.id.txt_nick);

        // info item
        nickItem = (BabyInfoItem) findViewById(R.id.lay_nick);
        nickItem.setLeftTitle("昵称");
        // The nickname, sex and birthday rows share the same setup: a left title, no left icon,
        // and a click handler that opens that row's edit dialog.
        nickItem.setLeftIconVisible(false);
        nickItem.setOnInfoClick(new BabyInfoItem.InfoClickListener() {
            @Override
            public void onClick2() {
                showNickDialog();
            }
        });

        sexItem = (BabyInfoItem) findViewById(R.id.lay_sex);
        sexItem.setLeftTitle("性别");
        sexItem.setLeftIconVisible(false);
        sexItem.setOnInfoClick(new BabyInfoItem.InfoClickListener() {
            @Override
            public void onClick2() {
                showSexDialog();
            }
        });

        birthdayItem = (BabyInfoItem) findViewById(R.id.lay_birthday);
        birthdayItem.setLeftTitle("生日");
        birthdayItem.setLeftIconVisible(false);
        birthdayItem.setOnInfoClick(new BabyInfoItem.InfoClickListener() {
            @Override
            public void onClick2() {
                showBirthdayDialog();
            }
        });

        // enter home

        enterHomeText = (TextView)findViewById(R.id.txt_enter_baby_home);

        // Calls prepareEnterHome before saveCurrentBaby, then logs a page-click exposure and
        // closes the screen, so the user leaves this page after every tap.
        enterHomeText.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                babyPresenter.prepareEnterHome();
                babyPresenter.saveCurrentBaby();

                // The exposure is built by hand with gl_baby as both position type and value,
                // tagged as a button page click, and handed to ExposeTracker.
                ExposeBean expose = new ExposeBean();
                expose.posType = "gl_baby";
                expose.posValue = "gl_baby";
                expose.modelname = "button";
                expose.visit_type  = "page_clicks";
                ExposeTracker.track(expose);
                finish();
            }

            @Override
            public String getModelName() {
                return "";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getVisitType() {
                return "";
            }

            @Override
            public String getStaticKey() {
                return "";
            }
        });

        firstBabyHead = (ImageView) findViewById(R.id.img_first_baby_head);

        nextBabyHead = (ImageView) findViewById(R.id.img_next_baby_head);
        // Only the dimmed head responds. swapBabyHeads dims the first head when it sets swapped to
        // false, so this handler acts only when swapped is false. Returning early also skips
        // super.onClick, so a tap on the highlighted head records nothing.
        firstBabyHead.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View v) {
                if (babyPresenter.swapped) {
                    return;
                }
                super.onClick(v);

                babyPresenter.switchBaby();
            }

            @Override
            public String getModelName() {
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

        // The second head starts at 34% alpha, the same dimmed level that swapBabyHeads uses for
        // whichever head is not current.
        nextBabyHead.setAlpha(0.34f);
        nextBabyHead.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View v) {

                // This is the mirror of the first head's guard: it acts only while swapped is
                // true, which is when swapBabyHeads has left this head dimmed.
                if (!babyPresenter.swapped) {
                    return;
                }
                super.onClick(v);
                babyPresenter.switchBaby();
            }

            @Override
            public String getModelName() {
                return "";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getVisitType() {
                return "";
            }

            @Override
            public String getStaticKey() {
                return "";
            }
        });

        // delete
        deleteLayout = (LinearLayout) findViewById(R.id.lay_del);
        // A tap on the delete row opens a confirmation dialog instead of deleting right away.
        deleteLayout.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                showDeleteDialog();
            }

            @Override
            public String getModelName() {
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
    }


    /**
     * No request codes are handled here, and results pass straight to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Subscribe
    public void onEventRefreshBaby(BabyRefreshEvent event) {
        // A null event is ignored. Otherwise the info reloads with false, where the first load in
        // onCreate passes true.
        if (event == null) {
            return;
        }

        babyPresenter.loadBabyInfo(false);
    }

    @Override
    public void showSex(int sex) {
        // BabySexFormatter turns the numeric sex code into the text shown on the right of the sex
        // row.
        sexItem.setRightContent(BabySexFormatter.format(sex));
    }

    @Override
    public void setFirstBabyHeadIcon(int sex) {
        // 0 妈妈，1男宝，2女宝
        switch (sex) {
            case 0:
                firstBabyHead.setBackgroundResource(R.drawable.baby_sex_manage_women);
                break;
            case 1:
                firstBabyHead.setBackgroundResource(R.drawable.baby_sex_manage_boy);
                break;
            case 2:
                firstBabyHead.setBackgroundResource(R.drawable.baby_sex_manage_girl);
                break;
            default:
                // Any code other than 1 or 2 falls back to the same drawable as 0.
                firstBabyHead.setBackgroundResource(R.drawable.baby_sex_manage_women);
        }
    }

    @Override
    public void setNextBabyHeadIcon(int sex) {
        // Uses the same code-to-drawable mapping as setFirstBabyHeadIcon, applied to the second
        // head.
        switch (sex) {
            case 0:
                nextBabyHead.setBackgroundResource(R.drawable.baby_sex_manage_women);
                break;
            case 1:
                nextBabyHead.setBackgroundResource(R.drawable.baby_sex_manage_boy);
                break;
            case 2:
                nextBabyHead.setBackgroundResource(R.drawable.baby_sex_manage_girl);
                break;
            default:
                nextBabyHead.setBackgroundResource(R.drawable.baby_sex_manage_women);
        }
    }

    @Override
    public void showNick(String nick) {
        // An empty or null nickname leaves both the row and the header text unchanged instead of
        // blanking them.
        if (!TextUtils.isEmpty(nick)) {
            nickItem.setRightContent(nick);
            nickText.setText(nick);
        }
    }

    private NickDialog nickDialog;

    public void showNickDialog() {
        // A new dialog is created on each open and prefilled from the presenter's babyInfo. It is
        // kept in a field so that the confirm listener can dismiss it.
        nickDialog = new NickDialog(this);
        nickDialog.setNickname(babyPresenter.babyInfo.nickname);
        nickDialog.setOnConfirmListener(new NickDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String nickname) {
                // A null result does nothing and keeps the dialog open. An empty name, or one of
                // up to 6 chars, is saved and the dialog closes. A 7-char name only shows a toast,
                // so the user can edit it again. Length counts Java chars, so one character
                // outside the BMP counts as two.
                if (nickname != null) {
                    if (TextUtils.isEmpty(nickname) || nickname.length() <= 6) {

                        babyPresenter.saveNickname(nickname);

                        nickDialog.dismiss
                                ();
                    } else {
                        ToastUtil.show(BabyManagerActivity.this, "昵称不能超过6个字符哦~");
                    }
                }
            }
        });
        nickDialog.show();
    }

    @Override
    public void showBirthday(String birthday) {
        // As with the nickname, an empty birthday keeps whatever the row already shows.
        if (!TextUtils.isEmpty(birthday)) {
            birthdayItem.setRightContent(birthday);
        }
    }

    public void showBirthdayDialog() {
        BirthdayDialog.Builder dialog = new BirthdayDialog.Builder(this);
        // The picker is prefilled only when the stored birthday splits on dashes into exactly
        // three parts. Any exception, such as a missing babyInfo, is caught, and the dialog then
        // opens with no date set.
        try {
            if (!TextUtils.isEmpty(babyPresenter.babyInfo.birthday)) {
                String birthdayArray[] = babyPresenter.babyInfo.birthday.split("-");
                if (birthdayArray != null && birthdayArray.length == 3) {
                    dialog.setDate
                            (birthdayArray[0], birthdayArray[1], birthdayArray[2]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setPositiveButton("确定", new BirthdayDialog.OnDateSetListener() {
            @Override
            public void onClick(DialogInterface dialog, String year, String month, String day) {
                // The picked parts are joined with dashes, parsed with CountdownUtil.DATE_FORMAT
                // and formatted back. The saved string therefore follows that format, not the raw
                // picker text.
                Date date = null;
                try {
                    date = CountdownUtil.DATE_FORMAT.parse(year + "-" + month + "-" + day);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String birthday = CountdownUtil.DATE_FORMAT.format(date);

                babyPresenter.saveBirthday(birthday);

                dialog.dismiss();
            }
        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setYearRange(13, 2).show();
    }


    @Override
    public void setManageMode(boolean manage, int position) {
        // Manage mode shows the second head and hides "add baby". Otherwise the second head is
        // removed from layout and "add baby" is offered.
        if (manage) {
            headView.setRightContentVisible(false);
            nextBabyHead.setVisibility(View.VISIBLE);
        } else {
            headView.setRightContentVisible(true);
            nextBabyHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEnterHomeText(String text) {
        // Empty text keeps the button's current label.
        if(!TextUtils.isEmpty(text)) {
            enterHomeText.setText(text);
        }
    }


    @Override
    public void swapBabyHeads() {
        // Positions and widths are read at call time, so the heads must already be laid out.
        // Before layout both widths are 0, and the ratios below would divide by zero.
        float firstX = firstBabyHead.getX();
        float nextX = nextBabyHead.getX();

        float firstWidth = firstBabyHead.getWidth();
        float nextWidth = nextBabyHead.getWidth();

        // Whichever branch runs dims one head, highlights the other, and flips swapped, which also
        // moves click handling to the newly dimmed head.
        if (babyPresenter.swapped) {
            firstBabyHead.setAlpha(0.34f);
            nextBabyHead.setAlpha(1f);
            // next的头像要移动到firstBaby位置，缩小到100%size
            // 计算X距离
            babyPresenter.offsetX = nextX - firstX - ((firstWidth - nextWidth)/2f);
            // 计算比例
            babyPresenter.nextScale = nextWidth/firstWidth;
            // Continuing the example, nextScale is 80/120 ≈ 0.67 and firstScale is 120/80 = 1.5.
            // With the default centre pivot, the next head slid 180 left and grown 1.5x covers
            // exactly the first head's original 100–220 span.
            babyPresenter.firstScale = firstWidth/nextWidth;

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator firstTAnim = ObjectAnimator.ofFloat(firstBabyHead, "translationX", firstBabyHead.getTranslationX(), -babyPresenter.offsetX);
            // Each animator is started on its own with a 500 ms duration, so all six run at the
            // same time.
            firstTAnim.setDuration(500).start();

            ObjectAnimator firstScaleXAnim = ObjectAnimator.ofFloat(firstBabyHead, "scaleX", 1.0f, babyPresenter.nextScale);
            firstScaleXAnim.setDuration(500).start();
            ObjectAnimator firstScaleYAnim = ObjectAnimator.ofFloat(firstBabyHead, "scaleY", 1.0f, babyPresenter.nextScale);
            firstScaleYAnim.setDuration(500).start();


            ObjectAnimator tAnim = ObjectAnimator.ofFloat(nextBabyHead, "translationX", nextBabyHead.getTranslationX(), -babyPresenter.offsetX);
            tAnim.setDuration(500).start();

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(nextBabyHead, "scaleX", 1.0f, babyPresenter.firstScale);
            scaleXAnim.setDuration(500).start();
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(nextBabyHead, "scaleY", 1.0f, babyPresenter.firstScale);
            scaleYAnim.setDuration(500).start();

            animatorSet.playTogether(firstTAnim, firstScaleXAnim, firstScaleYAnim, tAnim, scaleXAnim, scaleYAnim);
            // From here a tap on the now-dimmed first head triggers the next switch.
            babyPresenter.swapped = false;


        } else {

            // The reverse branch animates both heads from -offsetX and the stored scales back to
            // translation 0 and scale 1. It reuses the values saved by the other branch and does
            // not measure again.
            firstBabyHead.setAlpha(1.0f);
            nextBabyHead.setAlpha(0.34f);
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator firstTAnim = ObjectAnimator.ofFloat(firstBabyHead, "translationX", -babyPresenter.offsetX, 0f);
            firstTAnim.setDuration(500).start();

            ObjectAnimator firstScaleXAnim = ObjectAnimator.ofFloat(firstBabyHead, "scaleX", babyPresenter.nextScale, 1f);
            firstScaleXAnim.setDuration(500).start();
            ObjectAnimator firstScaleYAnim = ObjectAnimator.ofFloat(firstBabyHead, "scaleY", babyPresenter.nextScale, 1f);
            firstScaleYAnim.setDuration(500).start();

            ObjectAnimator tAnim = ObjectAnimator.ofFloat(nextBabyHead, "translationX", -babyPresenter.offsetX, 0f);
            tAnim.setDuration(500).start();

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(nextBabyHead, "scaleX", babyPresenter.firstScale, 1f);
            scaleXAnim.setDuration(500).start();
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(nextBabyHead, "scaleY", babyPresenter.firstScale, 1f);
            scaleYAnim.setDuration(500).start();

            animatorSet.playTogether(firstTAnim, firstScaleXAnim, firstScaleYAnim, tAnim, scaleXAnim, scaleYAnim);

            // Setting swapped to true gives clicks to the now-dimmed second head.
            babyPresenter.swapped = true;

        }

    }

    public void showSexDialog() {

        ActionSheetDialog dialog = new ActionSheetDialog(this).buildView().setCancelable(true)
                .setCanceledOnTouchOutside(true).setTitleVisible(false).setItemHeight(52).setDialogWidth(-1);

        // One sheet item is added for each entry in BabySexOptions.OPTIONS. The loop index is not
        // captured, so every item shares the same listener logic and tells them apart only by
        // which.
        for(int i = 0; i < BabySexOptions.OPTIONS.length; i++) {
            dialog.addSheetItem(BabySexOptions.OPTIONS[i]
                    ,
                    ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    LogUtil.d("BabyManager", "showSexDialog " + which);
                    // which is reduced by one before saving, so a which of 2 is stored as sex 1.
                    babyPresenter.saveSex(which - 1);
                }
            });
        }

        dialog.addItemsToLayout(R.layout.dialog_address_choose_item_for_user_setheader).show();
    }

    public void showDeleteDialog() {

        // The dialog is sized to full width and reuses the dialog_wish layout, with its title
        // replaced by the delete warning.
        final Dialog dialog = new Dialog(context,R.style.dialog_style);
        DialogHelper.setFullWidth(dialog, context);
        final View dialogContentView = View.inflate(context, R.layout.dialog_wish, null);
        TextView title = (TextView) dialogContentView.findViewById(R.id.wish_dialog_title);
        title.setText("删除档案后将无法享受专属推荐,确认删除该档案?");
        dialogContentView.findViewById(R.id.wish_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogContentView.findViewById(R.id.wish_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button deletes. It asks the presenter to delete first and then
                // closes the dialog. Cancel just dismisses.
                babyPresenter.deleteBaby();
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogContentView);
        dialog.show();
    }



    /**
     * Acts only on URIs that start with the baby-manage scheme prefix, and schemeAnalysis sees
     * them first. A numeric id query parameter becomes babyPresenter.babyId. A missing, empty or
     * non-numeric id is skipped or caught, and babyId keeps its prior value.
     */
    private void handleIntent(Intent intent) {
        if (intent == null){
            return;
        }

        Uri uri = intent.getData();

        if ((uri != null)
                &&(uri.toString().startsWith("shopapp://m.shop.example/mid/baby/manage"))) {
            schemeAnalysis(uri, intent);


            try {
                String id = uri.getQueryParameter("id");
                try {
                    if (!TextUtils.isEmpty(id)) {
                        babyPresenter.babyId = Integer.parseInt(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

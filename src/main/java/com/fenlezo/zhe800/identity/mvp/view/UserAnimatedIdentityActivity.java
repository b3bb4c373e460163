package com.fenlezo.zhe800.identity.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.identity.gsonmodel.IdentityGson;
import com.fenlezo.zhe800.identity.ui.MuyingFrameLayout;
import com.fenlezo.zhe800.identity.view.IdentitySexView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogLayout;
import unnamed.IdentityType;
import unnamed.PrefsStore;
import unnamed.TranslateAnimationHelper;
import unnamed.UserIdentityPresenter;

/**
 * The identity screen (route {@code zhe800://m.zhe800.com/mid/user/identity}): the user picks a role (male, female or
 * hot mom, with the baby's birthday and sex for a hot mom) and an age label; the choice is kept and sent to the
 * server as the user's labels, then the screen closes.
 */
public class UserAnimatedIdentityActivity extends Activity implements MuyingFrameLayout.ChildSelectedFinishCallBack {
    public static final String EXTRA_IDENTITY = "identity_type";

    /** Set by the sex picker when the hot-mom row is picked. */
    public boolean isFreakyFemale;
    public UserIdentityPresenter presenter;
    public IdentitySexView sexView;
    public MuyingFrameLayout muyingLayout;
    public LinearLayout ageLayout;
    public TextView confirmView;
    public ProgressBar loadingView;
    public List<TextView> ageViews = new ArrayList<>();
    /** The picked role as the sex picker gives it (1 male, 4 female, 6 hot mom), -1 before a pick. */
    public int identityType = -1;
    public int ageId = -1;
    public String ageName = "";

    /** Opens the screen with a role already picked. */
    public static void invoke(Context context, int identityType) {
        Intent intent = new Intent(context, UserAnimatedIdentityActivity.class);
        intent.putExtra(EXTRA_IDENTITY, identityType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogLayout.initMetrics(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText("选择你的身份");
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        loadingView = new ProgressBar(this);
        content.addView(loadingView);
        sexView = new IdentitySexView(this);
        content.addView(sexView);
        muyingLayout = new MuyingFrameLayout(this);
        muyingLayout.setFromWhere(IdentityType.GENDER);
        muyingLayout.setChildSelectedFinishCallBack(this);
        muyingLayout.setVisibility(View.GONE);
        content.addView(muyingLayout);
        ageLayout = new LinearLayout(this);
        ageLayout.setOrientation(LinearLayout.HORIZONTAL);
        ageLayout.setPadding(ScreenUtil.dip2px(this, 12), 0, ScreenUtil.dip2px(this, 12), 0);
        content.addView(ageLayout);
        confirmView = new TextView(this);
        confirmView.setText("完成");
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setBackgroundResource(R.drawable.bg_customer_commit_feedback);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIdentity(false);
            }
        });
        LinearLayout.LayoutParams button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this, 48));
        int margin = ScreenUtil.dip2px(this, 16);
        button.setMargins(margin, margin, margin, margin);
        content.addView(confirmView, button);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        new TranslateAnimationHelper().animateTranslation(content);

        presenter = new UserIdentityPresenter(this);
        int picked = getIntent().getIntExtra(EXTRA_IDENTITY, PrefsStore.getInt("gender_key"));
        if (picked > 0) {
            sexView.updateSexSelection(picked);
            onSexSelected(sexView.currentSex);
        }
        presenter.loadIdentities();
    }

    /** The sex picker's choice: a hot mom also gives her baby's birthday and sex. */
    public void onSexSelected(int sex) {
        identityType = sex;
        muyingLayout.setVisibility(sex == 6 ? View.VISIBLE : View.GONE);
    }

    public void showIdentities(List<IdentityGson> identities) {
        ageLayout.removeAllViews();
        ageViews.clear();
        int saved = PrefsStore.getInt("age_key");
        for (final IdentityGson identity : identities) {
            final TextView label = new TextView(this);
            label.setText(identity.getLabelName());
            label.setGravity(Gravity.CENTER);
            label.setMinHeight(ScreenUtil.dip2px(this, 44));
            label.setBackgroundResource(R.drawable.search_filter_tag_sel);
            label.setTextColor(getResources().getColorStateList(R.color.category_muying_filter_text));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAge(label, identity);
                }
            });
            LinearLayout.LayoutParams chip = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            chip.setMargins(ScreenUtil.dip2px(this, 4), ScreenUtil.dip2px(this, 8),
                    ScreenUtil.dip2px(this, 4), ScreenUtil.dip2px(this, 8));
            ageLayout.addView(label, chip);
            ageViews.add(label);
            if (String.valueOf(saved).equals(identity.getLabelId())) {
                selectAge(label, identity);
            }
        }
    }

    public void selectAge(TextView label, IdentityGson identity) {
        for (TextView view : ageViews) {
            view.setSelected(view == label);
        }
        ageId = Integer.parseInt(identity.getLabelId());
        ageName = identity.getLabelName();
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** The hot mom's baby step ended (done or skipped): her role is saved with the baby's sex. */
    @Override
    public void onChildSelectedFinish(boolean changed, int type, boolean ageChanged) {
        saveIdentity(false);
    }

    /** Sends the picked role and age label as the user's labels and keeps them; nothing is sent before a role is picked. */
    public void saveIdentity(boolean isUpdateIdentityOnly) {
        if (identityType == -1) {
            return;
        }
        if (identityType != 6) {
            presenter.clearBabyInfo();
        }
        presenter.model.submitIdentity(identityType, false, ageId, ageName);
        setFinished(isUpdateIdentityOnly);
    }

    /** The identity is saved: the screen closes and hands back that it changed. */
    public void setFinished(boolean isUpdateIdentityOnly) {
        setResult(RESULT_OK);
        finish();
    }
}

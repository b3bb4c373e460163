/*
 * Lists ways to earn points, with each row showing title, description and "+score". Tapping a row
 * opens an IntegralResultDialog whose confirm button runs postAction with that item's key. Sign-in
 * opens the sign screen, invite-register opens a share dialog, and any other key opens
 * MainActivity with 0. The constructor starts a request for share content (share type 9) whose
 * callback fills mShareInfo. Until that content arrives, or if the request fails, the invite path
 * uses default share content.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.UserIntegral;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShareConstants;
import unnamed.ShareDialog;
import unnamed.ShareInfo;

public class UserIntegralAdapter extends AbstractListAdapter<UserIntegral> {

    class ViewHolder {
        TextView mTitle;
        TextView mDescription;
        TextView mScore;
    }

    /**
     * The constructor's Activity, used to build the share dialog and to show toasts.
     */
    private Context fatherContext;
    /**
     * Written only from the network callback; stays null until a 200 response with a non-empty
     * body parses.
     */
    private ShareInfo mShareInfo;
    /**
     * Holds the dialog from the latest tap; each tap replaces it, and its buttons dismiss the
     * dialog this field holds when they are clicked.
     */
    private IntegralResultDialog mIntegralResultDialog;

    public UserIntegralAdapter(Activity context) {
        super(context);
        fatherContext = context;
        initShareData(9);
    }

    private View newView() {
        return LayoutInflater.from(mContext).inflate(R.layout.integral_list_item, null);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Keys are matched exactly. Unknown keys, including "trade_return_score", fall through to
     * MainActivity.invoke with 0.
     */
    private void postAction(String key) {
        if ("tao800-sign_in_sina".equals(key)) {
            NewSignActivity.invoke((Activity) mContext);
        } else if ("tao800-Invited_register".equals(key)) {
            // Inviting needs a logged-in user with a non-empty id; otherwise only a toast is
            // shown.
            if (Session2.isLogin() && !TextUtils.isEmpty(Session2.getLoginUser().getId())) {
                // Uses the fetched share content and its method ids when present; otherwise falls
                // back to ShareConstants.DEFAULT_CONTENT with no ShareInfo.
                if (mShareInfo != null) {

                    new ShareDialog(fatherContext, null, mShareInfo, 9,
                            mShareInfo.shareMethodIds()).show();
                } else {
                    new ShareDialog(fatherContext, null, null, 9,
                            ShareConstants.DEFAULT_CONTENT).show();
                }
            } else {
                Tao800Util.showToast(fatherContext, "服务器异常，请稍候再试");
            }
        } else {
            MainActivity.invoke((Activity) mContext, 0);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder caches the three text views; the clickable layout_item is still looked up on
        // every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = newView();
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mDescription = (TextView) convertView.findViewById(R.id.tv_description);
            viewHolder.mScore = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserIntegral userIntegral = getList().get(position);
        viewHolder.mDescription.setText(userIntegral.description);
        // The score always gets a plus sign, so 5 shows "+5".
        String score = "+" + String.valueOf(userIntegral.score);
        viewHolder.mScore.setText(score);
        viewHolder.mTitle.setText(userIntegral.title);
        // The listener is replaced on each bind so it captures this row's item.
        convertView.findViewById(R.id.layout_item).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm label defaults to the share text and changes for the sign-in, invite
                // and trade-return keys; the dialog's third text is left empty.
                String dialogRigthStr = "马上分享";
                if ("tao800-sign_in_sina".equals(userIntegral.key)) {
                    dialogRigthStr = "马上签到";
                } else if ("tao800-Invited_register".equals(userIntegral.key)) {
                    dialogRigthStr = "马上邀请";
                } else if ("trade_return_score".equals(userIntegral.key)) {
                    dialogRigthStr = "马上购买";
                }
                mIntegralResultDialog = new IntegralResultDialog(mContext);
                mIntegralResultDialog.setDialogText(userIntegral.title, userIntegral.description, "",
                        dialogRigthStr, "知道了");
                mIntegralResultDialog
                        .setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {

                            @Override
                            public void onPositiveClick() {
                                postAction(userIntegral.key);
                                mIntegralResultDialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                mIntegralResultDialog.dismiss();
                            }
                        });
                mIntegralResultDialog.show();
            }
        });

        return convertView;
    }

    /**
     * The result comes back through the callback and nothing here waits for it, so postAction can
     * run while mShareInfo is still null.
     */
    protected void initShareData(int shareType) {
        ParamBuilder pb = new ParamBuilder();
        pb.append("share_type", shareType);
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(),
                        Tao800API.getNetwork().GET_SOCIAL_SHARE_CONTENT),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int flag, String content) {
                        // Only status 200 with a non-empty body replaces mShareInfo; a parse error
                        // is logged and keeps the previous value.
                        if (flag == 200 && !StringUtil.isEmpty(content)) {
                            try {
                                final JSONObject json = new JSONObject(content);
                                mShareInfo = new ShareInfo(json);
                            } catch (Exception e) {
                                LogUtil.d(e.getMessage());
                            }
                        }
                    }
                }, new Object[0]);
    }

}

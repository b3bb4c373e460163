/*
 * Connects UserAnimatedIdentityActivity to an IdentityModel that it creates itself. loadIdentities
 * hands the model's list to the view and then hides loading. onIdentitySaved first records the
 * dialog as done in preferences, then saves the identity through the model, then tells the view to
 * finish, passing isUpdateIdentityOnly. clearBabyInfo resets baby info through BabyInfoHelper and
 * the stored preference values.
 */
package unnamed;

import com.fenlezo.zhe800.identity.gsonmodel.IdentityGson;
import com.fenlezo.zhe800.identity.mvp.view.UserAnimatedIdentityActivity;

import java.util.List;

public class UserIdentityPresenter {

    public UserAnimatedIdentityActivity view;
    public IdentityModel model;

    public UserIdentityPresenter(UserAnimatedIdentityActivity view) {
        this.view = view;
        model = new IdentityModel();
    }

    public void onIdentitySaved(int identityType, boolean motionChanged, int motion, String babySex, boolean isUpdateIdentityOnly) {
        PreferenceUtil.putBoolean(PrefKeys.USER_IDENTITY_DIALOG, "user_identity_dialog_all_done", true);
        model.saveIdentity(identityType, motionChanged, motion, babySex);
        view.setFinished(isUpdateIdentityOnly);
    }

    public void clearBabyInfo() {
        //清空宝宝信息
        BabyInfoHelper.updateBabyInfo("0", "0");
        PreferenceUtil.putString("baby_birthday", "");
        PreferenceUtil.putString("baby_sex", "0");
    }


    public void loadIdentities() {
        List<IdentityGson> identities = model.getIdentities();
        view.showIdentities(identities);
        view.hideLoading();
    }

}

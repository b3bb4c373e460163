package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

/** A new baby as AddBabyActivity fills it in; saving adds it to the user's babies and closes the screen. */
public class AddBabyPresenter {
    public final BabyManagerPresenter.BabyInfo babyInfo = new BabyManagerPresenter.BabyInfo();
    private final Context context;
    private final AddBabyView view;

    public AddBabyPresenter(Context context, AddBabyView view) {
        this.context = context;
        this.view = view;
    }

    public void setSex(int sex) {
        babyInfo.sex = sex;
    }

    public void setNickname(String nickname) {
        babyInfo.nickname = nickname;
        view.showNickname(nickname);
    }

    /** The birthday (or due date) is the one thing a baby needs: with it, saving is enabled. */
    public void setBirthday(String birthday) {
        babyInfo.birthday = birthday;
        view.showBirthday(birthday);
        view.setSaveEnabled(!TextUtils.isEmpty(birthday));
    }

    public void save() {
        if (TextUtils.isEmpty(babyInfo.birthday)) {
            ToastUtil.show(context, "请选择宝宝生日");
            return;
        }
        BabyManagerPresenter.post("save", babyInfo, () -> {
            EventBus.getDefault().post(new BabyRefreshEvent());
            ((Activity) context).finish();
        });
    }
}

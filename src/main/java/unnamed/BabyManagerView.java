package unnamed;

/** What BabyManagerActivity shows of the user's babies, as BabyManagerPresenter hands it on. */
public interface BabyManagerView {
    void showSex(int sex);

    void setFirstBabyHeadIcon(int sex);

    void setNextBabyHeadIcon(int sex);

    void showNick(String nick);

    void showBirthday(String birthday);

    void setManageMode(boolean manage, int position);

    void showEnterHomeText(String text);

    void swapBabyHeads();
}

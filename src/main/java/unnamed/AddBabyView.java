package unnamed;

/** What AddBabyActivity shows while a new baby is filled in. */
public interface AddBabyView {
    void showNickname(String nick);

    void showBirthday(String date);

    void setSaveEnabled(boolean enabled);
}

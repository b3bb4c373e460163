package unnamed;

/** The lotteries with a start reminder (see LotteryNoticeHelper), as the draw page uses them. */
public class LotteryLocalStore {
    public static boolean hasDeal(String dealId) {
        return LotteryNoticeHelper.isNoticed(dealId);
    }

    public static void removeDeal(String dealId) {
        LotteryNoticeHelper.removeNotice(dealId);
    }

    public static void updateBeginTime(String beginTime) {
        PreferenceUtil.putString(LotteryNoticeHelper.KEY_BEGIN_TIME, beginTime);
    }
}

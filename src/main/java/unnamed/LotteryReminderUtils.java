package unnamed;

/** Whether the user asked to be told when a lottery starts (see LotteryNoticeHelper). */
public class LotteryReminderUtils {
    public static boolean isReminderSet(String dealId) {
        return LotteryNoticeHelper.isNoticed(dealId);
    }
}

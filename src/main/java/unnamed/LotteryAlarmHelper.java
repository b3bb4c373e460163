package unnamed;

/** What happens after a lottery start reminder went off: its reminder is done. */
public class LotteryAlarmHelper {
    /** The reminder named by the receiver's stored id. */
    public static void handleAlarm() {
        LotteryNoticeHelper.removeNotice(PreferenceUtil.getString("lottery_alarm_time"));
    }

    public static void onAlarmTriggered(String dealId) {
        LotteryNoticeHelper.removeNotice(dealId);
    }
}

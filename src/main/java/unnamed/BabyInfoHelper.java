/*
 * Sends a baby's gender and birthday to a remote endpoint, but only for a logged-in user. The
 * birthday is first turned into epoch milliseconds, and a birthday that cannot be converted stops
 * the request before anything is sent.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class BabyInfoHelper {

    public static void updateBabyInfo(String gender, String birthday) {
        if (Tao800Application.isLoggedIn()) {
            HttpRequester httpRequester = new HttpRequester();
            Map<String, Object> params = new HashMap<>(2);
            params.put("sex", gender);
            // Integer.MIN_VALUE marks an unusable birthday, and in that case nothing is posted.
            // Example: "2020,05,17,x" becomes the milliseconds for 2020-05-17 local midnight,
            // which is sent as a decimal string.
            if (BabyInfoHelper.parseBirthday(birthday) != Integer.MIN_VALUE) {
                params.put("birthday", "" + parseBirthday(birthday));
                httpRequester.setParams(params);
            } else {
                return;
            }
            NetworkWorker.getInstance().post("http://zapi.shop.example/cn/shop_n_api/muying/update_baby_info", httpRequester);
        }
    }

    /**
     * Returns 0 for the literal "0". When the input has exactly four comma parts, it returns epoch
     * milliseconds of the date built from the first three, ignoring the fourth and using the
     * default time zone. Any other input, or a date the parser rejects, gives Integer.MIN_VALUE.
     */
    public static long parseBirthday(String birthday) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        try {
            if ("0".equals(birthday)) {
                return 0;
            }
            String[] ss = birthday.split(",");
            if (ss.length == 4) {
                return simpleDateFormat.parse(ss[0] + "-" + ss[1] + "-" + ss[2]).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.MIN_VALUE;
    }
}

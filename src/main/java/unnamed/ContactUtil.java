package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.fenlezo.zhe800.address.SimpleEditAddressActivity;

import java.util.List;

/**
 * Phone numbers of a picked contact.
 */
public class ContactUtil {

    /** The contact's valid phone numbers; empty when it has none, null when they can't be read. */
    public static List<String> getPhoneNumbers(Activity activity, Uri contactUri) {
        return SimpleEditAddressActivity.getContactPhones(activity, contactUri);
    }
}

/*
 * Reads the numbers in two queries: first the _ID of the picked contact from its URI, then every
 * phone row whose CONTACT_ID matches that id. Each number is stripped to its digits. The method
 * always returns a list, which may be empty.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** The phone numbers of a contact picked from the address book, digits only. */
public class ContactReader {

    public static List<String> readPhoneNumbers(Context context, Uri contactUri) {
        List<String> numbers = new ArrayList<String>();
        // A null URI gives an empty list, never null.
        if (contactUri == null) {
            return numbers;
        }
        String id = null;
        Cursor c = context.getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                id = c.getString(0);
            }
            c.close();
        }
        // No row for the URI means no contact id, so an empty list is returned.
        if (id == null) {
            return numbers;
        }
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
        if (phones != null) {
            while (phones.moveToNext()) {
                String n = phones.getString(0);
                if (n != null) {
                    // Every non-digit is removed, so "(010) 555-12" becomes "01055512"; a number
                    // with no digits at all is added as an empty string.
                    numbers.add(n.replaceAll("[^0-9]", ""));
                }
            }
            phones.close();
        }
        return numbers;
    }
}

/*
 * Builder owns one DatePicker, which its constructor creates. setDate and setYearRange configure
 * that picker, while the button setters only store text and listeners. show puts the picker in an
 * AlertDialog and shows it. On the positive button the picked date is passed on as strings: the
 * year as it is, and the month and day padded to two digits, with the month turned back to
 * 1-based.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/** A date picker dialog for a baby's birthday (or due date): hands the picked year, month and day on as text. */
public class BirthdayDialog {

    public interface OnDateSetListener {
        void onClick(DialogInterface dialog, String year, String month, String day);
    }

    public static class Builder {
        private final Context context;
        private final DatePicker picker;
        private String positiveText;
        private OnDateSetListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
            this.picker = new DatePicker(context);
        }

        public Builder setDate(String year, String month, String day) {
            // DatePicker months are 0-based, so month "03" is parsed to 3 and passed as 2 (March).
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text.
            picker.updateDate(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            return this;
        }

        /** Years the picker offers: from yearsBack before this year to yearsAhead after it. */
        public Builder setYearRange(int yearsBack, int yearsAhead) {
            Calendar min = Calendar.getInstance();
            // With yearsBack 2, the earliest date is 1 January two years before the current year;
            // with yearsAhead 0, the latest is 31 December of the current year.
            min.set(min.get(Calendar.YEAR) - yearsBack, Calendar.JANUARY, 1);
            Calendar max = Calendar.getInstance();
            max.set(max.get(Calendar.YEAR) + yearsAhead, Calendar.DECEMBER, 31);
            picker.setMinDate(min.getTimeInMillis());
            picker.setMaxDate(max.getTimeInMillis());
            return this;
        }

        public Builder setPositiveButton(String text, OnDateSetListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * positiveListener is called without a null check, so setPositiveButton must have set it
         * before the positive button is tapped. For example, month index 2 and day 5 are handed on
         * as "03" and "05".
         */
        public Dialog show() {
            return new AlertDialog.Builder(context).setView(picker)
                    .setPositiveButton(positiveText, (dialog, which) -> positiveListener.onClick(dialog,
                            String.valueOf(picker.getYear()), String.format("%02d", picker.getMonth() + 1),
                            String.format("%02d", picker.getDayOfMonth())))
                    .setNegativeButton(negativeText, negativeListener).show();
        }
    }
}

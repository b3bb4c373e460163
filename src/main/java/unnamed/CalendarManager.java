package unnamed;

import com.fenlezo.zhe800.sign.model.CustomCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The sign calendar's month grid: the days of the current month, preceded by the last days of the
 * previous month and followed by the first days of the next one so that every week row is full.
 * Days outside the month are marked invalid. The list is built once and then shared, so flags set
 * on its days (isSign, isReborn, isPromo) stay visible to every reader.
 */
public class CalendarManager {
    private List<CustomCalendar> calendarList;

    public List<CustomCalendar> getCalendarList() {
        if (calendarList == null) {
            calendarList = buildMonth(Calendar.getInstance());
        }
        return calendarList;
    }

    public static List<CustomCalendar> buildMonth(Calendar now) {
        List<CustomCalendar> list = new ArrayList<CustomCalendar>();
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int leading = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

        Calendar prev = (Calendar) c.clone();
        prev.add(Calendar.MONTH, -1);
        int prevDays = prev.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = leading; i > 0; i--) {
            CustomCalendar day = new CustomCalendar(prev.get(Calendar.YEAR), prev.get(Calendar.MONTH) + 1, prevDays - i + 1);
            day.setValid(false);
            list.add(day);
        }
        for (int d = 1; d <= days; d++) {
            list.add(new CustomCalendar(year, month, d));
        }
        Calendar next = (Calendar) c.clone();
        next.add(Calendar.MONTH, 1);
        for (int d = 1; list.size() % 7 != 0; d++) {
            CustomCalendar day = new CustomCalendar(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, d);
            day.setValid(false);
            list.add(day);
        }
        return list;
    }
}

/*
 * Builds and marks the cells of a scrolling stay calendar. buildMonth makes a title item, leading
 * empty placeholders and one cell per day. appendMonth adds later months and marks each day
 * against the range last stored. markDayState sets a day's state by comparing midnight timestamps
 * from toCalendar with today, check-in and check-out. daysBetween counts nights between two text
 * dates, and isScrolledToEnd tells the caller when to append another month.
 */
package com.seldarel.xtapp_hotel.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTMonthForHotelModel;
import com.seldarel.xtlib_net.Model.XTSelectDateForHotelModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Days and months of the stay calendar. Months are zero-based as in Calendar. Day states: 0 normal,
 * 1 check-in, 2 check-out, 3 tapped check-in, 4 not selectable (past or placeholder), 6 inside the stay.
 */
public class DateHelper {
    /**
     * The range last stored by setSelectedRange or markSelectedRange, and the one appendMonth
     * marks against; both are null until a range is stored.
     */
    private XTDayForHotelModel rangeStart;
    private XTDayForHotelModel rangeEnd;

    /** Today plus offsetDays. */
    public XTDayForHotelModel getDay(int offsetDays) {
        // Uses the current time in the default time zone; only year, month and day are kept, with
        // state 0.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new XTDayForHotelModel(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0);
    }

    public void setSelectedRange(XTDayForHotelModel start, XTDayForHotelModel end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /** The month title, a placeholder (year 0) for each weekday before the 1st, then every day of the month. */
    public List<? extends XTSelectDateForHotelModel> buildMonth(Calendar calendar) {
        List<XTSelectDateForHotelModel> items = new ArrayList<>();
        XTMonthForHotelModel month = new XTMonthForHotelModel();
        // The title shows a one-based month: Calendar month 0 of year Y reads "Y年1月".
        month.setMonth(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        items.add(month);
        // Cloned so that moving to the 1st does not change the caller's calendar.
        Calendar first = (Calendar) calendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets three
        // placeholders, Sunday to Tuesday.
        for (int i = 1; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            items.add(new XTDayForHotelModel());
        }
        // getActualMaximum gives the month's real length, e.g. 29 for February in a leap year.
        for (int d = 1; d <= first.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            items.add(new XTDayForHotelModel(first.get(Calendar.YEAR), first.get(Calendar.MONTH), d, 0));
        }
        return items;
    }

    public void markPlaceholderDay(List<XTSelectDateForHotelModel> items, XTDayForHotelModel day, int index) {
        day.setState(4);
    }

    public void markDayState(XTDayForHotelModel day, XTDayForHotelModel start, XTDayForHotelModel end) {
        long time = toCalendar(day).getTimeInMillis();
        // Placeholders (year 0) and days before today are locked. Both sides are midnight values
        // from toCalendar, so today itself is not locked.
        if (day.getYear() == 0 || time < toCalendar(getDay(0)).getTimeInMillis()) {
            day.setState(4);
        } else if (start != null && start.getYear() != 0 && time == toCalendar(start).getTimeInMillis()) {
            day.setState(1);
        } else if (end != null && end.getYear() != 0 && time == toCalendar(end).getTimeInMillis()) {
            day.setState(2);
        } else if (start != null && end != null && start.getYear() != 0 && end.getYear() != 0
                && time > toCalendar(start).getTimeInMillis() && time < toCalendar(end).getTimeInMillis()) {
            // Only days strictly between the ends: a 3-night stay from day 10 marks days 11 and 12
            // as 6, and day 13 as 2.
            day.setState(6);
        } else {
            day.setState(0);
        }
    }

    public Calendar toCalendar(XTDayForHotelModel day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the same date always gives the same millis whatever
        // the current time.
        c.clear();
        c.set(day.getYear(), day.getMonth(), day.getDay());
        return c;
    }

    /** Unmarks every chosen day (states 1, 2, 3, 6). */
    public void clearSelection(List<XTSelectDateForHotelModel> items) {
        for (XTSelectDateForHotelModel item : items) {
            if (item instanceof XTDayForHotelModel) {
                XTDayForHotelModel day = (XTDayForHotelModel) item;
                // Locked days (4) and normal days (0) are left as they are.
                if (day.getState() == 1 || day.getState() == 2 || day.getState() == 3 || day.getState() == 6) {
                    day.setState(0);
                }
            }
        }
    }

    public void markSelectedRange(List<XTSelectDateForHotelModel> items, XTDayForHotelModel start, XTDayForHotelModel end) {
        setSelectedRange(start, end);
        for (XTSelectDateForHotelModel item : items) {
            // Days already at 4 are skipped, but markDayState can still lock a day that has since
            // become past.
            if (item instanceof XTDayForHotelModel && ((XTDayForHotelModel) item).getState() != 4) {
                markDayState((XTDayForHotelModel) item, start, end);
            }
        }
    }

    /** Nights between two dateToString() dates (yyyy-MM-dd). */
    public int daysBetween(String dateA, String dateB) {
        // Locale.US fixes the digits used in parsing; both dates are read in the default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            long diff = format.parse(dateB).getTime() - format.parse(dateA).getTime();
            // Rounding absorbs a daylight-saving hour, so a 23-hour difference still counts as 1
            // night. A date that fails to parse returns 0.
            return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            return 0;
        }
    }

    public boolean isScrolledToEnd(RecyclerView recyclerView, int itemCount) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // True once the item at itemCount - 1 is visible; the RecyclerView must use a
        // LinearLayoutManager or the cast fails.
        return manager.findLastVisibleItemPosition() >= itemCount - 1;
    }

    /** Appends the month monthsLoaded months after the current one, marked against the selected range. */
    public void appendMonth(List<XTSelectDateForHotelModel> items, int monthsLoaded) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // monthsLoaded 0 gives the current month, 1 the next one, and so on; buildMonth then
        // starts from the 1st.
        calendar.add(Calendar.MONTH, monthsLoaded);
        for (XTSelectDateForHotelModel item : buildMonth(calendar)) {
            if (item instanceof XTDayForHotelModel) {
                markDayState((XTDayForHotelModel) item, rangeStart, rangeEnd);
            }
            items.add(item);
        }
    }
}

/*
 * Wires the list's filter bar. The date and keyword areas start their own activities and then
 * notify an optional listener, the clear button empties the keyword, and each of four tabs
 * forwards to its own listener. Every listener slot is set separately, so one object may fill
 * several slots, and only the matching callback is called on it. The date period and city code
 * saved by the setters are read at tap time and put into those intents, so they should be set
 * before the taps they feed.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.SearchKeywordForHotelActivity;
import com.seldarel.xtapp_hotel.activity.SelectDateForHotelActivity;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;

/**
 * The hotel list's filter bar: stay dates (opens the calendar), keyword (opens the keyword search,
 * with a clear button) and the four tabs sort, star/price, location and brand.
 */
public class ListScreenForHotelView extends LinearLayout implements View.OnClickListener {

    public interface OnScreenClickListener {
        void onSearchDateClick();

        void onKeywordClick();

        void onFirstScreenClick();

        void onSecondScreenClick();

        void onThirdScreenClick();

        void onFourthScreenClick();

        void onKeywordClean();
    }

    private static final int[] TABS = {R.id.list_screen_tab1, R.id.list_screen_tab2, R.id.list_screen_tab3, R.id.list_screen_tab4};
    private static final int[] TEXTS = {R.id.list_screen_tv1, R.id.list_screen_tv2, R.id.list_screen_tv3, R.id.list_screen_tv4};
    private static final int[] ARROWS = {R.id.list_screen_arrow1, R.id.list_screen_arrow2, R.id.list_screen_arrow3, R.id.list_screen_arrow4};

    /**
     * Slot i holds the listener for tab i+1, and a tab whose slot is empty ignores taps.
     */
    private final OnScreenClickListener[] tabListeners = new OnScreenClickListener[4];
    private OnScreenClickListener dateListener;
    private OnScreenClickListener keywordListener;
    private OnScreenClickListener cleanListener;
    private XTDatePeriodForHotelModel datePeriod;
    private String cityCode;

    public ListScreenForHotelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_list_screen_for_hotel, this, true);
        findViewById(R.id.list_screen_date).setOnClickListener(this);
        findViewById(R.id.list_screen_keyword).setOnClickListener(this);
        findViewById(R.id.list_screen_clean).setOnClickListener(this);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The activity starts before the listener is told, and the current period goes along as an
        // extra, null if setSearchDate was never called.
        if (id == R.id.list_screen_date) {
            Intent intent = new Intent(getContext(), SelectDateForHotelActivity.class);
            intent.putExtra("select_date_for_hotel", datePeriod);
            getContext().startActivity(intent);
            if (dateListener != null) dateListener.onSearchDateClick();
        } else if (id == R.id.list_screen_keyword) {
            Intent intent = new Intent(getContext(), SearchKeywordForHotelActivity.class);
            // This is whatever setCityCode last stored, or null if it was never called.
            intent.putExtra("city_code", cityCode);
            getContext().startActivity(intent);
            if (keywordListener != null) keywordListener.onKeywordClick();
        } else if (id == R.id.list_screen_clean) {
            // Clearing goes through setKeywordText, so the clear button hides along with the text.
            setKeywordText("");
            if (cleanListener != null) cleanListener.onKeywordClean();
        } else if (id == TABS[0] && tabListeners[0] != null) {
            tabListeners[0].onFirstScreenClick();
        } else if (id == TABS[1] && tabListeners[1] != null) {
            tabListeners[1].onSecondScreenClick();
        } else if (id == TABS[2] && tabListeners[2] != null) {
            tabListeners[2].onThirdScreenClick();
        } else if (id == TABS[3] && tabListeners[3] != null) {
            tabListeners[3].onFourthScreenClick();
        }
    }

    public void setSearchDate(XTDatePeriodForHotelModel datePeriod) {
        // Kept for the next date tap. Both the start and end days must be set, since both are
        // formatted here.
        this.datePeriod = datePeriod;
        ((TextView) findViewById(R.id.list_screen_start)).setText(datePeriod.getStartDay().dateToString3());
        ((TextView) findViewById(R.id.list_screen_end)).setText(datePeriod.getEndDay().dateToString3());
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setKeywordText(String keyword) {
        ((TextView) findViewById(R.id.list_screen_keyword)).setText(keyword);
        // Null or empty text hides the clear button; any other text shows it.
        findViewById(R.id.list_screen_clean).setVisibility(keyword == null || keyword.isEmpty() ? GONE : VISIBLE);
    }

    /** tab: 1..4 */
    public void setScreenText(int tab, String text) {
        ((TextView) findViewById(TEXTS[tab - 1])).setText(text);
    }

    /**
     * Tabs are numbered from 1, so tab 1 maps to index 0 of the id arrays, and values outside 1..4
     * throw an index exception.
     */
    private void setSelected(int tab, boolean selected) {
        findViewById(TEXTS[tab - 1]).setSelected(selected);
    }

    /** style 1: plain arrow; any other: the highlighted one. */
    private void setArrowStyle(int tab, int style) {
        ((ImageView) findViewById(ARROWS[tab - 1])).setImageResource(style == 1 ? R.drawable.hotel_icon_pulldown : R.drawable.hotel_icon_pullup);
    }

    /**
     * The public per-tab setters pass their fixed tab number to the shared helpers.
     */
    public void setFirstScreenTvSelected(boolean selected) {
        setSelected(1, selected);
    }

    public void setSecondScreenTvSelected(boolean selected) {
        setSelected(2, selected);
    }

    public void setThirdScreenTvSelected(boolean selected) {
        setSelected(3, selected);
    }

    public void setFourthScreenTvSelected(boolean selected) {
        setSelected(4, selected);
    }

    public void setFirstArrowStyle(int style) {
        setArrowStyle(1, style);
    }

    public void setSecondArrowStyle(int style) {
        setArrowStyle(2, style);
    }

    public void setThirdArrowStyle(int style) {
        setArrowStyle(3, style);
    }

    public void setFourthArrowStyle(int style) {
        setArrowStyle(4, style);
    }

    /**
     * Each tab setter fills one slot, and passing null empties it again.
     */
    public void setFirstScreenListenter(OnScreenClickListener listener) {
        tabListeners[0] = listener;
    }

    public void setSecondScreenListenter(OnScreenClickListener listener) {
        tabListeners[1] = listener;
    }

    public void setThirdScreenListenter(OnScreenClickListener listener) {
        tabListeners[2] = listener;
    }

    public void setFourthScreenListenter(OnScreenClickListener listener) {
        tabListeners[3] = listener;
    }

    /**
     * The date, keyword and clear slots are separate from the tab slots and are called only from
     * their own areas.
     */
    public void setSearchDateTVListenter(OnScreenClickListener listener) {
        dateListener = listener;
    }

    public void setKeyeordListenter(OnScreenClickListener listener) {
        keywordListener = listener;
    }

    public void setKeyboardCleanListenter(OnScreenClickListener listener) {
        cleanListener = listener;
    }
}

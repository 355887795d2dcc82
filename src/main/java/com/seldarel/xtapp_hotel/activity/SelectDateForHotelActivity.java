/*
 * Shows a scrolling calendar for picking check-in and check-out days and posts the chosen period
 * as a SelectDateForHotelEvent. One list mixes month headers and day cells in a 7-column grid;
 * buildCalendar adds six months from the current month, and DateHelper appends one more month each
 * time scrolling reaches the end, until 24 months are loaded. Taps go through onDayClicked, which
 * keeps startDay and endDay, with year 0 marking an unset day, and finishes once both are set and
 * the stay is within 20 days.
 */
package com.seldarel.xtapp_hotel.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.CalendarDateAdapter;
import com.seldarel.xtapp_hotel.databinding.ActivitySelectDateForHotelBinding;
import com.seldarel.xtapp_hotel.helper.DateHelper;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTMonthForHotelModel;
import com.seldarel.xtlib_net.Model.XTSelectDateForHotelModel;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDateForHotelActivity extends XTBaseBindingActivity {
    private ActivitySelectDateForHotelBinding binding;
    private List<XTSelectDateForHotelModel> calendarItems=new ArrayList<>();
    /**
     * Selection state for taps; a year of 0 means the day is not chosen yet.
     */
    private XTDayForHotelModel startDay=new XTDayForHotelModel();
    private XTDayForHotelModel endDay=new XTDayForHotelModel();
    private DateHelper calendarHelper;
    /**
     * Upper bound for loadedMonths, which counts the months already added to calendarItems.
     */
    private int maxMonths=24;
    private int loadedMonths=0;
    private XTDatePeriodForHotelModel initialPeriod;
    private GridLayoutManager layoutManager;
    private CalendarDateAdapter calendarAdapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_select_date_for_hotel;
    }

    @Override
    protected void initView() {
        binding = (ActivitySelectDateForHotelBinding) getBindingVM();
        setTitle("请选择入住日期");
    }

    @Override
    protected void initData() {
        // The period shown as selected at start; it may be absent.
        initialPeriod=(XTDatePeriodForHotelModel)getIntent().getSerializableExtra("select_date_for_hotel");
        layoutManager=new GridLayoutManager(this,7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Month headers fill a whole row of 7 columns and day cells take one column each,
                // so the weeks line up under each header.
                XTSelectDateForHotelModel item=calendarItems.get(i);
                if(item instanceof XTMonthForHotelModel){
                    return 7;
                }
                return 1;
            }
        });
        binding.hotelRvCalendar.setLayoutManager(layoutManager);
        calendarHelper=new DateHelper();
        buildCalendar();
        calendarAdapter=new CalendarDateAdapter(this,calendarItems);
        binding.hotelRvCalendar.setAdapter(calendarAdapter);
        calendarAdapter.setDayClickListener(new CalendarDateAdapter.DayClickListener() {
            @Override
            public void onDayClick(int position) {
                // The clicked position is expected to hold a day item.
                XTDayForHotelModel dayForHotelModel= (XTDayForHotelModel) calendarItems.get(position);
                if(dayForHotelModel!=null){
                    onDayClicked(dayForHotelModel);
                }
            }
        });
        binding.hotelRvCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event that finds the list at its end appends one month, so at most
                // 18 more months follow the 6 built at start.
                if(loadedMonths<maxMonths){
                    if(calendarHelper.isScrolledToEnd(recyclerView,calendarItems.size())){
                        calendarHelper.appendMonth(calendarItems,loadedMonths);
                        loadedMonths++;
                        calendarAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void buildCalendar(){
        XTDayForHotelModel start=new XTDayForHotelModel();
        XTDayForHotelModel end=new XTDayForHotelModel();
        // The selected range comes from the intent's period; without one, fixed values are used.
        if(initialPeriod!=null){//传进来
            start.setData(initialPeriod.getStartDay().getYear(),initialPeriod.getStartDay().getMonth(),initialPeriod.getStartDay().getDay());
            end.setData(initialPeriod.getEndDay().getYear(),initialPeriod.getEndDay().getMonth(),initialPeriod.getEndDay().getDay());
        }else{//假数据
            start.setData(2018,1,22);
            end.setData(2018,1,24);
        }
        calendarHelper.setSelectedRange(start,end);
        // Month 0 keeps today's day of month in the Calendar passed to buildMonth, while later
        // months are set to day 1; after the loop loadedMonths is 6.
        for (int i=0;i<6;i++){
            Calendar calendar=Calendar.getInstance();
            calendar.add(Calendar.MONTH,i);
            if(i!=0){
                calendar.set(Calendar.DAY_OF_MONTH,1);
            }
            calendarItems.addAll(calendarHelper.buildMonth(calendar));
            loadedMonths++;
        }
        //设置完数据再去为其标记时间是否可选
        int i=0;
        for (XTSelectDateForHotelModel dateForHotelModel:calendarItems){
            if(dateForHotelModel instanceof XTDayForHotelModel){
                if(((XTDayForHotelModel)dateForHotelModel).getYear()==0){
                    calendarHelper.markPlaceholderDay(calendarItems,(XTDayForHotelModel)dateForHotelModel,i);
                }else{
                    calendarHelper.markDayState((XTDayForHotelModel)dateForHotelModel,start,end);
                }
            }
            i++;
        }
    }

    private void onDayClicked(XTDayForHotelModel day){
        // Placeholder days and days in state 4 ignore taps.
        if(day.getYear()==0||day.getState()==4){
            return;
        }else{
            Calendar c1=calendarHelper.toCalendar(day);
            Calendar c2=calendarHelper.toCalendar(startDay);
            // With both days already chosen, for example after a stay over 20 days was refused,
            // the next tap starts a fresh selection.
            if(startDay.getYear()!=0&&endDay.getYear()!=0){
                startDay.setData(0,0,0);
                endDay.setData(0,0,0);
            }
            // A tap on or before the start day, or with no start yet, clears the marks and makes
            // the tapped day the new start in state 3; with a start on the 10th, a tap on the 5th
            // moves the start to the 5th.
            if(startDay.getYear()==0||c1.getTimeInMillis()<=c2.getTimeInMillis()){//起始日为空或所选日期不晚于起始日
                calendarHelper.clearSelection(calendarItems);
                day.setState(3);
                calendarAdapter.notifyDataSetChanged();
                startDay.setData(day.getYear(),day.getMonth(),day.getDay());
            }else{
                if(endDay.getYear()==0){
                    // A later tap sets the end day and marks the range between the two days.
                    endDay.setData(day.getYear(),day.getMonth(),day.getDay());
                    calendarHelper.markSelectedRange(calendarItems,startDay,endDay);
                    calendarAdapter.notifyDataSetChanged();
                }
                XTDatePeriodForHotelModel datePeriodForHotelModel=new XTDatePeriodForHotelModel();
                datePeriodForHotelModel.setStartDay(startDay);
                datePeriodForHotelModel.setEndDay(endDay);
                // The day count comes from DateHelper using the two date strings; a count above 20
                // shows a toast and keeps the screen open, otherwise the period is posted and the
                // screen finishes.
                datePeriodForHotelModel.setDayBetweenNum(calendarHelper.daysBetween(startDay.dateToString(),endDay.dateToString()));
                if(datePeriodForHotelModel.getDayBetweenNum()>20){
                    ToastUtils.showToast(" 最大入住天数为20天");
                }else {
                    postEvent(new SelectDateForHotelEvent().setDatePeriodModel(datePeriodForHotelModel));
                    finish();
                }
            }
        }
    }

}

/*
 * Binds a hotel date-picker grid in which month titles and day cells share one list. Each item's
 * class picks the view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * styles each day cell from its numeric state code, including the start and end marks. A tapped
 * day reports its position to whichever click listeners are set.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.CustomCalendarTextView;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTMonthForHotelModel;
import com.seldarel.xtlib_net.Model.XTSelectDateForHotelModel;

import java.util.List;

public class CalendarDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = CalendarDateAdapter.class.getSimpleName();
    /**
     * View-type codes; each one is also stored as the tag of the view it inflates.
     */
    private static final int VIEW_TYPE_DAY = 1003;
    private static final int VIEW_TYPE_MONTH = 1005;
    /**
     * A mixed list: entries that are XTDayForHotelModel are days, and every other entry is a month
     * title. getItemViewType and onBindViewHolder both cast by this rule.
     */
    private List<XTSelectDateForHotelModel> models;

    private Context context;
    private DayClickListener dayClickListener;
    private MonthClickListener monthClickListener;

    public CalendarDateAdapter(Context context, List<XTSelectDateForHotelModel> dates) {
        this.models = dates;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_DAY) {
            // Both layouts are inflated with a null parent, so the view is not attached and its
            // root layout attributes are not resolved against the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_select_date_for_hotel_day, null);
            view.setTag(VIEW_TYPE_DAY);
            holder = new DayViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_select_date_for_hotel_month, null);
            view.setTag(VIEW_TYPE_MONTH);
            holder = new MonthViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Resources resources = context.getResources();
        if (holder instanceof DayViewHolder) {
            XTDayForHotelModel dayModel = (XTDayForHotelModel) models.get(position);
            if (dayModel != null) {
                // A day of 0 or less gets empty text instead of a number.
                if (dayModel != null && dayModel.getDay() > 0) {
                    ((DayViewHolder) holder).dayText.setText(dayModel.getDay() + "");
                } else {
                    ((DayViewHolder) holder).dayText.setText("");
                }
                // Only states 4, 0 and 5 pick a colour here, while states 1, 2, 3 and 6 set theirs
                // further down. The lines after this chain clear the backgrounds, the hint and the
                // back type, because holders are recycled and would otherwise keep another cell's
                // selection look.
                if (dayModel.getState() == 4) {
                    ((DayViewHolder) holder).dayText.setTextColor(resources.getColor(R.color.tva2a2a2));
                } else if (dayModel.getState() == 0) {
                    ((DayViewHolder) holder).dayText.setTextColor(resources.getColor(R.color.tv4d4d4d));
                } else if (dayModel.getState() == 5) {
                    ((DayViewHolder) holder).dayText.setTextColor(resources.getColor(R.color.tv4d4d4d));
                }
                ((DayViewHolder) holder).dayText.setBackgroundDrawable(null);
                ((DayViewHolder) holder).dayContainer.setBackgroundDrawable(null);
                ((DayViewHolder) holder).hintText.setVisibility(View.GONE);
                ((DayViewHolder) holder).dayText.setBackType(0);
                //起始日期
                if (dayModel.getState() == 1) {
                    ((DayViewHolder) holder).dayText.setTextColor(resources.getColor(R.color.white));
                    ((DayViewHolder) holder).dayText.setBackgroundResource(R.drawable.back_start_selected);
                    ((DayViewHolder) holder).dayText.setBackType(1002);
                    ((DayViewHolder) holder).hintText.setVisibility(View.VISIBLE);
                    //结束日期
                } else if (dayModel.getState() == 2) {
                    ((DayViewHolder) holder).dayText.setTextColor(resources.getColor(R.color.white));
                    ((DayViewHolder) holder).dayText.setBackgroundResource(R.drawable.back_end_selected);
                    ((DayViewHolder) holder).dayText.setBackType(1002);
                    ((DayViewHolder) holder).hintText.setVisibility(View.VISIBLE);
                } else if (dayModel.getState() == 3) {
                    ((DayViewHolder) holder).dayText.setBackType(1002);
                    ((DayViewHolder) holder).dayText.setTextColor(resources.getColor(R.color.white));
                    ((DayViewHolder) holder).dayText.setBackgroundDrawable(null);
                    //行程日期
                } else if (dayModel.getState() == 6) {
                    ((DayViewHolder) holder).dayText.setTextColor(resources.getColor(R.color.tv4d4d4d));
                    ((DayViewHolder) holder).dayContainer.setBackgroundResource(R.drawable.back_period_selected);
                }
                // The listener captures the position from this bind, and both listeners, when set,
                // receive that same position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dayClickListener != null) {
                            dayClickListener.onDayClick(position);
                        }
                        if (monthClickListener != null) {
                            monthClickListener.onMonthClick(position);
                        }
                    }
                });
            }
        } else if (holder instanceof MonthViewHolder) {
            // Cast by the same rule as getItemViewType; a null month string leaves the text unset.
            XTMonthForHotelModel monthModel = (XTMonthForHotelModel) models.get(position);
            if (monthModel != null && monthModel.getMonth() != null) {
                ((MonthViewHolder) holder).monthText.setText(monthModel.getMonth());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a day, null included, is treated as a month row.
        return models.get(position) instanceof XTDayForHotelModel ? VIEW_TYPE_DAY : VIEW_TYPE_MONTH;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setDayClickListener(DayClickListener listener) {
        this.dayClickListener = listener;
    }

    public interface DayClickListener {
        void onDayClick(int position);
    }

    public interface MonthClickListener {
        void onMonthClick(int position);
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView monthText;

        public MonthViewHolder(View itemView) {
            super(itemView);
            // The month layout's root is itself the TextView, so the item view is cast directly.
            monthText = (TextView) itemView;
        }
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        /**
         * setBackType receives 0 for plain cells and 1002 for states 1, 2 and 3.
         */
        CustomCalendarTextView dayText;
        TextView hintText;
        FrameLayout dayContainer;

        public DayViewHolder(View itemView) {
            super(itemView);
            // Looks up the day number, the hint text shown for states 1 and 2, and the container
            // that takes the state-6 background.
            dayText = (CustomCalendarTextView) itemView.findViewById(R.id.day);
            hintText = (TextView) itemView.findViewById(R.id.hint);
            dayContainer = (FrameLayout) itemView.findViewById(R.id.day_container);
        }
    }
}

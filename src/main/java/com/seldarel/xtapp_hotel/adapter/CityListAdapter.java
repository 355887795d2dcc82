/*
 * Renders the city list. Positions 0 and 1 can become header rows holding the search-history and
 * hot-city tags, and every other position is a plain city row. getItemViewType picks a row's kind
 * from its position and the first character of the entry's section, onCreateViewHolder inflates
 * that kind, and bindCityViewHolder fills it. Taps on rows and on tags go to one
 * CityClickListener, while the history header's clean icon empties its tags and calls
 * ClearHistoryListener.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter {

    /**
     * Header view types; any other position gets the default type from super, which creates a
     * CityViewHolder.
     */
    private static final int TYPE_HISTORY_HEADER = 10;
    private static final int TYPE_HOT_HEADER = 11;

    /**
     * The rows to show, headers included when present; setCities swaps in a new list when the
     * search text changes.
     */
    private List<XTCityForHotelModel> cities;
    /**
     * Source of the hot-city tags, held by reference from the constructor's caller.
     */
    private List<XTCityForHotelModel> hotCities;
    /**
     * Source of the history tags; the clean icon replaces it with a new empty list.
     */
    private List<XTCityForHotelModel> historyCities;
    private Context context;
    private CityClickListener cityClickListener;
    private ClearHistoryListener clearHistoryListener;

    /**
     * A common parent, so that one method can create and bind all three holder kinds.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class CityViewHolder extends BaseViewHolder {
        TextView nameView;

        CityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.cp_list_item_name);
        }
    }

    /**
     * Uses the same layout and ids as the history header, but without the divider.
     */
    public static class HotHeaderViewHolder extends BaseViewHolder {
        TagFlowLayout tagLayout;
        TextView titleView;
      TextView cleanIcon;

        HotHeaderViewHolder(View itemView) {
            super(itemView);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.city_screenview);
            titleView = (TextView) itemView.findViewById(R.id.search_title_tv);
            cleanIcon = (TextView) itemView.findViewById(R.id.search_clean_icon);
        }
    }

    public static class HistoryHeaderViewHolder extends BaseViewHolder {
        TagFlowLayout tagLayout;
        TextView titleView;
        TextView cleanIcon;
        View divider;

        HistoryHeaderViewHolder(View itemView) {
            super(itemView);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.city_screenview);
            titleView = (TextView) itemView.findViewById(R.id.search_title_tv);
            cleanIcon = (TextView) itemView.findViewById(R.id.search_clean_icon);
            divider = itemView.findViewById(R.id.search_line);
        }
    }

    public CityListAdapter(Context context, List<XTCityForHotelModel> cities, List<XTCityForHotelModel> hotCities, List<XTCityForHotelModel> historyCities) {
        this.cities = cities;
        this.context = context;
        this.hotCities = hotCities;
        this.historyCities = historyCities;
    }

    public void setCities(List<XTCityForHotelModel> cities) {
        this.cities = cities;
        // Redraws every row, because a filtered list can differ from the old one at any position.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    public BaseViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_HISTORY_HEADER:
                // Both headers inflate the same layout; binding sets what differs between them.
                View headerhistory = LayoutInflater.from(context).inflate(R.layout.layout_select_hot_or_history_for_hotel, parent, false);
                holder = new HistoryHeaderViewHolder(headerhistory);
                break;
            case TYPE_HOT_HEADER:
                View headerhot = LayoutInflater.from(context).inflate(R.layout.layout_select_hot_or_history_for_hotel, parent, false);
                holder = new HotHeaderViewHolder(headerhot);
                break;
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_select_city_for_hotel, parent, false);
                holder = new CityViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Reads the entry through getAdapterPosition instead of the position argument, and returns
     * with nothing bound when that entry is null. City rows pass their position and model to the
     * click listener.
     */
    public void  bindCityViewHolder(final BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof CityViewHolder) {
            final int currentPosition = holder.getAdapterPosition();
            final XTCityForHotelModel city1 = cities.get(currentPosition);
            if (city1 == null) {
                return;}
            ((CityViewHolder) holder).nameView.setText(city1.getName());
            ((CityViewHolder) holder).nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityClickListener != null) {
                        cityClickListener.onCityClick(currentPosition, city1);
                    }
                }
            });
        }
        if (holder instanceof HotHeaderViewHolder) {
            int currentPosition = holder.getAdapterPosition();
            // This entry is only checked for null; the tags themselves come from hotCities.
            final XTCityForHotelModel secondPos = cities.get(currentPosition);
            if (secondPos == null) {
                return;
            }
            bindTagAdapter(((HotHeaderViewHolder) holder).tagLayout, hotCities);
            bindTagClickListener(((HotHeaderViewHolder) holder).tagLayout, hotCities);
            ((HotHeaderViewHolder) holder).titleView.setText("热门城市");
            ((HotHeaderViewHolder) holder).cleanIcon.setVisibility(View.GONE);
        }
        if (holder instanceof HistoryHeaderViewHolder) {
            int currentPosition = holder.getAdapterPosition();
            final XTCityForHotelModel firstPos = cities.get(currentPosition);
            if (firstPos == null) {
                 return;
            }
            bindTagAdapter(((HistoryHeaderViewHolder) holder).tagLayout, historyCities);
            bindTagClickListener(((HistoryHeaderViewHolder) holder).tagLayout, historyCities);
            ((HistoryHeaderViewHolder) holder).cleanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new empty list is rebound at once so the tags disappear, and the
                    // listener then persists the cleared history.
                    historyCities =new ArrayList<>();
                    bindTagAdapter(((HistoryHeaderViewHolder) holder).tagLayout, historyCities);
                    if (clearHistoryListener!=null){
                        clearHistoryListener.onClearHistory();
                    }
                }
            });
            ((HistoryHeaderViewHolder) holder).divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a section starting with 搜 and position 1 with one starting with 热
        // become headers. For example, an entry whose section is 热门城市 gets TYPE_HOT_HEADER at
        // position 1 but would be a plain row at position 2.
        if (position == 0 && TextUtils.equals("搜", cities.get(position).getSection().substring(0, 1))) {
            return TYPE_HISTORY_HEADER;
        } else if (position == 1 && TextUtils.equals("热", cities.get(position).getSection().substring(0, 1))) {
            return TYPE_HOT_HEADER;
        }
        return super.getItemViewType(position);
    }

    public void setCityClickListener(CityClickListener listener) {
        this.cityClickListener = listener;
    }

    public void setClearHistoryListener(ClearHistoryListener clearHistoryListener) {
        this.clearHistoryListener = clearHistoryListener;
    }

    public interface CityClickListener {
        void onCityClick(int position, XTCityForHotelModel xTCityModel);
    }

    public interface ClearHistoryListener {
        void onClearHistory();
    }
    /**
     * Sets a new TagAdapter on each bind, with one inflated text tag per city name; an empty list
     * shows no tags.
     */
    private  void bindTagAdapter(TagFlowLayout tagFlowLayout, List<XTCityForHotelModel > cities) {
        tagFlowLayout.setAdapter(new TagAdapter<XTCityForHotelModel >(cities) {
            @Override
            public View getView(FlowLayout parent, int position, XTCityForHotelModel  o) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tag_flow_item_for_hotel, parent, false);
                view.setText(o.getName());
                return view;
            }
        });
    }

    private  void bindTagClickListener(TagFlowLayout tagFlowLayout, final List<XTCityForHotelModel > cities) {
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (cityClickListener != null) {
                    // Reports the tag's index within the header list, not an adapter position.
                    cityClickListener.onCityClick(position, cities.get(position));
                }
                return false;
            }
        });
    }

}

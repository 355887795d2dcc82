/*
 * Shows one hotel's details and its bookable room price options for a date period, lets the user
 * narrow the options by cancel, breakfast and bed choices, and starts a booking. initView wires
 * the room adapter and listeners, and initData reads the intent extras and calls loadHotelDetails,
 * whose result handleHotelDetails copies into roomModels. roomModels is the list the adapter
 * displays. Filter changes from the header views or the filter popup write into filterSelections
 * and call applyFilters, which rebuilds roomModels from the unfiltered hotelDetails. A date change
 * arrives as an event and reloads everything, and booking fetches a statement before opening the
 * order form.
 */
package com.seldarel.xtapp_hotel.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.RoomAdapter;
import com.seldarel.xtapp_hotel.databinding.ActivityLhotelDetailsBinding;
import com.seldarel.xtapp_hotel.view.DetailsScreenPopup;
import com.seldarel.xtapp_hotel.view.IntroductionPopup;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.adapter.GroupedRecyclerAdapter;
import com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.holder.GroupedViewHolder;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;
import com.seldarel.xtlib_net.Bean.XTHotelStatementBeforeOrderBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomPriceInfoModel;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 酒店详情
 */
public class LHotelDetailsActivity extends XTBaseBindingActivity implements AppBarLayout.OnOffsetChangedListener
{
    /**
     * Set in initView, so every other method that touches views assumes initView has already run.
     */
    private ActivityLhotelDetailsBinding binding;

    /**
     * The unfiltered server response. applyFilters and onIntroductionClick read it, and it stays
     * null until the first successful load.
     */
    private XTHotelDetailsBean hotelDetails;
    /**
     * The same list instance is handed to RoomAdapter, so it is only ever changed in place with
     * clear and addAll; reassigning it would leave the adapter showing the old list.
     */
    private List<XTHotelRoomModel> roomModels;

    private XTDatePeriodForHotelModel datePeriod;
    private String hotelId;

    /**
     * Maps a section name ("cancel", "breakfast", "bed") to that section's option keys, each
     * valued "1" (active) or "0"; the same maps are shown by headerView, dateView and the filter
     * popup.
     */
    private HashMap<String, HashMap<String, String>> filterSelections = new HashMap<>();
    /**
     * The number of "1" values across all sections, recomputed by updateFilterCount; applyFilters
     * filters only when it is above zero.
     */
    private int selectedFilterCount = 0;

    private RoomAdapter roomAdapter;
    private DetailsScreenPopup filterDialog;
    private IntroductionPopup priceDialog;

    @Override
    protected int getContentResId()
    {
        return R.layout.activity_lhotel_details;
    }

    @Override
    protected void initView()
    {
        binding = (ActivityLhotelDetailsBinding) getBindingVM();
        binding.appBarLayout.addOnOffsetChangedListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        roomModels = new ArrayList<>();
        roomAdapter = new RoomAdapter(mContext, roomModels);
        binding.recyclerView.setAdapter(roomAdapter);
        roomAdapter.setOnHeaderClickListener(new GroupedRecyclerAdapter.OnHeaderClickListener()
        {
            @Override
            public void onHeaderClick(GroupedRecyclerAdapter groupedRecyclerViewAdapter, GroupedViewHolder holder, int groupPosition)
            {
                // Tapping a room header toggles whether its price options are expanded.
                if(roomAdapter.isRoomExpanded(groupPosition))
                {
                    roomAdapter.collapseRoom(groupPosition);
                }
                else
                {
                    roomAdapter.expandRoom(groupPosition);
                }
                // Only a toggle on the first group refreshes the sticky header.
                if(groupPosition == 0) binding.stickyHeaderLayout.refreshStickyHeader();
            }
        });

        roomAdapter.setOnChildClickListener(new GroupedRecyclerAdapter.OnChildClickListener()
        {
            @Override
            public void onChildClick(GroupedRecyclerAdapter groupedRecyclerViewAdapter, GroupedViewHolder holder, int groupPosition, int childPosition)
            {
                // Positions index straight into roomModels, so when filters are on they point at
                // the filtered copies rather than the originals.
                XTHotelRoomModel roomModel = roomModels.get(groupPosition);
                XTHotelRoomPriceInfoModel priceInfoModel = roomModel.getInfoModels().get(childPosition);
                // Only options whose sell-out flag is "0" open the price dialog; taps on sold-out
                // options do nothing.
                if(priceInfoModel.getIsSellOut().equals("0"))
                {
                    showRoomPriceDialog(roomModel, priceInfoModel);
                }
            }
        });

        roomAdapter.setOnBookClickListener(new RoomAdapter.OnBookClickListener()
        {
            @Override
            public void onBookClick(XTHotelRoomModel roomModel, XTHotelRoomPriceInfoModel priceInfoModel)
            {
                bookRoom(roomModel, priceInfoModel);
            }
        });

        // Both views share one listener, so a filter toggled in either one updates the same
        // selections.
        binding.dateView.setListener(filterListener);
        binding.headerView.setListener(filterListener);
    }

    @Override
    protected void initData()
    {
        setTitle("酒店详情");
        hotelId = getIntent().getStringExtra("hotelId");
        // The period must be present, because loadHotelDetails dereferences it without a null
        // check.
        datePeriod = (XTDatePeriodForHotelModel) getIntent().getSerializableExtra("date");
        resetFilterSelections();
        loadHotelDetails();
    }

    /**
     * Replaces all sections with three empty maps; the filter listener and matchesFilter call get
     * on these exact keys and rely on them existing.
     */
    private void resetFilterSelections()
    {
        filterSelections.clear();
        filterSelections.put("cancel", new HashMap<String, String>());
        filterSelections.put("breakfast", new HashMap<String, String>());
        filterSelections.put("bed", new HashMap<String, String>());
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // The collapsed bar appears once the app bar has scrolled past the header info height
        // minus 2. With a height of 300, an offset of -299 gives 299 > 298 and shows it, while
        // -298 hides it.
        if(Math.abs(verticalOffset) > binding.headerView.getInfoHeight() - 2)
        {
            binding.collapseLayout.setVisibility(View.VISIBLE);
            binding.toolbar.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.collapseLayout.setVisibility(View.GONE);
            binding.toolbar.setVisibility(View.GONE);
        }
    }

    private void loadHotelDetails()
    {
        // Every reload, including one after a date change, starts from no filters, so the new room
        // list is shown unfiltered.
        resetFilterSelections();
        showLoadingDialog();

        RequestHelper.getHotelDetails(mContext, hotelId, datePeriod.getStartDay().dateToString(), datePeriod.getEndDay().dateToString(), new ApiCallback()
        {
            @Override
            public void success(Object object)
            {
                super.success(object);
                handleHotelDetails((XTHotelDetailsBean) object);
            }

            @Override
            public void fail(int stateCode, String msg)
            {
                super.fail(stateCode, msg);
                // Without details the screen has nothing to show, so a failed load closes the
                // activity.
                finish();
            }
        });
    }

    private void handleHotelDetails(XTHotelDetailsBean hotelDetails)
    {
        this.hotelDetails = hotelDetails;
        setTitle(this.hotelDetails.getHotelName());

        binding.popupLayout.setVisibility(View.VISIBLE);
        binding.headerView.setHotelInfo(this.hotelDetails, datePeriod);
        binding.dateView.setDatePeriod(datePeriod);
        // Pushes the freshly reset selections to both views, and updateFilterCount then sets their
        // counters to 0.
        binding.headerView.setScreenSelections(filterSelections);
        binding.dateView.setScreenSelections(filterSelections);
        updateFilterCount();

        roomModels.clear();
        roomModels.addAll(this.hotelDetails.getRoomModels());

        // Swaps the list for the empty-data layout when the hotel returns no rooms.
        binding.recyclerView.setVisibility(roomModels.size() == 0 ? View.GONE : View.VISIBLE);
        binding.emptyDataLayout.setVisibility(roomModels.size() == 0 ? View.VISIBLE : View.GONE);

        roomAdapter.notifyDataSetChanged();
    }

    private OnHotelDetailsListener filterListener = new OnHotelDetailsListener()
    {
        @Override
        public void onBedChanged(String key, boolean newValue)
        {
            // A deselected option is stored as "0" instead of being removed; countFilterMatches
            // and updateFilterCount ignore any value other than "1".
            filterSelections.get("bed").put(key, newValue ? "1" : "0");
            applyFilters();
        }

        @Override
        public void onCancelChanged(String key, boolean newValue)
        {
            filterSelections.get("cancel").put(key, newValue ? "1" : "0");
            applyFilters();
        }

        @Override
        public void onBreakfastChanged(String key, boolean newValue)
        {
            filterSelections.get("breakfast").put(key, newValue ? "1" : "0");
            applyFilters();
        }

        @Override
        public void onScreenClick()
        {
            showFilterDialog();
        }

        @Override
        public void onStartDateClick()
        {
            // The start and end date taps open the same picker with the current period. The chosen
            // period comes back through SelectDateForHotelEvent to showEvent, not as an activity
            // result.
            Intent intent = new Intent(mContext, SelectDateForHotelActivity.class);
            intent.putExtra("select_date_for_hotel", datePeriod);
            startActivity(intent);
        }

        @Override
        public void onEndDateClick()
        {
            Intent intent = new Intent(mContext, SelectDateForHotelActivity.class);
            intent.putExtra("select_date_for_hotel", datePeriod);
            startActivity(intent);
        }

        @Override
        public void onIntroductionClick()
        {
            Intent intent = new Intent(mContext, IntroductionForHotelActivity.class);
            intent.putExtra("hotelId", hotelId);
            // Needs hotelDetails to be loaded for the phone number.
            intent.putExtra("phone", hotelDetails.getPhone());
            startActivity(intent);
        }
    };

    @Override
    public void onBackPressed()
    {
        // Because of short-circuiting, one back press closes at most one dialog, and the filter
        // dialog is checked first. The activity only closes when neither dialog is showing.
        if(!dismissFilterDialog() && !dismissPriceDialog())
        {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only if it closed a showing dialog, and drops the reference so the next open
     * builds a new popup.
     */
    private boolean dismissFilterDialog()
    {
        boolean dismissed = false;
        if(null != filterDialog && filterDialog.isShowing())
        {
            filterDialog.dismiss();
            filterDialog = null;
            dismissed = true;
        }
        return dismissed;
    }

    private boolean dismissPriceDialog()
    {
        boolean dismissed = false;
        if(null != priceDialog && priceDialog.isShowing())
        {
            priceDialog.dismiss();
            priceDialog = null;
            dismissed = true;
        }
        return dismissed;
    }

    private void showFilterDialog()
    {
        // A new popup is built on each open inside popupLayout and is given the live selection
        // maps.
        filterDialog = new DetailsScreenPopup(mContext, binding.popupLayout);
        filterDialog.setFilters(filterSelections).setListener(new DetailsScreenPopup.DetailsScreenListener()
        {
            @Override
            public void onClear()
            {
                resetFilterSelections();
            }

            @Override
            public void onConfirm(HashMap<String, HashMap<String, String>> filters)
            {
                // The popup's result replaces whole section maps by key, and applyFilters then
                // rebuilds the list and the counters.
                filterSelections.putAll(filters);
                applyFilters();
            }
        });
    }

    private void showRoomPriceDialog(final XTHotelRoomModel roomModel, final XTHotelRoomPriceInfoModel priceInfoModel)
    {
        priceDialog = new IntroductionPopup(mContext, binding.popupLayout);
        // The total is nightly cost times nights, for example cost "320.50" over 2 nights gives
        // "641.00".
        String money = new BigDecimal(priceInfoModel.getCost()).multiply(new BigDecimal(datePeriod.getDayBetweenNum())).toPlainString(); //总价
        // Confirming in the price dialog books exactly as the row's book button does.
        priceDialog.setData(priceInfoModel.getProductRoomName(), roomModel.getRoomDescription(), money,
                roomModel.getRoomImages(), priceInfoModel.getExtraMessageModels()).setOnConfirmListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bookRoom(roomModel, priceInfoModel);
            }
        });
    }

    private void bookRoom(final XTHotelRoomModel roomModel, final XTHotelRoomPriceInfoModel priceInfoModel)
    {
        showLoadingDialog();

        // A missing period or day is sent as a null date rather than failing here.
        String startDate = null;
        String endDate = null;
        if (null != datePeriod)
        {
            startDate = null != datePeriod.getStartDay() ? datePeriod.getStartDay().dateToString() : null;
            endDate = null != datePeriod.getEndDay() ? datePeriod.getEndDay().dateToString() : null;
        }

        // The room id comes from the chosen price option, while the room type id comes from its
        // room.
        RequestHelper.getHotelStatementBeforeOrder(mContext, hotelId, priceInfoModel.getRoomId(), startDate, endDate, roomModel.getRoomTypeId(), new ApiCallback()
        {
            @Override
            public void success(Object object)
            {
                super.success(object);
                // Only success is overridden, so a failed statement request is left to the base
                // ApiCallback.
                handleStatement(roomModel, priceInfoModel, (XTHotelStatementBeforeOrderBean) object);
            }
        });
    }

    private void handleStatement(XTHotelRoomModel roomModel, XTHotelRoomPriceInfoModel priceInfoModel, XTHotelStatementBeforeOrderBean statement)
    {
        Intent intent = new Intent(mContext, LFillOrderForHotelActivity.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("hotelName", hotelDetails.getHotelName());
        intent.putExtra("roomId", priceInfoModel.getRoomId());
        // The first room image is passed only when the room has any images.
        if(roomModel.getRoomImages().size() > 0) intent.putExtra("roomImage", roomModel.getRoomImages().get(0));
        intent.putExtra("roomName", priceInfoModel.getProductRoomName());
        intent.putExtra("roomDes", roomModel.getRoomDescription());
        intent.putExtra("date", datePeriod);
        intent.putExtra("roomCancelState", priceInfoModel.getRefundRuleType());
        intent.putExtra("roomTypeId", roomModel.getRoomTypeId());
        intent.putExtra("dataBean", statement);
        startActivity(intent);
    }

    @Override
    protected boolean isRegisterEvent()
    {
        // Returning true opts this activity into event delivery, which showEvent needs.
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event)
    {
        // Every XTIEvent arrives here, but only a date selection reacts: it replaces the period
        // and reloads, which also clears the filters.
        if(event instanceof SelectDateForHotelEvent)
        {
            datePeriod = ((SelectDateForHotelEvent) event).getDatePeriodModel();
            loadHotelDetails();
        }
    }

    /**
     * Rebuilds roomModels from hotelDetails using the current selections, then refreshes the
     * counters, the empty state and the list.
     */
    private void applyFilters()
    {
        binding.headerView.setScreenSelections(filterSelections);
        binding.dateView.setScreenSelections(filterSelections);

        updateFilterCount();

        roomModels.clear();

        if(selectedFilterCount > 0)
        {
            for(int i = 0; i < hotelDetails.getRoomModels().size(); ++i)
            {
                XTHotelRoomModel roomModel = hotelDetails.getRoomModels().get(i);
                if(null == roomModel) continue;

                // Each room is copied by re-parsing its JSON, and its option list is cleared and
                // refilled with copies of the matching options. This leaves the models in
                // hotelDetails untouched, and the expand state is kept.
                XTHotelRoomModel filteredRoomModel = new XTHotelRoomModel();
                filteredRoomModel.parseJson(roomModel.getJsonStr());
                filteredRoomModel.getInfoModels().clear();
                filteredRoomModel.setExpand(roomModel.isExpand());

                for(int j = 0; j < roomModel.getInfoModels().size(); ++j)
                {
                    XTHotelRoomPriceInfoModel priceInfoModel = roomModel.getInfoModels().get(j);
                    if(null == priceInfoModel) continue;

                    if(matchesFilter(priceInfoModel))
                    {
                        XTHotelRoomPriceInfoModel filteredPriceInfoModel = new XTHotelRoomPriceInfoModel();
                        filteredPriceInfoModel.parseJson(priceInfoModel.getJsonStr());
                        filteredRoomModel.getInfoModels().add(filteredPriceInfoModel);
                    }
                }

                // Rooms left with no matching option are dropped from the list entirely.
                if(filteredRoomModel.getInfoModels().size() > 0) roomModels.add(filteredRoomModel);
            }
        }
        else
        {
            // With no active filters the original models are shown, so the expand flag set below
            // lands on hotelDetails' own first room.
            roomModels.addAll(hotelDetails.getRoomModels());
        }

        binding.recyclerView.setVisibility(roomModels.size() == 0 ? View.GONE : View.VISIBLE);
        binding.emptyDataLayout.setVisibility(roomModels.size() == 0 ? View.VISIBLE : View.GONE);

        // The first visible room is always expanded after filtering.
        if(roomModels.size() > 0)
        {
            XTHotelRoomModel firstRoomModel = roomModels.get(0);
            if(null != firstRoomModel) firstRoomModel.setExpand(true);
        }

        roomAdapter.notifyDataSetChanged();

        // The sticky header refresh runs 1000 ms later and checks roomModels again at that time,
        // since the list may have changed meanwhile.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(roomModels.size() > 0) binding.stickyHeaderLayout.refreshStickyHeader();
            }
        }, 1000);
    }

    private boolean matchesFilter(XTHotelRoomPriceInfoModel priceInfoModel)
    {
        // Options are searched by plain substring in the refund rule text joined with the room
        // description.
        String targetContent = priceInfoModel.getRefundRuleTypeContent() + "," + priceInfoModel.getRoomDescription();
        HashMap<String, String> cancelFilterMap = this.filterSelections.get("cancel");
        HashMap<String, String> bedFilterMap = this.filterSelections.get("bed");
        HashMap<String, String> breakfastFilterMap = this.filterSelections.get("breakfast");

        int cancelMatchStatus = countFilterMatches(targetContent, cancelFilterMap);
        int bedTypeMatchStatus = countFilterMatches(targetContent, bedFilterMap);
        int breakfastMatchStatus = countFilterMatches(targetContent, breakfastFilterMap);

        // Each section scores 0 for no active options, 1 for active options with none found, and 2
        // for a found option. The branches amount to this: every section scoring above 0 must
        // score 2, and at least one must. For example, cancel 2, bed 1 and breakfast 0 reaches the
        // cancel-and-bed branch and fails.
        if(cancelMatchStatus > 0 && bedTypeMatchStatus > 0 && breakfastMatchStatus > 0)
        {
            if(cancelMatchStatus == 2 && bedTypeMatchStatus == 2 && breakfastMatchStatus == 2) return true;
        }
        else if(cancelMatchStatus > 0 && bedTypeMatchStatus > 0)
        {
            if(cancelMatchStatus == 2 && bedTypeMatchStatus == 2) return true;
        }
        else if(cancelMatchStatus > 0 && breakfastMatchStatus > 0)
        {
            if(cancelMatchStatus == 2 && breakfastMatchStatus == 2) return true;
        }
        else if(bedTypeMatchStatus > 0 && breakfastMatchStatus > 0)
        {
            if(bedTypeMatchStatus == 2 && breakfastMatchStatus == 2) return true;
        }
        else if(cancelMatchStatus > 0)
        {
            if(cancelMatchStatus == 2) return true;
        }
        else if(bedTypeMatchStatus > 0)
        {
            if(bedTypeMatchStatus == 2) return true;
        }
        else if(breakfastMatchStatus > 0)
        {
            if(breakfastMatchStatus == 2) return true;
        }

        // Also reached when every section scores 0, although applyFilters only calls this with at
        // least one active option.
        return false;
    }

    /**
     * Active options within one section are alternatives. With "king" and "twin" both "1", the
     * text "free cancel,twin bed" returns 2, while only "king" active returns 1 and an empty map
     * returns 0.
     */
    private int countFilterMatches(String roomDesContent, HashMap<String, String> map)
    {
        int matchStatus = 0;
        Object[] keys = map.keySet().toArray();
        for(Object keyObj : keys)
        {
            String key = (String) keyObj;
            String value = map.get(key);
            if(StringUtils.isNotEmpty(value) && value.equals("1"))
            {
                if(roomDesContent.contains(key))
                {
                    // One found option settles the section, so the loop stops; otherwise it stays
                    // 1 as long as some option was active.
                    matchStatus = 2;
                    break;
                }
                else matchStatus = 1;
            }
        }
        return matchStatus;
    }

    private void updateFilterCount()
    {
        // Counts the "1" values across every section and shows the total in both views' counters.
        int count = 0;
        Object[] sections = filterSelections.values().toArray();
        for(Object section : sections)
        {
            HashMap<String, String> filterMap = (HashMap<String, String>) section;
            if(null != filterMap)
            {
                Object[] filters = filterMap.values().toArray();
                for(Object filter : filters)
                {
                    String value = (String) filter;
                    if(StringUtils.isNotEmpty(value) && value.equals("1")) count++;
                }
            }
        }

        selectedFilterCount = count;
        binding.headerView.setScreenNum(count);
        binding.dateView.setScreenNum(count);
    }
}

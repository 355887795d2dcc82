/*
 * Fills in and submits a hotel booking form. Room data and the pre-order statement arrive in the
 * launching intent. A list of rows is built for the room count, one occupant per room and a phone
 * number, and a valid form is sent as a check-in request. Each row is a model whose commit data
 * holds the entered value: typed text reaches it through a keyboard-close listener, and the
 * room-count picker rebuilds the rows while keeping the entered names and phone. The order builder
 * reads rows by position, so it depends on the fixed row order that populateItems produces; on
 * success it opens the pay screen and finishes.
 */
package com.seldarel.xtapp_hotel.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.ActivityLfillOrderBinding;
import com.seldarel.xtapp_hotel.databinding.AdapterLfillOrderForHotelBinding;
import com.seldarel.xtapp_hotel.model.LFillOrderItemModel;
import com.seldarel.xtapp_hotel.view.LFillOrderFooterView;
import com.seldarel.xtapp_hotel.view.LFillOrderHeaderView;
import com.seldarel.xtapp_hotel.view.LfillOrderInfosPopup;
import com.seldarel.xtapp_hotel.view.PickViewPopup;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_net.Bean.XTHotelStatementBeforeOrderBean;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.KeyboardObserver;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

public class LFillOrderForHotelActivity extends XTBaseBindingActivity
{

    /**
     * Binding for the activity layout, set in initView and used by every later step, so initView
     * must run before anything else touches it.
     */
    private ActivityLfillOrderBinding viewModel;
    private String hotelName;
    private String hotelId;
    private String roomId;
    private String roomName;
    private String roomDes;
    private String roomImage;
    private XTDatePeriodForHotelModel checkDatePeriod;//预定的时间段
    private String roomCancelState;//取消规则
    private String roomTypeId;//房型id
    private LFillOrderHeaderView headerView;
    private LFillOrderFooterView footerView;
    /**
     * Set when the breakdown is opened and cleared only when dismissNightlyRates closes a popup
     * that is still showing; the details button uses it to toggle.
     */
    private LfillOrderInfosPopup nightlyRatesPopup;
    /**
     * Read from the intent; its total cost is a per-room decimal string that totalCost multiplies,
     * and its remaining quantity sets the picker's upper bound.
     */
    private XTHotelStatementBeforeOrderBean statementBean;//创建订单之前的对账单
    /**
     * Kept so the back key can close the picker; cleared by dismissRoomCountPicker.
     */
    private PickViewPopup roomCountPopup;
    /**
     * Records which row bindings already have a keyboard observer; it grows with each distinct
     * binding the adapter binds, and no code here removes entries.
     */
    private final Set<AdapterLfillOrderForHotelBinding> observedRows = new HashSet<>();

    @Override
    protected int getContentResId()
    {
        return R.layout.activity_lfill_order_for_hotel;
    }

    @Override
    protected void initView()
    {
        viewModel = (ActivityLfillOrderBinding) getBindingVM();
        // A single-type vertical list with pull refresh and load more turned off; the rows are the
        // form fields built by populateItems.
        viewModel.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HRecyclerAdapter<LFillOrderItemModel>(mContext)
                {
                    @Override
                    public int getItemLayoutId(int viewType)
                    {
                        return R.layout.adapter_lfill_order_for_hotel;
                    }

                    @Override
                    public int getBindVariableId(int viewType)
                    {
                        return HotelConstants.itemVariableId;
                    }

                    @Override
                    public int getItemType(int position)
                    {
                        // Every row uses the same type and the same layout, so all rows share one
                        // binding class.
                        return 1;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, final int position, final LFillOrderItemModel item)
                    {
                        // The binding belongs to a reused row view, so each bind resets the
                        // container, the line margin, the text and the tag instead of relying on
                        // their previous state.
                        final AdapterLfillOrderForHotelBinding binding = (AdapterLfillOrderForHotelBinding) holder.getBinding();
                        if (item != null)
                        {

                            //valueview
                            binding.editContainer.removeAllViews();
                            // The container was emptied just before this loop, so a recycled row
                            // does not pile up old values; each non-empty value gets one text
                            // view.
                            for (int i = 0; i < item.getValueArray().size(); i++)
                            {
                                String value = item.getValueArray().get(i);
                                if (StringUtils.isNotEmpty(value))
                                {
                                    int valuecolor = mContext.getResources().getColor(R.color.tva2a2a2);
                                    // A value color of 0 means none was set, so the grey resource
                                    // color is used instead.
                                    if (item.getValueColor() != 0)
                                    {
                                        valuecolor = item.getValueColor();
                                    }
                                    addValueView(value, binding.editContainer, ViewGroup.LayoutParams.WRAP_CONTENT, valuecolor, item.getValueSize());
                                }
                            }
                            //底部分割线的左边距
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) binding.lineBottom.getLayoutParams();
                            // The offset is stored in dp and converted to pixels; for example,
                            // occupant rows after the first get 70 dp, so their divider is
                            // indented while the first row's spans the full width.
                            linearParams.setMargins(DensityUtils.dp2px(mContext, item.getLineLeftOffset()), 0, 0, 0);
                            binding.lineBottom.setLayoutParams(linearParams);

                            //编辑
                            binding.editText.setTag(item.isShowEditText() ? item : null);
                            //上次保存的值
                            if (item.isShowEditText())
                            {
                                // Cleared first because the reused view may still show another
                                // item's text; the item's saved value, if any, is then restored.
                                binding.editText.setText("");
                                if (StringUtils.isNotEmpty(item.getCommitData()))
                                {
                                    binding.editText.setText(item.getCommitData());
                                }
                                if (item.isEtShowPhone())
                                {
                                    // The phone row is limited to 11 characters, both in display
                                    // width and by a length filter.
                                    binding.editText.setMaxEms(11);
                                    binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                                }
                                // The IME action comes from the item; populateItems gives the
                                // phone row the done action.
                                binding.editText.setImeOptions(item.getImeOptions());
                                //监听键盘，关闭时保存输入
                                // One observer per row view; it saves into the item the view shows now.
                                if (observedRows.add(binding))
                                new KeyboardObserver(viewModel.rootLayout)
                                        .setKeyboardListener(new KeyboardObserver.KeyboardListener()
                                        {
                                            @Override
                                            public void onKeyboardOpen(int keyboardHeight)
                                            {
                                                LogUtils.d("键盘打开");
                                                // The bottom price bar is hidden while the keyboard
                                                // is open and shown again when it closes.
                                                viewModel.bottomLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onKeyboardClose()
                                            {
                                                LogUtils.d("键盘关闭");
                                                viewModel.bottomLayout.setVisibility(View.VISIBLE);

                                                // The tag is read when the keyboard closes, so a
                                                // null tag means the row currently has no edit field
                                                // and nothing is saved.
                                                LFillOrderItemModel shown = (LFillOrderItemModel) binding.editText.getTag();
                                                if (shown != null)
                                                {
                                                    shown.setCommitData(binding.editText.getText().toString());
                                                }
                                            }
                                        });
                            }

                        }
                    }

                    @Override
                    public int getBindMode()
                    {
                        return 1;
                    }
                })
                .setPullRefreshEnabled(false).setLoadMoreEnabled(false);

        viewModel.recyclerView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position, Object o)
            {
                LFillOrderItemModel item = (LFillOrderItemModel) viewModel.recyclerView.getAdapter().getItem(position);
                // Only the room-count row, which has id "0" and a right arrow, reacts to a click;
                // the picker's maximum is the remaining quantity parsed as an int.
                if (item.isShowRightArrow() && item.getId().equals("0"))
                {
                    //房间数,显示选择器
                    showRoomCountPicker(Integer.parseInt(statementBean.getRoomRemainingQuantity()));
                }

            }
        });

        // initData calls setData on both of these views, so they must be created here before
        // initData runs.
        headerView = new LFillOrderHeaderView(mContext);
        viewModel.recyclerView.getAdapter().addHeaderView(headerView);
        footerView = new LFillOrderFooterView(mContext);
        viewModel.recyclerView.getAdapter().addFooterView(footerView);

        // Both clicks arrive in onClick, which dispatches on the view id.
        bindClick(viewModel.submitText);
        bindClick(viewModel.detailsText);
    }

    /**
     * 添加一个textview显示条目的值
     */
    private void addValueView(String value, LinearLayout container, int height, int valuecolor, int size)
    {
        // Full width with the given height; the only caller passes wrap content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(params);
        textView.setLineSpacing(1.2f, 1.2f);
        textView.setTextColor(valuecolor);
        // The size is interpreted in sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setText(value);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(textView);
    }

    @Override
    protected void initData()
    {
        //数据从intent中获取
        hotelName = getIntent().getStringExtra("hotelName");
        // The keys must match the launching screen's extras; createOrder reads the date period's
        // start and end days, and totalCost reads the statement, so both serializable extras are
        // needed before an order can be placed.
        hotelId = getIntent().getStringExtra("hotelId");
        roomId = getIntent().getStringExtra("roomId");
        checkDatePeriod = (XTDatePeriodForHotelModel) getIntent().getSerializableExtra("date");
        roomName = getIntent().getStringExtra("roomName");
        roomDes = getIntent().getStringExtra("roomDes");
        roomImage = getIntent().getStringExtra("roomImage");
        roomCancelState = getIntent().getStringExtra("roomCancelState");
        roomTypeId = getIntent().getStringExtra("roomTypeId");
        statementBean = (XTHotelStatementBeforeOrderBean) getIntent().getSerializableExtra("dataBean");

        //初始化view

        if (StringUtils.isNotEmpty(hotelName))
        {
            // Uses the hotel name as the title when present, otherwise a fixed confirm-order
            // title.
            setTitle(hotelName);
        }
        else
        {
            setTitle("确认订单");
        }

        headerView.setData(roomName, roomImage, roomDes, checkDatePeriod, roomCancelState);

        if (statementBean != null)
        {
            // The price bar and the nightly-rate breakdown anchor are shown only when a statement
            // came in.
            viewModel.popupLayout.setVisibility(View.VISIBLE);
            String price = "总计：¥" + statementBean.getTotalCost();
            // The start index 3 is the length of the prefix 总计：, so the highlight runs from the ¥
            // sign to the end, e.g. over "¥299.00".
            CommonUtils.setHighlightText(price, viewModel.totalPriceText, 3,
                    price.length(), getResources().getColor(R.color.tvA22327), 16);
            footerView.setData(statementBean.getDescriptions());
        }

        // The form starts with one room, no names and no phone.
        populateItems(1, null, null);
    }

    /**
     * Rebuilds the whole row list: index 0 is the count row with id "0", indices 1 to roomcount
     * are occupant rows with ids "1" to roomcount, and the last row is the phone row with id "98".
     * For example, 2 rooms give four rows with the phone at index 3; createOrder and the picker
     * both depend on this order.
     */
    private void populateItems(int roomcount, String phone, List<String> names)
    {
        viewModel.recyclerView.getAdapter().clearData();
        final List<LFillOrderItemModel> array = new ArrayList<>();
        //房间数
        LFillOrderItemModel item1 = new LFillOrderItemModel();
        item1.setId("0");
        item1.setKey("房间数");
        item1.setShowRightArrow(true);
        item1.clearValues();
        item1.addValue(roomcount + "间");
        // The count row's commit data is a plain number string, which createOrder and
        // showNightlyRates parse as an int.
        item1.setCommitData(roomcount + "");
        array.add(item1);
        //入住人
        for (int i = 0; i < roomcount; i++)
        {
            LFillOrderItemModel item2 = new LFillOrderItemModel();
            item2.setId(i + 1 + "");
            // Names past roomcount are dropped and missing names leave the row empty, so shrinking
            // from 3 rooms to 1 keeps only the first name.
            if (names != null && names.size() > 0 && i < names.size())
            {
                String name = names.get(i);
                if (StringUtils.isNotEmpty(name))
                {
                    item2.setCommitData(name);
                }
            }
            item2.setEdithint("1间填1人姓名");
            item2.setShowEditText(true);
            // Only the first occupant row shows the label and a full-width divider; later rows are
            // indented under it.
            if (i != 0)
            {
                item2.setLineLeftOffset(70);
            }
            else
            {
                item2.setKey("入住人");
                item2.setLineLeftOffset(0);
            }

            array.add(item2);
        }
        //手机号
        LFillOrderItemModel item3 = new LFillOrderItemModel();
        item3.setId("98");
        item3.setKey("手机号");
        item3.setEdithint("用户接受预订信息");
        item3.setShowEditText(true);
        item3.setEtShowPhone(true);
        if (StringUtils.isNotEmpty(phone))
        {
            item3.setCommitData(phone);
        }
        // Requests a numeric keyboard for the phone row.
        item3.setInputType(InputType.TYPE_CLASS_NUMBER);//键盘
        item3.setImeOptions(EditorInfo.IME_ACTION_DONE);
        array.add(item3);

        // The list was cleared at the start, so this replaces the rows rather than appending to
        // them.
        viewModel.recyclerView.getAdapter().replaceData(array);
    }

    //隐藏键盘
    private void hideKeyboard()
    {
        KeyboardUtils.hideSoftInput(mContext);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Submit and details are told apart by view id after the base handler has run.
        if (v.getId() == R.id.tv_submit)
        {
            submit();
        }
        else if (v.getId() == R.id.tv_details)
        {
            hideKeyboard();
            // The keyboard is hidden before the nightly-rate breakdown is toggled.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showNightlyRates();
                }
            });
        }
    }

    //提交创单请求
    private void submit()
    {
        // The keyboard is hidden before the order is built; typed text reaches the row models
        // through the keyboard-close listener set in onBindItem.
        hideKeyboard();
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                createOrder();
            }
        });
    }

    /**
     * Validates the rows by their fixed positions, then sends the check-in request and hands the
     * result to the pay screen.
     */
    private void createOrder()
    {
        //校验输入
        List<String> occupants = new ArrayList<>();
        LFillOrderItemModel item1 = (LFillOrderItemModel) viewModel.recyclerView.getAdapter().getItem(0);
        String roomcount = null;
        if (item1 != null)
        {
            roomcount = item1.getCommitData();
        }
        // The count row's commit data is always the number string set by populateItems, so it
        // parses cleanly.
        int roomnum = Integer.parseInt(roomcount);
        // Reads occupant rows at indices 1 to roomnum; blank names are skipped, so any missing
        // name leaves the list short.
        for (int i = 1; i < roomnum + 1; i++)
        {
            LFillOrderItemModel item2 = (LFillOrderItemModel) viewModel.recyclerView.getAdapter().getItem(i);
            if (item2 != null && StringUtils.isNotEmpty(item2.getCommitData()))
            {
                occupants.add(item2.getCommitData());
            }
        }

        // Each room needs one name; for example, 2 rooms with one name entered stop here with a
        // toast.
        if (occupants.size() < roomnum)
        {
            ToastUtils.show("请输入入住人姓名");
            return;
        }

        // The phone row follows the occupants, e.g. index 3 when there are 2 rooms.
        LFillOrderItemModel item3 = (LFillOrderItemModel) viewModel.recyclerView.getAdapter().getItem(roomnum + 1);
        String phone = null;
        if (item3 != null)
        {
            phone = item3.getCommitData();
        }

        // An empty phone and a phone that fails the mobile check both produce the same toast and
        // stop before any request is sent.
        if (!StringUtils.isNotEmpty(phone))
        {
            ToastUtils.show("请输入入住人手机号");
            return;
        }

        if (!StringUtils.isMobile(phone))
        {
            ToastUtils.show("请输入入住人手机号");
            return;
        }

        //总价
        String totalcost = totalCost(roomnum);

        //发送创单请求
        showLoadingDialog();
        // The request carries the hotel, the rate plan (taken from roomId), the stay dates, the
        // contact, the room count string, the names, the total and the room type.
        XTHotelCheckinInfoModel checkinInfoModel = new XTHotelCheckinInfoModel();
        checkinInfoModel.setHotelId(hotelId);
        checkinInfoModel.setRatePlanId(roomId);
        checkinInfoModel.setArrivalDate(checkDatePeriod.getStartDay().dateToString());
        checkinInfoModel.setDepartureDate(checkDatePeriod.getEndDay().dateToString());
        checkinInfoModel.setMobile(phone);
        checkinInfoModel.setNumberOfRooms(roomcount);
        checkinInfoModel.setOccupants(occupants);
        checkinInfoModel.setTotalCost(totalcost);
        checkinInfoModel.setRoomTypeId(roomTypeId);

        // The callback needs the count after this method returns, so it gets a final copy.
        final String finalRoomcount = roomcount;
        RequestHelper.submitHotelCheckin(mContext, checkinInfoModel, new ApiCallback()
        {
            @Override
            public void success(Object o)
            {
                XTOrderBean orderBean = (XTOrderBean) o;

                super.success(orderBean);

                // Stays empty unless both days and the night count are present; otherwise it reads
                // like start-end 共2晚 followed by a newline.
                String rangeDate = "";
                if (checkDatePeriod != null && checkDatePeriod.getEndDay() != null
                        && checkDatePeriod.getStartDay() != null && checkDatePeriod.getDayBetweenNum() != null)
                {
                    rangeDate = checkDatePeriod.getStartDay().dateToString3() + "-" + checkDatePeriod.getEndDay().dateToString3()
                            + " 共" + checkDatePeriod.getDayBetweenNum() + "晚\n";
                }

                Intent intent = new Intent(mContext, LPayOrderForHotelActivity.class);
                intent.putExtra("orderId", orderBean.getOrderId());
                // The price is recomputed with the same formula that produced the total sent in
                // the request.
                intent.putExtra("price", totalCost(Integer.parseInt(finalRoomcount)));
                intent.putExtra("createOrderTimer", orderBean.getCreateTime());
                // The description has one line each for the hotel, the date range, the room and
                // the room count.
                intent.putExtra("des", hotelName + "\n" + rangeDate + roomName + "\n" + finalRoomcount + "间");
                startActivity(intent);

                //结账将夜间费用dismiss
                dismissNightlyRates();

                // This form closes once the pay screen has been started.
                finish();
            }
        });
    }

    /**
     * The statement's total (a decimal string, e.g. "299.00") times the room count, e.g. "598.00".
     */
    private String totalCost(int rooms)
    {
        // new BigDecimal(String) throws NumberFormatException on a non-numeric total; multiplying
        // by an integer keeps the total's scale, so two decimal places stay two.
        return new BigDecimal(statementBean.getTotalCost()).multiply(new BigDecimal(rooms)).toPlainString();
    }

    /**
     * Works as a toggle: if the breakdown is showing, it is closed and nothing else happens;
     * otherwise a new breakdown is built for the current room count.
     */
    private void showNightlyRates()
    {
        if (!dismissNightlyRates())
        {
            // Stays 1 if the statement has no non-null nightly rate.
            int roomnum = 1;
            LFillOrderItemModel item1 = (LFillOrderItemModel) viewModel.recyclerView.getAdapter().getItem(0);
            if (item1 != null)
            {
                for (int i = 0; i < statementBean.getNightlyRates().size(); i++)
                {
                    XTHotelNightlyRatesModel ratesModel = statementBean.getNightlyRates().get(i);
                    if (ratesModel != null)
                    {
                        // The current room count string is copied into every rate model before
                        // they are handed to the popup.
                        ratesModel.setRoomNum(item1.getCommitData());
                        roomnum = Integer.valueOf(item1.getCommitData());
                    }
                }
            }

            // The icon switches to pull-up while the breakdown is open; setCompoundDrawables uses
            // the drawable's bounds, so these are set first.
            Drawable drawable = getResources().getDrawable(R.drawable.hotel_icon_pullup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewModel.detailsText.setCompoundDrawables(null, null, drawable, null);

            // A new popup anchored on the price bar is made each time the breakdown is opened.
            nightlyRatesPopup = new LfillOrderInfosPopup(mContext, viewModel.popupLayout);
            nightlyRatesPopup.setData(totalCost(roomnum), statementBean.getNightlyRates());
            nightlyRatesPopup.setListener(new LfillOrderInfosPopup.LfillOrderInfosListener()
            {
                @Override
                public void onDismiss()
                {
                    // The pull-down icon is restored when the popup closes.
                    Drawable drawable = getResources().getDrawable(R.drawable.hotel_icon_pulldown);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewModel.detailsText.setCompoundDrawables(null, null, drawable, null);
                }

                @Override
                public void onConfirm()
                {
                    // Confirming in the breakdown takes the same path as the submit button.
                    submit();
                }
            });
        }
    }

    /**
     * Returns true only when it closed a popup that was showing, which lets callers treat a true
     * result as "the back action was used up".
     */
    private boolean dismissNightlyRates()
    {
        boolean opend = false;
        if (nightlyRatesPopup != null)
        {
            if (nightlyRatesPopup.isShowing())
            {
                nightlyRatesPopup.dismiss();
                nightlyRatesPopup = null;
                opend = true;
            }
        }
        return opend;
    }

    @Override
    public void onBackPressed()
    {
        // Because && short-circuits, dismissRoomCountPicker runs only when dismissNightlyRates
        // returned false. canExit runs only when neither call closed anything.
        if (!dismissNightlyRates() && !dismissRoomCountPicker() && canExit())
        {
            super.onBackPressed();
        }
    }

    @Override
    public void activityBack(View view)
    {
        // The toolbar back goes through only the exit prompt; it does not close either popup
        // first.
        if (canExit())
        {
            super.activityBack(view);
        }
    }

    /**
     * 确定是否直接返回
     *
     * @return true为直接返回，false需进一步交互
     */
    private boolean canExit()
    {
        // Returns false when a prompt is shown; in that case leaving happens only through the
        // dialog's left button, which finishes the activity.
        boolean can = true;

        //是否提示不可退订
        if (StringUtils.isNotEmpty(roomCancelState) && roomCancelState.equals("1"))
        {
            // Shown only when the cancel state is exactly "1".
            can = false;
            new AlertDialogBuilder(mContext).builder()
                    .setMessage("订单可在入住前免费取消，赶快预订吧！").setLeftText("返回")
                    .setRightText("继续填写").setLeftClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            }).show();
        }

        return can;
    }

    /**
     * Offers 1 to max rooms, e.g. max 3 gives 1间, 2间, 3间; a max of 0 gives an empty list.
     */
    private void showRoomCountPicker(int max)
    {
        hideKeyboard();
        List<String> array = new ArrayList<>();
        for (int i = 0; i < max; i++)
        {
            array.add(i + 1 + "间");
        }

        // A new picker anchored on the root layout is made on each open and kept for the back key.
        roomCountPopup = new PickViewPopup(mContext, viewModel.rootLayout, "房间数");
        roomCountPopup.setData(array);
        roomCountPopup.setListener(new PickViewPopup.OnPickItemListener()
        {
            @Override
            public void onItemSelected(int position)
            {
                // Gathers the entered phone and names from the current rows so that rebuilding the
                // list does not lose them.
                List<String> occupantsArray = new ArrayList<>();
                String phone = null;
                //计算原属性
                int roomnum = 1;
                // The count row at index 0 is read first, so roomnum is known before any occupant
                // row is checked.
                for (int i = 0; i < viewModel.recyclerView.getAdapter().getDataCount(); i++)
                {
                    LFillOrderItemModel model = (LFillOrderItemModel) viewModel.recyclerView.getAdapter().getItem(i);
                    if (model != null)
                    {
                        if (model.getId().equals("98"))
                        {
                            //手机号
                            phone = model.getCommitData();
                        }
                        else if (model.getId().equals("0"))
                        {
                            //房间数
                            roomnum = Integer.valueOf(model.getCommitData());
                        }
                        else if (model.getId().equals(i + ""))
                        {
                            //入住人
                            if (i <= roomnum)
                            {
                                //具有这个人
                                String name = model.getCommitData();
                                // Occupant rows have an id equal to their index; a null or empty
                                // name is still added to keep each name at its room's position,
                                // and populateItems skips empty ones.
                                occupantsArray.add(name);
                            }
                        }
                    }
                }

                // The picker position starts at 0, so the new count is position + 1; the rows are
                // rebuilt with the kept phone and names.
                populateItems(position + 1, phone, occupantsArray);

                // The price label is updated for the new count using the same prefix and highlight
                // start as in initData.
                String price = "总计：¥" + totalCost(position + 1);
                CommonUtils.setHighlightText(price, viewModel.totalPriceText, 3,
                        price.length(), getResources().getColor(R.color.tvA22327), 16);
            }
        });
    }

    /**
     * Returns true only when it closed a picker that was showing; the field is cleared so a later
     * back press can move on to the exit check.
     */
    private boolean dismissRoomCountPicker()
    {
        boolean ret = false;
        if (roomCountPopup != null && roomCountPopup.isShowing())
        {
            roomCountPopup.dismiss();
            roomCountPopup = null;
            ret = true;
        }
        return ret;
    }
}

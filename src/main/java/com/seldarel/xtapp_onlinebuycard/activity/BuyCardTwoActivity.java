/*
 * The second step of buying cards online. It lists the chosen card items with plus and minus
 * steppers, lets the user choose self-pickup or express delivery and an invoice type, and keeps a
 * running total, then passes everything to ModifyInfoActivity. Card items come from the launching
 * intent. The company address is fetched first, and the default delivery info is requested only
 * after that address binds. Each count change or delivery switch calls updateTotal. The next
 * button checks the express fields and then packs the total, address, items, invoice and company
 * into one intent.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Event.AddAddressActivityEvent;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.Bean.XTCompanyAddressBean;
import com.seldarel.xtlib_net.Bean.XTDeliveryInfoBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTOrderInvoiceModel;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.ViewHolder;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 在线购卡第二页
 */
public class BuyCardTwoActivity extends XTBaseActivity {
    /**
     * Read from the intent; only its list is used, and it is copied into cardItems.
     */
    private XTBuyCardFaceValueBean cardBean;
    private ListView cardList;
    private XTBaseAdapter<XTBuyCardFaceValueItemModel> cardAdapter;
    /**
     * Backs the adapter. It holds the same item objects as the bean's list, so the steppers change
     * counts in place and these items are what the next screen receives.
     */
    private List<XTBuyCardFaceValueItemModel> cardItems = new ArrayList<>();
    private TextView totalPriceView, expressView, selfView, locationView, freightView, addAddressView, addressView, nameView, phoneView,
            modifyView, noInvoiceView, selfInvoiceView, companyInvoiceView, infoAddressView, selfCompanyNameView, selfCompanyPhoneView;
    private Button nextButton;
    private DLClearEditText nameEdit, companyNameEdit, companyNumberEdit;
    /**
     * Last value set by updateTotal; it is sent as text in the price extra.
     */
    private float totalAmount = 0;
    private RelativeLayout freightLayout, addAddressLayout, addressLayout, invoiceRowLayout, selfAddressLayout;
    /**
     * Starts true to match the self view selected in initView; only the tv_express and tv_self
     * clicks change it.
     */
    private boolean selfPickup = true;//true:地址自提 false:快递
    /**
     * Null until the company address request succeeds; while it is null, updateTotal adds no
     * freight.
     */
    private XTCompanyAddressBean companyAddress;
    /**
     * Replaced by each successful default-info request, by the address screen's result and by the
     * add-address event.
     */
    private XTDeliveryInfoModel deliveryInfo;
    private LinearLayout invoiceContainer;//发票输入区域
    /**
     * The type is a string, as the next-button checks show: "0" for none, "1" for a name heading,
     * "2" for a company heading plus a taxpayer number.
     */
    private XTOrderInvoiceModel invoice;
    /**
     * Trimmed texts of the three edit fields, read only when next is pressed.
     */
    private String invoiceName, companyName, taxpayerNum;
    /**
     * Passed unchanged from the launching intent to the next screen.
     */
    private String checkUserId;

    @Override
    protected int getContentResId() {
        return R.layout.activity_buy_card_two;
    }

    @Override
    protected void initView() {
        setTitle("在线购卡");
        checkUserId = getIntent().getStringExtra("checkUserId");
        invoice = new XTOrderInvoiceModel();
        // Starting at "0" keeps getInvoiceType().equals(...) in onClick from seeing null, and it
        // matches the no-invoice view selected below.
        invoice.setInvoiceType("0");
        cardList = (ListView) findView(R.id.listview_card);
        cardAdapter = new XTBaseAdapter<XTBuyCardFaceValueItemModel>(this, cardItems, R.layout.item_buy_card_two) {
            @Override
            public void convertData(final ViewHolder holder, XTBuyCardFaceValueItemModel item) {
                bindItem(holder, item);
            }

            // Binds one row; the row shows the face value, while updateTotal sums the selling
            // price.
            public void bindItem(final ViewHolder holder, final XTBuyCardFaceValueItemModel item) {
                holder.setText(R.id.tv_name, item.getFaceName());
                holder.setText(R.id.tv_price, "¥" + StringUtils.formatPrice(item.getFaceValue()));
                holder.setText(R.id.tv_count_item, item.getCount() + "");
                holder.setOnClickListener(R.id.img_minus, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus acts only above 1, so a count never drops below 1. Example: 2
                        // becomes 1 and the minus icon switches to jyq_jian; at 1, further taps do
                        // nothing.
                        if (item.getCount() > 1) {
                            item.setCount(item.getCount() - 1);
                            if (item.getCount() <= 1) {
                                holder.setImageResource(R.id.img_minus, R.drawable.jyq_jian);
                            }
                            cardAdapter.notifyDataSetChanged();
                            updateTotal();
                        }
                    }
                });
                holder.setOnClickListener(R.id.img_add, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No upper limit; after any increase the count is at least 2, so the blue
                        // minus icon is set.
                        item.setCount(item.getCount() + 1);
                        holder.setImageResource(R.id.img_minus, R.drawable.icon_minus_blue);
                        // Rebind the rows with the new count, then recompute the total.
                        cardAdapter.notifyDataSetChanged();
                        updateTotal();
                    }
                });

            }
        };
        // The footer holds the delivery, address and invoice sections and is inflated without a
        // parent. Its views are found with findChildView, while totalPriceView and nextButton come
        // from the activity layout outside the list.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_card_recyclerview, null);
        totalPriceView = (TextView) findView(R.id.tv_price);
        nextButton = (Button) findView(R.id.btn_next);
        bindClick(nextButton);
        expressView = (TextView) findChildView(footerView, R.id.tv_express);
        bindClick(expressView);
        selfView = (TextView) findChildView(footerView, R.id.tv_self);
        bindClick(selfView);
        locationView = (TextView) findChildView(footerView, R.id.tv_location);
        bindClick(locationView);
        freightView = (TextView) findChildView(footerView, R.id.tv_freight);
        addAddressView = (TextView) findChildView(footerView, R.id.tv_add_address);
        bindClick(addAddressView);
        addressView = (TextView) findChildView(footerView, R.id.tv_address);
        nameView = (TextView) findChildView(footerView, R.id.tv_name);
        phoneView = (TextView) findChildView(footerView, R.id.tv_phone);
        modifyView = (TextView) findChildView(footerView, R.id.tv_modify);
        modifyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindClick(modifyView);
        noInvoiceView = (TextView) findChildView(footerView, R.id.tv_no_invoice);
        bindClick(noInvoiceView);
        selfInvoiceView = (TextView) findChildView(footerView, R.id.tv_self_invoice);
        bindClick(selfInvoiceView);
        companyInvoiceView = (TextView) findChildView(footerView, R.id.tv_company_invoice);
        bindClick(companyInvoiceView);
        nameEdit = (DLClearEditText) findChildView(footerView, R.id.et_name);
        companyNameEdit = (DLClearEditText) findChildView(footerView, R.id.et_name_company);
        companyNumberEdit = (DLClearEditText) findChildView(footerView, R.id.et_number_company);
        freightLayout = (RelativeLayout) findChildView(footerView, R.id.rl_freight);
        addAddressLayout = (RelativeLayout) findChildView(footerView, R.id.rl_add_address);
        addressLayout = (RelativeLayout) findChildView(footerView, R.id.rl_address);
        invoiceRowLayout = (RelativeLayout) findChildView(footerView, R.id.rl_invoice);
        selfAddressLayout = (RelativeLayout) findChildView(footerView, R.id.rl_address_self);
        infoAddressView = (TextView) findChildView(footerView, R.id.tv_info_address);
        // The starting selection mirrors selfPickup = true and invoice type "0"; text colours stay
        // as the layout sets them until the first click.
        selfView.setSelected(true);
        noInvoiceView.setSelected(true);
        selfCompanyNameView = (TextView) findChildView(footerView, R.id.tv_self_company_name);
        selfCompanyPhoneView = (TextView) findChildView(footerView, R.id.tv_self_company_phone);
        // The footer is added before setAdapter, which older platform versions require for list
        // footers.
        cardList.addFooterView(footerView);
        cardList.setAdapter(cardAdapter);
        invoiceContainer = (LinearLayout) findChildView(footerView, R.id.ll_invoice);

        selfCompanyPhoneView.setText("客服电话：" + ApiParams.SERVICE_PHONE_PREFIX + ApiParams.SERVICE_PHONE_NUMBER);
    }

    @Override
    protected void initData() {
        // Card data is local and fills the list at once; the company address starts the network
        // chain, and its success calls loadDeliveryInfo(false).
        loadCardData();
        loadCompanyAddress();
    }

    @Override
    protected boolean isRegisterEvent() {
        // Registers this activity for events, so showEvent receives AddAddressActivityEvent.
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // The event's model is stored and marked as mail, then replaced by the default delivery
        // info the request returns, with the address row shown.
        if (event != null && event instanceof AddAddressActivityEvent) {
            deliveryInfo = ((AddAddressActivityEvent) event).getXTDeliveryInfoModel();
            deliveryInfo.setIsMail("1");
            loadDeliveryInfo(true);
        }

    }

    /**
     * Fetches the default delivery info and binds it; every success hides the add-address row, and
     * showAddress decides whether the address row appears.
     */
    private void loadDeliveryInfo(final boolean showAddress) {
        showLoadingDialog();
        RequestHelper.getDeliveryInfoDefault(mContext, new ApiCallback() {
            @Override
            public void success(Object data) {
                bindDeliveryInfo((XTDeliveryInfoBean) data);
            }

            public void bindDeliveryInfo(XTDeliveryInfoBean bean) {
                super.success(bean);
                // isMail is set to "1" here; onClick rewrites it from selfPickup before the page
                // is left.
                deliveryInfo = bean.getModel();
                deliveryInfo.setIsMail("1");
                addAddressLayout.setVisibility(View.GONE);
                // It is false on the first load, so nothing shows during self-pickup; the
                // tv_express click later shows the row when addressId is set.
                addressLayout.setVisibility(showAddress ? View.VISIBLE : View.GONE);
                nameView.setText(deliveryInfo.getCnee());
                addressView.setText(deliveryInfo.getFullAddress());
                phoneView.setText(deliveryInfo.getCneePhone());
            }
        });
    }

    /**
     * On success the company address is stored, the freight label and total are refreshed, and
     * only then is the delivery info requested.
     */
    private void loadCompanyAddress() {
        showLoadingDialog();
        RequestHelper.getWithClassDefault(mContext, XTCompanyAddressBean.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                bindCompanyAddress((XTCompanyAddressBean) data);
            }

            public void bindCompanyAddress(XTCompanyAddressBean bean) {
                super.success(bean);
                companyAddress = bean;
                selfCompanyNameView.setText(companyAddress.getFullAddress());
                // The freight is always shown in its label, but it enters the total only in
                // express mode.
                freightView.setText("+" + companyAddress.getTnptCost() + "元");
                updateTotal();
                loadDeliveryInfo(false);
            }
        });
    }


    private void loadCardData() {
        // Reads the chosen items from the "key_list_card" extra; if the extra is missing, cardBean
        // is null and getList throws.
        cardBean = (XTBuyCardFaceValueBean) getIntent().getSerializableExtra("key_list_card");
        cardItems.addAll(cardBean.getList());
        cardAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Rebuilds the total from scratch. Example: 2 cards at "100" and 1 at "50" give 250; with
     * express and a tnptCost of "10" it is 260. Sums are exact decimals stored as a float, and
     * formatPrice shapes the text shown.
     */
    private void updateTotal() {
        totalAmount = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < cardItems.size(); i++) {
            int count = cardItems.get(i).getCount();
            BigDecimal price = new BigDecimal(cardItems.get(i).getSellingPrice());
            amount = amount.add(price.multiply(BigDecimal.valueOf(count)));
        }
        // Freight is added only for express, with a loaded company address and a non-empty cost.
        // Each mode switch calls this again, so the freight is added or dropped.
        if (companyAddress != null && StringUtils.isNotEmpty(companyAddress.getTnptCost()) && !selfPickup) {
            amount = amount.add(new BigDecimal(companyAddress.getTnptCost()));
        }
        // Converted to float only at the end; for example 260 becomes 260.0, which the price extra
        // later carries as "260.0".
        totalAmount = amount.floatValue();
        totalPriceView.setText("¥" + StringUtils.formatPrice(totalAmount + ""));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_next) {
            invoiceName = nameEdit.getText().toString().trim();
            companyName = companyNameEdit.getText().toString().trim();
            taxpayerNum = companyNumberEdit.getText().toString().trim();

            // Checks run only for express: an address with an addressId is required, then the
            // fields of the chosen invoice type. With self-pickup the invoice is passed on as it
            // stands.
            if (selfPickup == false) {
                if (deliveryInfo == null || StringUtils.isEmpty(deliveryInfo.getAddressId())) {
                    ToastUtils.show("请添加收获地址");
                    return;
                }
                // Type "1" needs a name, which becomes the invoice head.
                if (invoice.getInvoiceType().equals("1")) {
                    if (TextUtils.isEmpty(invoiceName)) {
                        ToastUtils.show("请输入发票姓名");
                        return;
                    } else {
                        invoice.setInvoiceHead(invoiceName);
                    }
                } else if (invoice.getInvoiceType().equals("2")) {
                    // Type "2" needs a company name as the head and then a taxpayer number; each
                    // missing field shows a toast and stops here.
                    if (TextUtils.isEmpty(companyName)) {
                        ToastUtils.show("请输入公司名称");
                        return;
                    } else {
                        invoice.setInvoiceHead(companyName);
                        if (TextUtils.isEmpty(taxpayerNum)) {
                            ToastUtils.show("请输入纳税人识别号");
                            return;
                        } else {
                            invoice.setTaxpayerNum(taxpayerNum);
                        }
                    }
                }
                // The keyboard is hidden only after every check has passed, just before the next
                // screen opens.
                KeyboardUtils.hideKeyboard(nameEdit, mContext);
                KeyboardUtils.hideKeyboard(companyNameEdit, mContext);
                KeyboardUtils.hideKeyboard(companyNumberEdit, mContext);
            }
            // isMail records the chosen mode: "0" for self-pickup, "1" for express. In
            // self-pickup, deliveryInfo can still be null here and is then sent as null.
            if (deliveryInfo != null) {
                deliveryInfo.setIsMail(selfPickup ? "0" : "1");
            }
            Intent intent = new Intent(mContext, ModifyInfoActivity.class);
            intent.putExtra("price", totalAmount + "");
            intent.putExtra("address", deliveryInfo);
            intent.putExtra("checkUserId", checkUserId);
            // The list itself is put as Serializable, so its items must be serializable too.
            intent.putExtra("cardData", (Serializable) cardItems);
            intent.putExtra("invoice", invoice);
            intent.putExtra("company", companyAddress);
            startActivity(intent);
        } else if (id == R.id.tv_express) {
            // Express shows the freight row. It shows the saved address row if an addressId
            // exists, or else the add-address row, then shows the invoice inputs and recomputes
            // the total with freight.
            freightLayout.setVisibility(View.VISIBLE);
            selfPickup = false;

            expressView.setSelected(true);
            expressView.setTextColor(ContextCompat.getColor(mContext, R.color.g_color_golden_start));
            selfView.setSelected(false);
            selfView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            infoAddressView.setText("收货地址");
            selfAddressLayout.setVisibility(View.GONE);
            if (deliveryInfo != null && !StringUtils.isEmpty(deliveryInfo.getAddressId())) {
                addressLayout.setVisibility(View.VISIBLE);
            } else {
                addAddressLayout.setVisibility(View.VISIBLE);
            }
            invoiceContainer.setVisibility(View.VISIBLE);
            updateTotal();
        } else if (id == R.id.tv_self) {
            // Self-pickup hides the freight row, both address rows and the invoice section, shows
            // the pickup address and recomputes the total without freight.
            freightLayout.setVisibility(View.GONE);
            selfPickup = true;
            expressView.setSelected(false);
            expressView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            selfView.setSelected(true);
            selfView.setTextColor(ContextCompat.getColor(mContext, R.color.g_color_golden_start));
            infoAddressView.setText("领卡地址");
            selfAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.GONE);
            invoiceContainer.setVisibility(View.GONE);
            updateTotal();
        } else if (id == R.id.tv_location) {
            Intent companyIntent = new Intent(mContext, CompanyMapActivity.class);
            companyIntent.putExtra("bean", companyAddress);
            startActivity(companyIntent);
        } else if (id == R.id.tv_add_address) {
            Intent intentAddress = new Intent(this, AddAddressActivity.class);
            // Add and modify both use request code 600, so onActivityResult treats them the same.
            startActivityForResult(intentAddress, 600);
        } else if (id == R.id.tv_modify) {
            Intent intentModify = new Intent(this, AddAddressActivity.class);
            intentModify.putExtra("modify_address", deliveryInfo);
            startActivityForResult(intentModify, 600);
        } else if (id == R.id.tv_no_invoice) {
            // Each invoice option sets the type, selects only its own view and shows only the edit
            // fields that type needs in the next-button checks.
            invoice.setInvoiceType("0");
            selfInvoiceView.setSelected(false);
            noInvoiceView.setSelected(true);
            companyInvoiceView.setSelected(false);
            nameEdit.setVisibility(View.GONE);
            companyNameEdit.setVisibility(View.GONE);
            companyNumberEdit.setVisibility(View.GONE);
            noInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tvA22327));
            selfInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            companyInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
        } else if (id == R.id.tv_self_invoice) {
            invoice.setInvoiceType("1");
            selfInvoiceView.setSelected(true);
            noInvoiceView.setSelected(false);
            companyInvoiceView.setSelected(false);
            nameEdit.setVisibility(View.VISIBLE);
            companyNameEdit.setVisibility(View.GONE);
            companyNumberEdit.setVisibility(View.GONE);
            noInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            selfInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tvA22327));
            companyInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
        } else if (id == R.id.tv_company_invoice) {
            invoice.setInvoiceType("2");
            selfInvoiceView.setSelected(false);
            noInvoiceView.setSelected(false);
            companyInvoiceView.setSelected(true);
            nameEdit.setVisibility(View.GONE);
            companyNameEdit.setVisibility(View.VISIBLE);
            companyNumberEdit.setVisibility(View.VISIBLE);
            noInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            selfInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            companyInvoiceView.setTextColor(ContextCompat.getColor(mContext, R.color.tvA22327));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 600 counts. The returned model, if any, is kept, then the default
        // delivery info is fetched with the address row shown, and it replaces the model on
        // success.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                deliveryInfo = (XTDeliveryInfoModel) data.getSerializableExtra("data");
                deliveryInfo.setIsMail("1");
            }
            loadDeliveryInfo(true);
        }
    }
}

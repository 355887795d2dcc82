/*
 * Lists the card face values fetched from the server in a grid, lets the user toggle any number of
 * them, and forwards the selection together with checkUserId to BuyCardTwoActivity. Each item's
 * tag flag holds its selection, so after every toggle the adapter redraws from the items
 * themselves. The service phone number is shown, and tapping it opens a call confirmation.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线购卡主页
 */
public class OnlineBuyCardActivity extends XTBaseActivity {
    private GridView cardGrid ;
    private Button nextButton;
    private XTBaseAdapter<XTBuyCardFaceValueItemModel> adapter;
    /**
     * The same list object is handed to the adapter and later cleared and refilled, never
     * reassigned.
     */
    private List<XTBuyCardFaceValueItemModel> cardItems = new ArrayList<>();
    private XTBuyCardFaceValueBean cardBean;
    private TextView phoneText;
    private String checkUserId;

    @Override
    protected int getContentResId() {
        return R.layout.activity_online_buy_card;
    }

    @Override
    protected void initView() {
        setTitle("在线购卡");

        // Passed on unchanged to the next screen. GetCardRegistActivity supplies it when it opens
        // this screen.
        checkUserId = getIntent().getStringExtra("checkUserId");

        cardGrid = (GridView) findView(R.id.grid_online_card);
        nextButton = (Button) findView(R.id.btn_next);
        nextButton.setOnClickListener(this);

        phoneText = (TextView) findView(R.id.tv_tel);
        bindClick(phoneText);
        phoneText.setText(ApiParams.SERVICE_PHONE);

        adapter = new XTBaseAdapter<XTBuyCardFaceValueItemModel>(this, cardItems, R.layout.item_card_face_value) {
            @Override
            public void convertData(ViewHolder holder, XTBuyCardFaceValueItemModel item) {
                bindCardItem(holder, item);
            }

            public void bindCardItem(ViewHolder holder,final XTBuyCardFaceValueItemModel model) {
                holder.setText(R.id.tv_money, model.getFaceValue()+"元");
                // Tagged items get the filled golden background with white text; the others get a
                // bordered background with golden text.
                if (model.isTag()) {
                    holder.setBackgroundRes(R.id.ll_money, R.drawable.g_background_btn_golden);
                    holder.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext,R.color.white));
                } else {
                    holder.setBackgroundRes(R.id.ll_money, R.drawable.g_background_btn_bord);
                    holder.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext,R.color.g_color_golden_start));
                }
                holder.setOnClickListener(R.id.ll_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the selection on the model itself, then redraws every cell so the
                        // new state shows.
                        if (!model.isTag()){
                            model.setTag(true);
                        }else{
                            model.setTag(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        cardGrid.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_next){
            Intent intent = new Intent(this, BuyCardTwoActivity.class);
            List<XTBuyCardFaceValueItemModel> list = new ArrayList<>();
            // Each tagged item is given count 1, overwriting any earlier count, and is added to
            // the list in grid order.
            for (int i=0;i<cardItems.size();i++){
                if (cardItems.get(i).isTag()){
                    cardItems.get(i).setCount(1);
                    list.add(cardItems.get(i));
                }
            }
            cardBean = new XTBuyCardFaceValueBean();
            cardBean.setList(list);
            intent.putExtra("key_list_card", cardBean);
            intent.putExtra("checkUserId", checkUserId);
            // The intent is built either way but started only when at least one face value is
            // tagged.
            if (list.size()>0){
                startActivity(intent);
            }else{
                ToastUtils.showToast("请选择购卡面值");
            }

        } else if (v.getId() == R.id.tv_tel) {
            CommonUtils.confirmCall(mContext, ApiParams.SERVICE_PHONE);
        }
    }

    @Override
    protected void initData() {
        RequestHelper.getBuyCardFaceValues(mContext, new ApiCallback() {
            @Override
            public void success(Object o) {
                onCardsLoaded((XTBuyCardFaceValueBean) o);
            }

            public void onCardsLoaded(XTBuyCardFaceValueBean bean) {
                super.success(bean);
                // Replaces any earlier result in place and refreshes the grid.
                cardItems.clear();
                cardItems.addAll(bean.getList());
                adapter.notifyDataSetChanged();
            }
        });
    }
}

package com.seldarel.xtapp_bills.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

/**
 * Detail of a balance entry (extra "billid"): the entry is a bill, shown as the bill detail page.
 */
@Route(path = XTARouterManager.router_LAccontBillDetailsActivity)
public class LAccontBillDetailsActivity extends LBillDetailsActivity {
}

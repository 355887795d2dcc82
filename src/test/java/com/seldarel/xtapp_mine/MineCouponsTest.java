/*
 * Tests for the Mine module's ticket wallet, discount coupons, coupon choice at checkout, coupon
 * collection and messages, run against the local server as the seeded card holder. Each test
 * starts one screen directly and waits until the server's rows have reached its lists. It then
 * checks the rows, the next screen's intent, the events posted on the bus, or the server's stored
 * data. pages, page and tap are the shared steps. pages collects the pager's fragments, page waits
 * until one page's list has a given row count, and tap lays out the list so that a row can be
 * clicked.
 */
package com.seldarel.xtapp_mine;

import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.click;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static com.example.android.xintianpay.AppTestSupport.text;
import static com.seldarel.xtapp_mine.MineTest.mine;
import static com.seldarel.xtapp_mine.MineTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.seldarel.server.LocalServer;
import com.seldarel.server.MineEndpoints;
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent;
import com.seldarel.xtapp_mine.activity.*;
import com.seldarel.xtapp_mine.databinding.GCouponsFragmentBinding;
import com.seldarel.xtapp_mine.databinding.GCouponsSaleFragmentBinding;
import com.seldarel.xtapp_mine.databinding.MessageDetailsBinding;
import com.seldarel.xtapp_mine.databinding.MessageListBinding;
import com.seldarel.xtlib_base.Base.XTBaseFragment;
import com.seldarel.xtlib_base.Event.XTBusManager;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTMessagesBean;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Tickets, coupons and messages of the Mine module against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MineCouponsTest {

    @Before
    public void startServer() throws Exception {
        // This also starts the server and points routing at this Application, so nothing more is
        // needed here.
        MineTest.loginAsCardHolder();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /** The pager's pages, in the order they were added. */
    private static List<XTBaseFragment> pages(android.support.v4.app.FragmentActivity activity) {
        List<XTBaseFragment> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only XTBaseFragment pages are kept, so indices passed to page count pager pages in
            // the order the fragment manager lists them.
            if (f instanceof XTBaseFragment) pages.add((XTBaseFragment) f);
        }
        return pages;
    }

    /** The list of page i, once it has loaded n rows. */
    private static XTHRecyclerView<?> page(List<XTBaseFragment> pages, int i, int n) throws InterruptedException {
        Object binding = pages.get(i).getBindingVM();
        // A page is either a ticket page or a sale-coupon page, told apart by its binding class.
        // Any other binding would fail the cast.
        XTHRecyclerView<?> list = binding instanceof GCouponsFragmentBinding ? ((GCouponsFragmentBinding) binding).couponsList
                : ((GCouponsSaleFragmentBinding) binding).saleCouponsList;
        idleUntil(() -> list.getAdapter().getDataCount() == n);
        return list;
    }

    /** Taps row i of the list. */
    private static void tap(XTHRecyclerView<?> list, int i) throws InterruptedException {
        RecyclerView rows = list.findViewById(com.seldarel.xtlib_base.R.id.recycler_view);
        // MeasureSpec.EXACTLY sits in the high bits, so OR-ing it with 1080 and 1920 forms exact
        // specs for a phone-sized box. Without measure and layout no view holders exist, and
        // findViewHolderForAdapterPosition would return nothing.
        rows.measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1920 | android.view.View.MeasureSpec.EXACTLY);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        // This runs the main-looper work queued by the click, such as starting the next screen or
        // posting an event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ticketWalletListsByStatusFiltersByTypeAndOpensATicket() throws Exception {
        GMyCouponsActivity wallet = start(GMyCouponsActivity.class, new Intent());
        List<XTBaseFragment> pages = pages(wallet);
        // Pages 1 and 2 each hold one row. Page 0 holds four rows until the type filter is
        // applied.
        page(pages, 1, 1);
        page(pages, 2, 1);
        XTHRecyclerView<?> unused = page(pages, 0, 4);
        wallet.activityRight(wallet.findViewById(R.id.iv_right));
        // The popup's content view wraps the menu, whose children are the filter entries. Clicking
        // the second entry cuts page 0 to one row.
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        menu.getChildAt(1).performClick();
        page(pages, 0, 1);
        // The list object is the same after filtering, so row 0 is now the filtered ticket, which
        // opens with TICKET_ID t1.
        tap(unused, 0);
        Intent detail = awaitStarted();
        assertEquals(LCouponsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1", detail.getStringExtra("TICKET_ID"));
    }

    @Test
    public void oilTicketDetail() throws Exception {
        LCouponsActivity detail = start(LCouponsActivity.class, new Intent().putExtra("TICKET_ID", "t1")
                .putExtra("TICKET_TITLE", "Oil ticket").putExtra("TICKET_TYPE", 0));
        // The ticket number is the last field the test relies on having loaded, so the title and
        // order number are read only after it appears.
        idleUntil(() -> "t1".equals(text(detail, R.id.tv_quan_number)));
        assertEquals("50元Oil ticket", text(detail, R.id.tv_title2));
        assertEquals("O100", text(detail, R.id.tv_order_number));
    }

    @Test
    public void entertainmentTicketDetail() throws Exception {
        LCouponsDoorActivity detail = start(LCouponsDoorActivity.class, new Intent().putExtra("TICKET_ID", "t2")
                .putExtra("TICKET_TITLE", "Cinema ticket").putExtra("TICKET_TYPE", 0));
        // The title joins the passed TICKET_TITLE with a count from the server, here 2.
        idleUntil(() -> "Cinema ticket(2张)".equals(text(detail, R.id.tv_title2)));
        assertEquals("长期有效", text(detail, R.id.tv_timer));
        assertEquals("Show it at the counter", text(detail, R.id.tv_information));
    }

    @Test
    public void discountCouponsByStatus() throws Exception {
        GMySaleCouponsActivity coupons = start(GMySaleCouponsActivity.class, new Intent());
        List<XTBaseFragment> pages = pages(coupons);
        XTHRecyclerView<?> unused = page(pages, 0, 1);
        assertEquals("p1", ((XTCouponInfoModel) unused.getAdapter().getItem(0)).getCouponPubId());
        ((android.support.v4.view.ViewPager) coupons.findViewById(R.id.coupons_sale_viewpager)).setCurrentItem(1);
        assertEquals("p2", ((XTCouponInfoModel) page(pages, 1, 1).getAdapter().getItem(0)).getCouponPubId());
    }

    @Test
    public void carWashTicketAndItsRecords() throws Exception {
        LWashCarCouponActivity ticket = start(LWashCarCouponActivity.class, new Intent().putExtra("TICKET_ID", "t4"));
        idleUntil(() -> "2".equals(text(ticket, R.id.tv_use_num)));
        assertEquals("3", text(ticket, R.id.tv_nouse_num));
        click(ticket, R.id.ll_verfiy_record);
        LWashCarVerifyRecordActivity records = start(LWashCarVerifyRecordActivity.class, awaitStarted());
        XTHRecyclerView<?> list = records.findViewById(R.id.hrv_view);
        idleUntil(() -> list.getAdapter().getDataCount() == 2);
    }

    /**
     * Collects each checkout event posted on the bus, so the test can see which coupon the chooser
     * sent back.
     */
    public static class Chosen {
        final List<XTCouponInfoModel> coupons = new ArrayList<>();

        @Subscribe
        public void on(PaymentCashierActivityEvent event) {
            coupons.add(event.getInfoModel());
        }
    }

    @Test
    public void chooseAUsableCouponAtCheckout() throws Exception {
        Chosen chosen = new Chosen();
        // The listener is registered before the screen starts, so the event sent by the tap is
        // caught. It is unregistered before the assertions, so it does not hear later tests.
        XTBusManager.getBus().register(chosen);
        UsingSaleCouponsActivity choose = start(UsingSaleCouponsActivity.class, new Intent()
                .putExtra("TAG", 1).putExtra("PRICE", "60").putExtra("param_mechId", "M002"));
        List<XTBaseFragment> pages = pages(choose);
        tap(page(pages, 0, 1), 0);
        XTBusManager.getBus().unregister(chosen);
        assertEquals("p1", chosen.coupons.get(0).getCouponPubId());
        // Choosing a coupon posts it and closes the chooser.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void collectCouponsAfterPayment() throws Exception {
        XTCouponListBean offered = new XTCouponListBean();
        XTCouponInfoModel coupon = new XTCouponInfoModel();
        coupon.setCouponPubId("p3");
        // The offer passed to the screen carries one coupon, p3. The collect button should store
        // it on the server for the card holder.
        offered.getList().add(coupon);
        CollectCouponsActivity collect = start(CollectCouponsActivity.class, new Intent()
                .putExtra("databean", offered).putExtra("type", 3));
        click(collect, R.id.btn_collect);
        idleUntil(collect::isFinishing);
        // The collected coupon is expected at index 2 of the card holder's server coupon list,
        // after the entries already held.
        assertEquals("p3", mine(MineEndpoints.data().coupons).get(2).getString("couponPubId"));
    }

    @Test
    public void messagesPageByTheLastMessageIdAndOpenMarksRead() throws Exception {
        LMessageActivity messages = start(LMessageActivity.class, new Intent());
        XTHRecyclerView<?> rows = ((MessageListBinding) messages.getBindingVM()).messageRecyclerView;
        HRecyclerAdapter list = rows.getAdapter();
        // The first page holds 10 messages. Row 9 has id 3 and row 0 has id 12, as the assertions
        // below show.
        idleUntil(() -> list.getDataCount() == 10);
        String last = ((XTMessageItemModel) list.getItem(9)).getMsgId();
        List<String> next = new ArrayList<>();
        // The next page is requested directly with the last shown id, 3. The server answers with
        // the older ids 2 and 1, in that order.
        RequestHelper.getMessages(messages, last, new ApiCallback<XTMessagesBean>() {
            @Override
            public void success(XTMessagesBean bean) {
                for (XTMessageItemModel m : bean.getList()) next.add(m.getMsgId());
            }
        });
        idleUntil(() -> !next.isEmpty());
        assertEquals("3", last);
        assertEquals(java.util.Arrays.asList("2", "1"), next);

        tap(rows, 0);
        assertEquals("12", awaitStarted().getStringExtra("msgId"));
        // Opening message 12 marks it read on the server under customer 10003.
        idleUntil(() -> MineEndpoints.data().read.get("10003").contains("12"));
    }

    @Test
    public void messageDetail() throws Exception {
        LMessageDetailsActivity detail = start(LMessageDetailsActivity.class, new Intent().putExtra("msgId", "5"));
        MessageDetailsBinding binding = (MessageDetailsBinding) detail.getBindingVM();
        idleUntil(() -> "Offer 5".equals(binding.titleText.getText().toString()));
    }
}

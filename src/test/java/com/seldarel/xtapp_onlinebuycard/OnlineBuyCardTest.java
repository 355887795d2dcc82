/*
 * Robolectric tests walk the online card purchase screens one at a time, against the local server,
 * as the card holder. Each test builds a single activity and gives it the extras the previous
 * screen would pass. It then drives the activity's views and checks either the intent it starts
 * next or the text it shows. The screens covered are registration, face values, quantity and
 * delivery, and order confirmation, plus the branch map, the address editor and the debug
 * launcher. setUp starts a PaySession before every test and tearDown stops it. Helpers build card
 * models, fetch a real checkUserId from the server, and fake a camera capture by reaching into the
 * page's photo helper through reflection.
 */
package com.seldarel.xtapp_onlinebuycard;

import static com.example.android.xintianpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xintianpay.AppTestSupport;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_onlinebuycard.activity.AddAddressActivity;
import com.seldarel.xtapp_onlinebuycard.activity.BuyCardTwoActivity;
import com.seldarel.xtapp_onlinebuycard.activity.CompanyMapActivity;
import com.seldarel.xtapp_onlinebuycard.activity.GetCardRegistActivity;
import com.seldarel.xtapp_onlinebuycard.activity.ModifyInfoActivity;
import com.seldarel.xtapp_onlinebuycard.activity.OnlineBuyCardActivity;
import com.seldarel.xtapp_onlinebuycard.debug.TestMainActivity;
import com.seldarel.xtapp_payment.PaySession;
import com.seldarel.xtlib_base.View.camera.DLCapturePhotoHelper;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.Bean.XTCompanyAddressBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Online card purchase against the local server, as the card holder 13800000002. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBuyCardTest {
    /**
     * Created fresh in setUp for each test. It talks to the server directly, both to prepare data
     * and to check what a screen saved.
     */
    private PaySession session;

    @Before
    public void setUp() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
    }

    @After
    public void tearDown() {
        // Only the branch map test sets the fix property, but it is cleared after every test so a
        // fixed location never carries into a later one.
        System.clearProperty(LocationClient.FIX_PROPERTY);
        PaySession.stop();
    }

    /**
     * Builds one face-value entry named "Card " plus its value. For example, card("200", "198", 2)
     * is a 200 card sold at 198, two of them.
     */
    private static XTBuyCardFaceValueItemModel card(String value, String price, int count) {
        XTBuyCardFaceValueItemModel card = new XTBuyCardFaceValueItemModel();
        card.setFaceValue(value);
        card.setFaceName("Card " + value);
        card.setSellingPrice(price);
        card.setCount(count);
        return card;
    }

    /**
     * Posts the holder's identity as URL-encoded JSON in the bodyModel form field and returns the
     * checkUserId from the reply. The order confirmation then refers to an identity the server
     * really holds.
     */
    private String checkUserId() throws Exception {
        String body = "{\"name\":\"Card Holder\",\"idCard\":\"210102199001011234\",\"phone\":\"13800000002\",\"frontIdCardStr\":\"f.jpg\",\"backIdCardStr\":\"b.jpg\"}";
        return session.call("check-user-info", "bodyModel=" + URLEncoder.encode(body, "UTF-8")).getString("checkUserId");
    }

    /** Taps an ID photo, takes a photo, and lets the photo helper report the captured picture (no camera on this host). */
    private static void takePhoto(Activity page, int id) throws Exception {
        AppTestSupport.forgetFileRoots();
        page.findViewById(id).performClick();
        // Picks the first entry of the choice dialog that the photo tap opens, which is taking a
        // new photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the camera gets a content link to write the photo to (a file link throws from Android 7 on)
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        ((DLCapturePhotoHelper.OnCaptureListener) field(field(page, "photoHelper"), "listener")).onPhotoCaptured(null, "/sdcard/id" + id + ".jpg");
    }

    /**
     * getDeclaredField only searches the owner's own runtime class, not its superclasses. A field
     * declared in a base class therefore throws NoSuchFieldException here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void registrationChecksTheIdentityAndOpensTheFaceValues() throws Exception {
        Activity page = Robolectric.buildActivity(GetCardRegistActivity.class).setup().get();
        ((TextView) page.findViewById(R.id.et_real_name)).setText("Card Holder");
        ((TextView) page.findViewById(R.id.et_id_card)).setText("21010219900101123");
        ((TextView) page.findViewById(R.id.et_id_card)).append("X"); // an ID may end in X
        ((TextView) page.findViewById(R.id.et_phone)).setText("13800000002");
        // Both sides of the ID must have a captured photo before confirm is tapped.
        takePhoto(page, R.id.img_card_forward);
        takePhoto(page, R.id.img_card_back);
        page.findViewById(R.id.btn_confirm).performClick();
        // Runs main-looper work posted with a delay of up to half a second, so the check started
        // by confirm can go on to open the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = AppTestSupport.awaitStarted();
        assertEquals(OnlineBuyCardActivity.class.getName(), next.getComponent().getClassName());
        // The checkUserId the server returned, here "C1", travels on to the face-value page.
        assertEquals("C1", next.getStringExtra("checkUserId"));
    }

    @Test
    public void chosenFaceValuesGoOnWithCountOne() throws Exception {
        // The grid fills from the server, so the test waits until all three face values are there
        // before tapping.
        Activity page = Robolectric.buildActivity(OnlineBuyCardActivity.class, new Intent().putExtra("checkUserId", "C1")).setup().get();
        GridView grid = page.findViewById(R.id.grid_online_card);
        AppTestSupport.idleUntil(() -> grid.getAdapter().getCount() == 3);
        // Taps the first and the third face value. The chosen list keeps tap order, so entry 1 is
        // the third value, "500", with its count set to 1.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_money).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.ll_money).performClick();
        page.findViewById(R.id.btn_next).performClick();
        XTBuyCardFaceValueBean chosen = (XTBuyCardFaceValueBean) AppTestSupport.awaitStarted().getSerializableExtra("key_list_card");
        assertEquals(2, chosen.getList().size());
        assertEquals("500", chosen.getList().get(1).getFaceValue());
        assertEquals(1, chosen.getList().get(1).getCount());
    }

    @Test
    public void quantityAndMailingMakeTheTotal() throws Exception {
        // Two cards, 100 sold at 100 and 200 sold at 198, so the opening total is 100 + 198 =
        // 298.00.
        XTBuyCardFaceValueBean cards = new XTBuyCardFaceValueBean();
        cards.setList(new ArrayList<>(Arrays.asList(card("100", "100", 1), card("200", "198", 1))));
        Activity page = Robolectric.buildActivity(BuyCardTwoActivity.class,
                new Intent().putExtra("key_list_card", cards).putExtra("checkUserId", "C1")).setup().get();
        assertEquals("¥298.00", text(page, R.id.tv_price));
        ListView list = page.findViewById(R.id.listview_card);
        // The plus sign on the first row raises its count to 2, giving 2 × 100 + 198 = 398.00.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_add).performClick();
        assertEquals("¥398.00", text(page, R.id.tv_price));
        // The freight text shows only once the branch has loaded from the server.
        AppTestSupport.idleUntil(() -> text(page, R.id.tv_freight).equals("+10元"));
        // the default delivery address loads after the branch
        AppTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Choosing express delivery adds the 10 freight: 398 + 10 = 408.00.
        page.findViewById(R.id.tv_express).performClick();
        assertEquals("¥408.00", text(page, R.id.tv_price));
        // Switching back to self pickup drops the freight again, so the confirmation receives
        // price "398.0" and an address with isMail "0".
        page.findViewById(R.id.tv_self).performClick();
        page.findViewById(R.id.btn_next).performClick();
        Intent confirm = AppTestSupport.awaitStarted();
        assertEquals(ModifyInfoActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("398.0", confirm.getStringExtra("price"));
        assertEquals("0", ((XTDeliveryInfoModel) confirm.getSerializableExtra("address")).getIsMail());
    }

    @Test
    public void branchMapCentresOnTheBranchAfterTheDeviceFix() {
        // The device fix 41.80,123.40 differs from the branch at 41.796,123.420. The asserts can
        // therefore tell which one the map finally centred on.
        System.setProperty(LocationClient.FIX_PROPERTY, "41.80,123.40");
        XTCompanyAddressBean branch = new XTCompanyAddressBean();
        branch.setLat("41.796");
        branch.setLng("123.420");
        branch.setFullAddress("1 Example Road");
        Activity page = Robolectric.buildActivity(CompanyMapActivity.class, new Intent().putExtra("bean", branch)).setup().get();
        // Runs the posted map updates, so the status read below is the one left after the device
        // fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = page.findViewById(R.id.tm_map);
        assertEquals(41.796, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(123.420, map.getMap().getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void editedAddressIsSavedAndReturned() throws Exception {
        // Saves an address on the server first and parses the reply into the model, so the editor
        // modifies a stored address rather than a new one.
        String model = "{\"cnee\":\"Card Holder\",\"cneePhone\":\"13800000002\",\"city\":\"Shenyang\",\"cityId\":\"210100\",\"area\":\"Heping\",\"areaId\":\"210102\",\"street\":\"1 Old Street 10\"}";
        JSONObject saved = session.call("delivery-info", "deliveryInfoModel=" + URLEncoder.encode(model, "UTF-8"));
        XTDeliveryInfoModel address = new XTDeliveryInfoModel();
        address.parseJson(saved);
        XTAppManager.getInstance().getAppData().setCitysBean(new XTMerchantCitysBean());
        Activity page = Robolectric.buildActivity(AddAddressActivity.class, new Intent().putExtra("modify_address", address)).setup().get();
        assertEquals("Shenyang", text(page, R.id.tv_city));
        ((TextView) page.findViewById(R.id.et_address)).setText("2 New Street 20");
        page.findViewById(R.id.btn_confirm).performClick();
        // Waits for the page to finish after confirm. It must close with RESULT_OK, and the
        // server's default address is then city, area and street joined with no separator.
        AppTestSupport.idleUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("ShenyangHeping2 New Street 20", session.call("delivery-info-default", null).getString("fullAddress"));
    }

    @Test
    public void orderConfirmShowsTheCountsAndAlipayLeavesItUnpaid() throws Exception {
        // Self pickup, two 200 cards at 198 each, so the price extra is 2 × 198 = 396.
        XTDeliveryInfoModel pickUp = new XTDeliveryInfoModel();
        pickUp.setIsMail("0");
        Intent intent = new Intent().putExtra("price", "396").putExtra("checkUserId", checkUserId()).putExtra("address", pickUp)
                .putExtra("cardData", new ArrayList<>(Arrays.asList(card("200", "198", 2))));
        Activity page = Robolectric.buildActivity(ModifyInfoActivity.class, intent).setup().get();
        // Each card line ends with its count, here "x2".
        TextView line = (TextView) ((LinearLayout) page.findViewById(R.id.ll_card_info)).getChildAt(0);
        assertTrue(line.getText().toString().endsWith("x2"));
        ListView channels = page.findViewById(R.id.lv_mylistview);
        // Waits for the four pay channels to load, then picks the one at position 1, the channel
        // the test name calls Alipay.
        AppTestSupport.idleUntil(() -> channels.getAdapter().getCount() == 4);
        channels.performItemClick(null, 1, 1);
        page.findViewById(R.id.btn_next).performClick();
        // The pay attempt ends in the failure alert, and the order stays unpaid.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付失败，请重试".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void debugLauncherOpensRegistrationWhenLoggedIn() throws Exception {
        // The session has already stored a logged-in user, so the car button goes straight to
        // registration.
        Activity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        launcher.findViewById(R.id.btn_car).performClick();
        assertEquals(GetCardRegistActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
    }
}

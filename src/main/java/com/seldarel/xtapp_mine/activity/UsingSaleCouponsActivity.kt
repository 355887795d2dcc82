/*
 * Shows the sale coupons in two tabs, usable and unusable, each backed by its own
 * CouponSaleFragment. initView reads the tag, merchant id and price from the launching intent and
 * copies them into each fragment's arguments, along with a status of 3 or 4. It then wires the
 * tabs to the pager. After layout, it reaches into the TabLayout's private tab strip by reflection
 * to give every tab equal width with fixed side margins. initData listens only on the usable
 * fragment: picking a coupon there posts a PaymentCashierActivityEvent that carries the coupon and
 * closes the screen.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.content.res.Resources
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.coupon.CouponSaleFragment
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.Base.XTFragmentPageAdapter
import com.seldarel.xtlib_base.Event.XTIEvent
import com.seldarel.xtlib_net.Model.XTCouponInfoModel

@Route(path = XTARouterManager.router_UsingSaleCouponsActivity)
class UsingSaleCouponsActivity : XTBaseActivity() {
    override fun getContentResId(): Int = R.layout.activity_using_sale_coupons

    private var tabTitles: ArrayList<String> = arrayListOf("可使用优惠券", "不可使用优惠券")
    private lateinit var pagerAdapter: XTFragmentPageAdapter
    private var fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Both fragments are created along with the activity, so initView (arguments, adapter) and
     * initData (listener) act on the same instances that the pager shows.
     */
    private var usableFragment:CouponSaleFragment = CouponSaleFragment()
    private var unusableFragment:CouponSaleFragment = CouponSaleFragment()
    /**
     * Stays 0 when the intent has no "TAG" extra, and reaches the fragments as the string "0".
     */
    private var tag: Int = 0
    private var merchantId: String? = null
    private var price: String? = null

    override fun initView() {
        setTitle("使用优惠券")

        tag = intent.getIntExtra("TAG", 0)
        merchantId = intent.getStringExtra("param_mechId")
        price = intent.getStringExtra("PRICE")

        val viewPager = findViewById<ViewPager>(R.id.coupons_sale_viewpager)
        // The limit equals the tab count (2), so neither fragment is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(tabTitles.size)

        val bundle: Bundle = Bundle()
        // The two bundles differ only in this status: 3 for the usable list and 4 for the unusable
        // one, which is how the same fragment class shows different data.
        bundle.putInt("status",3)
        bundle.putString("tag",tag.toString())
        bundle.putString("price",price)
        bundle.putString("merchantId",merchantId)

        usableFragment.arguments = bundle

        val bundle2: Bundle = Bundle()
        bundle2.putInt("status",4)
        bundle2.putString("tag",tag.toString())
        bundle2.putString("price",price)
        bundle2.putString("merchantId",merchantId)
        unusableFragment.arguments = bundle2
        fragments.add(usableFragment)
        fragments.add(unusableFragment)

        for (i in tabTitles.indices) {
            val tabLayout = findViewById<TabLayout>(R.id.coupons_sale_tablayout)
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]))
        }

        pagerAdapter = XTFragmentPageAdapter(getSupportFragmentManager(), fragments, tabTitles)
        findViewById<ViewPager>(R.id.coupons_sale_viewpager).setAdapter(pagerAdapter)
        // setupWithViewPager refills the tabs from the adapter's page titles, so the titles come
        // from tabTitles either way.
        findViewById<TabLayout>(R.id.coupons_sale_tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.coupons_sale_viewpager))

         // Posting waits until the tab views have been created and laid out, so the strip already
         // has its children when the margins are applied.
         findViewById<TabLayout>(R.id.coupons_sale_tablayout).post {
                val layout = findViewById<TabLayout>(R.id.coupons_sale_tablayout)
                val leftMarginDp = 30   // 左边距
                val rightMarginDp = 30  // 右边距
                applyTabMargins(layout, leftMarginDp, rightMarginDp)
            }
    }

    override fun initData() {
        // Only the usable fragment gets a listener, so taps in the unusable tab post no event.
        usableFragment.setListener { item: XTCouponInfoModel ->
            postEvent(PaymentCashierActivityEvent().setInfoModel(item).let { it as XTIEvent })
            finish()
        }
    }


    //  通过反射修改 mTabStrip隐藏属性
    private fun applyTabMargins(layout: TabLayout, leftMarginDp: Int, rightMarginDp: Int) {
        // getDeclaredField searches only the runtime class itself. If the field is absent, the
        // catch yields null and the !! below throws a NullPointerException.
        val tabClass = layout::class.java
        var mTabStrip = try {
            tabClass.getDeclaredField("mTabStrip")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            null
        }
        //如果是null,抛空指针
        mTabStrip!!.isAccessible = true
        val mTabStripLayout: LinearLayout? = try {
            mTabStrip.get(layout) as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        }

        // Converts dp to px with the system display metrics and truncates. For example, 30dp at
        // density 2.0 gives 60px.
        val leftMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, leftMarginDp.toFloat(),
            Resources.getSystem().displayMetrics).toInt()
        val rightMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, rightMarginDp.toFloat(),
            Resources.getSystem().displayMetrics).toInt()

        val childCount = mTabStripLayout!!.childCount

        // When the strip has no children, the range is empty and nothing is changed.
        for (i in 0..childCount - 1) {
            val childAt = mTabStripLayout.getChildAt(i)
            childAt.setPadding(0, 0, 0, 0)
            // A width of 0 with weight 1 makes every tab share the strip's leftover width equally
            // once the margins are taken out. Zeroing the padding leaves the margins as the only
            // spacing.
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            layoutParams.leftMargin = leftMarginPx
            layoutParams.rightMargin = rightMarginPx
            childAt.layoutParams = layoutParams
            childAt.invalidate()
        }
    }
}

/*
 * Shows the user's coupon wallet as three tabs (unused, used, expired), each a CouponListFragment
 * that is given a "status" argument. initData builds the fragments, connects a
 * FragmentPagerAdapter to the ViewPager and TabLayout, and then posts a reflective resize of the
 * tab views. A filter icon on the right is shown only while the first tab is selected. Tapping it
 * builds a dropdown menu, and the chosen row is turned into a status string that is passed only to
 * the unused-coupon fragment's filterByType.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.content.res.Resources
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.coupon.CouponListFragment
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_utils.utils.DensityUtils
import com.zaaach.toprightmenu.MenuItem
import com.zaaach.toprightmenu.TopRightMenu
import java.lang.reflect.Field

@Route(path = XTARouterManager.router_LMyCouponsActivity)
class GMyCouponsActivity : XTBaseActivity() {





    private var popupMenu: TopRightMenu? = null
    /**
     * Holds the last filter chosen in the dropdown; it starts at "0", which is the value the first
     * row "全部" maps to.
     */
    private var status = "0"
    /**
     * Tab order must match the order in which initData adds the fragments, because the pager pairs
     * titles[i] with fragments[i].
     */
    val titles = arrayOf("未使用", "已使用", "已过期")
    val fragments = ArrayList<Fragment>()
    /**
     * Declared as CouponListFragment, not Fragment, so that filterByType can be called on it.
     */
    private val unusedFragment = CouponListFragment()
    private val usedFragment: Fragment = CouponListFragment()
    private val expiredFragment: Fragment = CouponListFragment()
    override fun getContentResId(): Int {
        return R.layout.activity_g_my_coupons
    }

    override fun initView() {
        setTitle("我的券包")
        setRightImage(R.drawable.order_screen)
        // With three pages and a limit of 3, all three fragments stay alive while the user swipes
        // between tabs.
        findViewById<ViewPager>(R.id.coupons_viewpager).setOffscreenPageLimit(titles.size)
    }

    override fun activityRight(view: View) {
        super.activityRight(view)
        // A new menu is built on every tap, and popupMenu keeps only the latest one.
        popupMenu = TopRightMenu(this)
        val list = ArrayList<MenuItem>()
        list.add(MenuItem(R.drawable.right_iconall, "全部"))
        list.add(MenuItem(R.drawable.right_iconoil, "加油券"))
        list.add(MenuItem(R.drawable.right_iconticket, "娱乐券"))
        list.add(MenuItem(R.drawable.icon_gift, "礼品券"))
        list.add(MenuItem(R.drawable.icon_filter_carwash, "洗车卡"))
        popupMenu!!.showIcon(true)
                .dimBackground(false).needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(list)
                .setHeight(70)
                .setOnMenuItemClickListener(object : TopRightMenu.OnMenuItemClickListener {

                    override fun onMenuItemClick(i: Int) {
                        // Rows 0 to 2 map to their own index, while row 3 (礼品券) maps to "4" and
                        // row 4 (洗车卡) maps to "5", e.g. tapping 洗车卡 sends "5".
                        status = when (i) {
                            3 -> "4"
                            4 -> "5"
                            else -> i.toString()
                        }
                        // Only the unused list is filtered; the other two fragments never receive
                        // the filter.
                        unusedFragment.filterByType(status)
                    }

                })
                .showAsDropDown(findViewById(R.id.iv_right), DensityUtils.dp2px(mContext, -82f), DensityUtils.dp2px(mContext, 0f))

    }

    override fun initData() {
        val bundle = Bundle()
        bundle.putInt("status", 0)
        unusedFragment.setArguments(bundle)

        val bundle1 = Bundle()
        // The status values follow no tab order: the used tab gets 3 and the expired tab gets 2.
        bundle1.putInt("status", 3)
        usedFragment.setArguments(bundle1)

        val bundle2 = Bundle()
        bundle2.putInt("status", 2)
        expiredFragment.setArguments(bundle2)

        fragments.add(unusedFragment)
        fragments.add(usedFragment)
        fragments.add(expiredFragment)

        for (i in 0 until titles.size) {
            // These tabs are rebuilt by setupWithViewPager below, which takes the titles from
            // getPageTitle.
            findViewById<TabLayout>(R.id.coupons_tablayout).addTab(findViewById<TabLayout>(R.id.coupons_tablayout).newTab().setText(titles[i]))
        }

        val e = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(i: Int): Fragment {
                // Returns the pre-built instances, so each page keeps the arguments set above.
                return fragments[i]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        findViewById<ViewPager>(R.id. coupons_viewpager).setAdapter(e)
        findViewById<TabLayout>(R.id.coupons_tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.coupons_viewpager))
        // Posting defers setTabPadding until the current setup has finished, when the tab views
        // created by setupWithViewPager exist.
        findViewById<TabLayout>(R.id.coupons_tablayout).post(object : Runnable {
            override fun run() {
                val layout = findViewById<TabLayout>(R.id.coupons_tablayout)
                setTabPadding(layout, 30, 30)
            }
        })
        findViewById<TabLayout>(R.id.coupons_tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only the first tab gets the filter icon; every other tab calls
                // setRightText(null) instead.
                when(tab.position){
                    0 -> setRightImage(R.drawable.order_screen)
                    else -> setRightText(null)

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    // 通过反射取 TabLayout 内部的 mTabStrip，为每个 Tab 设置左右外边距
    private fun setTabPadding(layout: TabLayout, LeftDip: Int, RightDip: Int){
        val cTabLayout = layout.javaClass
        var tabStrip : Field? = null
        try {
            // If the field is missing, the exception is only printed and tabStrip stays null, so
            // the non-null assertion on the next access throws.
            tabStrip = cTabLayout.getDeclaredField("mTabStrip")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

        tabStrip!!.isAccessible = true
        var mTabStrip : LinearLayout? = null
        try {
            mTabStrip = tabStrip.get(layout) as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // Converts dip to pixels with the system display metrics, e.g. 30dip at density 2.0 gives
        // 60px for each side.
        val left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LeftDip.toFloat(), Resources.getSystem().displayMetrics).toInt()
        val right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RightDip.toFloat(), Resources.getSystem().displayMetrics).toInt()

            for (i in 0 until mTabStrip!!.childCount) {
                val tabView = mTabStrip.getChildAt(i)

//                  设置左右间距
                tabView.setPadding(0, 0, 0, 0)
                // Zero width with weight 1 makes every tab take an equal share of the strip, with
                // the margins taken out of that share.
                val params = LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1f)
                params.leftMargin = left
                params.rightMargin = right
                tabView.layoutParams = params
                tabView.invalidate()
        }

    }
    companion object {
    }
}

/*
 * Shows coupons in three ViewPager pages, each a CouponSaleFragment told its page through a
 * "status" argument of 0, 1 or 2, with a TabLayout kept in step with the pager. The right toolbar
 * button opens a ScreenFilterPopup of seventeen items. Picking an item turns its id into three
 * filter strings, which go to the first page's fragment through updateQuery. The chosen index and
 * the popup instance are kept in fields, so the choice is checked again next time and a second tap
 * closes an open popup. After layout, tab widths are reset through reflection on the TabLayout's
 * private tab strip.
 */
package com.seldarel.xtapp_mine.activity

import android.content.res.Resources
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seldarel.xtapp_dataengine.screenView.LScreenItemModel
import com.seldarel.xtapp_dataengine.screenView.ScreenFilterPopup
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.coupon.CouponSaleFragment
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.Base.XTFragmentPageAdapter
import kotlinx.android.synthetic.main.activity_g_my_sale_coupons.*
import java.lang.reflect.Field

class GMySaleCouponsActivity : XTBaseActivity() {
    /**
     * Index into the popup list of the last chosen item, starting at the first item. It is only
     * ever set to the chosen id minus one, which works because ids run 1 to 17 in list order.
     */
    private var selectedIndex = 0
    private var pagerAdapter: XTFragmentPageAdapter? = null
    /**
     * Last filter values passed to updateQuery. All three are rewritten on each selection, and
     * item 1 sets every one of them back to null.
     */
    private var filterType: String? = null
    private var filterCategory: String? = null
    private var filterOnline: String? = null
    /**
     * Non-null only while a popup is open. Both showScreenPopup and the popup's dismiss callback
     * set it back to null.
     */
    private var screenPopup: ScreenFilterPopup? = null

    override fun getContentResId(): Int {
        return R.layout.activity_g_my_sale_coupons
    }

    /**
     * One title per page. Its size also sets the pager's offscreen limit.
     */
    private val tabTitles = arrayListOf("\u672a\u4f7f\u7528", "\u5df2\u4f7f\u7528", "\u5df2\u8fc7\u671f")
    private val fragments = ArrayList<Fragment>()
    /**
     * The three fragments are kept as fields, so the popup callback can reach the first page
     * without going through the adapter.
     */
    private val unusedFragment = CouponSaleFragment()
    private val usedFragment = CouponSaleFragment()
    private val expiredFragment = CouponSaleFragment()

    override fun initView() {
        setTitle("\u6211\u7684\u4f18\u60e0\u5238")
        setRightImage(R.drawable.order_screen)
        // With three pages, a limit of three keeps every page's fragment alive, so no page is torn
        // down when the user swipes away from it.
        coupons_sale_viewpager.offscreenPageLimit = tabTitles.size
    }

    override fun initData() {
        // Each page gets its own status value before the adapter is built: 0 for the first page, 1
        // for the second and 2 for the third.
        val unusedArgs = Bundle()
        unusedArgs.putInt("status", 0)
        unusedFragment.arguments = unusedArgs

        val usedArgs = Bundle()
        usedArgs.putInt("status", 1)
        usedFragment.arguments = usedArgs

        val expiredArgs = Bundle()
        expiredArgs.putInt("status", 2)
        expiredFragment.arguments = expiredArgs

        fragments.add(unusedFragment)
        fragments.add(usedFragment)
        fragments.add(expiredFragment)

        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so these tabs
        // are replaced by that call.
        for (s in tabTitles) {
            coupons_sale_tablayout.addTab(coupons_sale_tablayout.newTab().setText(s))
        }

        // The adapter pairs fragments and tabTitles by position, so both lists must stay the same
        // length and in the same order.
        pagerAdapter = XTFragmentPageAdapter(supportFragmentManager, fragments, tabTitles)
        coupons_sale_viewpager.adapter = pagerAdapter
        coupons_sale_tablayout.setupWithViewPager(coupons_sale_viewpager)

        // Posting defers the reflective resize until the tab views created by setupWithViewPager
        // exist in the strip.
        coupons_sale_tablayout.post {
            setTabStripPadding(coupons_sale_tablayout, 30, 30)
        }

        coupons_sale_tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // The filter image is shown only on the first tab, which matches the fact that
            // filtering only updates the first fragment.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when(tab.position){
                    0 -> setRightImage(R.drawable.order_screen)
                    else -> setRightText(null)
                }
            }
        })
    }

    override fun activityRight(view: View?) {
        super.activityRight(view)
        // The list is rebuilt on every tap. Ids are set from 1 to 17 in the order items are added,
        // which lets selectedIndex act directly as a list index here.
        val popList = ArrayList<LScreenItemModel>()
        val item1 = LScreenItemModel()
        item1.setName("\u5168\u90e8")
        popList.add(item1)
        item1.setId(1)

        val item2 = LScreenItemModel()
        item2.setName("\u5168\u54c1\u7c7b")
        popList.add(item2)
        item2.setId(2)

        val item4 = LScreenItemModel()
        item4.setName("\u5145\u8bdd\u8d39")
        popList.add(item4)
        item4.setId(3)

        val item5 = LScreenItemModel()
        item5.setName("\u5145\u6d41\u91cf")
        popList.add(item5)
        item5.setId(4)

        val item6 = LScreenItemModel()
        item6.setName("\u7279\u60e0\u52a0\u6cb9")
        popList.add(item6)
        item6.setId(5)

        val item7 = LScreenItemModel()
        item7.setName("\u6c34\u8d39")
        popList.add(item7)
        item7.setId(6)

        val item71 = LScreenItemModel()
        item71.setName("\u7535\u8d39")
        popList.add(item71)
        item71.setId(7)

        val item72 = LScreenItemModel()
        item72.setName("\u71c3\u6c14\u8d39")
        popList.add(item72)
        item72.setId(8)

        val item8 = LScreenItemModel()
        item8.setName("\u5728\u7ebf\u8d2d\u5238")
        popList.add(item8)
        item8.setId(9)

        val item9 = LScreenItemModel()
        item9.setName("\u8fdd\u7ae0")
        popList.add(item9)
        item9.setId(10)

        val item10 = LScreenItemModel()
        item10.setName("\u8d2d\u7269")
        popList.add(item10)
        item10.setId(11)

        val item11 = LScreenItemModel()
        item11.setName("\u98de\u673a\u7968")
        popList.add(item11)
        item11.setId(12)

        val item12 = LScreenItemModel()
        item12.setName("\u706b\u8f66\u7968")
        popList.add(item12)
        item12.setId(13)

        val item13 = LScreenItemModel()
        item13.setName("\u9152\u5e97")
        popList.add(item13)
        item13.setId(14)

        val item14 = LScreenItemModel()
        item14.setName("\u6d17\u8f66\u5361")
        popList.add(item14)
        item14.setId(15)

        val item15 = LScreenItemModel()
        item15.setName("\u7535\u5f71\u7968")
        popList.add(item15)
        item15.setId(16)

        val item16 = LScreenItemModel()
        item16.setName("\u5546\u94fa\u5238")
        popList.add(item16)
        item16.setId(17)

        //这里赋值选中
        popList[selectedIndex].setCheck(true)
        // If a popup is already open, this call only closes it and the freshly built list is
        // dropped.
        showScreenPopup(popList)
    }

    private fun showScreenPopup(list: List<LScreenItemModel>) {
        // The button acts as a toggle: the first tap creates a popup and the next tap dismisses it
        // and clears the field.
        if(screenPopup != null){
            screenPopup!!.dismiss()
            screenPopup = null
        }else{
            // The callback clears screenPopup on dismiss, so the next button tap opens a new popup
            // instead of closing one that has already gone.
            screenPopup = ScreenFilterPopup(mContext, list, topview , object : ScreenFilterPopup.PopupCallback{
                override fun onDismiss() {
                    if (screenPopup != null) {
                        screenPopup!!.dismiss()
                        screenPopup = null
                    }
                }

                override fun onItemSelected(screenItemModel: LScreenItemModel?) {
                    screenItemModel?.let {
                        // For example, item id 3 gives selectedIndex 2, and the branch below sets
                        // type "0", category "1" and online "0".
                        selectedIndex = screenItemModel.getId() - 1
                        // Id 1 clears all three filters and id 2 sets type "1". Ids 3 to 16 set
                        // type "0", a category string and online "0". Id 17 sets only online "1".
                        // Any other id leaves the previous filters unchanged.
                        when(screenItemModel.getId()){
                            1 -> {
                                filterType = null
                                filterCategory = null
                                filterOnline = null
                            }
                            2 -> {
                                filterType = "1"
                                filterCategory = null
                                filterOnline = "0"
                            }
                            3 -> {
                                filterType = "0"
                                filterCategory = "1"
                                filterOnline = "0"
                            }
                            4 -> {
                                filterType = "0"
                                filterCategory = "7"
                                filterOnline = "0"
                            }
                            5 -> {
                                filterType = "0"
                                filterCategory = "2"
                                filterOnline = "0"
                            }
                            6 -> {
                                filterType = "0"
                                filterCategory = "4"
                                filterOnline = "0"
                            }
                            7 -> {
                                filterType = "0"
                                filterCategory = "5"
                                filterOnline = "0"
                            }
                            8 -> {
                                filterType = "0"
                                filterCategory = "6"
                                filterOnline = "0"
                            }
                            9 -> {
                                filterType = "0"
                                filterCategory = "9"
                                filterOnline = "0"
                            }
                            10 -> {
                                filterType = "0"
                                filterCategory = "11"
                                filterOnline = "0"
                            }
                            11 -> {
                                filterType = "0"
                                filterCategory = "12"
                                filterOnline = "0"
                            }
                            12 -> {
                                filterType = "0"
                                filterCategory = "13"
                                filterOnline = "0"
                            }
                            13 -> {
                                filterType = "0"
                                filterCategory = "14"
                                filterOnline = "0"
                            }
                            14 -> {
                                filterType = "0"
                                filterCategory = "15"
                                filterOnline = "0"
                            }
                            15 -> {
                                filterType = "0"
                                filterCategory = "16"
                                filterOnline = "0"
                            }
                            16 -> {
                                filterType = "0"
                                filterCategory = "20"
                                filterOnline = "0"
                            }
                            17 -> {
                                filterType = null
                                filterCategory = null
                                filterOnline = "1"
                            }
                        }
                        screenItemModel.setCheck(true)
                        // Only the first page's fragment is queried again. The second and third
                        // pages keep their lists as they were.
                        unusedFragment.updateQuery(filterType,filterCategory,filterOnline)
                    }
                }

            })
        }
    }

    /**
     * 反射拿到插入值
     */
    private fun setTabStripPadding(tabLayout: TabLayout, left: Int, right: Int) {
        // The tab strip is a private field of TabLayout, so it is looked up by its name
        // "mTabStrip".
        var mTabStrip: Field? = null
        try {
            mTabStrip = tabLayout.javaClass.getDeclaredField("mTabStrip")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        // If the lookup failed, mTabStrip is still null here and the non-null assertion throws
        // after the stack trace is printed.
        mTabStrip!!.isAccessible = true
        var layout: LinearLayout? = null
        // A failed read leaves layout null, and the loop below then throws on layout!!.
        layout = try {
            mTabStrip.get(tabLayout) as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        }

        // The dp values become pixels using the system display density. For example, 30 dp at a
        // density of 2.0 gives 60 px.
        val leftDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            left.toFloat(), Resources.getSystem().displayMetrics).toInt()
        val rightDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            right.toFloat(), Resources.getSystem().displayMetrics).toInt()

        for (i in 0 until layout!!.childCount) {
            val child = layout.getChildAt(i)
            // The tab's own padding is cleared, so only the margins below set the spacing between
            // tabs.
            child.setPadding(0, 0, 0, 0)

            // Width 0 with weight 1 gives every tab an equal share of the strip. The left and
            // right margins are then taken out of that share.
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            params.leftMargin = leftDip
            params.rightMargin = rightDip
            child.layoutParams = params
            // Invalidating each child asks for a redraw with the new layout parameters.
            child.invalidate()
        }
    }

}

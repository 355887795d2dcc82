/*
 * Shows a built-in default payment channel above a collapsible list of channels and tracks which
 * one is chosen through the isCheck flags on the channel models. init builds an empty adapter,
 * creates the default channel already checked, and wires three handlers. The arrow row shows or
 * hides the list. A tap on a list row checks that channel and unchecks the default. A tap on the
 * default row checks it and unchecks every listed channel. setData supplies the list, and
 * getChannel reports the choice, with the default taking priority.
 */
package com.seldarel.xtapp_washcar.view

import android.annotation.TargetApi
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.adapter.WashCarChannelAdapter
import com.seldarel.xtapp_washcar.binding.LayoutPaymentListviewForWashcarBinding
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel

import android.widget.LinearLayout

/**
 * 洗车模块选择渠道列表
 */
class WashCarPaymentListView : LinearLayout {
    private var context: Context? = null
    private var binding: LayoutPaymentListviewForWashcarBinding? = null
    private var adapter: WashCarChannelAdapter? = null
    private var channels:List<XTPayChannelItemModel>? =null
    /**
     * Checked from the start, so getChannel returns it until a list row is tapped.
     */
    private var defaultChannel:XTPayChannelItemModel? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        this.context = context
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_payment_listview_for_washcar, this, true)
        adapter = WashCarChannelAdapter(this.context!!, ArrayList())

        defaultChannel=createDefaultChannel();
        defaultChannel!!.isCheck=true
        binding!!.washcarPayListview.adapter=adapter
        /**
         * 折叠列表布局的点击监听
         */
        binding!!.arrowLayout.setOnClickListener{
            //收起列表
            if (binding!!.washcarPayListview.visibility==View.VISIBLE){
                binding!!.washcarArrow.setImageResource(R.drawable.recharge_openarrow)
                binding!!.washcarPayListview.visibility=View.GONE
                // This return is needed: without it, the GONE check below would match at once and
                // reopen the list on the same tap.
                return@setOnClickListener
            }
            //展开列表
            if (binding!!.washcarPayListview.visibility==View.GONE){
                // A list in any other state, such as INVISIBLE, is left unchanged by the arrow.
                binding!!.washcarArrow.setImageResource(R.drawable.recharge_closearrow)
                binding!!.washcarPayListview.visibility=View.VISIBLE
                return@setOnClickListener

            }
        }
        /**
         * 列表的item点击监听
         */
        binding!!.washcarPayListview.setOnItemClickListener{adapterView: AdapterView<*>, view: View, position:Int, id: Long ->
            channels ?: return@setOnItemClickListener
            // The tapped position is used as an index into channels, the same list handed to the
            // adapter in setData.
            val channel=channels!!.get(position)
            channel.isCheck=true
            val nullChannelPosition=channels!!.size
            for (i in 0 until nullChannelPosition){
                val ch=channels!![i]
                // Entries are compared by channel code, so other entries with the same code as the
                // tapped one keep their flag.
                if (ch.channel!=channel.channel){
                    ch.isCheck=false
                }
            }
            // The default row's icon sits outside the adapter, so it is reset by hand here.
            binding!!.defaultChooseIcon.setImageResource(R.drawable.home_shjf_n)
            defaultChannel!!.isCheck=false
            adapter!!.notifyDataSetChanged()
        }
        /**
         * 默认支付渠道的监听
         */
        binding!!.chooseLayout.setOnClickListener{
            // The default is checked even when no list has been set yet; the return below only
            // skips unchecking the list.
            binding!!.defaultChooseIcon.setImageResource(R.drawable.mine_money_right)
            defaultChannel!!.isCheck=true
            channels ?: return@setOnClickListener
            val nullChannelPosition=channels!!.size
            for (i in 0 until nullChannelPosition){
                channels!![i].isCheck=false
            }
            // Redraws the rows so the cleared flags show.
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Keeps the same list the adapter shows, so the click handlers and getChannel read the flags
     * the adapter draws. It does not reset isCheck on the new entries or change the default's
     * flag.
     */
    fun setData(data:List<XTPayChannelItemModel>){
        channels=data
        adapter!!.setData(data);
        adapter!!.notifyDataSetChanged();
    }

    /**
     * Returns the default while it is checked. Otherwise it returns the first listed channel with
     * isCheck set, or null when none is set or no list was given.
     */
    fun  getChannel():XTPayChannelItemModel?{
        if (defaultChannel!!.isCheck){
            return defaultChannel
        }
        channels ?: return null
        channels!!.forEach {
            if(it.isCheck){
                return it
            }
        }
        return null
    }

    /**
     * Fills only name and channel; init then sets the check flag.
     */
    private fun createDefaultChannel():XTPayChannelItemModel{
        var channel=XTPayChannelItemModel()
        channel.name="云帆支付"
        channel.channel="NEWSKY"
        return channel
    }

}

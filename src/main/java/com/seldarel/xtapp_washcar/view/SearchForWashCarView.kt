/*
 * Provides the car-wash search bar. It inflates a data-bound layout into itself and sets up the
 * edit field for text input with a search key on the soft keyboard. Callers can then set the hint,
 * a cancel handler and a search handler. Every constructor funnels into init, so binding is set
 * before any public method runs, and those methods dereference it with !!.
 */
package com.seldarel.xtapp_washcar.view

import android.annotation.TargetApi
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.binding.LayoutSearchViewForWashcarBinding

/**
 * 洗车模块搜索条
 */
class SearchForWashCarView : LinearLayout {
    private var context: Context? = null
    private var binding: LayoutSearchViewForWashcarBinding? = null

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
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's child and the
        // binding refers to views inside this bar.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_search_view_for_washcar, this, true)

        binding!!.searchCityEdit.inputType = InputType.TYPE_CLASS_TEXT//设置输入框内容为文本
        binding!!.searchCityEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH//设置软键盘的搜索按钮可点击

    }

    fun setEditHint(hint: String) {
        binding!!.searchCityEdit.hint = hint
    }

    /**
     * 取消监听
     */
    fun setCancelListenter(cancelListenter: View.OnClickListener) {
        // Only the cancel text gets this handler. The input is not cleared here; callers use
        // clearInput for that.
        binding!!.cancelText.setOnClickListener(cancelListenter)
    }

    /**
     * 清空输入框
     */
    fun clearInput() {
        binding!!.searchCityEdit.text.clear()
    }

    /**
     * 搜索监听
     */
    fun setSearchListenter(listenter: SearchListener) {
        // Each call replaces the previous editor-action listener. A search fires only for the
        // search action and only when the text is non-empty, and the text is read from the binding
        // rather than from v.
        binding!!.searchCityEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                val text=binding!!.searchCityEdit.text.toString()
                if (text.isNotEmpty()){
                    listenter.onSearch(text)
                }
            }
            // Returning false marks the action as not handled here, so the framework's default
            // handling for it still applies.
            false
        }

    }

    /**
     * Receives the non-empty text that was in the field when the search key was pressed.
     */
    interface SearchListener {
        fun onSearch(keyword:String)
    }

}

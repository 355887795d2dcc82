/*
 * Binds a physical card from three text fields: card number, password and a code. A text watcher
 * on the card field strips disallowed characters and cuts input past 16 characters as the user
 * types. The next button accepts exactly 16 characters, then submitBinding checks the other fields
 * and calls RequestHelper. On success it posts an LBindingCardEvent carrying the response and
 * closes the screen.
 */
package com.seldarel.xtapp_mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.seldarel.xtapp_dataengine.Event.LBindingCardEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.Event.XTIEvent
import com.seldarel.xtlib_base.View.view.DLClearEditText
import com.seldarel.xtlib_net.Bean.XTBindEntityCardBean
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.ToastUtils
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

class LAddCardActivity : XTBaseActivity() {
    companion object {
        // Strips characters that are not allowed in the card number input
        @Throws(PatternSyntaxException::class)
        fun sanitize(value: String): String {
            var cleaned = value
            // Inside the character class \\: only escapes the colon, so a backslash is kept;
            // removed are / : * ? < > | " plus newline and tab, e.g. "1234/5678" becomes
            // "12345678".
            val specialCharPattern = "[/\\:*?<>|\"\n\t]"
            val matcher = Pattern.compile(specialCharPattern).matcher(cleaned)
            cleaned = matcher.replaceAll("")
            return cleaned
        }
    }
    override fun getContentResId(): Int = R.layout.activity_l_add_card

    override fun initView() {
        setTitle("添加实体卡")
        val cardEt = findViewById<DLClearEditText>(R.id.et_cardNum)
        cardEt.addTextChangedListener(object : TextWatcher {
            var lastNum = 0
            var selectionEnd = 0
            override fun onTextChanged(arg0: CharSequence, i: Int, i1: Int, i2: Int) {
                lastNum = i1 + i2
                val dlCardNum = findViewById<DLClearEditText>(R.id.et_cardNum)
                val current = dlCardNum.getText().toString()
                val cleaned = sanitize(current)
                if (current != cleaned) {
                    // setText fires this watcher again; on that nested pass the text is already
                    // clean, so this inequality is what ends the recursion.
                    dlCardNum.setText(cleaned)
                }
                // The cursor always moves to the end, so lastNum ends up as the full text length,
                // and afterTextChanged can trim from 16 up to the cursor.
                dlCardNum.setSelection(dlCardNum.length())
                lastNum = dlCardNum.length()
            }

            override fun beforeTextChanged(arg0: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(arg0: Editable) {
                // Card numbers are limited to 16 characters
                if (lastNum > 16) {
                    // With 17 characters and the cursor at 17, delete(16, 17) drops the last one;
                    // the delete re-runs the watcher, which then sees 16 and stops.
                    selectionEnd = cardEt!!.selectionEnd
                    arg0.delete(16, selectionEnd)
                }
            }
        })

        val mTvNext: Button = findViewById<Button>(R.id.btn_next)
        mTvNext.setOnClickListener(this)

    }

    override fun initData() {

    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if(view!!.id == R.id.btn_next){
            val cardLen = findViewById<DLClearEditText>(R.id.et_cardNum).text.length
            if (cardLen == 16) {
                submitBinding()
            } else {
                ToastUtils.showToast(mContext, "卡号位数不正确")
            }
        }
    }

    private fun submitBinding() {
        val cardNum = findViewById<DLClearEditText>(R.id.et_cardNum).text.toString()
        val pwd = findViewById<DLClearEditText>(R.id.et_cardPwd).text.toString()
        val code = findViewById<DLClearEditText>(R.id.et_modify).text.toString()
        // Fields are checked in the order card, password, code, and only the first empty one is
        // reported.
        if (cardNum.isEmpty()) {
            ToastUtils.showToast(mContext, "请输入卡号")
        } else if (pwd.isEmpty()) {
            ToastUtils.showToast(mContext, "请输入密码")
        } else if (code.isEmpty()) {
            ToastUtils.showToast(mContext, "请输入验证码")
        } else {
            showLoadingDialog()
            RequestHelper.getBindEntityCard(mContext, cardNum, pwd, code, object : ApiCallback<XTBindEntityCardBean>() {
                override fun success(body: XTBindEntityCardBean) {
                    super.success(body)
                    ToastUtils.show("绑定成功！")
                    // finish() runs only after a successful bind, so a failed request leaves the
                    // entered values on screen.
                    postEvent(LBindingCardEvent().setRefresh(true).setData(body) as XTIEvent)
                    finish()
                }
            })
        }
    }
}

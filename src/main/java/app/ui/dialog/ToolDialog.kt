package app.ui.dialog

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.home.BatteryXtOptActivity
import com.cytaria.systems.update.ui.home.PhoneSpeedXtActivity
import com.cytaria.systems.update.ui.home.WeChatAnimXtActivity
import com.bumptech.glide.Glide

/**
 * Picks one of three tool prompts by type: 1 for speed-up, 2 for battery, 3 for WeChat cleanup.
 * Any other value leaves the layout's default texts and gives the submit image no click handler.
 */
class ToolDialog(context: Context, type: Int) : BaseDialog(context) {
    var intent: Intent? = null

    /**
     * Starts at -1 only until init runs; after construction it always holds the constructor
     * argument.
     */
    var type: Int? = -1
        private set

    private val layoutRes = R.layout.dialog_tool_qh

    override fun getLayoutId() = layoutRes

    /**
     * Kept as its own property because the click handlers start activities from it; the non-null
     * assertions throw if it is ever null.
     */
    val dialogContext: Context? = context

    init {
        this.type = type
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_push_cancle).setOnClickListener {
            dismiss()
        }
        when (type) {
            //手机加速
            1 -> {
                // The same ImageView shows the tool picture and acts as the submit button, so the
                // image load and the click handler must target one id.
                Glide.with(dialogContext!!).load(R.mipmap.dismiss_tool).into(findViewById<ImageView>(R.id.tv_submit_te))
                findViewById<TextView>(R.id.tv_title).text = "手机加速"
                findViewById<TextView>(R.id.tv_content).text = "内存空间严重不足"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                    // Stored in the intent property, so after a click it holds the last launched
                    // activity's intent.
                    intent = Intent(dialogContext, PhoneSpeedXtActivity::class.java)
                    dialogContext!!.startActivity(intent)
                    // Dismissed after startActivity so the new screen opens before the dialog goes
                    // away.
                    dismiss()
                }
            }
            //电池保护
            2 -> {
                Glide.with(dialogContext!!).load(R.mipmap.dismiss_tool_bat).into(findViewById<ImageView>(R.id.tv_submit_te))
                findViewById<TextView>(R.id.tv_title).text = "超强省电"
                findViewById<TextView>(R.id.tv_content).text = "电量消耗过快"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                    intent = Intent(dialogContext, BatteryXtOptActivity::class.java)
                    dialogContext!!.startActivity(intent)
                    dismiss()
                }
            }
            //微信垃圾清理
            3 -> {
                Glide.with(dialogContext!!).load(R.mipmap.dismiss_tool_wx).into(findViewById<ImageView>(R.id.tv_submit_te))
                findViewById<TextView>(R.id.tv_title).text = "微信专清"
                findViewById<TextView>(R.id.tv_content).text = "手机垃圾太多"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                    intent = Intent(dialogContext, WeChatAnimXtActivity::class.java)
                    dialogContext!!.startActivity(intent)
                    dismiss()
                }
            }
        }
    }

    override fun getWidthRatio() = 0.8f

    override fun getEnterAnim(): Nothing? = null
    override fun getExitAnim(): Nothing? = null
}

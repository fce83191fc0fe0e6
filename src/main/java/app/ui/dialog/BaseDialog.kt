package app.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

/**
 * Base dialog: subclasses give the layout, the width as a share of the screen width and optional
 * enter/exit animations; [initView] runs once the content view is set.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    /** True while the exit animation runs, so a second dismiss does not start it again. */
    private var exiting = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getWidthRatio(): Float = 0.8f

    open fun getEnterAnim(): AnimatorSet? = null

    open fun getExitAnim(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val width = (context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt()
            it.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        initView()
    }

    override fun show() {
        super.show()
        val anim = getEnterAnim() ?: return
        anim.setTarget(contentRoot())
        anim.start()
    }

    /**
     * With an exit animation the dialog closes when the animation ends; without one it closes at
     * once.
     */
    override fun dismiss() {
        val anim = getExitAnim()
        if (anim == null || !isShowing) {
            super.dismiss()
            return
        }
        if (exiting) return
        exiting = true
        anim.setTarget(contentRoot())
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                exiting = false
                dismissNow()
            }
        })
        anim.start()
    }

    private fun dismissNow() {
        super.dismiss()
    }

    /** The layout's root view, which the animations move. */
    private fun contentRoot(): View? =
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
}

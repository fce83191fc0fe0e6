package com.cytaria.systems.update.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.systems.update.R

/**
 * 使用帮助
 * */
class UsageXtDialogActivity : AppCompatActivity() {

    private var drawable: AnimationDrawable?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_usage_help)

        // Bottom gravity with full width and wrapped height makes the activity look like a bottom
        // sheet.
        window.setGravity(Gravity.BOTTOM)
        val p: WindowManager.LayoutParams = window.attributes
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = p

        val ivUsageAnim = findViewById<ImageView>(R.id.iv_usage_anim)
        // The cast fails if the layout's image drawable is not an AnimationDrawable.
        drawable  = ivUsageAnim.drawable as AnimationDrawable
        drawable?.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the animation on destroy keeps it from running after the screen is gone.
        if (drawable != null){
            if (drawable!!.isRunning){
                drawable!!.stop()
            }
        }
    }
}

package com.cytaria.systems.update.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 *空界面
 */
class EmptyQActivity2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       startActivity( packageManager.getLaunchIntentForPackage("com.heytap.browser"))
        finish()
    }
}

package com.cytaria.systems.update.ui

import android.os.Bundle

import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.base.BaseXtActivity

/**
 * Activity with a layout only; initView and initData are empty.
 */
class ManageQSpaceActivity : BaseXtActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_manage_q_space
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }
}

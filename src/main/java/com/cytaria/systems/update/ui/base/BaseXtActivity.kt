package com.cytaria.systems.update.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.systems.update.ui.ProgressQDialogFragment
import com.cytaria.systems.update.util.XIActivityUtil

import com.cytaria.systems.update.R
import com.gyf.immersionbar.ImmersionBar

abstract class BaseXtActivity : AppCompatActivity() {
    private lateinit var progressQDialogFragment: ProgressQDialogFragment

    open fun setSmartSnackBar() {
        //子类可按需重写
    }

    /**
     * 设置布局
     */
    abstract fun setLayoutId(): Int

    /**
     * 初始化视图
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化数据
     */
    abstract fun initData()

    //关闭显示小菊花加载中
    fun dismissProgressDialog() {
        // Skips quietly when no dialog was ever shown.
        if (::progressQDialogFragment.isInitialized && progressQDialogFragment.isVisible)
            progressQDialogFragment.dismissAllowingStateLoss()
    }

    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            //状态栏颜色 初次进入默认状态栏颜色
            init()
        }
    }

    /**
     * 设置屏幕方向
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme has to be applied before super.onCreate and setContentView, or the first inflation
        // uses the manifest theme instead.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            // Some platform versions throw when fixing orientation on translucent activities, so
            // the failure is swallowed and the activity still starts.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ignore: Exception) {
        }
        // Registered with XIActivityUtil on every create; onDestroy here does not remove it.
        XIActivityUtil.INSTANCE.addActivity(this)
        initImmersionBar()
        setSmartSnackBar()
        // Runs last, so subclasses see the content view, status bar and snackbar setup already
        // done.
        initActivity(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun showProgressDialog(@StringRes messageId: Int) {
        if (!::progressQDialogFragment.isInitialized) progressQDialogFragment = ProgressQDialogFragment.newInstance()
        // isAdded guard stops a second show of the same fragment while one is up.
        if (!progressQDialogFragment.isAdded) progressQDialogFragment.show(supportFragmentManager, messageId, false)
    }

}

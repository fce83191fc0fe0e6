package com.cytaria.systems.update.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cytaria.systems.update.vm.base.BaseViewModel

/**
 * 带 ViewModel 的 Fragment：视图创建后依次 initVM、startObserve、initView、initData
 */
abstract class BaseXtVMFragment<VM : BaseViewModel> : Fragment() {

    protected lateinit var mViewModel: VM

    /**
     * 布局
     */
    abstract fun setLayoutResId(): Int

    /**
     * 创建 ViewModel
     */
    abstract fun initVM(): VM

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 订阅 ViewModel 数据
     */
    abstract fun startObserve()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initVM()
        startObserve()
        initView()
        initData()
    }
}

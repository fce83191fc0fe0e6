package com.cytaria.systems.update.vm.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 协程运行在主线程，ViewModel 销毁时取消
 */
open class BaseViewModel : ViewModel() {

    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = uiScope.launch { block() }

    override fun onCleared() {
        super.onCleared()
        uiScope.cancel()
    }
}

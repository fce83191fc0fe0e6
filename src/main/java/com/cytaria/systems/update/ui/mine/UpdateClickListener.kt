package com.cytaria.systems.update.ui.mine

import com.cytaria.systems.update.bean.UpdateXtRequest
import com.cytaria.systems.update.util.ChannelQUtil
import com.cytaria.systems.update.util.RxUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *  检查版本更新
 * */
class UpdateClickListener(private val activity: ProtectXtActivity) : RxUtils.OnEvent {

    override fun onEventClick() {
        MobclickAgent.onEvent(activity,"jcgx")
        var request = UpdateXtRequest()
        request.appSource = "xtgx"
        request.channelName = ChannelQUtil.getChannel(activity)
        request.configKey = "version_message_info"
        // The job is stored on the activity as updateJob so it can be cancelled from there; it runs
        // on the main thread.
        activity.updateJob = CoroutineScope(Dispatchers.Main).launch {
            // 按 request 查询版本信息
            activity.checkUpdate(activity, request)
        }
    }
}

package com.cytaria.systems.update.ui.mine

import com.common.base.base.dialog.VersionDialog
import com.google.gson.Gson
import com.cytaria.systems.update.api.RetrofitqClient
import com.cytaria.systems.update.bean.UpdateXtInfoBean
import com.cytaria.systems.update.bean.UpdateXtRequest
import com.cytaria.systems.update.util.AppQSizeUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils

// Fetches the update config; shows the update dialog when a newer version exists, otherwise a toast
suspend fun ProtectXtActivity.checkUpdate(activity: ProtectXtActivity,updateXtRequest: UpdateXtRequest){
    try {
        val service = RetrofitqClient(2).service
        val updateXtBaseResponse = service.getUpdate(updateXtRequest)
        val updateBean = updateXtBaseResponse.data
        // Needs code 200, non-null data and a non-empty configValue; a server error code is
        // reported as a failed check, no config as already up to date.
        if (updateXtBaseResponse.code==200&&updateBean!=null&&!updateBean.configValue.isNullOrEmpty()){
            // configValue holds a JSON string that is parsed into the version info.
            val updateInfo = Gson().fromJson(updateBean.configValue, UpdateXtInfoBean::class.java)
            // Only status 1 allows an update prompt; other values show the up-to-date toast.
            if (updateBean.status == 1) {
                if (updateInfo != null && updateInfo.versionId != null) {
                    // The installed version name is compared with versionId to decide whether the
                    // server version is newer.
                    if (AppQSizeUtils.isUpdata(AppUtils.getAppVersionName(), updateInfo.versionId!!)) {
                        // versionBody, downloadUrl and mustUpdate are force-unwrapped; a null
                        // throws and falls into the catch below.
                        activity.versionDialog = VersionDialog(activity
                            ,updateInfo.versionId!!
                            , updateInfo.versionBody!!
                            , updateInfo.downloadUrl!!
                            , updateInfo.mustUpdate!!
                        )
                        activity.versionDialog!!.show()
                    } else {
                        ToastUtils.showShort("您已是最新版本")
                    }
                }
            } else {
                ToastUtils.showShort("您已是最新版本")
            }
        }else{
            ToastUtils.showShort(if (updateXtBaseResponse.code == 200) "您已是最新版本" else "检查更新失败")
        }
    }catch (e:Exception){
        // An exception, network or parse, is shown to the user as a failed check.
        ToastUtils.showShort("检查更新失败")
    }
}

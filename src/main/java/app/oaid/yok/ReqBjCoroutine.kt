package app.oaid.yok

import app.oaid.core.api.ApiFactory
import com.gzh.base.yok.YOkCallBack
import app.oaid.core.repository.SplashRepository

suspend fun reqBj(map: Map<*, *>, callback: YOkCallBack) {
    try {
        val apiService = ApiFactory(5).create()
        val response = apiService.postBj(map)
        // Only a 200 code with non-null data is stored; anything else reports error.
        if (response.code == 200 && response.data != null) {
            SplashRepository.BjStore.save(response.data)
            callback.success()
        } else {
            callback.error()
        }
    } catch (e: Exception) {
        callback.error()
    }
    // Runs after success, error or a caught exception, so finish always follows one of them.
    callback.finish()
}

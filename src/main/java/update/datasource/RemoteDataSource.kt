package update.datasource

import com.cytaria.systems.update.api.RetrofitqClient
import com.cytaria.systems.update.bean.FeedbackXtBean
import com.cytaria.systems.update.bean.UpdateXtBean
import com.cytaria.systems.update.bean.UpdateXtRequest
import com.cytaria.systems.update.bean.base.ResultData
import com.cytaria.systems.update.util.safeApiCall
import java.io.IOException

class RemoteDataSource {
    /**
     * Only code 200 counts as success; any other code becomes an Error. Exceptions thrown by the
     * call are not caught here but propagate to the caller.
     */
    suspend fun requestFeedback(bean: FeedbackXtBean): ResultData<String> {
        return RetrofitqClient(2).service.getFeedResult(bean).let {
            if (it.code == 200) {
                ResultData.Success(it.data)
            } else {
                // The server's message is appended right after the fixed text with no separator,
                // and a null message appears as "null".
                ResultData.Error(IOException("Failed to get feedback" + it.message))
            }
        }
    }

    /**
     * Wraps requestFeedback in safeApiCall, so callers use this instead of calling requestFeedback
     * directly.
     */
    suspend fun feedback(bean: FeedbackXtBean) = safeApiCall {
        requestFeedback(bean)
    }

    /**
     * Same code-200 rule as requestFeedback, applied to the update request.
     */
    suspend fun updateStatu(request: UpdateXtRequest): ResultData<UpdateXtBean>{
        return  RetrofitqClient(2).service.getUpdate(request).let {
            if (it.code == 200) {
                ResultData.Success(it.data)
            } else {
                ResultData.Error(IOException("Failed to ad" + it.message))
            }
        }
    }

    suspend fun getUpdateStatu(request: UpdateXtRequest) = safeApiCall {
        updateStatu(request)
    }
}

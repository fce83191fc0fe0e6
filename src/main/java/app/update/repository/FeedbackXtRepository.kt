package app.update.repository

import com.cytaria.systems.update.bean.FeedbackXtBean
import com.cytaria.systems.update.bean.base.ResultData
import update.datasource.RemoteDataSource

class FeedbackXtRepository(
    private val feedbackRemoteqDataSource: RemoteDataSource
) {


    /**
     * Returns the data source result unchanged, success or failure, so callers must handle both
     * cases.
     */
    suspend fun feedback(bean: FeedbackXtBean): ResultData<String> {
        return feedbackRemoteqDataSource.feedback(bean)
    }
}

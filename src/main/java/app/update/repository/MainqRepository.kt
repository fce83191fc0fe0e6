package app.update.repository

import com.cytaria.systems.update.bean.UpdateXtBean
import com.cytaria.systems.update.bean.UpdateXtRequest
import com.cytaria.systems.update.bean.base.ResultData
import update.datasource.RemoteDataSource

class MainqRepository(
    private val mainDatasource: RemoteDataSource
) {


    /**
     * Passes the request through and returns whatever result the data source gives, without
     * altering success or failure; callers inspect the result themselves.
     */
    suspend fun getUpdate(request: UpdateXtRequest): ResultData<UpdateXtBean> {
        return mainDatasource.getUpdateStatu(request)
    }

}

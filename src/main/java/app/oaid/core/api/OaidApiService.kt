package app.oaid.core.api

import retrofit2.http.Body
import retrofit2.http.POST

interface OaidApiService {

    /**
     * The body is typed Any because Retrofit refuses wildcard parameter types such as Map<*, *>;
     * Gson writes the map by its runtime class.
     */
    @POST("oaid/bj.json")
    suspend fun postBj(@Body map: Any): BjResult

    @POST("oaid/report.json")
    suspend fun postReport(@Body map: Any): ReportResult
}

package app.oaid.core.api

import com.cytaria.systems.update.api.NEW_URL
import com.cytaria.systems.update.api.getHost
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the OAID API service; every host type is served by the app's API host (getHost(NEW_URL)).
 */
class ApiFactory(@Suppress("UNUSED_PARAMETER") hostType: Int) {

    fun create(): OaidApiService = Retrofit.Builder()
        .baseUrl(getHost(NEW_URL))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(OaidApiService::class.java)

    private companion object {
        // One client for all services, so its connection pool and threads are shared.
        val client = OkHttpClient()
    }
}

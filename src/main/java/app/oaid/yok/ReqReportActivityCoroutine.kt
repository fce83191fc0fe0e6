package app.oaid.yok

import app.oaid.core.api.ApiFactory

suspend fun reqReportActivity(map: Map<*, *>) {
    try {
        // Creating the client inside try means its failures are also ignored.
        val apiService = ApiFactory(4).create()
        apiService.postReport(map)
    } catch (e: Exception) {
        // the report is best effort; failures are ignored
    }
}

package app.oaid.core.api

import com.gzh.base.mode.YBJBean

/**
 * The answer of oaid/bj.json: data is the config bean.
 */
data class BjResult(val code: Int, val message: String?, val data: YBJBean?)

/**
 * The answer of oaid/report.json; only the code and message are read.
 */
data class ReportResult(val code: Int, val message: String?)

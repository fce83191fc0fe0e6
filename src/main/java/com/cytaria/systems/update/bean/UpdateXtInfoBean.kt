package com.cytaria.systems.update.bean

class UpdateXtInfoBean {
    /**
     * The update flag and version are kept as strings, not parsed.
     */
    var mustUpdate: String? = null
    var versionId: String? = null
    var versionBody: String?=null
    var downloadUrl: String?=null
}

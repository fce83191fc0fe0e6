package com.cytaria.systems.update.api

import com.cytaria.systems.update.bean.AgreementXtConfig
import com.cytaria.systems.update.bean.FeedbackXtBean
import com.cytaria.systems.update.bean.UpdateXtBean
import com.cytaria.systems.update.bean.UpdateXtRequest

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiqService {
    /**
     * 获取app协议
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): ApiqResult<MutableList<AgreementXtConfig>>


    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body xtRequest: UpdateXtRequest): ApiqResult<UpdateXtBean>

    /**
     * 意见反馈
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body body: FeedbackXtBean): ApiqResult<String>

}

package com.cytaria.systems.update.vm

import androidx.lifecycle.MutableLiveData
import app.update.repository.FeedbackXtRepository
import com.cytaria.systems.update.bean.FeedbackXtBean
import com.cytaria.systems.update.bean.base.ResultData
import com.cytaria.systems.update.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(
    private val feedbackXtRepository: FeedbackXtRepository
) : BaseViewModel(){

    private val result = MutableLiveData<String>()

    fun getFeedback(bean : FeedbackXtBean) = launch {
        // The repository call runs on the IO dispatcher, so the value is then assigned on the
        // caller's context and never posted from a background thread.
        when(val data = withContext(Dispatchers.IO) {
            feedbackXtRepository.feedback(bean)
        }){
            is ResultData.Success -> {
                result.value = data.data
            }
        }
    }

    fun getResult(): MutableLiveData<String> {
        return result
    }
}

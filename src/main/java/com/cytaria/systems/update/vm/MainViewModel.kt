package com.cytaria.systems.update.vm

import androidx.lifecycle.MutableLiveData
import app.update.repository.MainqRepository
import com.cytaria.systems.update.bean.UpdateXtBean
import com.cytaria.systems.update.bean.UpdateXtRequest
import com.cytaria.systems.update.bean.base.ResultData
import com.cytaria.systems.update.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel(private val mainqRepository: MainqRepository) : BaseViewModel() {


    /**
     * Holds the latest update check; null until a first success arrives.
     */
    val updateLiveData = MutableLiveData<UpdateXtBean>()


    fun getMainUpdate(body: UpdateXtRequest) =
        launch {
            // The repository call runs on the IO dispatcher, so the LiveData writes that follow
            // stay on the launching context and can use value rather than postValue.
            val result = withContext(Dispatchers.IO) { mainqRepository.getUpdate(body) }
            // Only Success changes updateLiveData; any other ResultData leaves the last posted
            // value unchanged.
            when (result) {
                is ResultData.Success -> {
                    // A success without data is reported as an update with status 0
                    if (result.data == null) {
                        updateLiveData.value = UpdateXtBean().apply {
                            this.status = 0
                        }
                    } else {
                        updateLiveData.value = result.data
                    }
                }
            }
        }

}

package com.cytaria.systems.update.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.update.repository.FeedbackXtRepository
import app.update.repository.MainqRepository
import app.update.repository.SplashRepository
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.cytaria.systems.update.R
import com.cytaria.systems.update.vm.FeedbackViewModel
import com.cytaria.systems.update.vm.MainViewModel
import com.cytaria.systems.update.vm.SplashViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import update.datasource.RemoteDataSource

/**
 * Creates what the screens take from Koin and hands MyXtGlideModule's options to Glide.
 */
class MyXtApplication : Application() {

    private val appModule = module {
        single { RemoteDataSource() }
        single { MainqRepository(get()) }
        single { FeedbackXtRepository(get()) }
        single { SplashRepository(get()) }
        viewModel { MainViewModel(get()) }
        viewModel { FeedbackViewModel(get()) }
        viewModel { SplashViewModel(get()) }
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        // A new Application in the same process (as under a test host) replaces the earlier graph.
        stopKoin()
        startKoin {
            androidContext(this@MyXtApplication)
            modules(appModule)
        }
        Glide.init(this, GlideBuilder().also { MyXtGlideModule().applyOptions(this, it) })
        // The protection centre and the home's checks count notifications as on only with this channel on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel("Notifa", getString(R.string.notifa_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
    }
}

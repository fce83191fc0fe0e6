package com.cytaria.systems.update.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class MyXtGlideModule : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Low-RAM devices decode RGB_565, two bytes per pixel instead of four for ARGB_8888,
        // halving bitmap memory.
        if (activityManager.isLowRamDevice) {
            applyDecodeFormat(requestOptions, DecodeFormat.PREFER_RGB_565, builder)
        } else {
            applyDecodeFormat(requestOptions, DecodeFormat.PREFER_ARGB_8888, builder)
        }
    }
    @SuppressLint("CheckResult")
    fun applyDecodeFormat(
        requestOptions: RequestOptions,
        format: DecodeFormat,
        builder: GlideBuilder
    ) {
        requestOptions.format(format)
        // Locking makes later changes to these options throw, so the defaults stay fixed.
        requestOptions.lock()
        builder.setDefaultRequestOptions(requestOptions)
    }
    /**
     * Manifest module parsing is off; this annotated module is the only configuration source.
     */
    override fun isManifestParsingEnabled() = false
}

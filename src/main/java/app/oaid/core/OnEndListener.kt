package app.oaid.core

import android.content.Context
import android.provider.Settings

object OnEndListener {

    /**
     * Receives the device's advertising id once it is obtained.
     */
    interface OaidListener {
        fun onOaidObtained(oaid: String)
    }

    /**
     * Hands the device id to the listener; ANDROID_ID is the id source, and no call follows when
     * the device has none.
     */
    fun obtain(context: Context, listener: OaidListener) {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.let { listener.onOaidObtained(it) }
    }
}

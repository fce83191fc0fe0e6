package com.cytaria.systems.update.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.systems.update.ui.MainActivity
import com.cytaria.systems.update.util.MmkvQUtil
import com.cytaria.systems.update.vm.SplashViewModel
import com.permission.request.MainqRepository
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 启动页：首次运行先征得同意并说明权限，之后直接进入首页
 */
class SplashXtActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getViewModel<SplashViewModel>()
        // "permission" holds the consent time; the cancel and revoke tasks reset it to 0.
        if (MmkvQUtil.getLong("permission", 0) != 0L) {
            goHome()
            return
        }
        AgreementqDialog.showAgreementDialog(this, object : AgreementqDialog.AgreementCallBack {
            override fun onAgree() {
                MmkvQUtil.setLong("permission", System.currentTimeMillis())
                askPermission("0", Manifest.permission.READ_PHONE_STATE) {
                    askPermission("1", Manifest.permission.READ_EXTERNAL_STORAGE) { goHome() }
                }
            }

            override fun onDelay() {
                finish()
            }
        })
    }

    /**
     * Shows the explanation for [code] while the permission is asked and dismisses it on the answer.
     */
    @SuppressLint("CheckResult")
    private fun askPermission(code: String, permission: String, next: () -> Unit) {
        val dialog = PermissionDialog(this, code)
        dialog.ownerActivity = this
        dialog.show()
        MainqRepository(this).request(permission).subscribe {
            dialog.dismiss()
            next()
        }
    }

    private fun goHome() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}

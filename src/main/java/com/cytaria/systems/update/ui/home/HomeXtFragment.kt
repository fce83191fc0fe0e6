package com.cytaria.systems.update.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.MessageXtWrap
import com.cytaria.systems.update.bean.UpdateXtInfoBean
import com.cytaria.systems.update.bean.UpdateXtRequest
import com.cytaria.systems.update.ui.base.BaseXtVMFragment
import com.cytaria.systems.update.ui.mine.ProtectXtActivity
import com.cytaria.systems.update.ui.tool.PhoneQCoolingActivity
import com.cytaria.systems.update.util.AppQRomutils
import com.cytaria.systems.update.util.AppQSizeUtils
import com.blankj.utilcode.util.AppUtils
import com.cytaria.systems.update.util.ArithQUtil
import com.cytaria.systems.update.util.ChannelQUtil
import com.blankj.utilcode.util.DeviceUtils
import com.cytaria.systems.update.util.LockQUtil
import com.cytaria.systems.update.util.MmkvQUtil
import com.cytaria.systems.update.util.NotificationsUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.cytaria.systems.update.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.cytaria.systems.update.view.NumberAnimTextView
import com.cytaria.systems.update.vm.BatteryViewModel
import com.cytaria.systems.update.vm.MainViewModel
import com.umeng.analytics.MobclickAgent

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.common.base.base.dialog.PermissionDialog
import com.common.base.base.dialog.VersionDialog
import com.common.base.base.holder.TemperatureHolder
import com.permission.request.MainqRepository
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeXtFragment : BaseXtVMFragment<MainViewModel>(){
    var builder: NotificationCompat.Builder?=null
    private var manufacturer:String?=null
    private var notificationEnabled=false
    private var channelEnabled=false
    var tem=0
    private var versionDialog:VersionDialog?=null
    private val VIP_CODE = 3
    private val REQUEST_CODE_SET_WALLPAPER = 1
    val PROTECT = 2
    var clearSize=1.0
    var wxSize=46.0
    var deepSize=1.0
    private val systemReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    private var percent=100

    /**
     * 当前应用是否被允许在后台启动
     */
    private fun canBackgroundStart(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val op = 10021
            val method = ops.javaClass.getMethod(
                "checkOpNoThrow", *arrayOf<Class<*>>(
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
            )
            val result =
                method.invoke(ops, op, Process.myUid(), context.packageName) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(){
        val repository = MainqRepository(requireActivity())
        repository.request(*locationPermissions)
            .subscribe { }

    }
    /**
     * 获取vivo后台弹出权限
     */
    fun getvivoBgStartActivityPermissionStatus(context: Context): Int {
        var result = 1
        val pkgName = context.packageName
        val myUri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        try {
            context.contentResolver.query(
                myUri,
                null,
                "pkgname = ?",
                arrayOf(pkgName),
                null
            )?.let {
                if (it.moveToFirst()) {
                    result = it.getInt(it.getColumnIndex("currentstate"))
                    it.close()
                } else {
                    it.close()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return 1
        }
        return result
    }

    /**
     * 获取vivo锁屏权限
     */
    fun getVivoLockStatus(context: Context): Int {
        var result = 1
        val pkgName = context.packageName
        val myUri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action")
        try {
            context.contentResolver.query(
                myUri,
                null,
                "pkgname = ?",
                arrayOf(pkgName),
                null
            )?.let {
                if (it.moveToFirst()) {
                    result = it.getInt(it.getColumnIndex("currentstate"))
                    it.close()
                } else {
                    it.close()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return 1
        }
        return result
    }
    /**
     * 获取悬浮窗权限
     */
    fun checkFloatPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true
        }
        var result = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = false
            try {
                val cls = Class.forName("android.content.Context")
                val declaredField = cls.getDeclaredField("APP_OPS_SERVICE")
                declaredField.isAccessible = true
                val obj = declaredField.get(cls) as? String ?: return false
                val obj2 = cls.getMethod("getSystemService", String::class.java).invoke(context, obj)
                val cls2 = Class.forName("android.app.AppOpsManager")
                val declaredField2 = cls2.getDeclaredField("MODE_ALLOWED")
                declaredField2.isAccessible = true
                val checkOp = cls2.getMethod(
                    "checkOp",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                val result2 = checkOp.invoke(
                    obj2,
                    24,
                    Binder.getCallingUid(),
                    context.packageName
                ) as Int
                result = result2 == declaredField2.getInt(cls2)
            } catch (e: Exception) {
                // 反射失败时视为未授权
            }
        } else {
            result = Settings.canDrawOverlays(requireActivity())
        }
        return result
    }
    /**
     *
     * 获取锁屏权限
     */
    fun canShowLockView(context: Context): Boolean {
        val ops = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) context.getSystemService(
            Context.APP_OPS_SERVICE
        ) as AppOpsManager else null
        try {
            val method = ops!!.javaClass.getMethod(
                "checkOpNoThrow", *arrayOf<Class<*>>(
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
            )
            val result = method.invoke(ops, 10020, Process.myUid(), context.packageName) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
    /**
     * <p><b>获取浮窗权限方法</b></p>
     *
     * @param context 上下文
     */
    fun getFloatPermissionStatus(context: Context?): Int {
        var result = 1
        val pkgName = requireNotNull(context) { "context is null" }.packageName
        val myUri =
            Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp")
        val queryCursor = context.contentResolver.query(myUri, null, "pkgname = ?", arrayOf(pkgName), null)
        if (queryCursor != null) {
            if (queryCursor.moveToFirst()) {
                result = queryCursor.getInt(queryCursor.getColumnIndex("currentlmode"))
                queryCursor.close()
            } else {
                queryCursor.close()
                result = getFloatPermissionStatus2(context)
            }
        } else {
            result = getFloatPermissionStatus2(context)
        }
        return result
    }
    /**
     * <p><b>获取浮窗权限方法</b></p>
     *
     * @param context 上下文
     */
    private fun getFloatPermissionStatus2(context: Context): Int {
        var result = 1
        val pkgName = context.packageName
        val myUri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps")
        val queryCursor = context.contentResolver.query(myUri, null, "pkgname = ?", arrayOf(pkgName), null)
        if (queryCursor != null) {
            if (queryCursor.moveToFirst()) {
                result = queryCursor.getInt(queryCursor.getColumnIndex("currentmode"))
                queryCursor.close()
            } else {
                queryCursor.close()
            }
        }
        return result
    }

    /**
     * 根据机型检查各项权限并保存结果
     */
    private fun getWarnStatu(){

        manufacturer = DeviceUtils.getManufacturer()
        notificationEnabled = NotificationsUtils.areNotificationsEnabled(requireActivity())
        val pre=getNotificationPre()
        if ("Xiaomi" == manufacturer) {
            //小米手机
            if(pre&&checkFloatPermission(requireActivity())&&canShowLockView(requireActivity())&&canBackgroundStart(requireActivity())
                &&AppQRomutils.isRomPermissionGranted(activity)&&LockQUtil.isNoOption(activity)&&LockQUtil.isStatAccessPermissionSet(activity)){
                requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility=View.VISIBLE
                SPUtils.getInstance().put("pre",true)
            }else{
                requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility=View.VISIBLE
                SPUtils.getInstance().put("pre",false)
            }
        } else if ("vivo" == manufacturer) {
            //vivo手机
            if(pre&&getFloatPermissionStatus(requireActivity())==0&&getvivoBgStartActivityPermissionStatus(requireActivity())==0&&getVivoLockStatus(requireActivity())==0
                &&AppQRomutils.isRomPermissionGranted(activity)&&LockQUtil.isNoOption(activity)&&LockQUtil.isStatAccessPermissionSet(activity)){
                requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility=View.VISIBLE
                SPUtils.getInstance().put("pre",true)
            }else{
                requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility=View.VISIBLE
                SPUtils.getInstance().put("pre",false)
            }
        } else if ("OPPO" == manufacturer) {
            //OPPO手机
            if(pre&&checkFloatPermission(requireActivity())
                &&AppQRomutils.isRomPermissionGranted(activity)&&LockQUtil.isNoOption(activity)&&LockQUtil.isStatAccessPermissionSet(activity)){
                requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility=View.VISIBLE
                SPUtils.getInstance().put("pre",true)
            }else{
                requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility=View.VISIBLE
                SPUtils.getInstance().put("pre",false)
            }
        } else {
            //其他机型
            if(pre&&checkFloatPermission(requireActivity())
                &&AppQRomutils.isRomPermissionGranted(activity)&&LockQUtil.isNoOption(activity)&&LockQUtil.isStatAccessPermissionSet(activity)){
                requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility=View.VISIBLE
                SPUtils.getInstance().put("pre",true)
            }else{
                requireView().findViewById<ImageView>(R.id.iv_main_warn).visibility=View.VISIBLE
                SPUtils.getInstance().put("pre",false)
            }
        }
    }

    fun getNotificationPre(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelEnabled = NotificationsUtils.checkNotificationsChannelEnabled(requireActivity(), "Notifa")
            return notificationEnabled && channelEnabled
        }
        return notificationEnabled
    }


    /**
     * 判断是否已忽略电池优化
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun isIgnoringBatteryOptimizations(): Boolean {
        var isIgnoring = false
        val powerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(requireActivity().packageName)
        }
        return isIgnoring
    }

    /**
     * 判断是否安装微信
     */
    private fun isWeixinAvilible(context: Context): Boolean {
        // 获取所有已安装程序的包信息
        val pinfo = context.packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if ("com.tencent.mm" == pn) {
                    return true
                }
            }
        }
        return false
    }
    val locationPermissions=arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    private fun showLocation(){
        if(ContextCompat.checkSelfPermission(requireContext(), locationPermissions[1]) == android.content.pm.PackageManager.PERMISSION_GRANTED){
            return
        }
        val time1 = Date().time - MmkvQUtil.getLong("permission1", 0)
        if(time1>48*3600*1000){
            MmkvQUtil.setLong("permission1", Date().time)
        }else{
            return
        }
        val dialog = PermissionDialog(requireActivity())
        dialog.setOnAgreeListener(object : PermissionDialog.OnAgreeListener {
            override fun onClickAgree() {
                checkAndRequestPermission()
            }
        })
        dialog.show()
    }

    private fun toClear(isGuide:Boolean){
        val intent=Intent(activity, ClearXtActivity::class.java)
        intent.putExtra("isGuide",isGuide)
        startActivity(intent)
    }
    private fun update(){
        if(Date().time-SPUtils.getInstance().getLong("antivirus_time")>24*3600*1000){
            requireView().findViewById<ImageView>(R.id.tv_phone_bdcs).visibility=View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.tv_phone_bdcs).visibility=View.GONE
        }
        val temTime = Date().time - SPUtils.getInstance().getLong("cooling_time")
        if(temTime>30*60*1000){
            val v=ArithQUtil.round(32.8 + Math.random()*8,1)
            TemperatureHolder.getInstance().setTemperature(v)
            requireView().findViewById<TextView>(R.id.tv_battery_tem).visibility=View.VISIBLE
            SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_battery_tem)).append("${v}℃")
                .setForegroundColor(Color.parseColor("#ffffffff"))
                .create()
        }else{
            requireView().findViewById<TextView>(R.id.tv_battery_tem).visibility=View.GONE
        }
        val deepTime = Date().time - SPUtils.getInstance().getLong("deepscan_time")
        if(deepTime>30*60*1000){
            requireView().findViewById<TextView>(R.id.tv_deep_clear).visibility=View.VISIBLE
            SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_deep_clear)).append("${TemperatureHolder.getInstance().getDeepSize()}GB")
                .setForegroundColor(Color.parseColor("#ffffffff"))
                .create()
        }else{
            requireView().findViewById<TextView>(R.id.tv_deep_clear).visibility=View.GONE
        }
        if(Date().time-SPUtils.getInstance().getLong("wx_time")>1900000){
            requireView().findViewById<TextView>(R.id.tv_wx_clear).visibility=View.VISIBLE
            SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_wx_clear)).append("${TemperatureHolder.getInstance().getWxSize()}GB")
                .setForegroundColor(Color.parseColor("#ffffffff"))
                .create()
        }else{
            requireView().findViewById<TextView>(R.id.tv_wx_clear).visibility=View.GONE
        }
        if(percent<50&&Date().time-SPUtils.getInstance().getLong("battery_time")>40*60*1000){
            requireView().findViewById<ImageView>(R.id.tv_phone_battery).visibility=View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.tv_phone_battery).visibility=View.GONE
        }
        if(Date().time-SPUtils.getInstance().getLong("speed_time")>20*60*1000){
            requireView().findViewById<TextView>(R.id.tv_phone_speed).visibility=View.VISIBLE
            SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_phone_speed)).append("内存不足")
                .setForegroundColor(Color.parseColor("#ffffffff"))
                .create()
        }else{
            requireView().findViewById<TextView>(R.id.tv_phone_speed).visibility=View.GONE
        }

    }

    private val cdTimer = object : CountDownTimer(500, 100) {
        override fun onFinish() {
            requireView().findViewById<NumberAnimTextView>(R.id.tv_mian_clear_size).text="${clearSize}"
            requireView().findViewById<TextView>(R.id.tv_mian_text1).text="已清理垃圾"
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }
    override fun onResume() {
        super.onResume()
        getWarnStatu()
    }
    override fun initView() {
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(requireActivity(),requireView().findViewById<LinearLayout>(R.id.ll_home_top))
        clearSize= ArithQUtil.round(1f + (Math.random() * 2),1)
        deepSize= ArithQUtil.round(1f + (Math.random() * 2),1)
        wxSize= ArithQUtil.round(40f + (Math.random() * 20),1)

        TemperatureHolder.getInstance().setClearSize(clearSize)
        TemperatureHolder.getInstance().setDeepSize(deepSize)
        TemperatureHolder.getInstance().setWxSize(wxSize)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
       requireContext().registerReceiver(systemReceiver, filter);
        requireView().findViewById<NumberAnimTextView>(R.id.tv_mian_clear_size).setDuration(3000)
        requireView().findViewById<NumberAnimTextView>(R.id.tv_mian_clear_size).setNumberString("0","${TemperatureHolder.getInstance().getClearSize()}")
        requireView().findViewById<NumberAnimTextView>(R.id.tv_mian_clear_size).setOnEndLisenter { }
        requireView().findViewById<RelativeLayout>(R.id.ll_main1).setOnClickListener {
            requireActivity().startActivity<DeepscanXtActivity>()
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main2).setOnClickListener {
            if(isWeixinAvilible(activity!!.application)){
                requireActivity().startActivity<WeChatClearXtActivity>()
            }else{
                ToastUtils.showShort("你还未安装微信")
            }

        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main3).setOnClickListener {
            requireActivity().startActivity<PhoneQCoolingActivity>()
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main4).setOnClickListener {
            requireActivity().startActivity<PhoneSpeedXtActivity>()
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main5).setOnClickListener {
            requireActivity().startActivity<BatteryXtOptActivity>()
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main6).setOnClickListener {
            requireActivity().startActivity<KillVirusXtActivity>()
        }
        requireView().findViewById<TextView>(R.id.iv_now_clear).setOnClickListener {
            requireActivity().startActivity<ClearXtActivity>()
            cdTimer.start()
        }

        requireView().findViewById<ImageView>(R.id.iv_main_warn).setOnClickListener {
            MobclickAgent.onEvent( requireActivity(), "setting")
            requireActivity().startActivity<ProtectXtActivity>()
        }
        ViewModelProviders.of(this).get(BatteryViewModel::class.java).also {
            it.getBatteryLiveData().observe(this, Observer {
                percent=it.percent
                try {
                    tem=it!!.batteryTem!!.toInt()
                }catch (e:Exception){

                }
                update()
            })
        }
        update()
    }

    override fun initData() {
        UpdateXtRequest().also {
            it.appSource="xtgx"
            it.channelName=ChannelQUtil.getChannel(requireActivity())
            it.configKey="version_message_info"
            mViewModel.getMainUpdate(it)
        }
    }

    override fun startObserve() {
        mViewModel.updateLiveData.observe(this, Observer {
           var updateBean= Gson().fromJson(it.configValue, UpdateXtInfoBean::class.java)
            if(it.status==1){
                if(updateBean==null||updateBean.versionId==null){
                    return@Observer
                }
                var  isUpdate= AppQSizeUtils.isUpdata(AppUtils.getAppVersionName(),updateBean.versionId!!)
                if(isUpdate){
                    versionDialog= VersionDialog(requireActivity(),updateBean.versionId,updateBean.versionBody,updateBean.downloadUrl,updateBean.mustUpdate)
                    versionDialog!!.show()
                }
            }
        })
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageXtWrap: MessageXtWrap) {
        when(messageXtWrap.message){
            "show"->{
            }
            "notifi"->{
                update()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cdTimer.cancel()
        requireContext().unregisterReceiver(systemReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setLayoutResId(): Int=R.layout.fragment_home_xt

    override fun initVM(): MainViewModel = getViewModel()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==PROTECT){
            getWarnStatu()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}

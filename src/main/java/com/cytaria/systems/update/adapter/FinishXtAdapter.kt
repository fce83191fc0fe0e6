package com.cytaria.systems.update.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.toColorInt

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.FinishXtBean
import com.blankj.utilcode.util.SpanUtils

import java.util.Random

import u7c3eu9f47u7675.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229_2

class FinishXtAdapter(list: MutableList<FinishXtBean> ) : BaseMultiItemQuickAdapter<FinishXtBean, BaseViewHolder>(list) {
    init {
        addItemType(1, R.layout.item_finishxt_ad)
        addItemType(2, R.layout.item_finishxt)
        addChildClickViewIds(R.id.finishItem_tv_no)
    }

    public override fun convert(holder: BaseViewHolder, item: FinishXtBean) {
        when(holder.itemViewType) {
            1 -> {
                if (YSky.yIsShow && YSky.isYTagApp()) {
                    val mContainer = holder.getView<FrameLayout>(R.id.ad_container)
                    val yBean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
                    val builder = LuckSource.Builder(context as Activity, yBean)
                    builder.setViewGroup(mContainer).setPreload(true).builder().load()
                }
            }

            2 -> {
                when(item.itemId) {
                    1 -> {
                        SpanUtils.with(holder.getView(R.id.finishItem_tv_desc)).append("系统可能存在潜在风险").create()
                        holder.setImageResource(R.id.finishItem_iv, R.mipmap.xt_card_bdsc)
                        holder.setText(R.id.finishItem_tv_title, "病毒查杀")
                        holder.setTextColor(R.id.finishItem_tv_title, "#25DBE5".toColorInt())
                        val noView = holder.getView<TextView>(R.id.finishItem_tv_no)
                        val background: Drawable? = noView.background
                        if (background != null) {
                            DrawableCompat.setTint(background, "#25DBE5".toColorInt())
                            u7ac8u7229_2.蠶鱅鼕(noView, background)
                        }
                        holder.setText(R.id.finishItem_tv_no, "立即查杀")
                    }
                    2 -> {
                        SpanUtils.with(holder.getView(R.id.finishItem_tv_desc))
                            .append("${Random().nextInt(5) + 2}个").setForegroundColor("#FD1E23".toColorInt())
                            .append("应用正在耗电").create()
                        holder.setImageResource(R.id.finishItem_iv, R.mipmap.xt_card_cddd)
                        holder.setText(R.id.finishItem_tv_title, "超强省电")
                        holder.setTextColor(R.id.finishItem_tv_title, "#11D5E2".toColorInt())
                        val noView = holder.getView<TextView>(R.id.finishItem_tv_no)
                        val background: Drawable? = noView.background
                        if (background != null) {
                            DrawableCompat.setTint(background, "#11D5E2".toColorInt())
                            u7ac8u7229_2.蠶鱅鼕(noView, background)
                        }
                        holder.setText(R.id.finishItem_tv_no, "立即处理")
                    }
                    3 -> {
                        SpanUtils.with(holder.getView(R.id.finishItem_tv_desc))
                            .append("无用图片过多，释放").append("${Random().nextInt(500) + 500}MB").setForegroundColor("#FD1E23".toColorInt()).setBold().append("空间").create()
                        holder.setImageResource(R.id.finishItem_iv, R.mipmap.xt_card_tpzq)
                        holder.setText(R.id.finishItem_tv_title, "图片专清")
                        holder.setTextColor(R.id.finishItem_tv_title, "#1792FF".toColorInt())
                        val noView = holder.getView<TextView>(R.id.finishItem_tv_no)
                        val background: Drawable? = noView.background
                        if (background != null) {
                            DrawableCompat.setTint(background, "#1792FF".toColorInt())
                            u7ac8u7229_2.蠶鱅鼕(noView, background)
                        }
                        holder.setText(R.id.finishItem_tv_no, "立即释放")
                    }
                    4 -> {
                        SpanUtils.with(holder.getView(R.id.finishItem_tv_desc)).append("发现还有").append("${Random().nextInt(500) + 500}MB")
                            .setForegroundColor("#FD1E23".toColorInt()).setBold().append("垃圾未清理").create()
                        holder.setImageResource(R.id.finishItem_iv, R.mipmap.xt_card_sdql)
                        holder.setText(R.id.finishItem_tv_title, "深度清理")
                        holder.setTextColor(R.id.finishItem_tv_title, "#179EFB".toColorInt())
                        val noView = holder.getView<TextView>(R.id.finishItem_tv_no)
                        val background: Drawable? = noView.background
                        if (background != null) {
                            DrawableCompat.setTint(background, "#179EFB".toColorInt())
                            u7ac8u7229_2.蠶鱅鼕(noView, background)
                        }
                        holder.setText(R.id.finishItem_tv_no, "立即清理")
                    }
                    5 -> {
                        SpanUtils.with(holder.getView(R.id.finishItem_tv_desc)).append("清除微信缓存垃圾").create()
                        holder.setImageResource(R.id.finishItem_iv, R.mipmap.xt_card_wxzq)
                        holder.setText(R.id.finishItem_tv_title, "微信专清")
                        holder.setTextColor(R.id.finishItem_tv_title, "#43D844".toColorInt())
                        val noView = holder.getView<TextView>(R.id.finishItem_tv_no)
                        val background: Drawable? = noView.background
                        if (background != null) {
                            DrawableCompat.setTint(background, "#43D844".toColorInt())
                            u7ac8u7229_2.蠶鱅鼕(noView, background)
                        }
                        holder.setText(R.id.finishItem_tv_no, "立即清理")
                    }
                    6 -> {
                        SpanUtils.with(holder.getView(R.id.finishItem_tv_desc))
                            .append("发现您手机卡顿！点击立马提速").append("${Random().nextInt(7) + 20}%").setForegroundColor("#FD1E23".toColorInt())
                            .setBold().create()
                        holder.setImageResource(R.id.finishItem_iv, R.mipmap.xt_card_wlsp)
                        holder.setText(R.id.finishItem_tv_title, "网络加速")
                        holder.setTextColor(R.id.finishItem_tv_title, "#947EFE".toColorInt())
                        val noView = holder.getView<TextView>(R.id.finishItem_tv_no)
                        val background: Drawable? = noView.background
                        if (background != null) {
                            DrawableCompat.setTint(background, "#947EFE".toColorInt())
                            u7ac8u7229_2.蠶鱅鼕(noView, background)
                        }
                        holder.setText(R.id.finishItem_tv_no, "立即加速")
                    }
                    7 -> {
                        SpanUtils.with(holder.getView(R.id.finishItem_tv_desc)).append("内存被占用")
                            .append("${Random().nextInt(200) + 200}MB").setForegroundColor("#FD1E23".toColorInt()).setBold().append("，拖慢手机").create()
                        holder.setImageResource(R.id.finishItem_iv, R.mipmap.xt_card_cpqq)
                        holder.setText(R.id.finishItem_tv_title, "手机加速")
                        holder.setTextColor(R.id.finishItem_tv_title, "#FEBE35".toColorInt())
                        val noView = holder.getView<TextView>(R.id.finishItem_tv_no)
                        val background: Drawable? = noView.background
                        if (background != null) {
                            DrawableCompat.setTint(background, "#FEBE35".toColorInt())
                            u7ac8u7229_2.蠶鱅鼕(noView, background)
                        }
                        holder.setText(R.id.finishItem_tv_no, "立即加速")
                    }
                    11 -> {
                        SpanUtils.with(holder.getView(R.id.finishItem_tv_desc)).append("警告！手机温度")
                            .append("${Random().nextInt(20) + 20}°C").setForegroundColor("#FD1E23".toColorInt()).setBold().append("，请尽快降温").create()
                        holder.setImageResource(R.id.finishItem_iv, R.mipmap.xt_card_sjjw)
                        holder.setText(R.id.finishItem_tv_title, "手机降温")
                        holder.setTextColor(R.id.finishItem_tv_title, "#1096FA".toColorInt())
                        val noView = holder.getView<TextView>(R.id.finishItem_tv_no)
                        val background: Drawable? = noView.background
                        if (background != null) {
                            DrawableCompat.setTint(background, "#1096FA".toColorInt())
                            u7ac8u7229_2.蠶鱅鼕(noView, background)
                        }
                        holder.setText(R.id.finishItem_tv_no, "立即降温")
                    }
                }
            }
        }
    }
}

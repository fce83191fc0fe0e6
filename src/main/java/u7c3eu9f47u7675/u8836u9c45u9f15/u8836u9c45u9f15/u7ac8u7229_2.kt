package u7c3eu9f47u7675.u8836u9c45u9f15.u8836u9c45u9f15

import android.graphics.drawable.Drawable
import android.view.View

object u7ac8u7229_2 {
    /**
     * 把着色后的背景设给 view
     */
    @JvmStatic
    fun 蠶鱅鼕(view: View, drawable: Drawable) {
        view.background = drawable
    }
}

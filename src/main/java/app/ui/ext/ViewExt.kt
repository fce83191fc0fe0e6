package app.ui.ext

import android.view.View

/**
 * Click listener taking a Kotlin lambda; the clicked view is passed on.
 */
fun View.setOnClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

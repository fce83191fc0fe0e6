package com.cytaria.systems.update.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 加载中对话框（小菊花 + 文字）
 */
class ProgressQDialogFragment : DialogFragment() {

    /**
     * 显示对话框，messageId 为提示文字
     */
    fun show(fragmentManager: FragmentManager, @StringRes messageId: Int, cancelable: Boolean) {
        arguments = Bundle().apply { putInt(KEY_MESSAGE_ID, messageId) }
        isCancelable = cancelable
        show(fragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(ProgressBar(context))
        val message = TextView(context)
        val messageId = arguments?.getInt(KEY_MESSAGE_ID, 0) ?: 0
        if (messageId != 0) {
            message.setText(messageId)
        }
        message.setPadding(padding, 0, 0, 0)
        layout.addView(message)
        return layout
    }

    companion object {
        private const val TAG = "ProgressQDialogFragment"
        private const val KEY_MESSAGE_ID = "message_id"

        fun newInstance(): ProgressQDialogFragment = ProgressQDialogFragment()
    }
}

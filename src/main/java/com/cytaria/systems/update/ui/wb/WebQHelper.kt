package com.cytaria.systems.update.ui.wb

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens the in-app page for a document under assets/web.
 */
object WebQHelper {

    /**
     * [name] is the document's file name without ".html", [title] the page title; [type] is passed
     * on as the "type" extra.
     */
    fun showWeb1(context: Context, name: String, title: String, type: Int = 0) {
        val intent = Intent(context, WebQActivity::class.java)
        intent.putExtra("name", name)
        intent.putExtra("title", title)
        intent.putExtra("type", type)
        // A context that is not an activity (e.g. a dialog's themed wrapper) needs a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

/*
 * Gives one shared wrapper around the window service for adding, updating and removing views. Each
 * call returns true on success; any thrown exception is printed and turned into false rather than
 * rethrown.
 */
package com.elvitro.autoclick.click

import android.content.Context
import android.view.View
import android.view.WindowManager

class FloatingManager private constructor(context: Context) {


    private val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun addView(view: View, params: WindowManager.LayoutParams): Boolean {
        return try {
            mWindowManager.addView(view, params)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun removeView(view: View): Boolean {
        return try {
            mWindowManager.removeView(view)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun updateView(view: View, params: WindowManager.LayoutParams): Boolean {
        return try {
            mWindowManager.updateViewLayout(view, params)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The context passed to the first getInstance call decides which window service is used, and
     * contexts passed to later calls are ignored.
     */
    companion object : SingletonHolder<FloatingManager, Context>(::FloatingManager)
}

/*
 * Shows a curve-drawing overlay made of three FloatWindowManager windows: a full-screen view
 * holding a title and a GraffitiView, a draggable cancel view and a draggable image view. The
 * constructor inflates the views and wires their listeners. showWindows must run before the views
 * appear or can be dragged, since their layout params stay null until then. Dragging either small
 * window writes its position into the StoreBean held in this view's tag, and a finished stroke
 * opens an EditActionDialog for that bean. Touches are ignored while AutoClickService is running,
 * and addAllViews removes the windows and ends the EventBus registration made in init.
 */
package com.elvitro.autoclick.click

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Path
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.elvitro.autoclick.R
import com.elvitro.autoclick.util.LogUtil
import com.elvitro.autoclick.bean.StoreBean
import com.elvitro.autoclick.bean.SwitchStateBean
import com.elvitro.autoclick.view.EditActionDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Its own View is never added to a window here; it owns the three inflated overlay views and
 * carries the StoreBean in its tag.
 */
class FloatingCurveSrollView (mContext: Context) :
    View(mContext) {
    /**
     * Window parameters for mView, mCancelView and iv_img respectively; all stay null until
     * showWindows builds them.
     */
    var mParams: WindowManager.LayoutParams? = null
    var mCancelParams: WindowManager.LayoutParams? = null
    var mGraParams: WindowManager.LayoutParams? = null
    var mView: View? = null
    var mCancelView: View? = null
    var tv_title: TextView? = null
    var graff_view: GraffitiView? = null
    var editViewDialog: EditActionDialog? = null
    var iv_img: ImageView? = null
    /**
     * Shared by both drag listeners: downX and downY hold the ACTION_DOWN point, and moved turns
     * true once the finger strays beyond slop and stays true until the next ACTION_DOWN.
     */
    private var downX = 0
    private var downY = 0
    private var moved = false
    var mPath: Path? = null
    var onTouchEvent: TouchCallback? = null
    private val context = mContext
    var mName = "1"
    /**
     * Last raw screen position seen, so each ACTION_MOVE shifts a window only by the delta since
     * the previous event; -1 until the first ACTION_DOWN.
     */
    private var lastRawX = -1f
    private var lastRawY = -1f
    /**
     * startX and startY are filled by getStartLocation with mView's on-screen position.
     */
    var startX: Float? = 0f
    var startY: Float? = 0f
    var endX: Float? = 0f
    var endY: Float? = 0f
    var mWindowManager: FloatWindowManager? = null
    var xyArrayList = ArrayList<ArrayList<Float>>()

    var xyRawArrayList = ArrayList<ArrayList<Float>>()

    /**
     * onReleased fires on a tap of the cancel window, onCompleted when a stroke starts, and
     * onEditRequested when a stroke ends, just before the edit dialog is shown.
     */
    interface TouchCallback {
        fun onReleased()
        fun onCompleted()
        fun onEditRequested()
    }

    /**
     * The registration here is ended by addAllViews or onDetachedFromWindow; initViews must run
     * before any method that dereferences the views.
     */
    init {
        EventBus.getDefault().register(this)
        mWindowManager = FloatWindowManager.getInstance(context)
        initViews()
    }

    /**
     * Pixels the finger must travel from ACTION_DOWN on either axis before a gesture counts as a
     * drag; for example, down at x 300 and a move to 321 exceeds it (21 > 20), but a move to 320
     * does not.
     */
    private val slop: Int = 20

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListeners() {
        mCancelView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {

                // Returning true consumes the event, so no dragging or tap callback happens while
                // the service runs.
                if (AutoClickService.isRunning()) {
                    return true
                }
                // Screen coordinates: the window follows the finger, so its own coordinates barely
                // change during a drag.
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                        downX = x
                        downY = y
                        moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (mCancelParams != null) {
                            // Moves the window by the delta since the previous event: lastRawX 100
                            // and rawX 112 shift x by 12, and lastRawX then becomes 112 below.
                            // This is skipped if showWindows has not run.
                            mCancelParams!!.x += (event.rawX - lastRawX).toInt()
                            mCancelParams!!.y += (event.rawY - lastRawY).toInt()
                            mWindowManager!!.updateView(mCancelView!!, mCancelParams!!)

                            // tag is this outer view's tag, not the cancel view's, and it must
                            // hold a StoreBean or the cast throws.
                            val storeBean = tag as StoreBean
                            storeBean.startRawX = mCancelParams!!.x
                            storeBean.startRawY = mCancelParams!!.y

                            LogUtil.log(
                                "mStartView",
                                mCancelParams!!.x.toString() + "\u6211\u662f\u6ed1\u52a8\u4e8b\u4ef6" + mCancelParams!!.y
                            )
                        }
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                        // The test is made in screen coordinates against the ACTION_DOWN point, so
                        // a slow drag is still detected once its total travel passes slop.
                        if (Math.abs(downX - x) > slop || Math.abs(downY - y) > slop) {
                            moved = true
                            LogUtil.log("isMoved-", "\u6211\u79fb\u52a8\u4e86")
                        }
                    }
                    MotionEvent.ACTION_UP -> if (!moved) {
                        // 取消按钮松手按钮
                        onTouchEvent?.onReleased()
                    }
                    // A cancelled gesture that never moved is treated like a release, so
                    // onReleased fires here too.
                    MotionEvent.ACTION_CANCEL -> if (!moved) {
                        // 取消按钮取消按钮
                        if (onTouchEvent != null) {
                            onTouchEvent!!.onReleased()
                        }
                    }
                    else -> {}
                }
                // Returning false leaves the event unconsumed, so it is passed on to the view's
                // own onTouchEvent.
                return false
            }

        })
        // Uses the same drag scheme for the image window, but downX, downY and the slop test use
        // event.x and event.y, which are relative to the view, while the window shift uses raw
        // screen deltas.
        iv_img!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (AutoClickService.isRunning()) {
                    return true
                }
                val x = event.x.toInt()
                val y = event.y.toInt()
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                        downX = x
                        downY = y
                        moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (mGraParams != null) {
                            mGraParams!!.x += (event.rawX - lastRawX).toInt()
                            mGraParams!!.y += (event.rawY - lastRawY).toInt()
                            mWindowManager!!.updateView(iv_img!!, mGraParams!!)

                            // Writes the same StoreBean fields as the cancel drag, so whichever
                            // window was dragged last sets startRawX and startRawY.
                            val storeBean = tag as StoreBean
                            storeBean.startRawX = mGraParams!!.x
                            storeBean.startRawY = mGraParams!!.y

                            LogUtil.log(
                                "mStartView",
                                mGraParams!!.x.toString() + "\u6211\u662f\u6ed1\u52a8\u4e8b\u4ef6" + mGraParams!!.y
                            )
                        }
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                        if (Math.abs(downX - x) > slop || Math.abs(downY - y) > slop) {
                            moved = true
                            LogUtil.log("isMoved-", "\u6211\u79fb\u52a8\u4e86")
                        }
                    }
                    MotionEvent.ACTION_UP -> if (!moved) {

                    }
                    MotionEvent.ACTION_CANCEL -> if (!moved) {

                    }
                    else -> {}
                }
                return false
            }
        })

        graff_view!!.setOnTouchEvent(object : GraffitiView.StrokeListener {
            override fun onStrokeEnd() {
                if (onTouchEvent != null) {
                    onTouchEvent!!.onEditRequested()
                }

                // The dialog is built once, from the StoreBean in the tag at the first stroke end,
                // and later strokes reuse it.
                if (editViewDialog == null) {
                    editViewDialog = EditActionDialog(context, tag as StoreBean?)
                }
                editViewDialog!!.show()
                // 弹窗显示时主视图不再接收触摸
                mParams?.flags =
                    (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                // FLAG_NOT_TOUCHABLE, added above, lets touches pass through the full-screen
                // window; only showWindows, which builds fresh params without it, makes the window
                // touchable again.
                mWindowManager!!.updateView(mView!!, mParams!!)
            }

            override fun onStrokeStart() {
                // Hidden when a stroke starts; nothing in this class makes the title or the cancel
                // window visible again.
                tv_title!!.visibility = GONE
                mCancelView!!.visibility = GONE
                if (onTouchEvent != null) {
                    onTouchEvent!!.onCompleted()
                }
            }

        })
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This pairs with the register call in init, as addAllViews does. It is only reached if
        // the view was attached at some point.
        EventBus.getDefault().unregister(this)
    }

    // 移除全部view
    fun addAllViews() {
        // Removes the main, cancel and image windows added by showWindows; the unregister that
        // follows stops SwitchStateBean delivery to this instance.
        mWindowManager!!.removeView(mView!!)
        mWindowManager!!.removeView(mCancelView!!)
        mWindowManager!!.removeView(iv_img!!)
        // This view itself is never attached, so onDetachedFromWindow can't be relied on.
        EventBus.getDefault().unregister(this)
    }



    fun logEndPosition(endRawX:Int,endRawY:Int) {

        LogUtil.log("storeBean---2", endRawX.toString() + "---" + endRawY)

    }

    // 更新view的位置
    fun updateWindowPosition(x: Int,y: Int) {
        /* 更改View的位置参数*/
        if (mParams != null) {
            // Only the full-screen window moves; this does nothing before showWindows, because
            // mParams is still null.
            mParams!!.x = x
            mParams!!.y = y
            mWindowManager!!.updateView(mView!!, mParams!!)
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun showWindows() {
        // 操作mView的展示
        mParams = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and older versions fall back to
        // TYPE_SYSTEM_ALERT.
        mParams!!.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        mParams!!.format = PixelFormat.RGBA_8888
        // The window is not focusable and not touch-modal, so key input and touches outside its
        // bounds go to other windows; at MATCH_PARENT it covers the whole screen.
        mParams!!.flags =
            (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        mParams!!.width = WindowManager.LayoutParams.MATCH_PARENT
        mParams!!.height = WindowManager.LayoutParams.MATCH_PARENT
        // Removing first keeps a repeated showWindows call from adding the same view twice;
        // isAttachedToWindow is why the method needs API 19.
        if (mView!!.isAttachedToWindow) {
            mWindowManager!!.removeView(mView!!)
        }
        mWindowManager!!.addView(mView!!, mParams!!)
        LogUtil.log("hasWindowFocus---3", "show")

        //操作cancelView的展示
        mCancelParams = WindowManager.LayoutParams()
        mCancelParams!!.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        mCancelParams!!.format = PixelFormat.RGBA_8888
        mCancelParams!!.flags =
            (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        mCancelParams!!.width = WindowManager.LayoutParams.WRAP_CONTENT
        mCancelParams!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The cancel window starts at this fixed offset; the image window below gets no x or y, so
        // it starts at 0, 0 until dragged.
        mCancelParams!!.x = 425
        mCancelParams!!.y = -867

        if (mCancelView!!.isAttachedToWindow) {
            mWindowManager!!.removeView(mCancelView!!)
        }
        mWindowManager!!.addView(mCancelView!!, mCancelParams!!)


        //操作iv_img的展示
        mGraParams = WindowManager.LayoutParams()
        mGraParams!!.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        mGraParams!!.format = PixelFormat.RGBA_8888
        mGraParams!!.flags =
            (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        mGraParams!!.width = WindowManager.LayoutParams.WRAP_CONTENT
        mGraParams!!.height = WindowManager.LayoutParams.WRAP_CONTENT

        if (iv_img!!.isAttachedToWindow) {
            mWindowManager!!.removeView(iv_img!!)
        }
        mWindowManager!!.addView(iv_img!!, mGraParams!!)
    }

    fun showMainView() {
        mView!!.visibility = VISIBLE
    }

    fun hideMainView() {
        mView!!.visibility = GONE
    }

    fun setTouchEventListener(onTouchEvent: TouchCallback) {
        this.onTouchEvent = onTouchEvent
    }

    fun setPlaying(isPlay: Boolean) {

    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on a looper thread
     * such as the main thread; the start location is read 50 ms later.
     */
    fun refreshLocations() {
        Handler().postDelayed({
            getStartLocation()
            getEndLocation()},50)
    }


    /**
     * Each view is inflated with a null parent because it becomes the root of its own overlay
     * window; the cast requires suspension_card_view's root to be an ImageView.
     */
    fun initViews() {
        mView =
            LayoutInflater.from(context).inflate(R.layout.touchable_view_curve, null)
        tv_title = mView!!.findViewById<TextView>(R.id.tv_title)
        graff_view = mView!!.findViewById<GraffitiView>(R.id.graffview)
        mCancelView =
            LayoutInflater.from(context).inflate(R.layout.suspension_cancel_view, null)

        iv_img = LayoutInflater.from(context).inflate(R.layout.suspension_card_view, null) as ImageView
        initTouchListeners()
    }

    /**
     * Copies mView's on-screen position into startX and startY and also returns it as an x, y
     * pair.
     */
    fun getStartLocation(): IntArray {
        val location = IntArray(2)
        mView!!.getLocationOnScreen(location)
        startX = location[0].toFloat()
        startY = location[1].toFloat()
        LogUtil.log("mStartView---1", "x" + location[0])
        return location
    }

    fun getEndLocation(): IntArray {
        val location = IntArray(2)
        return location
    }

    /**
     * Called on the main thread for each SwitchStateBean posted while registered, and forwards
     * isPlay to setPlaying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSwitchStateBean(switchStateBean: SwitchStateBean) {
        setPlaying(switchStateBean.isPlay)
    }

    /**
     * Keeps the name and passes it on to the GraffitiView, which initViews has already looked up.
     */
    fun setName(name: String) {
        mName = name
        graff_view!!.setName(name)
        LogUtil.log("storeBean---1", name)
    }
    /**
     * Moves the full-screen window to the bean's start coordinates and logs its end ones. After
     * 100 ms it calls refreshLocations, which waits another 50 ms, so startX and startY update
     * about 150 ms later.
     */
    fun setSplitFlag(storeBean: StoreBean){
        updateWindowPosition(storeBean.startRawX,storeBean.startRawY)
        logEndPosition(storeBean.endRawX,storeBean.endRawY)
        LogUtil.log("mapWidth:", "\u6211\u8fdb\u6765\u4e86"+mView!!.translationX)
        Handler().postDelayed(Runnable {
            refreshLocations()

        },100)
    }

}

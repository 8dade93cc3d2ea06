/*
 * Runs the main settings screen: it shows and edits one shared SettingManagerBean, reports whether
 * the overlay and accessibility permissions are granted, and starts or closes AutoClickService
 * with intents that carry an action extra. onCreate loads the bean from ConfigManager, builds the
 * value picker around that same bean, fills the labels, registers the notification channel and
 * attaches the click listeners. Each settings row writes the bean's type before opening the
 * picker, and the picker's callback reads that type back to choose which label to rewrite.
 * onResume refreshes the permission labels, the show/close button states and the
 * saved-configuration count whenever the screen comes back to the front.
 */
package com.elvitro.autoclick

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elvitro.adlibrary.AdSwitch
import com.elvitro.adlibrary.HttpAdManager
import com.elvitro.adlibrary.MarketUtils
import com.elvitro.autoclick.util.DensityUtils
import com.elvitro.autoclick.util.EmailUtils
import com.elvitro.autoclick.util.PreferenceUtil
import com.elvitro.autoclick.util.StatusBarUtil
import com.elvitro.autoclick.util.ToastUtils
import com.elvitro.autoclick.activity.AboutActivity
import com.elvitro.autoclick.activity.ArticleBrowserActivity
import com.elvitro.autoclick.activity.GuideActivity
import com.elvitro.autoclick.activity.ProblemActivity
import com.elvitro.autoclick.activity.StoreSettingsActivity
import com.elvitro.autoclick.bean.SettingManagerBean
import com.elvitro.autoclick.bean.StoreSettingsBean
import com.elvitro.autoclick.click.AutoClickService
import com.elvitro.autoclick.click.NotificationConstants
import com.elvitro.autoclick.manager.ConfigManager
import com.elvitro.autoclick.view.ConfirmDialog
import com.elvitro.autoclick.view.ContactDialog
import com.elvitro.autoclick.view.PrivacyDialog
import com.elvitro.autoclick.view.RoundView
import com.elvitro.autoclick.view.SettingInputDialog
import com.tencent.bugly.beta.Beta

/** 主界面 提供无障碍和悬浮窗权限授权 提供配置 */
class MainActivity : AppCompatActivity() {

    /**
     * Created once in onCreate and reused for every editable row; showValuePicker hands it the
     * current bean before each show.
     */
    private lateinit var valuePickerDialog: SettingInputDialog

    // 设置悬浮窗设置内容管理
    private lateinit var settingManager: SettingManagerBean
    /**
     * Created on the first tap of btn_email and reused afterwards, so repeated taps never stack a
     * second dialog.
     */
    private var emailDialog: ContactDialog? = null
    /**
     * Pixel size of 21dp, computed in initSettingViews and used as the seek bar's maximum.
     */
    private var maxRadius = 0

    companion object {
        /**
         * Evaluated again on every access: true when the class named below can be loaded, and
         * false when Class.forName throws, for example with ClassNotFoundException.
         */
        val isHarmonyOs: Boolean
             get() {
            return try {
                Class.forName("ohos.utils.system.SystemCapability") != null
            } catch (e: Exception) {
                false
            }
        }
    }
    /**
     * Lets the seek bar listener reach the same bean instance that the picker and the labels use.
     */
    fun getSettingManager(): SettingManagerBean {
        return settingManager;
    }

    /**
     * Attached to the random-radius row so that tapping it does nothing; that value is changed
     * only through the seek bar.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        setContentView(R.layout.activity_main)
        StatusBarUtil.setStatusBarColor(this, R.color.white, true)
        // Must be assigned before the dialog and initSettingViews below read it, because reading a
        // lateinit property before assignment throws.
        settingManager = ConfigManager.getSettingManagerBean()
        valuePickerDialog = SettingInputDialog(this,settingManager)
        // The callback only receives the new number, so updateTimeLabel works out the target label
        // from settingManager.type, which showValuePicker set.
        valuePickerDialog.setOnCallListener(object : SettingInputDialog.OnValueSetListener {
            override fun onValueSet(value: Int) {
                updateTimeLabel(value)
            }
        })
        initSettingViews()
        HttpAdManager.getInstance().loadAd(this)
        createNotificationChannel()

        bindClickListeners()

        // Writes the showHint flag as true on every launch, not only the first one.
        PreferenceUtil.putBoolean(this, "showHint", true)
        // Runs an upgrade check at startup with both flags false; the menu's check_update item
        // calls the no-argument form instead.
        Beta.checkUpgrade(false, false)


    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_about, menu)
        return true
    }

    /**
     * Notification channels exist only from API 26 (O), so older versions skip this entirely. The
     * channel id comes from NotificationConstants, so a notification posted under that id finds
     * its channel. Registering a channel id that already exists does not create a duplicate.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = NotificationConstants.CHANNEL_NAME
            val channelDescription = NotificationConstants.CHANNEL_DES
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                NotificationConstants.CHANNEL_ID,
                channelName,
                importance
            )
            channel.description = channelDescription
            channel.enableLights(true)
            channel.lightColor = Color.GREEN

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun initSettingViews() {
        // The same 21dp figure sets the seek bar's range here and the default viewSize below. For
        // example, if dpToPx returns 63, the bar runs from 0 to 63.
        maxRadius = DensityUtils.dpToPx(this, 21f)
        val seekBar = findViewById<SeekBar>(R.id.seek_bar_long)
        seekBar.max = maxRadius
        // When isRandomRadius is still false, the bean is switched to random-radius mode with
        // radius 0 and saved, and the preview and bar start at 0. Otherwise the stored radius is
        // restored.
        if (!settingManager.isRandomRadius) {
            settingManager.isRandomRadius = true
            settingManager.viewSize = DensityUtils.dpToPx(this, 21f)
            settingManager.randomRadius = 0
            settingManager.save()
            findViewById<RoundView>(R.id.round_view).setRadius(0f)
            seekBar.progress = 0
        } else {
            val radiusView = findViewById<RoundView>(R.id.round_view)
            // The preview radius is half the stored value, using integer division: a stored 63
            // gives 31f, and 1 gives 0f.
            radiusView.setRadius((settingManager.randomRadius / 2).toFloat())
            seekBar.progress = settingManager.randomRadius
        }
        // Labels append their unit to the raw number: milliseconds for the time settings, 次 for
        // the count and px for the radius. updateTimeLabel and the seek bar listener repeat the
        // same formats.
        findViewById<AppCompatTextView>(R.id.tv_click_time).text =
            settingManager.getInterval().toString() + "毫秒"
        findViewById<AppCompatTextView>(R.id.tv_scale_time).text =
            settingManager.getScaleTime().toString() + "毫秒"
        findViewById<AppCompatTextView>(R.id.tv_sliding_time).text =
            settingManager.getScrollTime().toString() + "毫秒"
        findViewById<AppCompatTextView>(R.id.tv_perform_num).text =
            settingManager.getNum().toString() + "次"
        findViewById<AppCompatTextView>(R.id.tv_random_time).text =
            settingManager.getRandomTime().toString() + "毫秒"
        findViewById<AppCompatTextView>(R.id.tv_random_radius).text =
            settingManager.randomRadius.toString() + "px"
    }

    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.ll_click_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showValuePicker(SettingManagerBean.CLICK_TIME)
            }
        })
        findViewById<LinearLayout>(R.id.ll_scale_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showValuePicker(SettingManagerBean.SCALE_TIME)
            }
        })
        findViewById<LinearLayout>(R.id.ll_sliding_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showValuePicker(SettingManagerBean.SLIDING_TIME)
            }
        })
        findViewById<LinearLayout>(R.id.ll_perform_num).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showValuePicker(SettingManagerBean.PERFORM_NUM)
            }
        })
        findViewById<LinearLayout>(R.id.ll_random_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showValuePicker(SettingManagerBean.RANDOM_TIME)
            }
        })
        // The random-radius row gets the no-op listener, while the other time and count rows open
        // the value picker.
        findViewById<LinearLayout>(R.id.ll_random_radius).setOnClickListener(NoOpClickListener)
        findViewById<LinearLayout>(R.id.btn_accessibility).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openAccessibilitySettings()
            }
        })
        findViewById<LinearLayout>(R.id.btn_floating_window).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requestOverlayPermission()
            }
        })
        findViewById<AppCompatButton>(R.id.btn_show_window).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showFloatingWindow()
            }
        })
        findViewById<AppCompatButton>(R.id.btn_close_window).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                closeFloatingWindow()
            }
        })
        findViewById<LinearLayout>(R.id.btn_test).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@MainActivity, GuideActivity::class.java))
            }
        })
        findViewById<LinearLayout>(R.id.btn_problem).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@MainActivity, ProblemActivity::class.java))
            }
        })

        // The popup menu is inflated from the same menu_about resource that onCreateOptionsMenu
        // inflates.
        findViewById<AppCompatImageView>(R.id.ic_setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val popupMenu = PopupMenu(this@MainActivity, view)
                popupMenu.inflate(R.menu.menu_about)
                popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            R.id.about -> startActivity(
                                Intent(
                                    this@MainActivity,
                                    AboutActivity::class.java
                                )
                            )

                            R.id.check_update -> Beta.checkUpgrade()

                            R.id.start_app_evaluate -> MarketUtils.openMarket(this@MainActivity)

                            // The fixed group key is passed unchanged into joinQqGroup, and its
                            // true/false result is ignored here.
                            R.id.join_qq -> joinQqGroup("WdHUE2NudOC7whT0hRwsiDHTAkzMN0VW")

                            R.id.user_clause -> ArticleBrowserActivity.launch(
                                this@MainActivity, PrivacyDialog.userAgreementUrl, "用户协议"
                            )

                            R.id.privacy_clause -> ArticleBrowserActivity.launch(
                                this@MainActivity, PrivacyDialog.privacyUrl, "隐私政策"
                            )
                        }
                        // Returns false for every item after acting on it, including items that
                        // match no branch.
                        return false
                    }
                })
                popupMenu.show()
            }
        })

        // Opening the saved configurations is blocked while AutoClickService reports that it is
        // running, with the same toast that showValuePicker uses.
        findViewById<LinearLayout>(R.id.btn_save_setting).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (AutoClickService.isRunning()) {
                        ToastUtils.show(this@MainActivity, "请先暂停任务，才能操作")
                        return
                    }
                    startActivity(
                        Intent(
                            this@MainActivity,
                            StoreSettingsActivity::class.java
                        )
                    )
                }
            }
        )

        findViewById<LinearLayout>(R.id.btn_email).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (emailDialog == null) {
                    emailDialog = ContactDialog(this@MainActivity)
                }
                // isShowing guards against calling show on a dialog that is already visible.
                if (!emailDialog!!.isShowing) {
                    emailDialog!!.show()
                }
            }
        })

        // Each progress change updates the bean in memory, the px label and the preview, which
        // uses half the progress. The bean is saved only when a drag ends.
        findViewById<SeekBar>(R.id.seek_bar_long).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val settings = getSettingManager()
                // Runs for programmatic changes too, such as setting seekBar.progress in
                // initSettingViews, because fromUser is not checked.
                settings.setRandomRadius(seekBar.progress)
                val textView = findViewById<AppCompatTextView>(R.id.tv_random_radius)
                textView.text = seekBar.progress.toString() + "px"
                findViewById<RoundView>(R.id.round_view).setRadius((seekBar.progress / 2).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Saving once per drag avoids writing on every intermediate step; a progress change
            // that arrives without a touch-tracking stop is not saved here.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val settings = getSettingManager()
                settings.save()
            }
        })
        Log.e("isHarmonyOs", "" + isHarmonyOs)
    }

    /**
     * Refuses to edit while the service is running. The order matters: type is set before
     * updateSetting and show, because the dialog's callback later reads it in updateTimeLabel.
     */
    private fun showValuePicker(type: Int) {
        if (AutoClickService.isRunning()) {
            ToastUtils.show(this@MainActivity, "请先暂停任务，才能操作")
            return
        }
        settingManager.type = type
        valuePickerDialog.updateSetting(settingManager)
        valuePickerDialog.show()
    }

    /**
     * Picks the label by the type last set in showValuePicker. A type that matches none of the
     * five constants leaves every label unchanged.
     */
    private fun updateTimeLabel(value: Int) {
        if (settingManager.type == SettingManagerBean.CLICK_TIME) {
            val label = findViewById<AppCompatTextView>(R.id.tv_click_time)
            label.text = value.toString() + "毫秒"
        } else if (settingManager.type == SettingManagerBean.SCALE_TIME) {
            val label = findViewById<AppCompatTextView>(R.id.tv_scale_time)
            label.text = value.toString() + "毫秒"
        } else if (settingManager.type == SettingManagerBean.SLIDING_TIME) {
            val label = findViewById<AppCompatTextView>(R.id.tv_sliding_time)
            label.text = value.toString() + "毫秒"
        } else if (settingManager.type == SettingManagerBean.PERFORM_NUM) {
            val label = findViewById<AppCompatTextView>(R.id.tv_perform_num)
            label.text = value.toString() + "次"
        } else if (settingManager.type == SettingManagerBean.RANDOM_TIME) {
            val label = findViewById<AppCompatTextView>(R.id.tv_random_time)
            label.text = value.toString() + "毫秒"
        }
    }

    private fun openAccessibilitySettings() {
        EmailUtils.openAccessibilitySettings(this)
    }

    /**
     * Requests the permission only when it is missing; otherwise it just tells the user that the
     * permission is already on.
     */
    private fun requestOverlayPermission() {
        if (!EmailUtils.hasOverlayPermission(this)) {
            EmailUtils.requestOverlayPermission(this)
        } else {
            Toast.makeText(this, "已开启", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * When AdSwitch.shouldShowAd is true, the permissions are checked here and a confirm dialog
     * opens the missing one, overlay first and then accessibility, returning before the start.
     * When it is false, the start goes ahead unchecked, since onResume has already enabled or
     * disabled the button.
     */
    private fun showFloatingWindow() {
        if (AdSwitch.shouldShowAd(this)) {
            if (!EmailUtils.hasOverlayPermission(this)) {
                val confirmDialog = ConfirmDialog(this)
                confirmDialog.setConfirmText("立即开启")
                confirmDialog.setTitle("提示")
                confirmDialog.setContentText("实现辅助操作功能,需要授予悬浮窗功能权限!")
                confirmDialog.setListener(object : ConfirmDialog.ConfirmListener {
                    override fun onClick() {
                        requestOverlayPermission()
                    }
                })
                confirmDialog.showSafely()
                return
            }
            if (!EmailUtils.isAccessibilityEnabled(this)) {
                val confirmDialog = ConfirmDialog(this)
                confirmDialog.setConfirmText("立即开启")
                confirmDialog.setTitle("提示")
                confirmDialog.setContentText("实现辅助操作功能,需要授予辅助功能权限!")
                confirmDialog.setListener(object : ConfirmDialog.ConfirmListener {
                    override fun onClick() {
                        openAccessibilitySettings()
                    }
                })
                confirmDialog.showSafely()
                return
            }
        }
        // The start intent carries the start action, the interval read fresh from ConfigManager
        // rather than from settingManager, and a newly constructed StoreSettingsBean under
        // "stores".
        val intent = Intent(this, AutoClickService::class.java)
        intent.putExtra(AutoClickService.getActionKey(), AutoClickService.getActionStart())
        val settings = ConfigManager.getSettingManagerBean()
        intent.putExtra("interval", settings.getInterval())
        val bean = StoreSettingsBean()
        intent.putExtra("stores", bean)
        // From API 26 (O), a service started from here must be started as a foreground service, so
        // the call depends on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Closing sends the close action through startService rather than stopping the service, so the
     * service itself handles the shutdown.
     */
    private fun closeFloatingWindow() {
        val serviceIntent = Intent(this@MainActivity, AutoClickService::class.java)
        serviceIntent.putExtra(AutoClickService.getActionKey(), AutoClickService.getActionClose())
        startService(serviceIntent)
    }

    /**
     * Stops the service and lowers the stored ad open count by one, before the superclass
     * teardown.
     */
    override fun onDestroy() {
        stopService(Intent(this, AutoClickService::class.java))
        // The count is read, decremented and written back with no lower bound: a stored 0 becomes
        // -1.
        var openCount = AdSwitch.getAdOpenCount(this)
        openCount--
        AdSwitch.setAdOpenCount(this, openCount)
        super.onDestroy()
    }

    /**
     * Runs after returning from the permission screens too, so the state labels reflect any change
     * the user made there.
     */
    override fun onResume() {
        super.onResume()
        var allGranted = true
        if (!EmailUtils.hasOverlayPermission(this)) {
            val textView = findViewById<AppCompatTextView>(R.id.btn_floating_window_state)
            textView.text = "未开启"
            allGranted = false
        } else {
            val textView = findViewById<AppCompatTextView>(R.id.btn_floating_window_state)
            textView.text = "已开启"
        }
        if (!EmailUtils.isAccessibilityEnabled(this)) {
            val textView = findViewById<AppCompatTextView>(R.id.btn_accessibility_state)
            textView.text = "未开启"
            allGranted = false
        } else {
            val textView = findViewById<AppCompatTextView>(R.id.btn_accessibility_state)
            textView.text = "已开启"
        }
        // Buttons are only toggled when shouldShowAd is false: fully opaque and enabled if both
        // permissions are granted, otherwise half transparent and disabled. When it is true they
        // keep their current state.
        if (!AdSwitch.shouldShowAd(this)) {
            if (allGranted) {
                val showWindow = findViewById<AppCompatButton>(R.id.btn_show_window)
                showWindow.isEnabled = true
                showWindow.alpha = 1f
                val closeWindow = findViewById<AppCompatButton>(R.id.btn_close_window)
                closeWindow.isEnabled = true
                closeWindow.alpha = 1f
            } else {
                val showWindow = findViewById<AppCompatButton>(R.id.btn_show_window)
                showWindow.isEnabled = false
                showWindow.alpha = 0.5f
                val closeWindow = findViewById<AppCompatButton>(R.id.btn_close_window)
                closeWindow.isEnabled = false
                closeWindow.alpha = 0.5f
            }
        }

        // A null list and an empty list both show 0 configurations; otherwise the label shows the
        // list size, such as 3个常用配置.
        val storeList = ConfigManager.getStoreSettings()
        if (storeList != null && storeList.size > 0) {
            val textView = findViewById<AppCompatTextView>(R.id.btn_save_setting_num)
            textView.text = storeList.size.toString() + "个常用配置"
        } else {
            val textView = findViewById<AppCompatTextView>(R.id.btn_save_setting_num)
            textView.text = "0个常用配置"
        }
    }

    /****************
     * 发起添加QQ群流程
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    fun joinQqGroup(key: String): Boolean {
        // The intent sets only a data URI and no explicit target, so the system resolves which app
        // handles that scheme. The key is inserted at the end of the URI's encoded query.
        val intent = Intent()
        intent.data = Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key"
        )
        // startActivity throws when no activity can handle the URI, and that case is reported as
        // false.
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            false
        }
    }
}

/*
 * Covers the saved-configurations screen, where points shown in AutoClickService's floating window
 * are saved under a name, listed, deleted or started again. Points are saved by hand, or posted on
 * EventBus so the running service takes them up. The service runs through a ServiceController.
 * Saving goes through NameInputDialog and deleting through an AlertDialog. Starting a
 * configuration checks the overlay permission, then the accessibility permission, before it sends
 * the service a start intent with the configuration and the interval.
 */
package com.elvitro.autoclick.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.activity.StoreSettingsActivity;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.bean.StoreSettingsBean;
import com.elvitro.autoclick.click.AutoClickService;
import com.elvitro.autoclick.manager.ConfigManager;
import com.elvitro.autoclick.view.ConfirmDialog;
import com.elvitro.autoclick.view.NameInputDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreSettingsActivityTest {

    @Before
    public void setUp() {
        StoreTestSupport.restart();
    }

    /**
     * Created by the first startService call and reused, so later start commands in a test reach
     * the same service.
     */
    private ServiceController<AutoClickService> service;

    @After
    public void tearDown() {
        if (service != null) {
            // Destroying the service keeps its window from lasting into the next test.
            service.destroy();
        }
        // controller is a static field of AutoClickService, so its views are removed here whether
        // or not this test started a service.
        AutoClickService.controller.removeAllViews();
    }

    /** A saved configuration with points at these x positions, as the save screen leaves it. */
    private static StoreSettingsBean saved(String name, int configId, int... xs) {
        // Each point is tied to the configuration by parentId and marked saved; the delete test
        // finds such points again by configId through getStoreBeans.
        for (int x : xs) {
            StoreBean point = new StoreBean();
            point.setParentId(configId);
            point.setStartRawX(x);
            point.setSave(true);
            point.save();
        }
        StoreSettingsBean bean = new StoreSettingsBean();
        bean.setName(name);
        bean.setConfigId(configId);
        ConfigManager.saveStoreSetting(bean);
        return bean;
    }

    /** Shows the floating window with the points of this configuration (none for null). */
    private void startService(StoreSettingsBean stores) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoClickService.class);
        intent.putExtra(AutoClickService.getActionKey(), AutoClickService.getActionStart());
        // A null configuration is sent as an empty StoreSettingsBean, so the window starts with no
        // points.
        intent.putExtra("stores", stores == null ? new StoreSettingsBean() : stores);
        if (service == null) {
            service = Robolectric.buildService(AutoClickService.class, intent).create();
        }
        // Every call sends another start command with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1);
    }

    /** A new point, posted as ClickTypeDialog does. */
    private static void addPoint(int x) {
        StoreBean point = new StoreBean();
        point.setType(StoreBean.CLICK);
        point.setStartRawX(x);
        // Idling the main looper runs whatever the post queued there, so the point is in the
        // window before the test goes on.
        EventBus.getDefault().post(point);
        ShadowLooper.idleMainLooper();
    }

    private static StoreSettingsActivity open() {
        return Robolectric.buildActivity(StoreSettingsActivity.class).setup().get();
    }

    private static RecyclerView list(StoreSettingsActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // A RecyclerView has no row views until it is measured and laid out; 1080 by 1920 is room
        // enough for the two rows the tests make at most.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    private static String rowName(RecyclerView list, int row) {
        // Rows are read by their position among the laid-out children.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    private static int[] xs(StoreSettingsBean bean) {
        // The x values keep the order getStoreBeans returns, so assertXs also checks point order.
        List<StoreBean> points = bean.getStoreBeans();
        int[] xs = new int[points.size()];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = points.get(i).getStartRawX();
        }
        return xs;
    }

    private static void assertXs(StoreSettingsBean bean, int... expected) {
        // Comparing the arrays as strings puts both lists in a failure message.
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(xs(bean)));
    }

    /** Saves the current points from the screen under this name. */
    private static NameInputDialog save(StoreSettingsActivity activity, String name) {
        // The same steps the save test takes; the dialog is returned so callers can check it
        // stayed open.
        activity.findViewById(R.id.saveButton).performClick();
        // The cast assumes the click opened the name dialog; if a ConfirmDialog opened instead, it
        // throws.
        NameInputDialog dialog = (NameInputDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_name_input_text);
        input.setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    @Test
    public void listsSavedConfigurations() {
        // Rows follow the order the configurations were saved in.
        saved("早上", 11111, 10);
        saved("晚上", 22222, 20, 30);
        RecyclerView list = list(open());
        assertEquals(2, list.getChildCount());
        assertEquals("早上", rowName(list, 0));
        assertEquals("晚上", rowName(list, 1));
    }

    @Test
    public void savesCurrentPointsUnderAName() {
        saved("旧的", 11111, 5);
        startService(null);
        addPoint(100);
        addPoint(200);
        StoreSettingsActivity activity = open();

        activity.findViewById(R.id.saveButton).performClick();
        NameInputDialog dialog = (NameInputDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_name_input_text);
        // The suggested name is 配置 followed by the count plus one: one stored configuration gives
        // 配置2.
        assertEquals("配置2", input.getText().toString());
        input.setText("签到");
        dialog.findViewById(R.id.tv_confirm).performClick();

        // After a restart the new configuration comes second, with points 100 and 200 in order,
        // and the open screen's list already shows it.
        StoreTestSupport.restart();
        List<StoreSettingsBean> stored = ConfigManager.getStoreSettings();
        assertEquals(2, stored.size());
        assertEquals("签到", stored.get(1).getName());
        assertXs(stored.get(1), 100, 200);
        assertEquals("签到", rowName(list(activity), 1));
    }

    @Test
    public void savingLoadedPointsUnderANewNameKeepsTheFirst() {
        StoreSettingsBean first = saved("第一", 11111, 10, 20);
        // The stored copy, not first, is loaded into the window before point 30 is added.
        startService(ConfigManager.getStoreSettings().get(0));
        addPoint(30);
        save(open(), "第二");

        List<StoreSettingsBean> stored = ConfigManager.getStoreSettings();
        // Saving under a new name copies all three points to a new configuration, while the first
        // keeps 10 and 20 in the store and through the earlier bean.
        assertXs(stored.get(0), 10, 20);
        assertXs(stored.get(1), 10, 20, 30);
        assertXs(first, 10, 20);
    }

    @Test
    public void refusesWithoutPointsOrName() {
        StoreSettingsActivity activity = open();
        // With no service running, the save button opens a notice instead of the name dialog.
        activity.findViewById(R.id.saveButton).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof ConfirmDialog && notice.isShowing());
        assertEquals("您需要先启动应用程序服务",
                ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());

        startService(null);
        // With the service up but no points, a ConfirmDialog still shows; its text is not checked.
        activity.findViewById(R.id.saveButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        addPoint(100);
        // An empty name is refused with a toast, the dialog stays open and nothing is stored.
        NameInputDialog dialog = save(activity, "");
        assertEquals("请输入配置名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, ConfigManager.getStoreSettings().size());
    }

    @Test
    public void deletesAfterConfirmationOnlyItsOwnPoints() {
        saved("甲", 11111, 1, 2);
        StoreSettingsBean kept = saved("乙", 22222, 3);
        StoreSettingsActivity activity = open();
        RecyclerView list = list(activity);

        // The first row belongs to 甲, since rows follow save order.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so both configurations remain.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets work the click posted finish before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ConfigManager.getStoreSettings().size());

        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        List<StoreSettingsBean> stored = ConfigManager.getStoreSettings();
        assertEquals(1, stored.size());
        assertEquals("乙", stored.get(0).getName());
        // A bean with 甲's configId now finds no points, so the delete removed its points with its
        // row, while 乙 keeps point 3.
        StoreSettingsBean removed = new StoreSettingsBean();
        removed.setConfigId(11111);
        assertEquals(0, removed.getStoreBeans().size());
        assertXs(kept, 3);
        // Laying the list out again shows the removed row is gone.
        list = list(activity);
        assertEquals(1, list.getChildCount());
        assertEquals("乙", rowName(list, 0));
    }

    @Test
    public void startAsksForPermissionsThenStartsTheService() {
        saved("甲", 11111, 7);
        StoreSettingsActivity activity = open();
        RecyclerView list = list(activity);
        // Overlay drawing is denied first, so the first click must ask for it.
        ShadowSettings.setCanDrawOverlays(false);

        list.getChildAt(0).findViewById(R.id.btnSynchClick).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("实现辅助操作功能,需要授予悬浮窗功能权限!",
                ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // Confirming the prompt opens the system screen for the overlay permission.
        prompt.findViewById(R.id.dialog_confirm_confirm_button).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        list.getChildAt(0).findViewById(R.id.btnSynchClick).performClick(); // within a second: ignored
        // The same dialog proves the quick second click never reached the permission checks.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        // idleFor moves the looper's clock on two seconds, past the one-second window, so the next
        // click is handled.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.getChildAt(0).findViewById(R.id.btnSynchClick).performClick();
        prompt = ShadowDialog.getLatestDialog();
        // The accessibility check comes next, and no service starts while it fails.
        assertEquals("实现辅助操作功能,需要授予辅助功能权限!",
                ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        assertNull(Shadows.shadowOf(activity).getNextStartedService());

        // Listing package and class as package/class in ENABLED_ACCESSIBILITY_SERVICES marks the
        // service as enabled.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                activity.getPackageName() + "/" + AutoClickService.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.getChildAt(0).findViewById(R.id.btnSynchClick).performClick();
        // With both permissions granted, the click starts AutoClickService with the start action,
        // the stored interval and the configuration.
        Intent intent = Shadows.shadowOf(activity).getNextStartedService();
        assertNotNull(intent);
        assertEquals(AutoClickService.getActionStart(), intent.getStringExtra(AutoClickService.getActionKey()));
        assertEquals(ConfigManager.getSettingManagerBean().getInterval(), intent.getIntExtra("interval", 0));
        StoreSettingsBean stores = (StoreSettingsBean) intent.getSerializableExtra("stores");
        assertEquals("甲", stores.getName());
        assertXs(stores, 7);
        // Starting a configuration leaves this screen open.
        assertFalse(activity.isFinishing());
    }
}

/*
 * Robolectric tests of the Bluetooth settings screen: BLE scanning through the shadow adapter, the
 * list of found devices, connecting by row tap or switch, back navigation, and the ongoing
 * notification. found() stands for a scan result by calling the single LE scan callback that the
 * screen registered. list() measures and lays out the ListView so its rows exist as children.
 * Commands sent to the device are read back from log entries under the tag BleStandIn.
 */
package com.zalletia.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.utils.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
	/**
	 * The first device's address. Tests that need a second device use "66:77:88:99:AA:BB".
	 */
	private static final String MAC = "00:11:22:33:44:55";
	private MainActivity main;
	private BluetoothAdapter adapter;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetSingletons();
		main = TestSupport.launchMain();
		// Taken from BluetoothManager so the shadow can switch the adapter off and inspect its
		// scan callbacks.
		adapter = ((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	private ShadowBluetoothAdapter shadowAdapter() {
		return shadowOf(adapter);
	}

	/** Main menu, Settings, then its Bluetooth row. */
	private void openBluetooth() {
		main.findViewById(R.id.menu_settings).performClick();
		idle();
		main.findViewById(R.id.layout_bluetooth).performClick();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The radio finds a device: the adapter hands it to the scan callback the screen registered. */
	private void found(String mac, String name) {
		BluetoothDevice device = adapter.getRemoteDevice(mac);
		shadowOf(device).setName(name);
		shadowAdapter().getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
		idle();
	}

	private ListView list() {
		// A ListView creates its row views only during layout, so it is measured and laid out at
		// 480 by 800 before any getChildAt.
		ListView list = (ListView) main.findViewById(R.id.listView1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private ToggleButton toggle() {
		return (ToggleButton) main.findViewById(R.id.tBtn_scan);
	}

	@Test
	public void scanListsEachDeviceOnceAndStopsAfterTenSeconds() {
		openBluetooth();
		// Opening the screen with the adapter on starts a scan, which checks the toggle.
		assertTrue(toggle().isChecked());
		found(MAC, "Zalletia");
		found(MAC, "Zalletia");
		// The repeated address adds no row, and a null name is shown as "Unknown device". That
		// leaves 2 rows.
		found("66:77:88:99:AA:BB", null);
		ListView list = list();
		assertEquals(2, list.getCount());
		assertEquals("Zalletia", text(list.getChildAt(0), R.id.device_name));
		assertEquals(MAC, text(list.getChildAt(0), R.id.device_address));
		assertEquals("Unknown device", text(list.getChildAt(1), R.id.device_name));

		// Turning the toggle off removes the callback. Turning it on again registers exactly one
		// and empties the list.
		toggle().performClick();
		assertTrue(shadowAdapter().getLeScanCallbacks().isEmpty());
		toggle().performClick();
		assertEquals(1, shadowAdapter().getLeScanCallbacks().size());
		assertEquals(0, list.getCount());
		// Advancing the looper by ten seconds runs the timed stop, which unchecks the toggle and
		// removes the callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(toggle().isChecked());
		assertTrue(shadowAdapter().getLeScanCallbacks().isEmpty());
	}

	@Test
	public void adapterOffShowsToastAndNoScan() {
		// With the adapter off, the screen shows a toast and never registers a callback.
		shadowAdapter().setEnabled(false);
		openBluetooth();
		assertEquals(main.getString(R.string.scan_bt_disabled), ShadowToast.getTextOfLatestToast());
		assertFalse(toggle().isChecked());
		assertTrue(shadowAdapter().getLeScanCallbacks().isEmpty());
	}

	@Test
	public void tappingRowConnectsAndCalibrates() {
		openBluetooth();
		found(MAC, "Zalletia");
		ListView list = list();
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		assertEquals(MAC, ZalletiaApplication.getInstance().getConnectedDevice());
		// Connecting logs a command containing "2345".
		assertTrue(sent().contains("2345"));
		// list() is called again so the check reads the redrawn row, whose switch now shows the
		// connection.
		assertTrue(((Switch) list().getChildAt(0).findViewById(R.id.item_switch)).isChecked());
	}

	@Test
	public void tappingAnotherRowConnectsItAndTheRedrawnListDisconnectsNothing() {
		openBluetooth();
		found(MAC, "Zalletia");
		found("66:77:88:99:AA:BB", "Other");
		list().performItemClick(list().getChildAt(0), 0, 0);
		idle();
		// Tapping the second row moves the connection to it. The redraw that follows must leave
		// that device connected.
		list().performItemClick(list().getChildAt(1), 1, 1);
		idle();
		list();
		idle();
		assertEquals("66:77:88:99:AA:BB", ZalletiaApplication.getInstance().getConnectedDevice());
		assertEquals(2, list().getCount());
	}

	@Test
	public void aDeviceFoundBeforeTheServiceIsBoundIsListed() {
		openBluetooth();
		// A null mLeService is the state before the service is bound, and a found device must
		// still be listed.
		BluetoothService.getInstance().mLeService = null;
		found(MAC, "Zalletia");
		assertEquals(1, list().getCount());
	}

	@Test
	public void switchOffDisconnectsRebindsAndScansAgain() {
		openBluetooth();
		found(MAC, "Zalletia");
		Switch sw = (Switch) list().getChildAt(0).findViewById(R.id.item_switch);
		sw.performClick();
		idle();
		assertEquals(MAC, ZalletiaApplication.getInstance().getConnectedDevice());
		// The connection survives the scan's timeout, after which the toggle is off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(toggle().isChecked());

		sw.performClick();
		idle();
		// Switching the row off empties the connected address, clears the list and starts a new
		// scan with one callback.
		assertEquals("", ZalletiaApplication.getInstance().getConnectedDevice());
		assertEquals(0, list().getCount());
		assertTrue(toggle().isChecked());
		assertEquals(1, shadowAdapter().getLeScanCallbacks().size());
	}

	@Test
	public void backReturnsToSettingsOrToMassageDetails() {
		openBluetooth();
		main.onBackPressed();
		idle();
		assertEquals("Settings", main.getTitleText().getText().toString());

		main.findViewById(R.id.layout_bluetooth).performClick();
		idle();
		// Marking the massage details screen as the previous one makes the title's left button
		// return there and clear the mark.
		main.previousScree = MainActivity.Menu.MASSAGEDETAILS;
		main.getTitleLeftButton().performClick();
		assertNull(main.previousScree);
		// only the massage details entry shows the title's middle button
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_mid_button).getVisibility());
	}

	@Test
	public void notificationButtonStopsVibrationAndClears() {
		// showNotify posts notification id 200 as an ongoing event, so the user cannot swipe it
		// away.
		main.showNotify();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification n = shadowOf(nm).getNotification(200);
		assertTrue((n.flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);
		// The notification's layout is inflated and its "all" view clicked. This logs a command
		// containing "23580707" and cancels every notification.
		n.contentView.apply(main, null).findViewById(R.id.all).performClick();
		idle();
		assertTrue(sent().contains("23580707"));
		assertEquals(0, shadowOf(nm).size());
	}

	private List<String> sent() {
		List<String> cmds = new ArrayList<String>();
		// Each log line under this tag is one command sent to the device.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BleStandIn")) {
			cmds.add(item.msg);
		}
		return cmds;
	}
}

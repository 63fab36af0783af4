/*
 * Checks the massage screens against a device connected through the app's BLE service under
 * Robolectric. The tests cover choosing each mode, the dialog shown with no device, the two side
 * switches and the slider, the mode popup in the title, going back to the menu, and the details
 * screen's animation threads ending when it is left. Device commands are read with
 * TestSupport.sent(), which also clears them, so a bare call throws away what earlier steps sent.
 * Every test starts from a freshly launched MainActivity with singletons reset.
 */
package com.zalletia.ui.massage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.menu.MenuFragment;
import com.zalletia.ui.settings.BluetoothSetting;
import com.zalletia.utils.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class MassageTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetSingletons();
		main = TestSupport.launchMain();
	}

	/** Connects the stand-in device through the app's own BLE service and forgets what it sent so far. */
	private void connect() {
		BluetoothService.getInstance().mLeService.connect("00:11:22:33:44:55", true);
		idle();
		TestSupport.sent();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	/**
	 * mode is the view ID of a mode image on the massage menu.
	 */
	private void open(int mode) {
		click(R.id.menu_massage);
		click(mode);
	}


	/** The screen MainActivity shows. */
	private Object shown() {
		// Idles first so pending fragment transactions are committed before the lookup.
		idle();
		return main.getFragmentManager().findFragmentById(R.id.fragment_root);
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void eachModeOpensDetailsAtItsPositionAndSendsItsMode() throws Exception {
		connect();
		// images and modes are parallel: index i pairs a mode image with the command expected when
		// it opens.
		int[] images = { R.id.img_massage_calm, R.id.img_massage_water, R.id.img_massage_wave,
				R.id.img_massage_brook, R.id.img_massage_seawave, R.id.img_massage_tsunami };
		String[] modes = { "23580606", "23580101", "23580404", "23580505", "23580303", "23580202" };
		for (int i = 0; i < 6; i++) {
			open(images[i]);
			assertTrue(shown() instanceof MassageDetailsFragment);
			// The position is one-based, so calm at index 0 is position 1.
			assertEquals(i + 1, main.getSelectMassagePosition());
			assertEquals(asList(modes[i]), TestSupport.sent());
			click(R.id.btn_left_isstart);
			// Checking the left side sends "235800" plus the last two characters of the mode's
			// command: "23580606" gives "23580006".
			assertEquals("235800" + modes[i].substring(6), TestSupport.sent().get(0));
			// Going back to the menu before each loop lets the next image be clicked.
			main.onBackPressed();
			idle();
		}
	}

	@Test
	public void withoutDeviceTheDialogLeadsToBluetoothAndBackToDetails() throws Exception {
		open(R.id.img_massage_calm);
		assertTrue(shown() instanceof MassageDetailsFragment);
		// With no device connected, opening a mode sends nothing.
		assertEquals(asList(), TestSupport.sent());
		PopupWindow dialog = popup();
		assertTrue(dialog.isShowing());
		dialog.getContentView().findViewById(R.id.dialog_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(shown() instanceof BluetoothSetting);
		// The Bluetooth screen records the details screen as the one to return to.
		assertEquals(MainActivity.Menu.MASSAGEDETAILS, main.previousScree);
	}

	@Test
	public void titleRightIconOpensInteraction() throws Exception {
		click(R.id.menu_massage);
		View icon = main.getTitleRightButton().getChildAt(0);
		// The icon is identified by the resource ID its drawable was created from.
		assertEquals(R.drawable.icn_interaction, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
		main.getTitleRightButton().performClick();
		assertTrue(shown() instanceof Interaction);
	}

	@Test
	public void checkingASideStartsItsMotorAtTheSliderValueAndUncheckingStopsIt() {
		connect();
		open(R.id.img_massage_calm);
		TestSupport.sent();
		CheckBox left = (CheckBox) main.findViewById(R.id.btn_left_isstart);
		CheckBox right = (CheckBox) main.findViewById(R.id.btn_right_isstart);
		left.performClick();
		right.performClick();
		// Each check sends two commands, and each uncheck below sends one.
		assertEquals(asList("23580006", "234FB1", "23580600", "235AB1"), TestSupport.sent());
		left.performClick();
		right.performClick();
		assertEquals(asList("23580007", "23580700"), TestSupport.sent());
	}

	@Test
	public void slidingSendsTheMappedValueOfTheMovedCheckedSide() {
		connect();
		open(R.id.img_massage_wave);
		click(R.id.btn_left_isstart);
		click(R.id.btn_right_isstart);
		TestSupport.sent();
		View slide = main.findViewById(R.id.slide_view);
		// The slider is drawn once onto an offscreen bitmap before any touch is dispatched; its
		// size comes from the laid-out view.
		slide.draw(new Canvas(Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888)));
		// Touches land at a quarter and at three quarters of the width, one slider-button image
		// height above the bottom.
		float x = slide.getWidth() / 4f;
		float y = slide.getHeight()
				- BitmapFactory.decodeResource(main.getResources(), R.drawable.slidebutton_top_normal).getHeight();
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Each move followed by a release sends exactly one command, and the two positions send
		// different ones.
		assertEquals(asList("234946"), TestSupport.sent());
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 3 * x, y, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 3 * x, y, 0));
		assertEquals(asList("235346"), TestSupport.sent());
	}

	@Test
	public void titlePopupSwitchesModeAndSetsBothSidesRunningAtTheMiddle() {
		connect();
		open(R.id.img_massage_calm);
		TestSupport.sent();
		main.getTitleText().performClick();
		PopupWindow modes = popup();
		assertTrue(modes.isShowing());
		modes.getContentView().findViewById(R.id.popup_tsunami).performClick();
		assertFalse(modes.isShowing());
		assertEquals(asList("23580202"), TestSupport.sent());
		assertEquals("Tsunami", main.getTitleText().getText().toString());
		assertTrue(((CheckBox) main.findViewById(R.id.btn_left_isstart)).isChecked());
		assertTrue(((CheckBox) main.findViewById(R.id.btn_right_isstart)).isChecked());
		ImageView top = (ImageView) main.findViewById(R.id.massage_anim_top_one);
		assertEquals(R.drawable.viewpager_anim_tsunami_top, shadowOf(top.getDrawable()).getCreatedFromResId());
	}

	/** The live animation threads of massage screens: each runs a MassageDetailsFragment runnable. */
	private static int animThreads() {
		// Counts each thread at most once, because the inner loop breaks at its first matching
		// frame.
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(MassageDetailsFragment.class.getName() + "$")) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	private static void awaitAnimThreads(int n) throws InterruptedException {
		// Polls up to 100 times at 50 ms, so about 5 s, before the final assertion.
		for (int i = 0; i < 100 && animThreads() != n; i++) {
			Thread.sleep(50);
		}
		assertEquals(n, animThreads());
	}

	@Test
	public void theScreenRunsOneAnimationThreadASideAndEndsThemWhenLeft() throws Exception {
		connect();
		// Counts are taken relative to this baseline because threads from other screens or tests
		// may still be alive.
		int before = animThreads();
		open(R.id.img_massage_calm);
		awaitAnimThreads(before + 2);
		click(R.id.btn_left_isstart);
		click(R.id.btn_right_isstart);
		click(R.id.btn_left_isstart);
		click(R.id.btn_left_isstart);
		// Toggling the switches, including one that is rechecked, adds no threads.
		awaitAnimThreads(before + 2);
		main.onBackPressed();
		idle();
		awaitAnimThreads(before);
	}

	@Test
	public void backByTitleOrKeyReturnsToTheMenu() throws Exception {
		click(R.id.menu_massage);
		main.onBackPressed();
		idle();
		assertTrue(shown() instanceof MenuFragment);
		open(R.id.img_massage_calm);
		click(R.id.title_left_btn);
		assertTrue(shown() instanceof MenuFragment);
		assertTrue(main.findViewById(R.id.menu_massage) != null);
	}
}

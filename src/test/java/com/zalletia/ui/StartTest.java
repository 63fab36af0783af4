/*
 * Starts the app under Robolectric against a local server, with singletons and static login and
 * Bluetooth state cleared before each test. The tests time the splash screen and its back and
 * rotation cases, check what MainActivity sets up on launch, and log a saved account back in. They
 * also read the intents of the game and shop menus, check the refusals during an interaction, and
 * run the double-back exit with System.exit caught by a security manager.
 */
package com.zalletia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.db.entity.UserInfo;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.EncryptionUtil;
import com.zalletia.utils.SharedPreferencesSave;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetSingletons();
		// These statics are set back here so that no binding or login carries over from an earlier
		// test in the same process.
		BluetoothService.mBluetooth = null;
		ZalletiaApplication.isLogined = false;
		ZalletiaApplication.user = null;
	}

	@Test
	public void splashShowsTheEnglishLogoAndOpensTheMainMenuAfterThreeSeconds() {
		PosterActivity poster = Robolectric.setupActivity(PosterActivity.class);
		ImageView logo = (ImageView) poster.findViewById(R.id.logo);
		assertEquals(R.drawable.icn_poster_en, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// Nothing is started at 2.9 s and MainActivity is started at 3.0 s, so the delay lies
		// between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(poster).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(poster).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(poster.isFinishing());
		MainActivity main = TestSupport.launchMain();
		assertEquals("Zalletia", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
		assertSame(RuntimeEnvironment.getApplication(), ZalletiaApplication.getInstance());
	}

	@Test
	public void splashLeftWithBackOpensNothingAndARotatedOneOpensTheMainMenuOnce() {
		ActivityController<PosterActivity> left = Robolectric.buildActivity(PosterActivity.class).setup();
		// The first splash is left with back and then destroyed, so only the recreated second one
		// may start MainActivity.
		left.get().onBackPressed();
		left.pause().stop().destroy();
		Robolectric.buildActivity(PosterActivity.class).setup().recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The started-activity queue belongs to the application and each read takes one entry, so
		// an empty second read means exactly one start in all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void mainBindsTheDeviceShowsTheMenuAndFindsNoNewerRelease() throws Exception {
		MainActivity main = TestSupport.launchMain();
		assertNotNull(BluetoothService.getInstance().mLeService);
		assertTrue(main.findViewById(R.id.menu_settings).isShown());
		// The version check's answer is logged under HttpRequestManager; the server offers version
		// 1, which is not newer, so no popup appears.
		TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("HttpRequestManager").stream()
				.anyMatch(l -> l.msg.contains("\"version\":1")));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void aSavedAccountLogsInAgainOnStart() throws Exception {
		String md5 = EncryptionUtil.MD5("secret1");
		// The account is created on the server first: a code is sent to the address, read back
		// from the server, and passed to the registration together with the MD5 of the password.
		post("sendyzm.php", "type=2&reciever=start@zalletia.test");
		post("registe.php", "type=2&loginName=startuser&phoneOrEmail=start@zalletia.test&password=" + md5
				+ "&verifyCode=" + TestSupport.server().lastCode("start@zalletia.test"));
		SharedPreferencesSave prefs = SharedPreferencesSave.getInstance(RuntimeEnvironment.getApplication());
		// With ISSAVEUSER set, launch logs in with the stored name and hashed password, and
		// waitUntil awaits that login.
		prefs.saveBooleanValue("ISSAVEUSER", true);
		prefs.saveIntValue("type", 1);
		prefs.saveStringValue("loginName", "startuser");
		prefs.saveStringValue("password", md5);
		TestSupport.launchMain();
		TestSupport.waitUntil(() -> ZalletiaApplication.isLogined);
		assertNotNull(ZalletiaApplication.user.getSessionID());
	}

	@Test
	public void gameStartsTheEngineAndShopOpensTheEnglishShop() {
		MainActivity main = TestSupport.launchMain();
		main.findViewById(R.id.menu_game).performClick();
		// Game starts the AppActivity engine screen, and shop asks the system to view the shop's
		// address.
		assertEquals(AppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.menu_shop).performClick();
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("http://www.shop.example", shop.getDataString());
	}

	@Test
	public void gameHealthCourseAndMusicAreRefusedDuringAnInteraction() {
		InteractionInfo info = new InteractionInfo();
		info.setEnable(true);
		info.setInteractionType(1);
		ZalletiaApplication.getInstance().setInteractionInfo(info);
		MainActivity main = TestSupport.launchMain();
		for (int id : new int[] { R.id.menu_game, R.id.menu_healthcourse, R.id.menu_music }) {
			main.findViewById(id).performClick();
			// Each of the three menus shows the same refusal toast.
			assertEquals(main.getString(R.string.interaction_cannot_use), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(3, ShadowToast.shownToastCount());
		// No activity was started and the menu itself is still shown, so none of the three clicks
		// navigated away.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(main.findViewById(R.id.menu_music).isShown());
	}

	@Test
	public void backTwiceSendsTheExitMessageLogsOutAndEndsTheProcess() throws Exception {
		ZalletiaApplication.user = new UserInfo();
		// A user with a crypt key, a chat login and an interaction partner are set up before
		// launch; the two-second idle lets the launch work finish.
		ZalletiaApplication.user.setCryptKey("0123456789abcdef");
		EMChatManager.getInstance().login("me", "pw", new EMCallBack() {
			public void onSuccess() {}
			public void onProgress(int progress, String status) {}
			public void onError(int code, String message) {}
		});
		InteractionInfo info = new InteractionInfo();
		info.setRemoteEaseId("peer");
		ZalletiaApplication.getInstance().setInteractionInfo(info);
		MainActivity main = TestSupport.launchMain();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		main.onBackPressed();
		// The first back only shows the exit prompt; the second one exits.
		assertEquals(main.getString(R.string.alert_text_exitapp), ShadowToast.getTextOfLatestToast());
		// System.exit(0) would end the test JVM, so this manager turns the exit into a
		// SecurityException carrying the status while allowing every other check; the finally
		// block removes it again.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {}
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onBackPressed();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Before exiting, the app shows the interaction toast and finishes, and the chat manager
		// no longer has a current user.
		assertEquals(main.getString(R.string.interaction_sucess), ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
		Field current = EMChatManager.class.getDeclaredField("currentUser");
		current.setAccessible(true);
		assertNull(current.get(EMChatManager.getInstance()));
	}

	private static void post(String api, String form) throws Exception {
		// Enabling output makes HttpURLConnection send a POST; reading the input stream sends the
		// form and waits for the answer, whose body is dropped on close.
		HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + api).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		c.getInputStream().close();
	}
}

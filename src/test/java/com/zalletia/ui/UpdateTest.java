/*
 * Drives the app's update flow against a local server whose release version and APK bytes each
 * test sets; tearDown restores release 1 with no file, so later tests see no newer version.
 * confirmUpdate waits for the new-version popup, confirms it, and checks the UpdateService intent
 * and its file path. download runs that service until its notification shows the expected text.
 * The tests cover an update offered from settings and installed, an upgrade check answered with an
 * error status, and a release offered at launch whose APK is missing.
 */
package com.zalletia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private MainActivity main;
	private UpdateService service;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetSingletons();
	}

	@After
	public void tearDown() {
		TestSupport.server().setRelease(1, null);
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Waits for the new-version dialog, confirms it and returns the intent that starts UpdateService. */
	private Intent confirmUpdate(int version) throws Exception {
		// The popup follows a network answer, so the test waits for it instead of reading it at
		// once.
		TestSupport.waitUntil(() -> popup() != null && popup().isShowing());
		String title = ((TextView) popup().getContentView().findViewById(R.id.dialog_title)).getText().toString();
		assertTrue(title, title.startsWith("发现新版本") && title.endsWith("Release " + version));
		// Earlier started services are cleared, so the next one read is the one the confirm click
		// starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		popup().getContentView().findViewById(R.id.dialog_confirm).performClick();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		// For version 2 the file is copm_2.apk in the public copm directory.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory("copm"), "copm_" + version + ".apk").getPath(),
				start.getStringExtra("filePath"));
		return start;
	}

	/** Runs UpdateService with the intent until it posts the notification with the given text. */
	private Notification download(Intent start, int text) throws Exception {
		service = Robolectric.buildService(UpdateService.class, start).create().get();
		// onStartCommand is called by hand with the same intent, since create only runs onCreate.
		service.onStartCommand(start, 0, 1);
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(main.getString(R.string.downloading), shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
		// the download thread moves the bar; its result waits for the main looper
		for (long end = System.currentTimeMillis() + 10000; text == R.string.download_success
				&& shadowOf(nm).getNotification(0).extras.getInt(Notification.EXTRA_PROGRESS) == 0;) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		String want = main.getString(text);
		TestSupport.waitUntil(() -> want.equals(String.valueOf(shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
		return shadowOf(nm).getNotification(0);
	}

	@Test
	public void settingsOffersANewerReleaseAndDownloadsItForTheInstaller() throws Exception {
		main = TestSupport.launchMain();
		// The launch check is awaited before release 2 is set, so only the settings click offers
		// it.
		TestSupport.waitUntil(() -> !ShadowLog.getLogsForTag("HttpRequestManager").isEmpty());
		byte[] apk = new byte[5000];
		// A nonzero last byte makes a short or unfilled file differ from the bytes sent.
		apk[4999] = 7;
		TestSupport.server().setRelease(2, apk);
		main.findViewById(R.id.menu_settings).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layout_check_version).performClick();
		Intent start = confirmUpdate(2);
		Notification done = download(start, R.string.download_success);
		File file = new File(start.getStringExtra("filePath"));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		// The finished notification's intent hands the file to the package installer by its MIME
		// type.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(shadowOf(service).isStoppedBySelf());
		// With release 1 again, the same check finds nothing newer and shows a toast.
		TestSupport.server().setRelease(1, null);
		main.findViewById(R.id.layout_check_version).performClick();
		String none = main.getString(R.string.settings_no_new_version);
		TestSupport.waitUntil(() -> none.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anUpgradeCheckAnsweredWithAnErrorStatusReportsIt() throws Exception {
		main = TestSupport.launchMain();
		// A one-element array lets the callback write the code, and −1 marks that no answer has
		// come yet.
		int[] status = {-1};
		// the server answers a page it lacks with status 404
		TestSupport.redirected("getUpgradeInfo", "noUpgradeInfo", () -> {
			HttpRequestManager.getInstance().Upgrade(main, new HttpResponseObject() {
				@Override
				public void onSuccess(int cod, Object content) {
					status[0] = cod;
				}
			});
			// The wait sits inside the block, so the answer arrives while the redirect is in
			// effect.
			TestSupport.waitUntil(() -> status[0] != -1);
		});
		assertEquals(404, status[0]);
	}

	@Test
	public void mainChecksOnFirstResumeAndAMissingApkFails() throws Exception {
		// A release set with no APK bytes is still offered at launch, and its download ends with
		// download_failed.
		TestSupport.server().setRelease(3, null);
		main = TestSupport.launchMain();
		download(confirmUpdate(3), R.string.download_failed);
	}
}

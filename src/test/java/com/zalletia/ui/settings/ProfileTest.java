/*
 * Robolectric tests of the user information editor (age, sex, nickname and photo), the about
 * screen, cache clearing, the service dialog, and AsyncImageLoader cutting off a broken download.
 * login() saves a social account in SharedPreferences before launching, so MainActivity logs it in
 * at start, and then opens user information. Popups are reached through the latest PopupWindow.
 * toast() waits for a given text and then resets the shadow so the next wait needs a new toast.
 */
package com.zalletia.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.utils.AsyncImageLoader;
import com.zalletia.utils.DeleteService;
import com.zalletia.utils.SharedPreferencesSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetSingletons();
	}

	/** Starts the app with a saved social user, whom MainActivity logs in (a new user named nick). */
	private void login(String nick) throws Exception {
		SharedPreferencesSave p = SharedPreferencesSave.getInstance(RuntimeEnvironment.getApplication());
		// These values must be saved before launchMain, because the activity reads them when it
		// starts.
		p.saveIntValue("type", 2);
		p.saveStringValue("openid", nick);
		p.saveStringValue("nickName", nick);
		p.saveBooleanValue("ISSAVEUSER", true);
		main = TestSupport.launchMain();
		TestSupport.waitUntil(() -> ZalletiaApplication.isLogined);
		click(R.id.menu_settings);
		click(R.id.layout_user_info);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void popupClick(int id) {
		popup().getContentView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void toast(int id) throws Exception {
		String s = main.getString(id);
		TestSupport.waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
		// Resetting here means a later toast() with the same id waits for a fresh toast.
		ShadowToast.reset();
	}

	private static int height(ImageView v) {
		// Returns 0 until a bitmap is set, so a wait on the height keeps polling until the image
		// arrives.
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getHeight() : 0;
	}

	@Test
	public void ageAndSexPopupsUpdateUserInformation() throws Exception {
		login("h7AgeSex");
		// A new social user starts with an empty age, the Female label and the nickname as the
		// name.
		assertEquals("", text(R.id.update_age));
		assertEquals("Female", text(R.id.update_sex));
		assertEquals("h7AgeSex", text(R.id.update_nick));
		click(R.id.userinfo_layout_age);
		((ListView) popup().getContentView().findViewById(R.id.age_listview)).setItemChecked(5, true);
		popupClick(R.id.btn_confirm);
		TestSupport.waitUntil(() -> text(R.id.update_age).equals("23"));
		click(R.id.userinfo_layout_sex);
		// Confirming without changing the selection gives Male, which the user stores as "1".
		popupClick(R.id.btn_confirm);
		TestSupport.waitUntil(() -> text(R.id.update_sex).equals("Male"));
		assertEquals("1", ZalletiaApplication.user.getSex());
	}

	@Test
	public void aFailedUploadSaysSoAndKeepsTheOldAge() throws Exception {
		login("h7Failed");
		// the upload reaches no page: HTTP 404
		TestSupport.redirected("updateInfo.php", "updateInfo", () -> {
			click(R.id.userinfo_layout_age);
			((ListView) popup().getContentView().findViewById(R.id.age_listview)).setItemChecked(5, true);
			popupClick(R.id.btn_confirm);
			String failed = main.getString(R.string.update_userinfo_failed);
			// showedToast looks at every toast shown so far, not only the latest one.
			TestSupport.waitUntil(() -> ShadowToast.showedToast(failed));
		});
		// The failed upload leaves the age empty.
		assertEquals("", text(R.id.update_age));
	}

	@Test
	public void aFaceDownloadCutShortLeavesNoFileInTheCache() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.jpg");
		AtomicBoolean cut = new AtomicBoolean();
		// The server runs on an ephemeral loopback port with a backlog of one and serves a single
		// connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = server.accept()) {
					// The server sends headers and one 4-byte chunk but never the final zero
					// chunk. It closes the socket only once the cache file exists, so the loader
					// sees a cut-short body.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nJFIF\r\n".getBytes());
					while (!file.exists()) {
						Thread.sleep(10);
					}
				} catch (Exception e) {
				}
				// The flag is set even if accept or the write failed, so the test cannot hang on
				// it.
				cut.set(true);
			}).start();
			new AsyncImageLoader(RuntimeEnvironment.getApplication())
					.loadDrawable("http://127.0.0.1:" + server.getLocalPort() + "/cut.jpg", (d, url) -> {});
			TestSupport.waitUntil(cut::get);
			// The loader has to delete the partly written file after the cut.
			TestSupport.waitUntil(() -> !file.exists());
		}
	}

	@Test
	public void nicknameIsCheckedAndATakenOneRefused() throws Exception {
		// Logs in a social user named h7Taken so that the name exists on the server before h7Nick
		// tries it.
		HttpRequestManager.getInstance().userLogin(RuntimeEnvironment.getApplication(), 2, 1, "", "", "h7Taken",
				"h7Taken", "", new HttpResponseObject());
		TestSupport.waitUntil(() -> ZalletiaApplication.user != null);
		login("h7Nick");
		click(R.id.userinfo_layout_nick);
		// Checking before a new name is typed gives mofify_nick_error.
		click(R.id.check_nick);
		toast(R.string.mofify_nick_error);
		((TextView) main.findViewById(R.id.new_nickname)).setText("h7Taken");
		click(R.id.check_nick);
		toast(R.string.settings_register_checkname_no);
		// Submitting the taken name is refused by the server as well, not only by the check.
		click(R.id.modify_btn_submit);
		toast(R.string.update_userinfo_exist);
		((TextView) main.findViewById(R.id.new_nickname)).setText("h7Free");
		click(R.id.check_nick);
		toast(R.string.settings_register_checkname_yes);
		click(R.id.modify_btn_submit);
		// After the submit the screen returns to user information, so the wait first needs
		// update_nick to exist.
		TestSupport.waitUntil(() -> main.findViewById(R.id.update_nick) != null && text(R.id.update_nick).equals("h7Free"));
	}

	@Test
	public void pickedAndTakenPhotosAreUploadedAndShown() throws Exception {
		login("h7Photo");
		File picked = new File(main.getFilesDir(), "picked.png");
		// The picked image is 600 by 400 and saved as a PNG in the app's files.
		Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.parse("content://gallery.stand.in/images/7");
		// The cursor answers only the DATA column, with the file's path, so the screen can turn
		// the gallery uri into a path.
		shadowOf(main.getContentResolver()).setCursor(uri, new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
			public String getString(int column) { return picked.getPath(); }
			public void close() { }
		});
		click(R.id.userinfo_layout_photo);
		popupClick(R.id.btn_pick_photo);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// The face URL ends in "_1.jpg" after the first upload and in "_2.jpg" after the second.
		TestSupport.waitUntil(() -> ZalletiaApplication.user.getFace().endsWith("_1.jpg"));
		// Settings loads the face from the server into the cache, where user information reads it
		click(R.id.title_left_btn);
		ImageView face = (ImageView) main.findViewById(R.id.img_photo_default);
		TestSupport.waitUntil(() -> height(face) == 300);
		String url = ZalletiaApplication.user.getFace();
		// The cache file is named after the URL's last segment. Its first two bytes FF D8 are the
		// JPEG start marker.
		File cached = new File(main.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
		try (FileInputStream in = new FileInputStream(cached)) {
			assertTrue(in.read() == 0xFF && in.read() == 0xD8);
		}
		click(R.id.layout_user_info);
		assertFalse(main.findViewById(R.id.update_photo).isShown());
		// The shown face is 300 high, so the 600 by 400 image keeps its aspect at 450 by 300.
		assertEquals(450, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.current_photo)).getDrawable()).getBitmap().getWidth());
		click(R.id.userinfo_layout_photo);
		popupClick(R.id.btn_take_photo);
		Intent take = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		// The camera's result carries a 100 by 100 bitmap in the "data" extra.
		shadowOf(main).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		TestSupport.waitUntil(() -> ZalletiaApplication.user.getFace().endsWith("_2.jpg"));
		assertEquals(300, height((ImageView) main.findViewById(R.id.current_photo)));
	}

	@Test
	public void aboutShowsTheTextAndVersion() throws Exception {
		main = TestSupport.launchMain();
		click(R.id.menu_settings);
		click(R.id.layout_about);
		assertEquals("About", text(R.id.title_text));
		assertTrue(text(R.id.about_content).startsWith("Born in the country of maple-Canada"));
		assertEquals("V1.0", text(R.id.about_version));
	}

	@Test
	public void clearCacheDeletesTheCachedFilesAndServiceDialogCloses() throws Exception {
		main = TestSupport.launchMain();
		File cached = new File(main.getCacheDir(), "face.jpg");
		// An empty file in the cache dir is enough for clear cache to delete.
		new FileOutputStream(cached).close();
		click(R.id.menu_settings);
		// Clearing first makes the next started service the one the clear cache row starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		click(R.id.layout_clear_cache);
		toast(R.string.settings_clear_cache_finished);
		Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DeleteService.class.getName(), delete.getComponent().getClassName());
		// The started service is not run by itself here, so it is built and given a start command
		// by hand.
		Robolectric.buildService(DeleteService.class, delete).create().startCommand(0, 1);
		TestSupport.waitUntil(() -> !cached.exists());
		click(R.id.layout_service_phone);
		View dialog = popup().getContentView();
		assertTrue(popup().isShowing());
		// The service dialog hides the phone row, shows the mail row and closes on confirm.
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_kefu_dianhua).getVisibility());
		assertTrue(dialog.findViewById(R.id.dialog_kefu_youxiang).isShown());
		popupClick(R.id.dialog_confirm);
		assertFalse(popup().isShowing());
	}
}

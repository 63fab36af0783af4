/*
 * Robolectric tests that drive the account screens of MainActivity through registration, login,
 * password reset, logout and social sign-in, against the server from TestSupport. setUp gets the
 * server, resets the singletons and launches a fresh MainActivity for each test. The helpers click
 * views by id, idle the main looper and wait for a toast or for the settings screen. Accounts are
 * seeded directly through HttpRequestManager in addUser, using codes read back with
 * server.lastCode, and phone() gives each account a fresh number. The tests check their results
 * against the static ZalletiaApplication.user and isLogined.
 */
package com.zalletia.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.easemob.chat.EMChatManager;
import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.server.ApiServer;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.utils.EncryptionUtil;
import com.zalletia.utils.SharedPreferencesSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	/**
	 * Counter behind phone(). It is only incremented inside the synchronized phone(), so each call
	 * gets the next value.
	 */
	private static long seq;
	/**
	 * Kept so tests can read the verification code that the server recorded for a phone or mail.
	 */
	private ApiServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// Resetting the singletons before launching means the new activity starts without a user
		// left over from an earlier test.
		TestSupport.resetSingletons();
		main = TestSupport.launchMain();
	}

	@Test
	public void registerChecksTheNameSendsACodeAndLogsIn() throws Exception {
		// All four strings share one fresh stem. taken is registered below so the name check
		// refuses it, and name only adds "n" so it is free.
		String phone = phone(), taken = "acc" + phone, name = taken + "n", mail = taken + "@example.com";
		// Seeding with the phone as receiver means a later registration on that phone fails with
		// register_fial_phone.
		addUser(taken, phone, "secret1");
		openLogin();
		click(R.id.title_right_btn);
		type(R.id.register_nickname, taken);
		act(R.id.register_check_nick, R.string.settings_register_checkname_no);
		type(R.id.register_nickname, name);
		act(R.id.register_check_nick, R.string.settings_register_checkname_yes);
		// "12345" is neither a mobile number nor an email, so the code button answers with the
		// phone error at once.
		type(R.id.register_mobphone, "12345");
		act(R.id.register_verification_code, R.string.register_verification_phone_error);
		type(R.id.register_mobphone, mail);
		click(R.id.register_verification_code);
		// The regex matches the labels "100" to "119", so the wait ends only once the button shows
		// a running count instead of its label.
		TestSupport.waitUntil(() -> text(R.id.register_verification_code).matches("1[01]\\d"));
		assertFalse(main.findViewById(R.id.register_verification_code).isEnabled());
		// Each submit from here on breaks exactly one rule, because the step before it repaired
		// the field the previous submit complained about.
		type(R.id.register_nickname, "");
		act(R.id.register_btn_submit, R.string.settings_register_name_empty);
		type(R.id.register_nickname, name);
		type(R.id.register_pwd, "short");
		type(R.id.register_pwd_again, "secret2");
		// A short password with a different repeat still gets settings_register_pwd_empty, which
		// is raised before the empty code is reported.
		act(R.id.register_btn_submit, R.string.settings_register_pwd_empty);
		type(R.id.register_pwd, "secret1");
		act(R.id.register_btn_submit, R.string.settings_register_verify_empty);
		type(R.id.register_verification, "x");
		// With a code present, the differing passwords are reported next.
		act(R.id.register_btn_submit, R.string.settings_password_no_same);
		type(R.id.register_pwd_again, "secret1");
		// Matching passwords let the request reach the server, which refuses "x" as a code.
		act(R.id.register_btn_submit, R.string.register_fial_verifyCode);
		type(R.id.register_nickname, taken);
		// The code is valid but the name is taken, so the server's name failure is what comes
		// back.
		type(R.id.register_verification, server.lastCode(mail));
		act(R.id.register_btn_submit, R.string.register_fial_name);
		type(R.id.register_nickname, name);
		type(R.id.register_mobphone, phone);
		// The code addUser left for the seeded phone is valid, but that phone already has an
		// account.
		type(R.id.register_verification, server.lastCode(phone));
		act(R.id.register_btn_submit, R.string.register_fial_phone);
		type(R.id.register_mobphone, mail);
		type(R.id.register_verification, server.lastCode(mail));
		// A free name with the mail's latest code passes every rule, registers the user and logs
		// them in.
		click(R.id.register_btn_submit);
		awaitSettings(true);
		// the new user's nickname "0" reads as unset
		assertEquals("0", ZalletiaApplication.user.getNickName());
		assertEquals(main.getString(R.string.settings_no_nick_name), text(R.id.user_nick_name));
		// as after a login: the spinner is gone and the chat's command messages are received
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.hasReceiverForIntent(new Intent(EMChatManager.getInstance().getCmdMessageBroadcastAction())));
	}

	@Test
	public void theCodeCountdownEndsAndFreesTheButtonAfterTheScreenWasBusy() throws Exception {
		openLogin();
		click(R.id.title_right_btn);
		// Reflection sets VERIFYCODETIME on the Register fragment to 1 so the countdown ends
		// within the test.
		Field left = Register.class.getDeclaredField("VERIFYCODETIME");
		left.setAccessible(true);
		left.set(main.getFragmentManager().findFragmentById(R.id.fragment_root), 1);
		type(R.id.register_mobphone, "acc" + phone() + "@example.com");
		click(R.id.register_verification_code);
		// The button turning disabled shows that the code was requested and the countdown began.
		TestSupport.waitUntil(() -> !main.findViewById(R.id.register_verification_code).isEnabled());
		// the main thread is busy while the timer ticks past the end
		Thread.sleep(3000);
		// After the busy spell the button must be enabled again and show its original label, not a
		// leftover number.
		TestSupport.waitUntil(() -> main.findViewById(R.id.register_verification_code).isEnabled());
		assertEquals(main.getString(R.string.setting_register_verification_code), text(R.id.register_verification_code));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordsAndIsRememberedForTheNextStart() throws Exception {
		String phone = phone();
		addUser("acc" + phone, phone, "secret1");
		openLogin();
		// Submitting with both fields empty gives the same login error as a wrong password.
		act(R.id.login_btn_submit, R.string.settings_login_error);
		fill(phone, "wrong1");
		act(R.id.login_btn_submit, R.string.settings_login_error);
		fill(phone, "secret1");
		click(R.id.login_btn_submit);
		awaitSettings(true);
		// Clearing the statics and relaunching leaves only the saved account, so the new activity
		// has to log in on its own.
		ZalletiaApplication.user = null;
		ZalletiaApplication.isLogined = false;
		TestSupport.launchMain();
		TestSupport.waitUntil(() -> ZalletiaApplication.isLogined);
	}

	@Test
	public void resetPasswordReplacesTheOldPassword() throws Exception {
		String mail = "acc" + phone() + "@example.com";
		// The name comes from the mail's hashCode, so it can contain a minus sign.
		addUser("acc" + mail.hashCode(), mail, "secret1");
		openLogin();
		click(R.id.login_forget_pwd);
		type(R.id.retrieve_input_username, "nobody");
		// "nobody" is neither a phone nor a mail, so the first step refuses it.
		act(R.id.retrieve_btn_next, R.string.register_verification_phone_error);
		type(R.id.retrieve_input_username, mail);
		click(R.id.retrieve_btn_next);
		// A valid mail moves the screen on to the second step, where the new password and code are
		// entered.
		assertEquals(View.VISIBLE, main.findViewById(R.id.retrieve_layout_second_step).getVisibility());
		type(R.id.retrieve_input_password, "secret2");
		type(R.id.retrieve_input_new_password, "secret2");
		click(R.id.retrieve_verification_code);
		TestSupport.waitUntil(() -> !main.findViewById(R.id.retrieve_verification_code).isEnabled());
		type(R.id.retrieve_verification, "x");
		// The server refuses the wrong code, so the password is left unchanged.
		act(R.id.retrieve_btn_submit, R.string.register_fial_verifyCode);
		type(R.id.retrieve_verification, server.lastCode(mail));
		act(R.id.retrieve_btn_submit, R.string.settings_reset_pwd_success);
		// After the success toast the screen returns to the login form, which is what the wait
		// looks for.
		TestSupport.waitUntil(() -> main.findViewById(R.id.login_btn_submit) != null);
		fill(mail, "secret1");
		// The old password no longer works, which proves it was replaced.
		act(R.id.login_btn_submit, R.string.settings_login_error);
		fill(mail, "secret2");
		click(R.id.login_btn_submit);
		awaitSettings(true);
	}

	@Test
	public void logoutClearsTheSavedAccountAndShowsTheLoggedOutState() throws Exception {
		String phone = phone();
		addUser("acc" + phone, phone, "secret1");
		openLogin();
		fill(phone, "secret1");
		click(R.id.login_btn_submit);
		awaitSettings(true);
		// Cancel keeps the account for the next start
		click(R.id.layout_exit);
		// The logout confirmation is a popup window, so dialog() finds it through the latest
		// PopupWindow.
		dialog(R.id.dialog_cancel);
		assertTrue(SharedPreferencesSave.getInstance(main).getBooleanValue("ISSAVEUSER", false));
		click(R.id.layout_exit);
		dialog(R.id.dialog_confirm);
		// awaitSettings(false) waits for isLogined to be false and for the exit row to be
		// invisible.
		awaitSettings(false);
		assertEquals(main.getString(R.string.settings_click_login), text(R.id.user_nick_name));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_exit).getVisibility());
		assertFalse(SharedPreferencesSave.getInstance(main).getBooleanValue("ISSAVEUSER", true));
	}

	@Test
	public void signInPlatformsReportTheAuthorizationErrorAndACompletedOneLogsIn() throws Exception {
		openLogin();
		// In the default locale the login screen shows the row with the Facebook and Twitter
		// buttons.
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_otherway_en).getVisibility());
		act(R.id.login_facebook, R.string.auth_error);
		act(R.id.login_twitter, R.string.auth_error);
		// The locale qualifiers take effect for screens built after this, so the test leaves the
		// login screen and opens it again to get the QQ, WeChat and Weibo buttons.
		RuntimeEnvironment.setQualifiers("zh");
		click(R.id.title_left_btn);
		openLogin();
		act(R.id.login_qq, R.string.auth_error);
		act(R.id.login_weixin, R.string.auth_error);
		act(R.id.login_weibo, R.string.auth_error);
		// The QQ platform's db is filled and onComplete is called directly, in place of a real
		// authorization. The nickname then shows up on the settings screen.
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		String nick = "qq" + phone();
		qq.getDb().put("userID", "openid-" + nick);
		qq.getDb().put("nickname", nick);
		qq.getDb().put("icon", "");
		((Login) main.getFragmentManager().findFragmentById(R.id.fragment_root))
				.onComplete(qq, Platform.ACTION_USER_INFOR, new HashMap<String, Object>());
		awaitSettings(true);
		assertEquals(nick, text(R.id.user_nick_name));
	}

	/**
	 * Presses a button inside the latest popup window shown by the app.
	 */
	private void dialog(int button) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(button).performClick();
	}

	/**
	 * synchronized keeps the increment and the read together, so no two calls return the same
	 * value. For example seq 7 gives "13900000007", and the modulo keeps the number to eight
	 * digits.
	 */
	private static synchronized String phone() {
		return "139" + String.format("%08d", ++seq % 100000000L);
	}

	/**
	 * Creates an account straight through the request manager. The receiver type is 2 for a mail
	 * and 1 for a phone. It sends a code, waits for the server to record it, then registers with
	 * the MD5 of pwd.
	 */
	private void addUser(String name, String receiver, String pwd) throws Exception {
		int type = receiver.contains("@") ? 2 : 1;
		// Held in a one-element array so the anonymous callback can write to it. Starting at -1
		// means the wait only ends on result code 0.
		final int[] status = {-1};
		HttpRequestManager.getInstance().sendVerifyCode(main, type, receiver, new HttpResponseObject());
		TestSupport.waitUntil(() -> server.lastCode(receiver) != null);
		HttpRequestManager.getInstance().register(main, type, name, receiver, EncryptionUtil.MD5(pwd),
				server.lastCode(receiver), new HttpResponseObject() {
					@Override
					public void onSuccess(int cod, Object content) {
						status[0] = cod;
					}
				});
		TestSupport.waitUntil(() -> status[0] == 0);
	}

	private void openLogin() throws Exception {
		// The user info row exists only on the settings screen, so settings is opened first when
		// it is not showing.
		if (main.findViewById(R.id.layout_user_info) == null) {
			click(R.id.menu_settings);
		}
		click(R.id.layout_user_info);
		TestSupport.waitUntil(() -> main.findViewById(R.id.login_btn_submit) != null);
	}

	private void fill(String name, String pwd) {
		type(R.id.input_username, name);
		type(R.id.input_password, pwd);
	}

	/**
	 * Waits for the login flag and the exit row to agree. The row is visible when logged in and
	 * invisible when logged out.
	 */
	private void awaitSettings(boolean logined) throws Exception {
		TestSupport.waitUntil(() -> ZalletiaApplication.isLogined == logined
				&& main.findViewById(R.id.layout_exit) != null
				&& main.findViewById(R.id.layout_exit).getVisibility() == (logined ? View.VISIBLE : View.INVISIBLE));
	}

	/**
	 * Idling the looper runs the work the click posted, so the screen is up to date before the
	 * caller checks it.
	 */
	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only sets the text. No listener fires a click, so validation runs at the next submit.
	 */
	private void type(int id, String s) {
		((TextView) main.findViewById(id)).setText(s);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Clicks and waits for the toast that the click gives, at once or once the server answers. */
	private void act(int id, int toast) throws Exception {
		// Without this reset, an earlier toast with the same text would end the wait before this
		// click answered.
		ShadowToast.reset();
		click(id);
		String want = main.getString(toast);
		TestSupport.waitUntil(() -> want.equals(ShadowToast.getTextOfLatestToast()));
	}
}

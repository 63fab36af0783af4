/*
 * Drives invites and answers for shared massage sessions end to end under Robolectric, with one
 * app process acting as two phones in turn. account() registers and logs in users through the
 * app's own HTTP requests against the server TestSupport provides. phone() then swaps the
 * logged-in user together with that user's saved InteractionInfo. deliver() logs that user into
 * chat so that waiting messages arrive and their handlers run on the main looper. Tests check the
 * latest popup, toast, shown fragment and the commands the device was sent, and the sender's
 * timers are stopped whenever a phone hands over and after each test.
 */
package com.zalletia.ui.massage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.db.entity.UserInfo;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.entity.MessageEntity;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.server.ApiServer;
import com.zalletia.ui.EaseMessageSender;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.settings.BluetoothSetting;
import com.zalletia.ui.settings.Login;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.EncryptionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** The one app plays both phones in turn: phone() and deliver() hand it to the other user. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest {
	/**
	 * Text the app appends to an invite popup when the receiving phone has no device connected.
	 */
	private static final String NO_BLE = ", but your Bluetooth is not linked, please connect to Bluetooth";
	/**
	 * Each phone's interaction state while another phone holds the app, keyed by that user's chat
	 * ID.
	 */
	private final Map<String, InteractionInfo> phones = new HashMap<String, InteractionInfo>();
	/**
	 * Static and also advanced by account(), so user names and phone numbers differ across every
	 * test run in one JVM.
	 */
	private static int seq;
	/**
	 * Set once per test instance: if seq is 4, t is "5", which gives "ann5" and "bob5".
	 */
	private final String t = "" + ++seq, ann = "ann" + t, bob = "bob" + t;
	private ApiServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		TestSupport.resetSingletons();
	}

	@After
	public void tearDown() {
		// Without these stops, the sender's repeating tasks would keep running into the next test.
		EaseMessageSender.getInstance().stopSendHeart();
		EaseMessageSender.getInstance().stopCheckMsg();
	}

	/**
	 * Runs one asynchronous app request and blocks until its response arrives. Only onSuccess
	 * records the code, and -99 means "no answer yet", so waitUntil keeps waiting until a success
	 * callback has run.
	 */
	private static void call(Consumer<HttpResponseObject> request) throws Exception {
		// A one-element array lets the anonymous callback write the result.
		final int[] code = { -99 };
		request.accept(new HttpResponseObject() {
			@Override
			public void onSuccess(int c, Object content) {
				code[0] = c;
			}
		});
		TestSupport.waitUntil(() -> code[0] != -99);
	}

	/** Registers and logs in, through the app's requests, a user named so (login and nickname), password "secret". */
	private UserInfo account(String name) throws Exception {
		HttpRequestManager http = HttpRequestManager.getInstance();
		android.content.Context c = RuntimeEnvironment.getApplication();
		// Each account takes a fresh seq for its phone number; 12 gives "13800000012".
		String phone = String.format("138%08d", ++seq), pw = EncryptionUtil.MD5("secret");
		call(r -> http.sendVerifyCode(c, 1, phone, r));
		// Registration needs the verification code the server issued to this number in the
		// previous step.
		call(r -> http.register(c, 1, name, phone, pw, server.lastCode(phone), r));
		call(r -> http.userLogin(c, 1, 1, name, pw, "", "", "", r));
		// A type 2 update sets the nickname to the login name, which invite popups and remote
		// names quote.
		call(r -> http.updateInfo(c, ZalletiaApplication.user.getSessionID(), 2, name, r));
		// The login leaves this user in the application, so the last account() call decides who
		// the app logs in as when start() launches it.
		return ZalletiaApplication.user;
	}

	/** Starts the app (it logs the last account in by itself) and connects the device. */
	private void start() throws Exception {
		main = TestSupport.launchMain();
		TestSupport.waitUntil(() -> ZalletiaApplication.isLogined);
		BluetoothService.getInstance().mLeService.connect("00:11:22:33:44:55", true);
		idle();
	}

	/** Hands the app to another phone (its user, its interaction); the phone left stops its timers. */
	private void phone(UserInfo u) {
		EaseMessageSender.getInstance().stopSendHeart();
		EaseMessageSender.getInstance().stopCheckMsg();
		// The put must run before user is reassigned, because its key is the departing user's chat
		// ID. A user's first turn gets null from the map, so that phone starts with no
		// interaction.
		phones.put(ZalletiaApplication.user.getEaseID(), ZalletiaApplication.getInstance().getInteractionInfo());
		ZalletiaApplication.user = u;
		ZalletiaApplication.getInstance().setInteractionInfo(phones.get(u.getEaseID()));
	}

	/** Chat login of the phone's user: what waits for it is delivered. */
	private void deliver(UserInfo u) {
		// The callbacks are empty; the effects of the login are observed only after the looper is
		// idled.
		EMChatManager.getInstance().login(u.getEaseID(), u.getEasePwd(), new EMCallBack() {
			public void onSuccess() {
			}

			public void onProgress(int p, String s) {
			}

			public void onError(int c, String s) {
			}
		});
		idle();
	}

	private void invite(UserInfo to, String kind) {
		MessageEntity msg = new MessageEntity();
		// Kind "0" yields a "single interaction" popup, and kind "1" ends as interaction type 1 in
		// the tests below.
		msg.setAllow("2");
		msg.setMsg(ZalletiaApplication.user.getNickName());
		msg.setInteraction(kind);
		EaseMessageSender.getInstance().sendMessage(main, 0, to.getEaseID(), msg);
		idle();
	}

	/** Starts the app as the inviter, who invites b to a single interaction that b's phone agrees to. */
	private void agreeSingle(UserInfo b) throws Exception {
		start();
		// The inviter is whichever account() ran last, because start() launches the app as that
		// user.
		invite(b, "0");
		phone(b);
		deliver(b);
		// After this, b's phone holds the agreed interaction; callers switch back to the inviter
		// with phone() and deliver().
		popup(R.id.interaction_agree).performClick();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	private View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * Returns the fragment shown in the main container; callers test its type.
	 */
	private Object shown() {
		return main.getFragmentManager().findFragmentById(R.id.fragment_root);
	}

	private boolean toast(int id) {
		return main.getString(id).equals(ShadowToast.getTextOfLatestToast());
	}


	private void submit(String nick, int toast) throws Exception {
		((EditText) main.findViewById(R.id.interaction_nickname)).setText(nick);
		// The reset stops a matching toast from an earlier submit from ending this wait before the
		// new answer arrives.
		ShadowToast.reset();
		click(R.id.interaction_btn_submit);
		TestSupport.waitUntil(() -> toast(toast));
	}

	@Test
	public void inviteLogsInFirstAndSendsOnlyToAnotherKnownUser() throws Exception {
		// The app starts before either account is logged in, and choosing a double interaction
		// then leads to Login instead of the form.
		main = TestSupport.launchMain();
		UserInfo b = account(bob);
		account(ann);
		click(R.id.menu_massage);
		click(R.id.title_right_btn);
		click(R.id.double_interaction);
		assertTrue(shown() instanceof Login);
		((EditText) main.findViewById(R.id.input_username)).setText(ann);
		((EditText) main.findViewById(R.id.input_password)).setText("secret");
		click(R.id.login_btn_submit);
		TestSupport.waitUntil(() -> shown() instanceof Interaction);
		assertEquals(View.VISIBLE, main.findViewById(R.id.interaction_setp_two).getVisibility());
		// The form's checks in order: an empty nickname, the sender's own nickname, an unknown
		// nickname, and finally a real user.
		submit("", R.string.mofify_nick_error);
		submit(ann, R.string.interaction_can_not_send_to_self);
		submit("nobody" + t, R.string.interaction_user_not_exist);
		submit(bob, R.string.interaction_sucess);
		phone(b);
		deliver(b);
		// Bob's phone never connected a device, so the popup ends with NO_BLE.
		assertEquals(ann + " invites you to a double interaction" + NO_BLE, text(popup(R.id.interaction_from_user)));
	}

	@Test
	public void anUnsetNicknameIsSetFirstAndTheInviteGoesOn() throws Exception {
		account(ann);
		// Nickname "0" counts as unset: the single-interaction entry then opens ModifyNickName
		// first, and saving the name continues to Interaction. main is launched inside the lambda
		// and serves as the request's context.
		call(r -> HttpRequestManager.getInstance().updateInfo(main = TestSupport.launchMain(),
				ZalletiaApplication.user.getSessionID(), 2, "0", r));
		TestSupport.waitUntil(() -> ZalletiaApplication.isLogined);
		assertEquals("0", ZalletiaApplication.user.getNickName());
		click(R.id.menu_massage);
		click(R.id.title_right_btn);
		click(R.id.single_interaction);
		assertTrue(shown() instanceof com.zalletia.ui.settings.ModifyNickName);
		((EditText) main.findViewById(R.id.new_nickname)).setText("amy" + t);
		click(R.id.modify_btn_submit);
		TestSupport.waitUntil(() -> shown() instanceof Interaction);
		assertEquals("amy" + t, ZalletiaApplication.user.getNickName());
	}

	@Test
	public void answerRefusesOrAgreesOnceTheDeviceConnects() throws Exception {
		// ann is logged in last, so the launched app is ann's phone.
		UserInfo b = account(bob), a = account(ann);
		main = TestSupport.launchMain();
		TestSupport.waitUntil(() -> ZalletiaApplication.isLogined);
		invite(b, "0");
		phone(b);
		deliver(b);
		assertEquals(ann + " invites you to a single interaction" + NO_BLE, text(popup(R.id.interaction_from_user)));
		// Bob refuses; ann learns of it only after her own deliver().
		popup(R.id.interaction_unagree).performClick();
		phone(a);
		deliver(a);
		assertTrue(toast(R.string.interaction_request_unagree));

		invite(b, "1");
		phone(b);
		deliver(b);
		// Bob agrees while his phone has no device: BluetoothSetting appears first, and only
		// connecting the device completes the agreement on his side.
		popup(R.id.interaction_agree).performClick();
		idle();
		assertTrue(shown() instanceof BluetoothSetting);
		BluetoothService.getInstance().mLeService.connect("00:11:22:33:44:55", true);
		idle();
		InteractionInfo info = ZalletiaApplication.getInstance().getInteractionInfo();
		assertEquals(a.getEaseID(), info.getRemoteEaseId());
		assertTrue(info.isEnable() && info.isController() && info.getInteractionType() == 1);
		assertTrue(shown() instanceof MassageFragment);

		phone(a);
		deliver(a);
		info = ZalletiaApplication.getInstance().getInteractionInfo();
		assertEquals(bob, info.getRemoteNick());
		assertEquals(b.getEaseID(), info.getRemoteEaseId());
		assertTrue(info.isEnable() && info.isController() && info.getInteractionType() == 1);
		assertTrue(toast(R.string.interaction_request_agree));
		assertTrue(shown() instanceof MassageFragment);
	}

	@Test
	public void controllerDrivesTheOtherDeviceWhoseScreenFollows() throws Exception {
		UserInfo b = account(bob), a = account(ann);
		agreeSingle(b);
		phone(a);
		deliver(a);
		click(R.id.img_massage_calm);
		CheckBox left = (CheckBox) main.findViewById(R.id.btn_left_isstart);
		left.performClick();
		// The server switches to a new key and ann logs in again to fetch it, so her second click
		// goes out under a newer key version, which bob's user must then share.
		server.newCryptKey();
		call(r -> HttpRequestManager.getInstance().userLogin(main, 1, 1, ann, EncryptionUtil.MD5("secret"), "",
				"", "", r));
		left.performClick();
		int version = ZalletiaApplication.user.getCryptKeyVersion();

		phone(b);
		// Bob leaves and reopens the calm screen so that it is live when the controller's messages
		// arrive.
		click(R.id.title_left_btn);
		click(R.id.menu_massage);
		click(R.id.img_massage_calm);
		// Drains the commands produced by bob's own navigation, so the comparison covers only what
		// delivery causes.
		TestSupport.sent();
		deliver(b);
		// Waits until four device writes have been logged under this tag.
		TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("BleStandIn").size() == 4);
		assertEquals(asList("23580606", "23580006", "234FB1", "23580007"), TestSupport.sent());
		assertEquals(version, b.getCryptKeyVersion());
		left = (CheckBox) main.findViewById(R.id.btn_left_isstart);
		// On bob's side the left switch is unchecked and locked, while the right switch is
		// checked.
		assertFalse(left.isChecked() || left.isEnabled());
		assertTrue(((CheckBox) main.findViewById(R.id.btn_right_isstart)).isChecked());
	}

	@Test
	public void silenceShowsOfflineAndExitEndsTheOtherSide() throws Exception {
		UserInfo b = account(bob), a = account(ann);
		agreeSingle(b);
		// phone(b) stopped ann's heartbeat, so bob's phone sees her go silent. The loop idles the
		// looper every 50 ms and fails after 40 s of wall time without the offline toast.
		long end = System.currentTimeMillis() + 40000;
		while (!toast(R.string.message_out_line)) {
			assertTrue(System.currentTimeMillis() < end);
			idle();
			Thread.sleep(50);
		}
		click(R.id.title_right_btn);
		assertEquals("In a single interaction with " + ann, text(main.findViewById(R.id.interaction_remote_name)));
		click(R.id.btn_interaction_exit);
		popup(R.id.dialog_confirm).performClick();
		idle();
		assertNull(ZalletiaApplication.getInstance().getInteractionInfo());
		// Drains bob's commands so that the assertion below covers only what ann's phone sends
		// after the exit.
		TestSupport.sent();
		phone(a);
		deliver(a);
		assertTrue(toast(R.string.alert_interaction_exit));
		assertNull(ZalletiaApplication.getInstance().getInteractionInfo());
		assertEquals(asList("23580707"), TestSupport.sent());
	}

	@Test
	public void afterAnExitBothSidesDriveTheirOwnDevicesAgain() throws Exception {
		UserInfo b = account(bob), a = account(ann);
		agreeSingle(b);
		phone(a);
		deliver(a);
		click(R.id.img_massage_calm);
		// From the calm details screen, the title's right button leads straight to the exit
		// confirmation.
		click(R.id.title_right_btn);
		popup(R.id.dialog_confirm).performClick();
		idle();
		TestSupport.sent();
		// After the exit, ann's left switch sends the same commands it sends with no interaction.
		click(R.id.btn_left_isstart);
		assertEquals(asList("23580006", "234FB1"), TestSupport.sent());

		phone(b);
		click(R.id.title_left_btn);
		click(R.id.menu_massage);
		click(R.id.img_massage_calm);
		deliver(b);
		// Bob learns of the exit only on delivery; after that his right switch drives his own
		// device again.
		assertTrue(toast(R.string.alert_interaction_exit));
		TestSupport.sent();
		click(R.id.btn_right_isstart);
		assertEquals(asList("23580600", "235AB1"), TestSupport.sent());
	}
}

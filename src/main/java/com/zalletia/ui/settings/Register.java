/*
 * Drives a sign-up form inside MainActivity. Its buttons all route to onClick, which validates the
 * input locally and then asks HttpRequestManager for a name check, a verification code or the
 * registration itself. A successful registration leads straight into an app login and then a chat
 * SDK login, after which MainActivity switches to the interaction or settings screen. Sending a
 * code starts a Timer whose ticks pass through mHandler to count down on the code button, and both
 * share the VERIFYCODETIME counter. onDestroy stops that timer and drops queued ticks so no
 * countdown outlives the fragment.
 */
package com.zalletia.ui.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalletia.R;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.EncryptionUtil;
import com.zalletia.utils.KeyBoard;
import com.zalletia.utils.MatcherClass;
import com.zalletia.utils.MyDialog;

import java.util.Timer;
import java.util.TimerTask;

public class Register extends Fragment implements OnClickListener,BackkeyInterface {
	private View mView;
	private EditText userName;
	private EditText phoneOrEmail;
	private EditText password;
	private EditText passwordConfirm;
	private Button checkUserName;
	private Button getVerifyCode;
	private EditText VerifyCode;
	private Button register;
	private ImageView btnBack;
	/**
	 * Created anew by each startVerifyTimer call and null until the first code is sent, which is
	 * why onDestroy checks it.
	 */
	private Timer mTimer;
	/**
	 * Seconds left on the code button. Each tick decrements it, and it is reset to
	 * Constants.VERIFYCODETIME when the countdown ends, so a later send starts from the full value
	 * again.
	 */
	private int VERIFYCODETIME = Constants.VERIFYCODETIME;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept because initView looks up every form field through it.
		mView = inflater.inflate(R.layout.register, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).setTitleText(R.string.title_settings);
		initView();

	}

	/**
	 * Reads mView, so it must run after onCreateView. It also needs the activity, since the back
	 * button and title live in MainActivity's title bar, and so it is called from
	 * onActivityCreated.
	 */
	private void initView() {
		((MainActivity) getActivity()).setTitleText(R.string.settings_register);
		btnBack = ((MainActivity) getActivity()).getTitleLeftButton();
		btnBack.setImageResource(R.drawable.menu_title_back_bg_selector);
		btnBack.setOnClickListener(this);

		register = (Button) mView.findViewById(R.id.register_btn_submit);
		register.setOnClickListener(this);
		checkUserName = (Button) mView.findViewById(R.id.register_check_nick);
		checkUserName.setOnClickListener(this);
		getVerifyCode = (Button) mView
				.findViewById(R.id.register_verification_code);
		getVerifyCode.setOnClickListener(this);
		userName = (EditText) mView.findViewById(R.id.register_nickname);
		phoneOrEmail = (EditText) mView.findViewById(R.id.register_mobphone);
		password = (EditText) mView.findViewById(R.id.register_pwd);
		passwordConfirm = (EditText) mView
				.findViewById(R.id.register_pwd_again);
		VerifyCode = (EditText) mView.findViewById(R.id.register_verification);
	}

	@Override
	public void onClick(View v) {
		// The form buttons and the title bar's back button share this one listener, told apart by
		// view id.
		switch (v.getId()) {
		case R.id.register_check_nick:
			KeyBoard.hide(mView);
			String checkname = userName.getText().toString();
			if (checkname.length() > 0) {
				checkUserName(checkname);
			} else {
				CustomToast.shortToast(getActivity(),
						R.string.settings_register_name_empty);
			}
			break;
		case R.id.register_verification_code:
			KeyBoard.hide(mView);
			String reciever = phoneOrEmail.getText().toString();
			// The length check is what rejects an empty field here.
			if (reciever != null && reciever.length() >= 1) {
				// Type 1 means a mobile number and 2 an email, the same codes registerSubmit
				// receives. Text matching neither is refused before any request is made.
				if (MatcherClass.isMobileNO(reciever)) {
					sendVerify(1, reciever);
				} else if (MatcherClass.isEmail(reciever)) {
					sendVerify(2, reciever);
				} else {
					CustomToast.shortToast(getActivity(),
							R.string.register_verification_phone_error);
				}
			} else {
				CustomToast.shortToast(getActivity(),
						R.string.register_no_phone_or_email);
			}
			break;
		case R.id.register_btn_submit:
			KeyBoard.hide(mView);
			String name = userName.getText().toString();
			String phoneOremail = phoneOrEmail.getText().toString();
			String pwd = password.getText().toString();
			String pwd2 = passwordConfirm.getText().toString();
			String verify = VerifyCode.getText().toString();
			// Checks run in a fixed order, and the first failure shows its message and leaves the
			// switch, so one tap shows at most one error. Both password fields need at least 6
			// characters before their equality is compared.
			if (name.length() < 1) {
				CustomToast.shortToast(getActivity(), R.string.settings_register_name_empty);
				break;
			}
			if (phoneOremail.length() < 1) {
				CustomToast.shortToast(getActivity(),
						R.string.register_verification_phone_error);
				break;
			}
			if (pwd.length() < 6) {
				CustomToast.shortToast(getActivity(), R.string.settings_register_pwd_empty);
				break;
			}
			if (pwd2.length() < 6) {
				CustomToast.shortToast(getActivity(), R.string.settings_register_pwd_empty);
				break;
			}
			if (verify.length() < 1) {
				CustomToast.shortToast(getActivity(), R.string.settings_register_verify_empty);
				break;
			}
			if (!pwd.equals(pwd2)) {
				CustomToast.shortToast(getActivity(), R.string.settings_password_no_same);
				break;
			} 
			// Type stays 0 when the contact matches neither pattern, and that case is refused
			// rather than sent.
			int type = 0;
			if (MatcherClass.isMobileNO(phoneOremail)) {
				type = 1;
			} else if (MatcherClass.isEmail(phoneOremail)) {
				type = 2;
			}
			if(type==0){
				CustomToast.shortToast(getActivity(),
						R.string.register_verification_phone_error);
				break;
			}
			registerSubmit(type, name, phoneOremail, pwd, verify);
			break;
		case R.id.title_left_btn:
			((MainActivity) getActivity()).switchItem(Menu.LOGIN);
			break;
		}

	}

	private void registerSubmit(int type, final String loginName,
			final String phoneOrEmail, final String password, String verifyCode) {

		// Only the hashed password goes to the server. The raw password stays in the final
		// parameter so login can hash it itself; passing the hash on would hash it twice.
		HttpRequestManager.getInstance().register(getActivity(), type,
				loginName, phoneOrEmail, EncryptionUtil.MD5(password),
				verifyCode, new HttpResponseObject() {

					@Override
					public void onSuccess(int cod, Object content) {
						super.onSuccess(cod, content);
						// Result codes other than success and those listed show no message at all.
						switch (cod) {
						case Constants.HTTP_REQUEST_SUCCESS:
							CustomToast.shortToast(getActivity(),
									R.string.register_success);
							login(loginName, password);
							break;
						case 401:
							CustomToast.shortToast(getActivity(),
									R.string.register_fial);
							break;
						case 403:
							CustomToast.shortToast(getActivity(),
									R.string.register_fial_verifyCode);
							break;
						case 406:
							CustomToast.shortToast(getActivity(),
									R.string.register_fial_name);
							break;
						case 407:
							CustomToast.shortToast(getActivity(),
									R.string.register_fial_phone);
							break;
						case 408:
							CustomToast.shortToast(getActivity(),
									R.string.register_fial);
							break;
						}
					}

					@Override
					public void onFailure(int errorCode, String content) {
						super.onFailure(errorCode, content);
						// Unlike the other requests here, a transport failure shows the text
						// handed back in content instead of a fixed network-error string.
						CustomToast.shortToast(getActivity(),content);
					}

				});

	}

	private void checkUserName(String checkedName) {
		// The request type 4 is passed as is. A result code of 1 picks the first message, and
		// every other code picks the second.
		HttpRequestManager.getInstance().chekUserName(getActivity(), 4,
				checkedName, new HttpResponseObject() {

					@Override
					public void onSuccess(int cod, Object content) {
						super.onSuccess(cod, content);
						if (cod == 1) {
							CustomToast.shortToast(getActivity(),
									R.string.settings_register_checkname_no);
						} else {
							CustomToast.shortToast(getActivity(),
									R.string.settings_register_checkname_yes);
						}
					}

					@Override
					public void onFailure(int errorCode, String content) {
						super.onFailure(errorCode, content);
						CustomToast.shortToast(getActivity(),
								R.string.network_error);
					}
				});
	}

	private void sendVerify(int type, String reciever) {
		HttpRequestManager.getInstance().sendVerifyCode(getActivity(), type,
				reciever, new HttpResponseObject() {

					@Override
					public void onSuccess(int cod, Object content) {
						super.onSuccess(cod, content);
						if (cod == Constants.HTTP_REQUEST_SUCCESS) {
							// The button stays disabled for the whole countdown, so a second code
							// cannot be requested until the handler re-enables it.
							getVerifyCode.setEnabled(false);
							startVerifyTimer();
						} else {
							CustomToast
									.shortToast(getActivity(),
											R.string.settings_register_sendverify_fail);
						}
					}

					@Override
					public void onFailure(int errorCode, String content) {
						super.onFailure(errorCode, content);
						CustomToast.shortToast(getActivity(),
								R.string.network_error);
					}

				});
	}

	/**
	 * Ticks start at once and repeat every 1000 ms on the Timer's own thread. Each tick only posts
	 * message 0 and leaves the view update to mHandler.
	 */
	private void startVerifyTimer() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = 0;
				msg.sendToTarget();
			}
		}, 0, 1000);
	}

	/**
	 * Built without a Looper argument, so it handles messages on the thread that constructs the
	 * fragment, where the button may be updated.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Worked example: starting from 3, the first tick shows 2 and later ticks show 1
				// and 0. The fourth tick, about 3 seconds in, reaches -1, and its -1 text is
				// replaced in the same call by the restored label.
				VERIFYCODETIME--;
				getVerifyCode.setText(String.valueOf(VERIFYCODETIME));
				if (VERIFYCODETIME == -1) {
					mTimer.cancel();
					// Removing queued ticks stops a message posted just before the cancel from
					// decrementing the freshly reset counter.
					removeMessages(0);
					VERIFYCODETIME = Constants.VERIFYCODETIME;
					getVerifyCode.setEnabled(true);
					getVerifyCode
							.setText(R.string.setting_register_verification_code);
				}
				break;
			}
		}
	};
	private void login(String name,String pwd) {
		HttpRequestManager.getInstance().userLogin(getActivity(),
				1, 1, name, EncryptionUtil.MD5(pwd), "", "", "",
				new HttpResponseObject() {

					@Override
					public void onSuccess(int cod, Object content) {
						super.onSuccess(cod, content);
						// On success both branches set the shared logged-in flag. The target is
						// the interaction screen only when MainActivity's previousScree shows the
						// user came from there; otherwise it is settings.
						if (cod == Constants.HTTP_REQUEST_SUCCESS) {

							loginToEase();
							if (((MainActivity)getActivity()).previousScree == Menu.INTERACTION) {
								ZalletiaApplication.isLogined = true;
								((MainActivity)getActivity()).switchItem(Menu.INTERACTION);
							} else {
								ZalletiaApplication.isLogined = true;
								((MainActivity) getActivity())
										.switchItem(Menu.SETTINGS);
							}

						} else if (cod == 404) {
							CustomToast.shortToast(getActivity(),
									R.string.settings_login_error);
						}else if (cod == 408) {
							CustomToast.shortToast(getActivity(),
									R.string.register_failed);
						}
					}

					@Override
					public void onFailure(int errorCode, String content) {
						super.onFailure(errorCode, content);
						CustomToast.shortToast(getActivity(),
								R.string.network_error);
					}
				});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mTimer is null if no code was ever sent.
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Ticks already queued would otherwise still reach handleMessage after the fragment is
		// destroyed.
		mHandler.removeMessages(0);
	}

	@Override
	public void BackPressed() {
		((MainActivity) getActivity()).switchItem(Menu.LOGIN);
	}
	private void loginToEase() {
		// The activity is captured now because the callback arrives later, when getActivity
		// returns null if the fragment has been detached.
		final MainActivity activity = (MainActivity) getActivity();
		EMChatManager.getInstance().login(ZalletiaApplication.user.getEaseID(),
				ZalletiaApplication.user.getEasePwd(), new EMCallBack() {

					@Override
					public void onSuccess() {
						Log.i("info", "登陆环信成功");
						// The dialog and receiver work is handed to runOnUiThread, so it runs on
						// the UI thread whatever thread delivers the callback.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								MyDialog.stopDialog();
								activity.regEaseBroadcast();
							}
						});
					}

					@Override
					public void onProgress(int arg0, String arg1) {

					}

					@Override
					public void onError(int arg0, String arg1) {
						// A failed chat login is only logged, because the app login flag and
						// screen switch have already been applied by the time it arrives.
						Log.i("info", "登陆环信失败");
					}

				});
	}
}

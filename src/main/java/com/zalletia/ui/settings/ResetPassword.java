/*
 * Runs a two-step password reset. The first step checks that a phone number or email was entered,
 * records its kind in userNameType and reveals the second step. In the second step the user asks
 * for a verification code and submits a new password, both as requests through HttpRequestManager.
 * The code button counts down through a Timer posting ticks to mHandler, which share the
 * VERIFYCODETIME counter. A successful reset moves MainActivity to the login screen, while the
 * back button and back key return to settings.
 */
package com.zalletia.ui.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalletia.R;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.EncryptionUtil;
import com.zalletia.utils.KeyBoard;
import com.zalletia.utils.MatcherClass;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPassword extends Fragment implements OnClickListener,BackkeyInterface {
	private View mView;
	private EditText phoneOrEmail;
	private EditText password;
	private EditText passwordConfirm;
	private EditText verifyCode;
	private Button getVerifyCode;
	private Button submit;
	private Button next;
	private RelativeLayout firstStep;
	private RelativeLayout secondStep;

	private Timer mTimer;
	private int VERIFYCODETIME = Constants.VERIFYCODETIME;
	/**
	 * Set only by the next button. It stays 0 until a valid phone or email has been entered and is
	 * sent as the request type for both the code and the reset.
	 */
	private int userNameType = 0;//1:phone 2:email
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.retrieve_password, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		((MainActivity) getActivity()).setTitleText(R.string.title_retrieve_pwd);
		ImageView btnBack = ((MainActivity) getActivity()).getTitleLeftButton();
		btnBack.setOnClickListener(this);
		next = (Button) mView.findViewById(R.id.retrieve_btn_next);
		next.setOnClickListener(this);
		submit = (Button) mView.findViewById(R.id.retrieve_btn_submit);
		submit.setOnClickListener(this);
		
		// The two step panels toggle visibility in onClick rather than swapping fragments, so the
		// typed contact stays in its field for the later requests.
		firstStep = (RelativeLayout) mView.findViewById(R.id.retrieve_layout_first_step);
		secondStep = (RelativeLayout) mView.findViewById(R.id.retrieve_layout_second_step);
		getVerifyCode = (Button) mView
				.findViewById(R.id.retrieve_verification_code);
		getVerifyCode.setOnClickListener(this);
		
		phoneOrEmail = (EditText) mView.findViewById(R.id.retrieve_input_username);
		
		password = (EditText) mView.findViewById(R.id.retrieve_input_password);
		passwordConfirm = (EditText) mView
				.findViewById(R.id.retrieve_input_new_password);
		verifyCode = (EditText) mView.findViewById(R.id.retrieve_verification);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrieve_btn_next:
			String username=phoneOrEmail.getText().toString();
			// A contact matching neither pattern leaves the first step visible and userNameType
			// unchanged.
			if (MatcherClass.isMobileNO(username)) {
				firstStep.setVisibility(View.GONE);
				secondStep.setVisibility(View.VISIBLE);
				userNameType = 1;
			} else if (MatcherClass.isEmail(username)) {
				firstStep.setVisibility(View.GONE);
				secondStep.setVisibility(View.VISIBLE);
				userNameType = 2;
			} else {
				CustomToast.shortToast(getActivity(),R.string.register_verification_phone_error);
			}
			
			break;
		case R.id.retrieve_verification_code:
			KeyBoard.hide(mView);
			// The passwords are compared only if the first one is filled in, so a code can be
			// requested before any password is typed. The contact is sent with the userNameType
			// chosen in the first step.
			if(password.getText().toString().length()>0){
				if(!password.getText().toString().equals(passwordConfirm.getText().toString())){
					CustomToast.shortToast(getActivity(),R.string.settings_password_no_same);
				}else{
					sendVerify(userNameType, phoneOrEmail.getText().toString());
				}
			}else{
				sendVerify(userNameType, phoneOrEmail.getText().toString());
			}
			break;
		case R.id.retrieve_btn_submit:
			KeyBoard.hide(mView);
			// Equality is checked before the length checks, so with both fields empty the
			// comparison passes and the 6-character rule then refuses the submit. An empty code is
			// reported before a short password.
			if (!password.getText().toString().equals(passwordConfirm.getText().toString())) {
				CustomToast.shortToast(getActivity(), R.string.settings_password_no_same);
			}  else {
				if(verifyCode.getText().toString().length()<1){
					CustomToast.shortToast(getActivity(),R.string.settings_register_verify_empty);
				}else if(password.getText().toString().length()<6){
					CustomToast.shortToast(getActivity(), R.string.settings_register_pwd_empty);
				}else{
					resetPwd(userNameType,phoneOrEmail.getText().toString(),verifyCode.getText().toString(),password.getText().toString());

				}
			}
			break;
		case R.id.title_left_btn:
			((MainActivity) getActivity()).switchItem(Menu.SETTINGS);
			break;
		}

	}
	/**
	 * The new password passes through EncryptionUtil.MD5 before sending. Only 403 gets its own
	 * message, and any other non-success code shows the generic failure.
	 */
	private void resetPwd(int mType,final String userName,String verifycode,String Pwd){
		HttpRequestManager.getInstance().resetPassword(getActivity(), mType, userName, verifycode, EncryptionUtil.MD5(Pwd),
				new HttpResponseObject() {
					@Override
					public void onSuccess(int cod, Object content) {
						super.onSuccess(cod, content);
						if (cod == Constants.HTTP_REQUEST_SUCCESS) {
							CustomToast.shortToast(getActivity(),R.string.settings_reset_pwd_success);

							((MainActivity) getActivity()).switchItem(Menu.LOGIN);

						} else if(cod ==403){
 							CustomToast.shortToast(getActivity(),R.string.register_fial_verifyCode);
						}else {
							CustomToast.shortToast(getActivity(), R.string.settings_reset_pwd_fialed);
						}
					}

					@Override
					public void onFailure(int errorCode, String content) {
						super.onFailure(errorCode, content);
						CustomToast.shortToast(getActivity(), R.string.network_error);
					}
				});
		
	}
	
	private void sendVerify(int type, String reciever) {
		HttpRequestManager.getInstance().sendVerifyCode(getActivity(), type,
				reciever, new HttpResponseObject() {

					@Override
					public void onSuccess(int cod, Object content) {
						super.onSuccess(cod, content);
						// The button is disabled until the countdown ends, so repeated taps cannot
						// request another code while it runs.
						if (cod == Constants.HTTP_REQUEST_SUCCESS) {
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
	 * Ticks begin immediately and repeat every 1000 ms on the Timer's thread. Each tick only posts
	 * message 0, so the button text changes on mHandler's thread.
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

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Worked example: from a start of 2, ticks show 1, then 0, then -1. The -1 tick
				// cancels the timer and restores the label, about 2 seconds after the send.
				VERIFYCODETIME--;
				getVerifyCode.setText(String.valueOf(VERIFYCODETIME));
				if (VERIFYCODETIME == -1) {
					mTimer.cancel();
					// Drops a tick queued just before the cancel so it cannot decrement the
					// freshly reset counter.
					removeMessages(0);
					VERIFYCODETIME = Constants.VERIFYCODETIME;
					getVerifyCode.setEnabled(true);
					getVerifyCode.setText(R.string.setting_register_verification_code);
				}
				break;
			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mTimer is null when no code was requested. Queued ticks are then removed so none reach
		// the handler after the fragment is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mHandler.removeMessages(0);
	}

	@Override
	public void BackPressed() {
		((MainActivity) getActivity()).switchItem(Menu.SETTINGS);	
	}
}

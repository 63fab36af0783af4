/*
 * Runs the three-stage screen for starting or ending an interaction with another user. Stage one
 * picks single or double, stage two takes a nickname, and stage three shows the interaction that
 * is running; only the visibility of the three step layouts decides which stage shows. Submitting
 * a nickname asks HttpRequestManager for an id, and on success sends an invitation MessageEntity
 * to that id through EaseMessageSender. Ending the interaction sends a final message, stops the
 * sender's message check and heartbeat, clears the application's interaction info and returns to
 * the main menu. Both paths share state held by MainActivity (interaction type, previousScree) and
 * ZalletiaApplication (login flag, user, interaction info).
 */
package com.zalletia.ui.massage;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.entity.MessageEntity;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.ui.EaseMessageSender;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.KeyBoard;
import com.zalletia.view.ConfirmDialog;

public class Interaction extends Fragment implements OnClickListener,
		BackkeyInterface {
	/**
	 * Root view inflated in onCreateView; every lookup and the dialog anchor use it, so initView
	 * must only run after inflation, which onActivityCreated guarantees.
	 */
	private View mView;
	private Button submit;
	private MainActivity mainActivity;
	private TextView remoteName;
	private RelativeLayout stepOne;
	private LinearLayout stepTwo, stepThree;
	private EditText interactionNickname;
	private int type;
	private ConfirmDialog popupWindow;
	/**
	 * Snapshot read in initView; the exit button gets its listener only when this is non-null and
	 * enabled, so showExitDialog and its confirm handler can use it without a null check.
	 */
	private InteractionInfo mInteractionInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.interaction_layout, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a MainActivity, otherwise this cast throws ClassCastException.
		mainActivity = (MainActivity) getActivity();
		initView();
	}

	private void initView() {
		type = mainActivity.getInteractionType();
		mainActivity.setTitleText(R.string.interaction_title);
		// The title bar button belongs to the activity, so setting it here replaces the listener
		// left by the previous fragment and routes its clicks to this onClick.
		mainActivity.getTitleLeftButton().setOnClickListener(this);
		mView.findViewById(R.id.single_interaction).setOnClickListener(this);
		mView.findViewById(R.id.double_interaction).setOnClickListener(this);
		stepOne = (RelativeLayout) mView.findViewById(R.id.interaction_setp_one);
		stepTwo = (LinearLayout) mView.findViewById(R.id.interaction_setp_two);
		stepThree = (LinearLayout) mView.findViewById(R.id.interaction_setp_three);
		submit = (Button) mView.findViewById(R.id.interaction_btn_submit);
		submit.setOnClickListener(this);
		interactionNickname = (EditText) mView.findViewById(R.id.interaction_nickname);
		mInteractionInfo = ZalletiaApplication.getInstance().getInteractionInfo();
		// An enabled interaction jumps to stage three; a return from login jumps to stage two,
		// because the type was already stored in MainActivity before login; otherwise the layout's
		// default visibility applies.
		if (mInteractionInfo != null && mInteractionInfo.isEnable()) {
			remoteName = (TextView) mView.findViewById(R.id.interaction_remote_name);
			// Any type other than INTERACTIONDOUBLE gets the single label.
			String info = String.format(getString(R.string.interaction_remote_name),
					mInteractionInfo.getRemoteNick(),
					mInteractionInfo.getInteractionType() == Constants.INTERACTIONDOUBLE ? getString(R.string.double_interaction)
							: getString(R.string.single_interaction));
			remoteName.setText(info);
			mView.findViewById(R.id.btn_interaction_exit).setOnClickListener(this);
			stepOne.setVisibility(View.GONE);
			stepTwo.setVisibility(View.GONE);
			stepThree.setVisibility(View.VISIBLE);
		} else if (mainActivity.previousScree == Menu.LOGIN) {
			// INVISIBLE keeps stage one's layout space, unlike the GONE used for stage three.
			stepOne.setVisibility(View.INVISIBLE);
			stepTwo.setVisibility(View.VISIBLE);
			// Cleared so a later visit to this screen does not skip straight to stage two again.
			mainActivity.previousScree = null;
		}
	}

	@Override
	public void BackPressed() {
		mainActivity.switchItem(Menu.MASSAGE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.single_interaction:
			// Type 0 is single and 1 is double, matching the INTERACTIONDOUBLE test that
			// picks the label.
			mainActivity.setInteractionType(Constants.INTERACTIONSINGLE);
			// Not logged in leads to login with previousScree set so it can come back here; a
			// stored nickname of "0" leads to the nickname screen first; otherwise stage two
			// opens.
			if (ZalletiaApplication.isLogined) {
				if (ZalletiaApplication.user.getNickName().equals("0")) {
					mainActivity.previousScree = Menu.INTERACTION;
					mainActivity.switchItem(Menu.NICKMAME);
				} else {
					stepOne.setVisibility(View.INVISIBLE);
					stepTwo.setVisibility(View.VISIBLE);
				}
			} else {
				mainActivity.previousScree = Menu.INTERACTION;
				mainActivity.switchItem(Menu.LOGIN);
			}

			break;
		case R.id.double_interaction:
			// Same flow as the single case, differing only in the stored type.
			mainActivity.setInteractionType(Constants.INTERACTIONDOUBLE);
			if (ZalletiaApplication.isLogined) {
				if (ZalletiaApplication.user.getNickName().equals("0")) {
					mainActivity.previousScree = Menu.INTERACTION;
					mainActivity.switchItem(Menu.NICKMAME);
				} else {
					stepOne.setVisibility(View.INVISIBLE);
					stepTwo.setVisibility(View.VISIBLE);
				}

			} else {
				mainActivity.switchItem(Menu.LOGIN);
				mainActivity.previousScree = Menu.INTERACTION;
			}
			break;
		case R.id.interaction_btn_submit:
			// The keyboard is hidden first so it does not cover the toast.
			KeyBoard.hide(mView);
			// Only empty input is rejected; a single space has length 1 and passes.
			if (interactionNickname.getText().toString().length() < 1) {
				CustomToast.shortToast(mainActivity, R.string.mofify_nick_error);
			} else {
				// If there is no user or no nickname, the click does nothing and shows no toast.
				if (ZalletiaApplication.user != null && ZalletiaApplication.user.getNickName() != null) {
					// The comparison is case-sensitive: input "ann" against own nickname "Ann" is
					// sent as a request.
					if (!interactionNickname.getText().toString().equals(
							ZalletiaApplication.user.getNickName())) {
						reqestControl(ZalletiaApplication.user.getSessionID());
					} else {
						CustomToast.shortToast(mainActivity,
								R.string.interaction_can_not_send_to_self);
					}
				}
			}

			break;
		case R.id.btn_interaction_exit:
			showExitDialog();
			break;
		case R.id.title_left_btn:
			mainActivity.switchItem(Menu.MASSAGE);
			break;
		default:
			break;
		}
	}

	/**
	 * The nickname is read from the field when this runs, not when the button was pressed.
	 */
	public void reqestControl(String SessionID) {
		HttpRequestManager.getInstance().getEaseId(mainActivity, SessionID,
				interactionNickname.getText().toString(), new HttpResponseObject() {
					@Override
					public void onSuccess(int code, Object content) {
						super.onSuccess(code, content);
						// On success the content is cast to String and used as the recipient id;
						// 401 shows user-not-exist, and every other code, 404 included, shows the
						// generic failure.
						if (code == Constants.HTTP_REQUEST_SUCCESS) {
							sendMessage((String) content);
						} else if (code == 401) {
							CustomToast.shortToast(mainActivity,
									R.string.interaction_user_not_exist);
						} else if (code == 404) {
							CustomToast.shortToast(mainActivity,
									R.string.interaction_failed);
						} else {
							CustomToast.shortToast(mainActivity,
									R.string.interaction_failed);
						}
					}

					@Override
					public void onFailure(int errorCode, String content) {
						super.onFailure(errorCode, content);
						CustomToast.shortToast(mainActivity, R.string.network_error);
					}
				});
	}

	/**
	 * The interaction value is the int type turned into its decimal string by concatenating it
	 * with an empty string.
	 */
	private void sendMessage(String touser) {
		MessageEntity msg = new MessageEntity();
		msg.setAllow("2");
		msg.setMsg(ZalletiaApplication.user.getNickName());
		msg.setInteraction(mainActivity.getInteractionType() + "");
		EaseMessageSender.getInstance().sendMessage(mainActivity,
				Constants.EASE_TYPE_MSG, touser, msg);
	}

	/**
	 * 确认后退出当前互动
	 */
	private void showExitDialog() {
		// A new dialog is built on each call; on confirm, the exit message goes to the remote id
		// held in the field snapshot before the application's info is cleared, and the dialog is
		// dismissed last.
		popupWindow = new ConfirmDialog(mainActivity, new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendExitMessage(mInteractionInfo.getRemoteEaseId());
				ZalletiaApplication.getInstance().setInteractionInfo(null);
				mainActivity.switchItem(Menu.MAIN);
				popupWindow.dismiss();
			}
		}, String.format(getString(R.string.interaction_remote_exit_title), mInteractionInfo
				.getRemoteNick(), mInteractionInfo.getInteractionType() == Constants.INTERACTIONDOUBLE ? getString(R.string.double_interaction)
				: getString(R.string.single_interaction)));
		popupWindow.showAtLocation(mView, Gravity.TOP, 0, 0);

	}

	/**
	 * The final message is sent before the check and heartbeat are stopped, so it still goes out
	 * while the sender is running.
	 */
	private void sendExitMessage(String touser) {
		MessageEntity msg = new MessageEntity();
		msg.setMsg("");
		msg.setMotorIndex("0");
		msg.setMotorMode("1");
		msg.setValue("-300");
		EaseMessageSender.getInstance().sendMessage(mainActivity,
				Constants.EASE_TYPE_MSG, touser, msg);
		EaseMessageSender.getInstance().stopCheckMsg();
		EaseMessageSender.getInstance().stopSendHeart();

	}
}

/*
 * Shows the settings screen inside MainActivity. Once the host activity exists, it wires the rows
 * and the title's left button to one click handler, and fills the user header only when the
 * application reports a login. Clicks either navigate through MainActivity.switchItem or open a
 * ConfirmDialog held in the single dialog field; each dialog's button dismisses it through that
 * field. Logout clears the saved preferences first, then resets the application's user state and
 * refreshes the header on the UI thread once the chat logout succeeds. The version check compares
 * the installed versionCode with the server's and, after confirmation, hands a download path and
 * URL to UpdateService.
 */
package com.zalletia.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalletia.R;
import com.zalletia.db.entity.UserInfo;
import com.zalletia.entity.AppVersionEntity;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.ui.EaseMessageSender;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.ui.UpdateService;
import com.zalletia.utils.AsyncImageLoader;
import com.zalletia.utils.AsyncImageLoader.ImageCallback;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.DeleteService;
import com.zalletia.utils.MyDialog;
import com.zalletia.utils.SharedPreferencesSave;
import com.zalletia.utils.TimeUtil;
import com.zalletia.view.ConfirmDialog;
import com.zalletia.view.RoundImageView;

import java.io.File;
import java.io.IOException;

/**
 * @description 个人中心
 */
public class SettingsFragment extends Fragment implements OnClickListener,
		BackkeyInterface {
	/**
	 * Host activity, cast in onActivityCreated; every navigation and dialog call goes through it,
	 * so it is null before that point.
	 */
	private MainActivity mActivity;
	private View mView;
	private TextView nickName;
	private RoundImageView photo;
	private AsyncImageLoader imageLoader;

	/**
	 * The last ConfirmDialog created; anonymous button listeners dismiss whatever this field holds
	 * when they run.
	 */
	private ConfirmDialog dialog;
	/**
	 * Logout row, made visible when a user is loaded and invisible after logout succeeds.
	 */
	private RelativeLayout exitLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.settings_fragment, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast assumes the host is MainActivity, and it must come before initView, which uses
		// mActivity for the title button.
		mActivity = (MainActivity) getActivity();
		mActivity.setTitleText(R.string.title_settings);
		initView();
		// Without a login initData is skipped, so the header keeps its layout defaults rather than
		// the click-to-login text.
		if (ZalletiaApplication.isLogined) {
			initData();
		}
	}

	private void initView() {
		mView.findViewById(R.id.layout_bluetooth).setOnClickListener(this);
		mView.findViewById(R.id.layout_user_info).setOnClickListener(this);
		mView.findViewById(R.id.layout_clear_cache).setOnClickListener(this);
		mView.findViewById(R.id.layout_service_phone).setOnClickListener(this);
		mView.findViewById(R.id.layout_about).setOnClickListener(this);
		mView.findViewById(R.id.layout_check_version).setOnClickListener(this);
		exitLayout = (RelativeLayout) mView.findViewById(R.id.layout_exit);
		exitLayout.setOnClickListener(this);
		// The title's left button belongs to the activity, so this fragment's onClick receives
		// title_left_btn and returns to MAIN.
		mActivity.getTitleLeftButton().setOnClickListener(this);
		photo = (RoundImageView) mView.findViewById(R.id.img_photo_default);
		nickName = (TextView) mView.findViewById(R.id.user_nick_name);
		imageLoader = new AsyncImageLoader(getActivity());
	}

	/**
	 * @description 加载用户信息
	 */
	private void initData() {
		UserInfo user = ZalletiaApplication.user;
		try {
			if (user != null) {
				exitLayout.setVisibility(View.VISIBLE);
				// A null, empty or "0" nickname counts as absent; for example "0" shows the
				// no-nickname string.
				if (user.getNickName() != null && user.getNickName().length() >= 1 && !user.getNickName().equals("0")) {
					nickName.setText(user.getNickName());
				} else {
					nickName.setText(R.string.settings_no_nick_name);
				}
				// A non-null return is shown right away; otherwise the default image is set, and
				// the callback later applies the loaded image only while the user is still logged
				// in.
				Drawable poto = imageLoader.loadDrawable(user.getFace(),
						new ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								if (ZalletiaApplication.isLogined) {
									photo.setImageDrawable(imageDrawable);
								}
							}
						});
				if (poto != null) {
					photo.setImageDrawable(poto);
				} else {
					photo.setImageResource(R.drawable.img_photo_default);
				}

			} else {
				// Reached after logout, because onSuccess nulls the user before posting initData
				// to the UI thread.
				nickName.setText(R.string.settings_click_login);
				photo.setImageResource(R.drawable.img_photo_default);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_user_info:
			if (ZalletiaApplication.isLogined) {
				mActivity.switchItem(Menu.USERINFO);
			} else {
				mActivity.switchItem(Menu.LOGIN);
			}
			break;
		case R.id.layout_bluetooth:
			mActivity.switchItem(Menu.BLUETOOTH);
			break;
		case R.id.layout_about:
			mActivity.switchItem(Menu.ABOUT);
			break;
		case R.id.layout_service_phone:
			// This constructor takes the language flag from TimeUtil.isEnlanguage, and its button
			// only dismisses the dialog.
			dialog = new ConfirmDialog(mActivity, new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, TimeUtil.isEnlanguage());
			dialog.showAtLocation(mView, Gravity.TOP, 0, 0);
			break;
		case R.id.layout_clear_cache:
			// The toast is shown as soon as DeleteService is started, not when deletion ends.
			mActivity.startService(new Intent(mActivity, DeleteService.class));
			CustomToast.shortToast(mActivity,R.string.settings_clear_cache_finished);
			break;
		case R.id.layout_check_version:
			checkVersion();
			break;
		case R.id.layout_exit:
			// An enabled interaction selects a different confirmation text; a null interaction
			// falls back to the plain exit text.
			InteractionInfo interaction = ZalletiaApplication.getInstance().getInteractionInfo();
			if (interaction!=null&&interaction.isEnable()){
				showExitDialog(R.string.settings_exit_interaction);
			}else{
				showExitDialog(R.string.settings_exit);
			}
			break;
		case R.id.title_left_btn:
			mActivity.switchItem(Menu.MAIN);
			break;
		}
	}

	/**
	 * Confirming wipes the stored login keys and sets ISSAVEUSER to false, then calls the chat
	 * logout; in-memory user state and the header change only in onSuccess, while onProgress and
	 * onError do nothing.
	 */
	private void showExitDialog(int resId) {
		dialog = new ConfirmDialog(mActivity, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharedPreferencesSave.getInstance(mActivity).saveStringValue("openid", "");
				SharedPreferencesSave.getInstance(mActivity).saveStringValue("face", "");
				SharedPreferencesSave.getInstance(mActivity).saveStringValue("nickName", "");
				SharedPreferencesSave.getInstance(mActivity).saveIntValue("type", 0);
				SharedPreferencesSave.getInstance(mActivity).saveStringValue("loginName", "");
				SharedPreferencesSave.getInstance(mActivity).saveStringValue("password", "");
				SharedPreferencesSave.getInstance(mActivity).saveBooleanValue("ISSAVEUSER", false);
				// 调用sdk注销方法
				EMChatManager.getInstance().logout(new EMCallBack() {
					
					@Override
					public void onSuccess() {
						ZalletiaApplication.user = null;
						ZalletiaApplication.isLogined = false;
						// The views are touched from the logout callback, so the updates are
						// posted through runOnUiThread, where initData now sees a null user.
						mActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								initData();
								exitLayout.setVisibility(View.INVISIBLE);
								
							}
						});
						//停止单例线程
						EaseMessageSender.getInstance().stopCheckMsg();
						EaseMessageSender.getInstance().stopSendHeart();
					}
					
					@Override
					public void onProgress(int arg0, String arg1) {
						
					}
					
					@Override
					public void onError(int arg0, String arg1) {
						
					}
				});
			}
		},mActivity.getResources().getString(resId));
		dialog.showAtLocation(mView, Gravity.TOP, 0, 0);
	}

	/**
	 * Hardware back returns to the main menu, the same as the title button.
	 */
	@Override
	public void BackPressed() {
		mActivity.switchItem(Menu.MAIN);
	}

	/**
	 * 检查更新
	 */
	private void checkVersion() {
		  
		// The response arrives as an AppVersionEntity in res; a null entity only stops the
		// progress dialog.
		HttpRequestManager.getInstance().Upgrade(mActivity,
				new HttpResponseObject() {
					@Override
					public void onSuccess(int statusCode, Object res) {
						super.onSuccess(res);

						MyDialog.stopDialog();

						AppVersionEntity mAppEntity = (AppVersionEntity) res;

						if (mAppEntity != null) {
							
							int curversion = getVersion(mActivity);
							// Example: an installed versionCode of 5 and a server code of 6 show
							// the update prompt, while a server code of 5 or lower shows the
							// no-new-version toast.
							if (curversion < mAppEntity.getCodeVersion()) {

								showNewVersionUpdate(mAppEntity);

							} else {

								CustomToast.shortToast(mActivity,R.string.settings_no_new_version);
								
							}
						}
					}
					@Override
					public void onFailure(int errorCode, String content) {	
						super.onFailure(errorCode, content);
						}
				});
	}

	/**
	 * 获取当前应用版本信息
	 */
	private int getVersion(Context context) {
		// Stays 0 if the package lookup throws, which makes any positive server code look newer.
		int appCode = 0;
		try {

			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			appCode = info.versionCode; // 版本号

		} catch (Exception ex) {
		}

		return appCode;

	}

	private void showNewVersionUpdate(final AppVersionEntity appinfo) {
		// The prompt is a fixed heading joined by CRLF line breaks and followed by the server's
		// description.
		StringBuffer sb = new StringBuffer();
		sb.append("发现新版本!");
		sb.append("是否更新?\r\n");
		sb.append("新功能有：\r\n");

		sb.append(appinfo.getDesctiption());

		dialog = new ConfirmDialog(mActivity, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
					downloadApk(appinfo);
			}
		},sb.toString());
		dialog.showAtLocation(mView, Gravity.TOP, 0, 0);
	
	}

	private void downloadApk(AppVersionEntity appinfo) {
		// The target is the public external-storage folder with this name, created if it is
		// missing.
		String dir = this.isFolderExist("copm");
		System.out.println("Robin ===> " + dir);
		// The file name embeds the server version code; for example, code 12 gives copm_12.apk.
		String apkName = "copm_" + appinfo.getCodeVersion() + ".apk";
		String save_path = dir + "/" + apkName;
		File f = new File(dir + "/" + apkName);
		// An earlier download with the same name is deleted so the service writes a fresh file.
		if (f.exists()) {
			// 如果已存在，先删除
			f.delete();
		}
		// UpdateService receives the local target as filePath and the source URL as downPath.
		Intent updateIntent = new Intent(mActivity, UpdateService.class);
		updateIntent.putExtra("filePath", save_path);
		updateIntent.putExtra("downPath", appinfo.getApKUrl());
		mActivity.startService(updateIntent);
	}

	/**
	 * Returns the absolute path whether or not mkdirs succeeds.
	 */
	private String isFolderExist(String dir) {
		File folder = Environment
				.getExternalStoragePublicDirectory(dir);

		if (folder.exists() && folder.isDirectory()) {
		} else {
			folder.mkdirs();
		}
		return folder.getAbsolutePath();

	}

}

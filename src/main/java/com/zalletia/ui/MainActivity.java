/*
 * Hosts one content fragment at a time in fragment_root under a shared title bar, and switchItem
 * swaps both according to a Menu value. onCreate sets up the HTTP manager, the BLE service and the
 * local GATT receiver before the first switch to MAIN, then attaches the chat message sender to
 * the root view and, if a user was saved, replays the stored login over HTTP followed by the chat
 * login. GATT broadcasts, back presses and volume keys are routed to whatever fragment mFragment
 * holds. On the first resume after creation it asks the server for the newest version and, if that
 * is higher than the installed versionCode, offers a dialog that starts UpdateService to download
 * an APK.
 */
package com.zalletia.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalletia.R;
import com.zalletia.entity.AppVersionEntity;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.ui.dailyquest.TaskFragment;
import com.zalletia.ui.healthdata.HealthDataFragment;
import com.zalletia.ui.massage.Interaction;
import com.zalletia.ui.massage.MassageDetailsFragment;
import com.zalletia.ui.massage.MassageFragment;
import com.zalletia.ui.menu.MenuFragment;
import com.zalletia.ui.music.MusicPlayerFragment;
import com.zalletia.ui.settings.About;
import com.zalletia.ui.settings.BluetoothSetting;
import com.zalletia.ui.settings.Login;
import com.zalletia.ui.settings.ModifyNickName;
import com.zalletia.ui.settings.Register;
import com.zalletia.ui.settings.ResetPassword;
import com.zalletia.ui.settings.SettingsFragment;
import com.zalletia.ui.settings.UserInformation;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.KeyBoard;
import com.zalletia.utils.MyDialog;
import com.zalletia.utils.NotificationUtils;
import com.zalletia.utils.SharedPreferencesSave;
import com.zalletia.view.ConfirmDialog;

import java.io.File;

/**
 * Implements OnClickListener only for the middle title button, whose click is forwarded to the
 * listener a fragment registered.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * A fragment that shows the middle title button must register this through
     * setOntitleOnclickListener before the button is tapped, because onClick calls it directly.
     */
    public interface titleOnclickListener{
        void ontitleclick();
    }
    
    /**
     * The middle title button is made visible only for MASSAGEDETAILS; every other case hides it
     * with GONE.
     */
    private ImageView titleMinBtn;
    private ImageView titleLeftButton;
    /**
     * switchItem shows the right title area only for MASSAGE and LOGIN.
     */
    private RelativeLayout titleRightButton;
    private TextView titleText;
    private FragmentManager mFragmentManager;
    private titleOnclickListener middleTitleClick;
    /**
     * This is the shared chat message sender; it is initialised in onCreate but registered for
     * broadcasts only after the chat login succeeds.
     */
    private EaseMessageSender easeBroadcast;
    int smallIcon = R.drawable.icn_logo;
    // 显示notify
    NotificationUtils notificationUtils;
    
    /**
     * Kept on the activity so the value outlives the fragments that read and write it; it starts
     * at 1.
     */
    private int selectMassagePosition = 1;
    /**
     * This is the fragment currently shown, and key, back and GATT events are routed to it. The
     * GAME case assigns no new fragment, so this field keeps the previous screen's fragment.
     */
    private Fragment mFragment = null;

    /**
     * Each constant selects a title-bar layout and the fragment class that switchItem creates.
     */
    public enum Menu {
            MAIN,
            GAME,
            MUSIC,
            SETTINGS,
            DATA,
            MASSAGE,
            TASK,
            MASSAGEDETAILS, 
            LOGIN, 
            REGISTER,
            BLUETOOTH, 
            RETRIEVEPWD, 
            USERINFO,
            ABOUT,
            NICKMAME,
            INTERACTION
    };
    
    /**
     * onKeyDown calls these methods on MusicPlayerFragment directly, by class, rather than through
     * this interface.
     */
    public interface VolumeKeyInterface{
        void VolumeDownPressed();
        void VolumeUpPressed();
    }
    
    /**
     * Every fragment switchItem can show needs this, since onBackPressed casts mFragment to it
     * with no type check.
     */
    public interface BackkeyInterface{
        void BackPressed();
    }
    
    /**
     * Fragments that want GATT broadcasts implement this; for any other fragment the cast in
     * mGattReceiver throws, the exception is caught, and the event is dropped.
     */
    public interface BroadcastInterface{
        void onBleBroadReceiver(Context context, Intent intent);
    }
    
	public Menu previousScree;
    
	public int interactionType = 0;

	//check if onCreate mothed was invoked
	private boolean isCreated = false;
    /**
     * The order matters here. The title views must be looked up before switchItem(MAIN), which
     * sets their visibility, and the BLE service and receiver are ready before the first fragment
     * is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            isCreated = true;
            setContentView(R.layout.activity_main);
            HttpRequestManager.getInstance().init();
            BluetoothService.getInstance().initBle(this);
            regBroadcast();
            mFragmentManager = this.getFragmentManager();
            titleText = (TextView) findViewById(R.id.title_text);
            titleMinBtn = (ImageView) findViewById(R.id.title_mid_button);
            titleMinBtn.setOnClickListener(this);
            titleLeftButton = (ImageView) findViewById(R.id.title_left_btn);
            titleRightButton = (RelativeLayout) findViewById(R.id.title_right_btn);
            switchItem(Menu.MAIN);
            easeBroadcast = EaseMessageSender.getInstance();
			// The sender is given the root view inflated from activity_main, which is the first
			// child of the content frame.
			easeBroadcast.initSender(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
            checkSystemVercion();
            notificationUtils = new NotificationUtils(this,getPackageName());
            // The saved-user flag means credentials were stored at an earlier login, so they are
            // replayed here without showing the login screen.
            if(SharedPreferencesSave.getInstance(this).getBooleanValue("ISSAVEUSER", false)){
            	
            	MianLogin();
            }
    }
    
    /**
     * Logs in over HTTP with the type, login name, password, openid, nick name and face stored in
     * preferences; each falls back to 0 or an empty string. Only a successful response continues
     * to loginToEase, which reads its credentials from ZalletiaApplication.user.
     */
    private void MianLogin(){
		
    	HttpRequestManager.getInstance().userLogin(this,SharedPreferencesSave.getInstance(this).getIntValue("type", 0),1, SharedPreferencesSave.getInstance(this).getStringValue("loginName", ""), 
				SharedPreferencesSave.getInstance(this).getStringValue("password", ""),SharedPreferencesSave.getInstance(this).getStringValue("openid", ""), SharedPreferencesSave.getInstance(this).getStringValue("nickName", ""), 
				SharedPreferencesSave.getInstance(this).getStringValue("face", ""), new HttpResponseObject() {
			
			@Override
			public void onSuccess(int code, Object content) {
				super.onSuccess(code, content);
				loginToEase();
			}
		});
	
	}
	
	/**
	 * Both outcomes post their work through runOnUiThread, so views and the global logged-in flag
	 * are touched on the main thread whatever thread the SDK calls back on. Success registers the
	 * chat broadcast and sets isLogined. Failure stops any progress dialog and shows a toast.
	 */
	private void loginToEase(){
    	EMChatManager.getInstance().login(ZalletiaApplication.user.getEaseID(), ZalletiaApplication.user.getEasePwd(), new EMCallBack(){

			@Override
			public void onSuccess() {
				Log.i("info", "登陆环信成功");
				runOnUiThread(new Runnable(){
					public void run(){
						regEaseBroadcast();
						ZalletiaApplication.isLogined=true;
					}
				});
			
			}

			@Override
			public void onProgress(int arg0, String arg1) {
				
			}

			@Override
			public void onError(int arg0, String arg1) {
				
				runOnUiThread(new Runnable() {
					public void run() {
						MyDialog.stopDialog();
						CustomToast.shortToast(MainActivity.this,
								R.string.login_failed);
					}
				});
				
			}
			
		});
    
    
    }
    
    public void showNotify(){
    	notificationUtils.showButtonNotify();
    }
    
    @Override
    protected void onStart() {
            super.onStart();
    }
    
    /**
     * Whenever the activity resumes with an adapter present but disabled, this turns Bluetooth on.
     * It also calls setDecode(true) on the LE service if that service exists.
     */
    @Override
    protected void onResume() {
            super.onResume();
            if(BluetoothService.getInstance().mBluetoothAdapter != null){
                if( !BluetoothService.getInstance().mBluetoothAdapter.isEnabled()){
                    if( !BluetoothService.getInstance().mBluetoothAdapter.isEnabled()){
                            BluetoothService.getInstance().mBluetoothAdapter.enable();
                    }
                }
                if(BluetoothService.getInstance().mLeService != null)
                    BluetoothService.getInstance().mLeService.setDecode(true);
            }
            // isCreated is true only on the first resume after onCreate, and checkVersion clears
            // it, so the version check runs once per creation rather than on every return to this
            // screen.
            if(isCreated){
            	checkVersion();
			}
    }
    
            
    /**
     * Each case sets the three title controls and builds a new fragment instance, then a single
     * replace transaction puts it into fragment_root. For example, LOGIN hides the middle button,
     * shows the right area and the back arrow, and creates Login. Because every call makes a new
     * instance, fragment state is not kept between switches.
     */
    public void switchItem(Menu item) {
        switch (item) {
            case MAIN:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                // INVISIBLE keeps the button's space in the layout, whereas GONE would remove it.
                titleLeftButton.setVisibility(View.INVISIBLE);

                titleText.setText(R.string.app_name);
                mFragment = new MenuFragment();
                break;
            // No fragment is created here, so the transaction below uses whatever mFragment
            // already holds.
            case GAME:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                break;
            case MUSIC:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new MusicPlayerFragment();
                break;
            case SETTINGS:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new SettingsFragment();
                break;
            case DATA:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new HealthDataFragment();
                break;
            case MASSAGE:
            	titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.VISIBLE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new MassageFragment();
                break;
            case TASK:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new TaskFragment();
                break;
            case MASSAGEDETAILS:
            	titleMinBtn.setVisibility(View.VISIBLE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new MassageDetailsFragment();
                break;
            case LOGIN:
            	titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.VISIBLE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new Login();
                break;
            case REGISTER:
            	titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new Register();
                break;
            case BLUETOOTH:
				// BLE needs API 18 (JELLY_BEAN_MR2). On older systems this case toasts and returns
				// before any title or fragment change.
				if (android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 > Build.VERSION.SDK_INT) {
					CustomToast.shortToast(this, R.string.not_support);
					return;
				}else{
				titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new BluetoothSetting();
                break;
				}
            case RETRIEVEPWD:
            	titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new ResetPassword();
                break;
            case USERINFO:
            	titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new UserInformation();
                break;
            case ABOUT:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new About();
                break;
            case NICKMAME:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new ModifyNickName();
                break;
            case INTERACTION:
                titleMinBtn.setVisibility(View.GONE);
                titleRightButton.setVisibility(View.GONE);
                titleLeftButton.setVisibility(View.VISIBLE);
                titleLeftButton.setImageResource(R.drawable.menu_title_back_bg_selector);
                mFragment = new Interaction();
                break;
            default:
                    break;
        }
        // mFragment is null only until the first fragment has been assigned.
        if(mFragment != null){
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                // replace removes whatever fragment_root holds, so only one content fragment is
                // attached at a time. commit schedules the change rather than running it
                // immediately.
                mFragmentTransaction.replace(R.id.fragment_root, mFragment);
                mFragmentTransaction.commit();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_mid_button:
                    middleTitleClick.ontitleclick();
                    break;
            default:
                    break;
        }
    }


    
    public void setOntitleOnclickListener(titleOnclickListener listener){
        middleTitleClick = listener;
    }
    
    public void setTitleText(int id){
        titleText.setText(id);
    }

    public int getSelectMassagePosition() {
        return selectMassagePosition;
    }

    public void setSelectMassagePosition(int selectMassagePosition) {
        this.selectMassagePosition = selectMassagePosition;
    }

    /**
     * These title controls are exposed so fragments can adjust them after switchItem has
     * configured them.
     */
    public ImageView getTitleLeftButton(){
        return titleLeftButton;
    }

    public RelativeLayout getTitleRightButton() {
        return titleRightButton;
    }
    
    public TextView getTitleText(){
        return titleText;
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
            BluetoothService.getInstance().unbindBle(this);
            // unregEaseBroadcast runs even when the chat login never registered the sender.
            unregBroadcast();
            unregEaseBroadcast();
            notificationUtils.unregisterReceiver();
    }
    
    // BroadcastReceiver for receiving the GATT communication status
    private void regBroadcast(){
            // Because LocalBroadcastManager is used, only broadcasts sent within this app through
            // that manager reach mGattReceiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(mGattReceiver, makeFilter());		
    }
    
    private void unregBroadcast(){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattReceiver);
    }
    
    /**
     * Forwards each matching broadcast to the current fragment. If that fragment is null or does
     * not implement BroadcastInterface, the exception is caught and the event is lost.
     */
    private final BroadcastReceiver mGattReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                try {
                    ((BroadcastInterface)mFragment).onBleBroadReceiver(context, intent);
                } catch (Exception e) {
                }
            }
    };
    
    /**
     * These five actions are the only ones mGattReceiver sees: connected, disconnected, read data,
     * read device name and notify data.
     */
    private IntentFilter makeFilter() {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.ACTION_GATT_DISCONNECTED);
            filter.addAction(Constants.ACTION_READ_DATA);
            filter.addAction(Constants.ACTION_READ_DATA_DEVICE_NAME);
            filter.addAction(Constants.ACTION_GATT_CONNECTED);
            filter.addAction(Constants.ACTION_NOTIFY_DATA);
            return filter;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean consume = false;
            // Volume keys not handled by the music player fall through to the default handling
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if(mFragment.getClass().getName().equals(MusicPlayerFragment.class.getName())){
                        ((MusicPlayerFragment)mFragment).VolumeDownPressed();
                        // The volume is read after the press. If it is now 0, false is returned,
                        // so the key also gets the default system handling.
                        consume = ((MusicPlayerFragment)mFragment).getCurrentVolume()>0;
                        break;
                    }
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if(mFragment.getClass().getName().equals(MusicPlayerFragment.class.getName())){
                        ((MusicPlayerFragment)mFragment).VolumeUpPressed();
                        // Returns true only while the volume read after the press is at most 95;
                        // for example, 96 returns false.
                        consume = ((MusicPlayerFragment)mFragment).getCurrentVolume()<=95;
                        break;
                    }
                default:
                	consume = super.onKeyDown(keyCode, event);
                    break;
            }
            return consume;
    }
    
    /**
     * Hides the soft keyboard using the root view and then leaves all back navigation to the
     * current fragment. super.onBackPressed is not called, so this method never finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
            KeyBoard.hide(((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
            ((BackkeyInterface)mFragment).BackPressed();
    }
    
    public void regEaseBroadcast() {
            easeBroadcast.regEaseBroadcast();
    }	
    
    public void unregEaseBroadcast() {
            easeBroadcast.unregEaseBroadcast();
    }

    public void addCmdMessageListener(EaseMessageSender.CmdMessageListener listener) {
            easeBroadcast.setMessageListener(listener);
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }
    /**
     * Held in a field so the confirm listener, which is created inside the constructor call, can
     * dismiss the dialog once it has been assigned.
     */
    private ConfirmDialog dialog;
    /**
     * isCreated is cleared first so onResume does not repeat the check. On success the installed
     * versionCode is compared with the server's code version: installed 5 against server 6 shows
     * the update dialog, while an equal or lower server value does nothing. A null result does
     * nothing, and failure goes only to the base-class handler.
     */
    private void checkVersion() {
    	isCreated = false;
    	HttpRequestManager.getInstance().Upgrade(this, new HttpResponseObject() {
			@Override
			public void onSuccess(int code, Object content) {
				super.onSuccess(content);
				MyDialog.stopDialog();
				final AppVersionEntity mAppEntity = (AppVersionEntity) content;
				if (mAppEntity != null) {
					int curversion = getVersion(MainActivity.this);
					if (curversion < mAppEntity.getCodeVersion()) {
						showNewVersionUpdate(mAppEntity);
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
	 * Returns 0 if the package lookup throws, which makes any positive server version count as
	 * newer.
	 */
	private int getVersion(Context context)//获取版本号
	{
		int versionCode = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = info.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * The message is fixed text followed by the server's description. The dialog is anchored at
	 * the top of the current fragment's view and is not shown at all when mFragment is null.
	 */
	private void showNewVersionUpdate(final AppVersionEntity appinfo) {
		StringBuffer sb = new StringBuffer();
		sb.append("发现新版本!");
		sb.append("是否更新?\r\n");
		sb.append("新功能有：\r\n");
		sb.append(appinfo.getDesctiption());
		
		   dialog = new ConfirmDialog(this, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				downloadApk(appinfo);
			}
		}, sb.toString());
		   
		   if(mFragment != null){
			   
			   dialog.showAtLocation(mFragment.getView(), Gravity.TOP, 0, 0);
		   }
		
	}

	/**
	 * The target is <dir>/copm_<codeVersion>.apk; for example, code version 6 gives copm_6.apk.
	 * Any existing file with that name is deleted first. The save path and the server URL go to
	 * UpdateService as the filePath and downPath extras.
	 */
	private void downloadApk(AppVersionEntity appinfo) {
		String dir = isFolderExist("copm");
		System.out.println("Alex ===> " + dir);
		String apkName = "copm_" + appinfo.getCodeVersion() + ".apk";
		String save_path = dir + "/" + apkName;
		File f = new File(dir + "/" + apkName);
		if (f.exists()) {
			f.delete();
		}
		Intent updateIntent = new Intent(this, UpdateService.class);
		updateIntent.putExtra("filePath", save_path);
		updateIntent.putExtra("downPath", appinfo.getApKUrl());
		startService(updateIntent);
	}

	private String isFolderExist(String dir) {
		// Resolves dir under the public external storage root and creates it if it is missing or
		// is not a directory. The absolute path is returned whether or not mkdirs succeeded.
		File folder = Environment.getExternalStoragePublicDirectory(dir);
		if ((!folder.exists()) || (!folder.isDirectory())) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath();
	}

    /**
     * This only warns below API 18; the app keeps running, and switchItem separately refuses the
     * BLUETOOTH screen.
     */
    private void checkSystemVercion(){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			CustomToast.shortToast(this, R.string.alert_system_version);
		}
	}

}

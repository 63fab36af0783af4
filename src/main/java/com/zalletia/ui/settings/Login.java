/*
 * Provides the sign-in screen, with a name and password form plus a row of third-party login
 * buttons chosen by TimeUtil.isEnlanguage(): Facebook and Twitter when it returns true, WeChat,
 * Weibo and QQ otherwise. Both paths end in HttpRequestManager.userLogin. The form sends login
 * type 1 with the password run through EncryptionUtil.MD5. Third-party logins first go through
 * ShareSDK authorization, whose results are posted to mHandler, which maps the platform name to a
 * type and sends the platform user ID, name and icon instead. A successful server reply leads to
 * loginToEase, which signs into the chat server and only then marks the app logged in and leaves
 * the screen.
 */
package com.zalletia.ui.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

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
import com.zalletia.utils.MyDialog;
import com.zalletia.utils.TimeUtil;

import java.util.HashMap;

public class Login extends Fragment implements OnClickListener,
        BackkeyInterface, PlatformActionListener {
    /**
     * Assigned in onActivityCreated only after initView has run, which is why initView casts
     * getActivity() instead of reading this field; the click and callback paths read it later.
     */
    private MainActivity activity;
    private View mView;
    private EditText userName;
    private EditText password;
    private Button login;
    private ImageView btnBack;

    // 执行授权,获取用户信息
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private static final int MSG_AUTH_LOGIN = 5;

    /**
     * Created when the fragment is constructed, so it handles messages on that thread's looper;
     * both the ShareSDK callbacks and the cached-login shortcut in authorize reach the server
     * login through here. COMPLETE and LOGIN share one branch because both carry a String[] of
     * platform name, user ID, user name and icon, in that order.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Cancel and error only show a toast; no request is made.
                case MSG_AUTH_CANCEL: {
                    Log.i("info", "AUTH CANCEL");
                    CustomToast.shortToast(activity, R.string.auth_cancel);
                }
                break;
                case MSG_AUTH_ERROR: {
                    Log.i("info", "AUTH ERROR");
                    CustomToast.shortToast(activity, R.string.auth_error);
                }
                break;
                case MSG_AUTH_COMPLETE:
                case MSG_AUTH_LOGIN: {
                    Log.i("info", "AUTH COMPLETE");
                    String[] objs = (String[]) msg.obj;
                    String nplat = objs[0];
                    String nname = objs[1];
                    String nNickName = objs[2];
                    String nHeadIcon = objs[3];
                    // Example: a QQ result sets type 3, SinaWeibo 4 and Wechat 2, while an empty
                    // platform name leaves 0. Any other non-empty name hits the break below, which
                    // leaves the switch without sending a server request.
                    int type = 0;
                    if ("QQ".equals(nplat)) {
                        type = 3;
                    } else if ("SinaWeibo".equals(nplat)) {
                        type = 4;
                    } else if ("Wechat".equals(nplat)) {
                        type = 2;
                    } else if (!"".equals(nplat)) {
                        // 其他平台不进行登录
                        break;
                    }
                    // The platform user ID fills the account slot and the platform user name the
                    // nickname slot, while the two slots the form login uses for name and password
                    // stay empty.
                    HttpRequestManager.getInstance().userLogin(activity, type, 1, "", "", nname, nNickName, nHeadIcon, new HttpResponseObject() {
                        public void onSuccess(int cod, Object content) {
                            super.onSuccess(cod, content);
                            // Success moves on to the chat-server login, which stops the progress
                            // dialog itself. Codes 404 and 408 stop it here, each with its own
                            // message.
                            if (cod == Constants.HTTP_REQUEST_SUCCESS) {
                                loginToEase();
                            } else if (cod == 404) {
                                MyDialog.stopDialog();
                                CustomToast.shortToast(activity, R.string.settings_login_error);
                            } else if (cod == 408) {
                                MyDialog.stopDialog();
                                CustomToast.shortToast(activity, R.string.login_failed);
                            }
                        }

                        public void onFailure(int errorCode, String content) {
                            super.onFailure(errorCode, content);
                            MyDialog.stopDialog();
                            CustomToast.shortToast(getActivity(), R.string.network_error);
                        }
                    });
                }
                break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Only inflates the layout; the wiring waits for onActivityCreated, when the host MainActivity
     * and its title bar can be reached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.login, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ShareSDK is initialized before any third-party button is wired, so a platform can be
        // fetched as soon as one is clicked.
        ShareSDK.initSDK(getActivity());
        initView();
        activity = (MainActivity) getActivity();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ((MainActivity) getActivity()).setTitleText(R.string.settings_login);

        // The title bar belongs to MainActivity and is shared with other screens, so this fragment
        // takes over its left button for its own back navigation.
        btnBack = ((MainActivity) getActivity()).getTitleLeftButton();
        btnBack.setOnClickListener(this);

        RelativeLayout register = ((MainActivity) getActivity())
                .getTitleRightButton();
        // Clears whatever another screen left in the shared right-hand slot before adding the
        // register label. The click listener sits on the slot, not on the label.
        register.removeAllViews();
        TextView tv = new TextView(getActivity());
        tv.setText(R.string.settings_register);
        tv.setTextColor(getResources().getColor(android.R.color.white));
        // The size is given in pixels because getDimension has already converted the dimen
        // resource to pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                R.dimen.text_size_middle));

        register.addView(tv);
        register.setOnClickListener(this);

        TextView forgotPwd = (TextView) mView.findViewById(R.id.login_forget_pwd);
        forgotPwd.setOnClickListener(this);

        // 登录按钮
        login = (Button) mView.findViewById(R.id.login_btn_submit);
        login.setOnClickListener(this);

        userName = (EditText) mView.findViewById(R.id.input_username);
        password = (EditText) mView.findViewById(R.id.input_password);

        // Only the row that matches the language test is shown, and only that row's buttons get
        // listeners, so buttons in the hidden row never reach onClick.
        if (TimeUtil.isEnlanguage()) {
            mView.findViewById(R.id.login_otherway_en).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.login_otherway_ch).setVisibility(View.GONE);

            ImageView login_facebook = (ImageView) mView.findViewById(R.id.login_facebook);
            login_facebook.setOnClickListener(this);
            ImageView login_twitter = (ImageView) mView.findViewById(R.id.login_twitter);
            login_twitter.setOnClickListener(this);
        } else {
            mView.findViewById(R.id.login_otherway_en).setVisibility(View.GONE);
            mView.findViewById(R.id.login_otherway_ch).setVisibility(View.VISIBLE);

            ImageView login_weixin = (ImageView) mView.findViewById(R.id.login_weixin);
            login_weixin.setOnClickListener(this);
            ImageView login_weibo = (ImageView) mView.findViewById(R.id.login_weibo);
            login_weibo.setOnClickListener(this);
            ImageView login_qq = (ImageView) mView.findViewById(R.id.login_qq);
            login_qq.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_submit:
                // The keyboard is hidden first. An empty name or password shows the same message
                // as the server's 404 reply, and nothing is sent.
                KeyBoard.hide(mView);
                String name = userName.getText().toString();
                String pwd = password.getText().toString();
                if (name.length() < 1 || pwd.length() < 1) {
                    CustomToast.shortToast(activity, R.string.settings_login_error);
                } else {
                    // Login type 1, with the password passed through EncryptionUtil.MD5 rather
                    // than sent as typed; the three trailing slots used by third-party logins stay
                    // empty.
                    HttpRequestManager.getInstance().userLogin(activity, 1, 1, name, EncryptionUtil.MD5(pwd), "", "", "", new HttpResponseObject() {
                        public void onSuccess(int cod, Object content) {
                            super.onSuccess(cod, content);
                            if (cod == Constants.HTTP_REQUEST_SUCCESS) {
                                loginToEase();
                            } else if (cod == 404) {
                                MyDialog.stopDialog();
                                CustomToast.shortToast(activity, R.string.settings_login_error);
                            } else if (cod == 408) {
                                MyDialog.stopDialog();
                                CustomToast.shortToast(activity, R.string.login_failed);
                            }
                        }

                        public void onFailure(int errorCode, String content) {
                            super.onFailure(errorCode, content);
                            MyDialog.stopDialog();
                            CustomToast.shortToast(getActivity(), R.string.network_error);
                        }
                    });
                }
                break;
            case R.id.login_forget_pwd:
                activity.switchItem(Menu.RETRIEVEPWD);
                break;
            // Each third-party button fetches its ShareSDK platform by name and hands it to
            // authorize.
            case R.id.login_qq:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(qq);
                break;
            case R.id.login_weixin:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(wechat);
                break;
            case R.id.login_weibo:
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(weibo);
                break;
            case R.id.login_facebook:
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                authorize(facebook);
                break;
            case R.id.login_twitter:
                Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
                authorize(twitter);
                break;
            // Mirrors BackPressed. Returning to the interaction screen clears previousScree; any
            // other origin goes to settings.
            case R.id.title_left_btn:
                if (activity.previousScree == Menu.INTERACTION) {
                    activity.switchItem(Menu.INTERACTION);
                    activity.previousScree = null;
                } else {
                    activity.switchItem(Menu.SETTINGS);
                }
                break;
            case R.id.title_right_btn:
                activity.switchItem(Menu.REGISTER);
                break;
            default:
                break;
        }
    }

    /**
     * Reached through MainActivity's back-key interface. It keeps the same rule as the title back
     * button, so both exits land on the same screen.
     */
    @Override
    public void BackPressed() {
        if (activity.previousScree == Menu.INTERACTION) {
            activity.switchItem(Menu.INTERACTION);
            activity.previousScree = null;
        } else {
            activity.switchItem(Menu.SETTINGS);
        }
    }

    /**
     * Second login step, reached only after the server has accepted the credentials; the chat
     * account ID and password come from ZalletiaApplication.user. Both outcomes go through
     * runOnUiThread before they touch the dialog, toasts or screen switching.
     */
    private void loginToEase() {
        final String currentUsername = ZalletiaApplication.user.getEaseID();
        final String currentPassword = ZalletiaApplication.user.getEasePwd();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.i("info", "登陆环信成功");
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        MyDialog.stopDialog();
                        // Broadcast registration and the isLogined flag are set only here, so a
                        // server login followed by a failed chat login leaves isLogined untouched.
                        // When coming from the interaction screen, previousScree is set to LOGIN
                        // rather than cleared.
                        activity.regEaseBroadcast();
                        if (activity.previousScree == Menu.INTERACTION) {
                            activity.switchItem(Menu.INTERACTION);
                            activity.previousScree = Menu.LOGIN;
                            ZalletiaApplication.isLogined = true;
                        } else {
                            activity.switchItem(Menu.SETTINGS);
                            ZalletiaApplication.isLogined = true;
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // Every chat login error gets the same login-failed message; the code and message
                // are not shown.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        MyDialog.stopDialog();
                        CustomToast.shortToast(activity, R.string.login_failed);
                    }
                });
            }
        });
    }

    /**
     * 若平台已有有效的用户信息则直接登录，否则进行授权并获取用户信息。
     */
    private void authorize(Platform plat) {
        // A valid platform with a stored user ID skips authorization and posts MSG_AUTH_LOGIN with
        // the cached profile. If isValid holds but the ID is empty, the method falls through to a
        // fresh authorization.
        if (plat.isValid()) {
            // 判断指定平台中的用户信息是否有效，当返回结果为true时，getDB()获得的用户信息不为空。
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Message msg = new Message();
                msg.what = MSG_AUTH_LOGIN;
                PlatformDb db = plat.getDb();
                msg.obj = new String[]{db.getPlatformNname(), db.getUserId(), db.getUserName(), db.getUserIcon()};
                mHandler.sendMessage(msg);
                return;
            }
        }

        // The listener has to be set before showUser. The profile request reports back through
        // onComplete, onError or onCancel with action ACTION_USER_INFOR.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
        Log.i("info", "authorizing");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only user-info actions are forwarded; cancels of any other action are dropped.
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            Log.i("info", "AUTH COMPLETE");
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            PlatformDb db = platform.getDb();
            // Same array layout as the cached path in authorize, because mHandler reads it by
            // index.
            msg.obj = new String[]{db.getPlatformNname(), db.getUserId(), db.getUserName(), db.getUserIcon()};
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every action, while the toast is shown only for user-info
        // failures.
        t.printStackTrace();
    }
}

/*
 * Lets the user change their nickname. A check button asks the server whether the typed name is
 * available, and a submit button sends it as modify type 2 under the current session. Both
 * requests go through HttpRequestManager and report the reply code as a toast. After a successful
 * update, and on either back path, the screen returns to the interaction screen when
 * MainActivity.previousScree points there, clearing it, and to the user-info screen otherwise.
 */
package com.zalletia.ui.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalletia.R;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.KeyBoard;

public class ModifyNickName extends Fragment implements OnClickListener,BackkeyInterface{
    private View mView;
    private EditText newNick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; the listeners are attached in onActivityCreated, when the host
        // MainActivity's title bar can be reached.
        mView = inflater.inflate(R.layout.modify_nick, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setTitleText(R.string.title_modify_nick);
        ((MainActivity) getActivity()).getTitleLeftButton().setOnClickListener(
                this);

        // The title-bar back button is shared with other screens; giving it this fragment as
        // listener routes its clicks to the title_left_btn case below.
        mView.findViewById(R.id.modify_btn_submit).setOnClickListener(this);
        mView.findViewById(R.id.check_nick).setOnClickListener(this);
        newNick = (EditText) mView.findViewById(R.id.new_nickname);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including the back button.
        KeyBoard.hide(mView);
        switch (v.getId()) {
            case R.id.check_nick:
                // The check only runs for a non-empty name. Submit below sends the field as typed
                // without this length test.
                if (newNick.getText().toString().length() > 0)
                    checkNickName(newNick.getText().toString());
                else
                    CustomToast.shortToast(getActivity(),
                            R.string.mofify_nick_error);
                break;
            case R.id.modify_btn_submit:
                updateUserInfo(2, newNick.getText().toString());
                break;
            case R.id.title_left_btn:
                if (((MainActivity) getActivity()).previousScree == Menu.INTERACTION) {
                    ((MainActivity) getActivity()).previousScree = null;
                    ((MainActivity) getActivity()).switchItem(Menu.INTERACTION);
                } else
                    ((MainActivity) getActivity()).switchItem(Menu.USERINFO);
                break;
            default:
                break;
        }
    }
    /**
     * 校验昵称是否可用
     *
     * @param checkedName
     *            待校验的昵称
     */
    private void checkNickName(String checkedName) {
        // Sends check type 3 with the name. Reply code 1 shows the settings_register_checkname_no
        // text, and any other code shows the settings_register_checkname_yes text.
        HttpRequestManager.getInstance().chekUserName(getActivity(), 3,
                checkedName, new HttpResponseObject() {
                    @Override
                    public void onSuccess(int cod, Object content) {
                        super.onSuccess(cod, content);
                        if (cod == 1) {
                            CustomToast.shortToast(getActivity(),
                                    R.string.settings_register_checkname_no);
                        } else
                            CustomToast.shortToast(getActivity(),
                                    R.string.settings_register_checkname_yes);
                    }

                    @Override
                    public void onFailure(int errorCode, Object content) {
                        // Failures are passed only to the base class; no message is shown here.
                        super.onFailure(errorCode, content);
                    }
                });
    }
    /**
     * 修改用户信息
     *
     * @param modifyType
     *            对应的修改类目
     *
     */
    private void updateUserInfo(int modifyType, String newInfo) {
        // Reads the session ID from ZalletiaApplication.user, so a logged-in user with a session
        // is a precondition of this call.
        HttpRequestManager.getInstance().updateInfo(getActivity(),
                ZalletiaApplication.user.getSessionID(), modifyType, newInfo,
                new HttpResponseObject() {
                    @Override
                    public void onSuccess(int cod, Object content) {
                        super.onSuccess(cod, content);
                        // On success the toast is shown before the screen switch. Code 4 shows the
                        // update_userinfo_exist text, 6 the permission text and 404 the generic
                        // failure text; other codes show nothing.
                        if (cod == Constants.HTTP_REQUEST_SUCCESS) {
                            if (((MainActivity) getActivity()).previousScree == Menu.INTERACTION) {
                                CustomToast.shortToast(getActivity(),
                                        R.string.update_userinfo_sucess);
                                ((MainActivity) getActivity())
                                        .switchItem(Menu.INTERACTION);
                                ((MainActivity) getActivity()).previousScree = null;

                            } else {
                                CustomToast.shortToast(getActivity(),
                                        R.string.update_userinfo_sucess);
                                ((MainActivity) getActivity())
                                        .switchItem(Menu.USERINFO);
                            }

                        } else if (cod == 4) {
                            CustomToast.shortToast(getActivity(),
                                    R.string.update_userinfo_exist);
                        } else if (cod == 6) {
                            CustomToast.shortToast(getActivity(),
                                    R.string.update_userinfo_permission_);
                        } else if (cod == 404) {
                            CustomToast.shortToast(getActivity(),
                                    R.string.update_userinfo_failed);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String content) {
                        // A network failure reuses the generic update-failure text.
                        CustomToast.shortToast(getActivity(),
                                R.string.update_userinfo_failed);
                    }
                });
    }

    @Override
    public void BackPressed() {
        // Same rule as the title back button, with previousScree cleared before switching back to
        // the interaction screen.
        if (((MainActivity) getActivity()).previousScree == Menu.INTERACTION) {
            ((MainActivity) getActivity()).previousScree = null;
            ((MainActivity) getActivity()).switchItem(Menu.INTERACTION);
        } else
            ((MainActivity) getActivity()).switchItem(Menu.USERINFO);
    }
}

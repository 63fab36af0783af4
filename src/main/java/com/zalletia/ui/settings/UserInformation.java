/*
 * Shows and edits the logged-in user's profile. initData fills age, sex, nickname and the cached
 * avatar from ZalletiaApplication.user, and each row either opens a popup or navigates to another
 * screen. Popups are kept in one field so their listeners can dismiss them and read the selection.
 * A picked or captured photo is scaled, Base64-encoded and sent through updateUserInfo as type 1;
 * age is sent as type 3, and sex as type 4 with "1" for male and "0" for female. updateUserInfo
 * posts the change with the user's session ID and, on the success code, redraws the matching label
 * from the application's user object.
 */
package com.zalletia.ui.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.db.entity.UserInfo;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.utils.BitmapUtil;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.view.RoundImageView;
import com.zalletia.view.SelectAgePopupWindow;
import com.zalletia.view.SelectPicPopupWindow;
import com.zalletia.view.SelectSexPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * @description 用户信息
 */
public class UserInformation extends Fragment implements OnClickListener,
		BackkeyInterface {

	private View mView;

	private TextView updatePhoto, updateAge, updateSex, updateNick;

	private RoundImageView currentPhoto;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int CHOOSE_PICTURE = 1;
	private static final int TAKE_PICTURE = 2;

	/**
	 * The popup created last; its listeners dismiss it and cast it back to its subclass through
	 * this field.
	 */
	private PopupWindow popup;

	/**
	 * Scaled avatar bitmap from the latest pick or capture, used for both the preview and the
	 * upload string.
	 */
	private Bitmap photo;

	/**
	 * Base64 form of photo, sent as update type 1.
	 */
	private String photoString;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.user_information, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).setTitleText(R.string.title_settings);
		// initView replaces the title just set with the user-info title.
		initView();
		initData();
	}

	private void initView() {
		((MainActivity) getActivity()).setTitleText(R.string.settings_user_info_title);
		ImageView btnBack = ((MainActivity) getActivity()).getTitleLeftButton();
		btnBack.setOnClickListener(this);
		mView.findViewById(R.id.userinfo_layout_photo).setOnClickListener(this);
		mView.findViewById(R.id.userinfo_layout_age).setOnClickListener(this);
		mView.findViewById(R.id.userinfo_layout_sex).setOnClickListener(this);
		mView.findViewById(R.id.userinfo_layout_nick).setOnClickListener(this);
		((MainActivity) getActivity()).getTitleLeftButton().setOnClickListener(this);

		updatePhoto = (TextView) mView.findViewById(R.id.update_photo);
		updateAge = (TextView) mView.findViewById(R.id.update_age);
		updateSex = (TextView) mView.findViewById(R.id.update_sex);
		updateNick = (TextView) mView.findViewById(R.id.update_nick);
		currentPhoto = (RoundImageView) mView.findViewById(R.id.current_photo);
	}

	private void initData() {
		UserInfo user = ZalletiaApplication.user;
		if (user != null) {
			try {
				// 年龄
				if (Integer.valueOf(user.getAge()) > 0) {
					updateAge.setText(user.getAge());
				}

				// Sex "0" maps to the female string; any other value shows male.
				updateSex.setText(user.getSex().equals("0") ? getActivity().getResources().getString(R.string.sex_woman) : getResources().getString(R.string.sex_man));

				// "0" marks an unset nickname here, and also an unset face below.
				if (!user.getNickName().equals("0")) {
					updateNick.setText(user.getNickName());
				}

				if (!user.getFace().equals("0")) {
					
					currentPhoto.setVisibility(View.VISIBLE);
					updatePhoto.setVisibility(View.INVISIBLE);

					// The avatar is read from the cache directory under the last path segment of
					// the face URL, e.g. .../img/a.png reads cacheDir/a.png; a missing file throws
					// an IOException, caught below, after the photo view has already been made
					// visible.
					String imgName = user.getFace().substring(
							user.getFace().lastIndexOf("/") + 1);
					File file = new File(getActivity().getCacheDir(), imgName);
					FileInputStream in = new FileInputStream(file);
					Drawable d = Drawable
							.createFromStream(in, "src");
					in.close();
					currentPhoto.setImageDrawable(d);
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			((MainActivity) getActivity()).switchItem(Menu.SETTINGS);
			break;
		// Pick and take buttons start the gallery or camera activity; the popup sits above the
		// bottom by a dimension resource.
		case R.id.userinfo_layout_photo: // 选择头像
			popup = new SelectPicPopupWindow(getActivity(),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							popup.dismiss();
							switch (v.getId()) {
							case R.id.btn_pick_photo:
								selectPhoto();
								break;
							case R.id.btn_take_photo:
								takePhoto();
								break;
							default:
								break;
							}
						}
					});
			// 显示窗口
			popup.showAtLocation((View) mView.findViewById(R.id.userinfo_contnet),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getResources().getDimensionPixelSize(R.dimen.photo_popup_margbuttom));
			break;

		case R.id.userinfo_layout_age: // 选择年龄

			popup = new SelectAgePopupWindow(getActivity(),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popup.dismiss();
							switch (v.getId()) {
							// The selected age is converted to a string and sent as type 3.
							case R.id.btn_confirm:
								String age = String
										.valueOf(((SelectAgePopupWindow) popup)
												.getSelectAge());
								updateUserInfo(3, age);
								break;
							default:
								break;
							}
						}
					});
			popup.showAtLocation((View) mView.findViewById(R.id.userinfo_contnet),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.userinfo_layout_sex: // 选择性别

			popup = new SelectSexPopupWindow(getActivity(),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popup.dismiss();
							switch (v.getId()) {
							case R.id.btn_confirm:
								String sex = ((SelectSexPopupWindow) popup)
										.getSelectItemString();
								// Sex is decided by comparing the selected label with the male
								// string, so any other label sends "0".
								if (sex.equals(getResources().getString(R.string.sex_man))) {
									updateUserInfo(4, "1"); // 男
								} else {
									updateUserInfo(4, "0"); // 女
								}
								break;
							default:
								break;
							}
						}
					});
			popup.showAtLocation((View) mView.findViewById(R.id.userinfo_contnet),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.userinfo_layout_nick: // 编辑昵称
			((MainActivity) getActivity()).switchItem(Menu.NICKMAME);
			break;
		}
	}

	/**
	 * 拍照
	 */
	protected void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, TAKE_PICTURE);
	}

	/**
	 * 选择图片
	 */
	protected void selectPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, CHOOSE_PICTURE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so nothing is uploaded.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_PICTURE: // 选择相册图片
				// The gallery URI is resolved to a file path through the DATA column of the first
				// row, and the bitmap is then decoded from disk.
				Uri selectedImage = data.getData();
                String[] filePathColumns = { MediaStore.Images.Media.DATA };
                Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();  
                int columnIndex = c.getColumnIndex(filePathColumns[0]);  
                String picturePath = c.getString(columnIndex);  
                c.close();  
                photo = BitmapFactory.decodeFile(picturePath);
				photo = BitmapUtil.BitmapScale(photo);
				photoString = BitmapUtil.convertBitmapBase64(photo, 100);
				updatePhoto.setVisibility(View.INVISIBLE);
				currentPhoto.setVisibility(View.VISIBLE);
				currentPhoto.setImageDrawable(new BitmapDrawable(
						getResources(), photo));
				// The preview is replaced before the upload; a failed request only shows a toast
				// and leaves the new preview in place.
				updateUserInfo(1, photoString);
				break;

			case TAKE_PICTURE: // 拍摄图片
				//修改拍摄后图片大小
				photo = (Bitmap) data.getExtras().get("data");
				photo = BitmapUtil.BitmapScale(photo);
				photoString = BitmapUtil.convertBitmapBase64(photo, 100);
				updatePhoto.setVisibility(View.INVISIBLE);
				currentPhoto.setVisibility(View.VISIBLE);
				currentPhoto.setImageDrawable(new BitmapDrawable(
						getResources(), photo));
				updateUserInfo(1, photoString);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * type selects the field: 1 photo, 3 age and 4 sex from this file's callers, plus 2 nickname
	 * in the success branch.
	 */
	private void updateUserInfo(final int type, String newInfo) {

		HttpRequestManager.getInstance().updateInfo(getActivity(),
				ZalletiaApplication.user.getSessionID(), type, newInfo,
			  	new HttpResponseObject() {
					@Override
					public void onSuccess(int cod, Object content) {
						super.onSuccess(cod, content);
						if (cod == Constants.HTTP_REQUEST_SUCCESS) {
							CustomToast.shortToast(getActivity(),R.string.update_userinfo_sucess);
							// Labels are reread from ZalletiaApplication.user rather than from
							// newInfo; type 1 updates no label here.
							if (type == 2) {
								updateNick.setText(ZalletiaApplication.user.getNickName());
							} else if (type == 3) {
								updateAge.setText(ZalletiaApplication.user.getAge());
							} else if (type == 4) {
								updateSex.setText(ZalletiaApplication.user.getSex().equals("0") ? 
										getResources().getString(R.string.sex_woman) : getResources().getString(R.string.sex_man));
							}
						} else if (cod == 4) {
							CustomToast.shortToast(getActivity(),R.string.update_userinfo_exist);
						} else if (cod == 6) {
							CustomToast.shortToast(getActivity(),R.string.update_userinfo_permission_);
						} else if (cod == 404) {
							CustomToast.shortToast(getActivity(),R.string.update_userinfo_failed);
						}
					}

					@Override
					public void onFailure(int errorCode, String content) {
						// Request failures show the same message as code 404.
						CustomToast.shortToast(getActivity(),R.string.update_userinfo_failed);
					}
				});
	}

	@Override
	public void BackPressed() {
		((MainActivity) getActivity()).switchItem(Menu.SETTINGS);
	}

}

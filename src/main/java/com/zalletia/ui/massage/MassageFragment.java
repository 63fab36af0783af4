/*
 * Shows a menu of six massage presets and routes each choice to the details screen. Each preset
 * click runs a connection check, stores the preset's Constants value in MainActivity and switches
 * to MASSAGEDETAILS. The check passes when there is an enabled interaction or a non-empty
 * connectedDevice; otherwise it shows a confirm dialog whose confirm opens the Bluetooth screen
 * with previousScree set to MASSAGEDETAILS. The title bar's left button leads to the main menu,
 * and the right button is refilled with an interaction icon that opens the interaction screen.
 */
package com.zalletia.ui.massage;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalletia.R;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.utils.Constants;
import com.zalletia.view.ConfirmDialog;

public class MassageFragment extends Fragment implements OnClickListener, BackkeyInterface {

	private MainActivity mActivity;
	private View mView;
	private ConfirmDialog dialog;
	/**
	 * Reads the dialog field only at click time, so the dialog has to be built before any click,
	 * as onActivityCreated does.
	 */
	private OnClickListener dialogOnclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mActivity.previousScree = Menu.MASSAGEDETAILS;
			mActivity.switchItem(Menu.BLUETOOTH);
			dialog.dismiss();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.masage_main_fragment, container,
				false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (MainActivity) getActivity();
		mActivity.setTitleText(R.string.text_my_zalletia);

		mView.findViewById(R.id.img_massage_calm).setOnClickListener(this);
		mView.findViewById(R.id.img_massage_water).setOnClickListener(this);
		mView.findViewById(R.id.img_massage_wave).setOnClickListener(this);
		mView.findViewById(R.id.img_massage_brook).setOnClickListener(this);
		mView.findViewById(R.id.img_massage_seawave).setOnClickListener(this);
		mView.findViewById(R.id.img_massage_tsunami).setOnClickListener(this);
		mActivity.getTitleLeftButton().setOnClickListener(this);
		// The right title container is shared with other screens, so it is emptied before the icon
		// is added; otherwise repeat visits would stack icons.
		RelativeLayout interaction = ((MainActivity) getActivity()).getTitleRightButton();
		interaction.removeAllViews();
		ImageView img = new ImageView(getActivity());
		img.setImageResource(R.drawable.icn_interaction);
		interaction.addView(img);
		// The listener sits on the container, so onClick receives the container's own view id
		// rather than the icon's.
		interaction.setOnClickListener(this);
		// One dialog per onActivityCreated, reused by every failed check.
		dialog = new ConfirmDialog(mActivity, dialogOnclick, getString(R.string.bluetooth_not_connect_title));
	}

	@Override
	public void onClick(View v) {

		// Any other id falls through the switch and is ignored.
		switch (v.getId()) {
		case R.id.img_massage_calm:
			checkBluetoothConnect();
			// Each preset case runs the same three steps and differs only in the Constants value
			// it stores.
			mActivity.setSelectMassagePosition(Constants.MASSAGE_CALM);
			mActivity.switchItem(Menu.MASSAGEDETAILS);
			break;
		case R.id.img_massage_water:
			checkBluetoothConnect();
			mActivity.setSelectMassagePosition(Constants.MASSAGE_WATER);
			mActivity.switchItem(Menu.MASSAGEDETAILS);
			break;
		case R.id.img_massage_wave:
			checkBluetoothConnect();
			mActivity.setSelectMassagePosition(Constants.MASSAGE_WAVE);
			mActivity.switchItem(Menu.MASSAGEDETAILS);
			break;
		case R.id.img_massage_brook:
			checkBluetoothConnect();
			mActivity.setSelectMassagePosition(Constants.MASSAGE_BROOK);
			mActivity.switchItem(Menu.MASSAGEDETAILS);
			break;
		case R.id.img_massage_seawave:
			checkBluetoothConnect();
			mActivity.setSelectMassagePosition(Constants.MASSAGE_SEAWAVE);
			mActivity.switchItem(Menu.MASSAGEDETAILS);
			break;
		case R.id.img_massage_tsunami:
			checkBluetoothConnect();
			mActivity.setSelectMassagePosition(Constants.MASSAGE_TSUNAMI);
			mActivity.switchItem(Menu.MASSAGEDETAILS);
			break;
		// Same destination as BackPressed.
		case R.id.title_left_btn:
			mActivity.switchItem(Menu.MAIN);
			break;
		case R.id.title_right_btn:
			mActivity.switchItem(Menu.INTERACTION);
			break;
		}
	}

	@Override
	public void BackPressed() { // 点击返回建是页面调用
		((MainActivity) getActivity()).switchItem(Menu.MAIN);
	}

	private boolean checkBluetoothConnect() {
		// Starts true and becomes false once either connection condition holds.
		boolean isNotConnected = true;
		// connectedDevice must be non-null, since its length is read; a length of 0 counts as no
		// device.
		String bluetoothMac = ZalletiaApplication.getInstance().connectedDevice;
		InteractionInfo mInteractionInfo = ZalletiaApplication.getInstance().getInteractionInfo();
		// An enabled interaction counts as connected even with no local device, so with a device
		// string of length 0 the dialog appears only when there is no enabled interaction.
		if ((mInteractionInfo != null && mInteractionInfo.isEnable()) || bluetoothMac.length() >= 1) {
			isNotConnected = false;
		} else {
			dialog.showAtLocation(mView, Gravity.TOP, 0, 0);
		}
		return isNotConnected;

	}

}

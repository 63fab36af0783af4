/*
 * Lists nearby Bluetooth LE devices and lets the user connect to or disconnect from them through
 * the shared BluetoothService. A scan starts on resume, stops on pause and ends on its own after
 * SCAN_PERIOD through a delayed runnable; the scan toggle button both shows and drives the scan
 * state. Scan hits reach the list adapter on the UI thread, and each row's switch routes its
 * toggles back to this fragment's onCheckedChanged. GATT connect and disconnect broadcasts redraw
 * or clear the list.
 */
package com.zalletia.ui.settings;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalletia.R;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;

import java.util.ArrayList;
import java.util.List;

@TargetApi(18)
public class BluetoothSetting extends Fragment implements MainActivity.BroadcastInterface, MainActivity.BackkeyInterface, CompoundButton.OnCheckedChangeListener {

	private View mView;
	private ImageView btnBack;
	private MainActivity mActivity;
	private LeDeviceListAdapter mLeDeviceListAdapter;
	private BluetoothAdapter mBluetoothAdapter;
	private boolean mScanning;
	private Handler mHandler;
	private ToggleButton mScanBtn;
	private ProgressBar progress;
	/**
	 * The scan timeout in milliseconds, 10 s, after which mScanRunnable unchecks the scan toggle.
	 */
	private static final long SCAN_PERIOD = 10000l; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.bluetooth, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (MainActivity) this.getActivity();
		mHandler = new Handler();
		BluetoothManager mBluetoothManager = (BluetoothManager)getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		// Passing this fragment as the listener makes every row switch call onCheckedChanged
		// below, which reads the row's MAC from the switch tag.
		mLeDeviceListAdapter = new LeDeviceListAdapter(this);
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		scanLeDevice(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		scanLeDevice(false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	//功能【初始化视图】
	private void initView(){
		mActivity.setTitleText(R.string.bluetooth_title);
		btnBack = mActivity.getTitleLeftButton();

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// previousScree is cleared before switching, so returning to the massage details
				// screen happens once; later back presses go to settings.
				if(mActivity.previousScree == MainActivity.Menu.MASSAGEDETAILS){
					mActivity.previousScree = null;
					mActivity.switchItem(MainActivity.Menu.MASSAGEDETAILS);
				}else{
					mActivity.switchItem(MainActivity.Menu.SETTINGS);
				}
			}
		});
		ListView listView = (ListView) mView.findViewById(R.id.listView1);
		listView.setAdapter(mLeDeviceListAdapter);
		listView.setOnItemClickListener(itemClickListener);
		
		progress = (ProgressBar) mView.findViewById(R.id.progressBar1);
		mScanBtn = (ToggleButton) mView.findViewById(R.id.tBtn_scan);
		mScanBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Programmatic setChecked calls in scanLeDevice and mScanRunnable also land here,
				// so the toggle and the scan state stay in step.
				scanLeDevice(isChecked);
			}
		});
	}
	
	private final Runnable mScanRunnable = new Runnable() {
		@Override
		public void run() {
			// Unchecking the toggle fires its listener, which calls scanLeDevice(false) and stops
			// the scan; if the toggle is already unchecked, nothing further runs.
			mScanBtn.setChecked(false);
			progress.setVisibility(View.GONE);
		}
	};
	
	private void scanLeDevice(boolean enable) {
		// A null adapter means the device has no Bluetooth, so every scan request is ignored.
		if(mBluetoothAdapter == null)
			return;
		if(enable){
			if(mBluetoothAdapter.isEnabled()){
				// Guards against re-entry: setChecked(true) below fires the toggle listener, which
				// calls scanLeDevice(true) again, and mScanning is already true by then, so the
				// nested call does nothing.
				if(!mScanning){
					mLeDeviceListAdapter.clear();
					// Each new scan starts from an empty list and schedules its own timeout.
					mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
					mScanning = true;
					mBluetoothAdapter.startLeScan(mLeScanCallback);
					mScanBtn.setChecked(true);
					progress.setVisibility(View.VISIBLE);
				}
			}else{
				// Bluetooth is off: unchecking the toggle re-enters this method with false, which
				// stops any scan and hides the progress bar.
				CustomToast.shortToast(getActivity(), R.string.scan_bt_disabled);
				mScanBtn.setChecked(false);
			}
		}else{
			mScanning = false;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			mScanBtn.setChecked(false);
			// Cancels any pending timeout so an old runnable cannot cut a later scan short.
			mHandler.removeCallbacks(mScanRunnable);
			progress.setVisibility(View.GONE);
		}
	}
	
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// The adapter's list and notifyDataSetChanged are only touched on the UI thread, so
			// each hit is posted there; repeated hits for the same device add nothing new.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLeDeviceListAdapter.addDevice(device);
					mLeDeviceListAdapter.notifyDataSetChanged();
				}
			});
		}
	};
	
	private class LeDeviceListAdapter extends BaseAdapter {
		private ArrayList<BluetoothDevice> mLeDevices;
		private LayoutInflater mInflator;
		
		private CompoundButton.OnCheckedChangeListener checkListener;
		
		public LeDeviceListAdapter(CompoundButton.OnCheckedChangeListener listener) {
			super();
			mLeDevices = new ArrayList<BluetoothDevice>();
			mInflator = mActivity.getLayoutInflater();
			checkListener = listener;
		}

		/**
		 * Devices are kept unique by contains(). After each scan hit, only the first device
		 * reported connected by mLeService is also added, so it stays listed even when the scan
		 * does not report it; while mLeService is not bound yet, none is.
		 */
		public void addDevice(BluetoothDevice device) {
			if (!mLeDevices.contains(device)) {
				mLeDevices.add(device);
			}
			List<BluetoothDevice> connectedDevices = BluetoothService.getInstance().mLeService == null ? null
					: BluetoothService.getInstance().mLeService.getConnectedDevices();
			if(connectedDevices != null && connectedDevices.size() >  0){
				BluetoothDevice connectedDevice = connectedDevices.get(0);
				if(!mLeDevices.contains(connectedDevice)){
					mLeDevices.add(connectedDevice);
				}
			}
		}

		public void clear() {
			mLeDevices.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mLeDevices.size();
		}

		@Override
		public Object getItem(int i) {
			return mLeDevices.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			if (view == null) {
				// With a non-null root, inflate attaches the row to a fresh LinearLayout and
				// returns that wrapper, so the wrapper is the row view; findViewById still reaches
				// the children.
				view = mInflator.inflate(R.layout.listitem_device, new LinearLayout(getActivity()));
				viewHolder = new ViewHolder();
				viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
				viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
				viewHolder.mSwitch = (Switch) view.findViewById(R.id.item_switch);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			BluetoothDevice device = mLeDevices.get(i);
			final String deviceName = device.getName();
			// A null or empty name shows the unknown-device string instead.
			if (deviceName != null && deviceName.length() > 0)
				viewHolder.deviceName.setText(deviceName);
			else
				viewHolder.deviceName.setText(R.string.unknown_device);
			viewHolder.deviceAddress.setText(device.getAddress());
			// The switch's tag holds the device MAC, which onCheckedChanged reads back. The switch
			// is shown checked only when this MAC equals the application's connected device; the
			// listener is set after that, so only the user's toggles reach it.
			viewHolder.mSwitch.setOnCheckedChangeListener(null);
			viewHolder.mSwitch.setTag(device.getAddress());
			if(device.getAddress().equals(ZalletiaApplication.getInstance().getConnectedDevice()))
				viewHolder.mSwitch.setChecked(true);
			else
				viewHolder.mSwitch.setChecked(false);
			viewHolder.mSwitch.setOnCheckedChangeListener(checkListener);
			return view;
		}
	}
	
	static class ViewHolder {
		private TextView deviceName;
		private TextView deviceAddress;
		private Switch mSwitch;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(BluetoothService.getInstance().mLeService != null){
				BluetoothDevice device = (BluetoothDevice) mLeDeviceListAdapter.getItem(position);
				Log.i("info", "mac="+device.getAddress());
				// The connection is only requested while mLeService is bound; otherwise a tap does
				// nothing.
				BluetoothService.getInstance().mLeService.connect(device.getAddress(), true);
			}
		}
	};
	
	@Override
	public void onBleBroadReceiver(Context context, Intent intent) {
		if (Constants.ACTION_GATT_CONNECTED.equals(intent.getAction())) {
			CustomToast.longToast(getActivity(), "配对已成功");
			// Redrawing rows re-runs getView, which checks the switch whose MAC now equals the
			// application's connected device.
			mLeDeviceListAdapter.notifyDataSetChanged();
		} else if (Constants.ACTION_GATT_DISCONNECTED.equals(intent.getAction())) {
			CustomToast.longToast(getActivity(), "配对已断开");
			// The list stays empty after a disconnect until new scan hits refill it.
			mLeDeviceListAdapter.clear();
		}
	}
	
	@Override
	public void BackPressed() {
		if(mActivity.previousScree == MainActivity.Menu.MASSAGEDETAILS){
			mActivity.previousScree = null;
			// Same one-shot return as the title-bar back button.
			mActivity.switchItem(MainActivity.Menu.MASSAGEDETAILS);
		}else{
			mActivity.switchItem(MainActivity.Menu.SETTINGS);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String deviceMac = (String) buttonView.getTag();
		if(isChecked){
			// Toggling a switch on asks the service to connect to that row's MAC.
			BluetoothService.getInstance().mLeService.connect(deviceMac, true);
		}else{
			BluetoothService.getInstance().mLeService.disconnect(deviceMac);
			// After the disconnect, the service is unbound and set up again. The rescan only
			// clears and refills the list if no scan is already running.
			BluetoothService.getInstance().unbindBle(mActivity);
			BluetoothService.getInstance().initBle(mActivity);
			scanLeDevice(true);
		}
	}
}

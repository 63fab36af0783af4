/*
 * Builds hex command strings for a massage device and sends them through BluetoothService's
 * mLeService to a given MAC. Intensity and period commands join a side prefix to the hex of a
 * value. Mode and pause/start commands use fixed codes chosen by mode, side and state, and music
 * commands append side and mode. Most senders first call checkBluetoothIsconnected, which looks
 * only at the application's connectedDevice and shows a toast when it is empty. readDataCommand
 * does its own check, and sendMusicCommand does none.
 */
package com.zalletia.utils;

import android.app.Activity;
import android.util.Log;

import com.zalletia.R;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;

public class BluetoothCommand {
	/**
	 * CALM, WATER and BROOK get prefix "234F" for side 1 or "235A" for side 2, logged as
	 * intensity. WAVE, SEAWAVE and TSUNAMI get "2349" or "2353", logged as period.
	 * StringUtil.toHexString of value follows the prefix. A side other than 1 or 2 leaves the
	 * prefix empty, so only the value is sent. A mode outside these six sends nothing.
	 */
	public static void sendCommand(final MainActivity activity, String buletoothMac, int mode, int value, int side) {
		String cmd = "";
		switch (mode) {
			case Constants.MASSAGE_CALM:{
				cmd = "";
                                if(side==1){
                                    cmd="234F";
                                }else if(side==2){
                                    cmd="235A";
                                }
				
				cmd = cmd + StringUtil.toHexString(value);
				 
				Log.i("info", "发送强度命令=" + cmd);
				if (checkBluetoothIsconnected()){
					// The caller's MAC is the target here, though the check above looked only at
					// connectedDevice.
					BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
				}
			}
				break;
			case Constants.MASSAGE_WATER: {
				cmd = "";
                                if(side==1){
                                    cmd="234F";
                                }else if(side==2){
                                    cmd="235A";
                                }
				cmd = cmd + StringUtil.toHexString(value);
				Log.i("info", "发送强度命令=" + cmd);
				if (checkBluetoothIsconnected()){
					BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
				}
			}
				break;
			case Constants.MASSAGE_WAVE: {
                                cmd = "";
                                if(side==1){
                                    cmd="2349";
                                }else if(side==2){
                                    cmd="2353";
                                }

				cmd = cmd + StringUtil.toHexString(value);
				Log.i("info", "发送周期命令=" + cmd);
				if (checkBluetoothIsconnected()){
					BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
				}
			}
				break;
			case Constants.MASSAGE_BROOK: {
				cmd = "";
                                if(side==1){
                                    cmd="234F";
                                }else if(side==2){
                                    cmd="235A";
                                }
				
				cmd = cmd + StringUtil.toHexString(value);
				 
				Log.i("info", "发送强度命令=" + cmd);
				if (checkBluetoothIsconnected()){
					BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
				}
			}
				break;
			case Constants.MASSAGE_SEAWAVE: {
                                cmd = "";
                                if(side==1){
                                    cmd="2349";
                                }else if(side==2){
                                    cmd="2353";
                                }

				cmd = cmd + StringUtil.toHexString(value);
				Log.i("info", "发送周期命令=" + cmd);
				if (checkBluetoothIsconnected()){
					BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
				}
			}
				
				break;
			case Constants.MASSAGE_TSUNAMI: {
                                cmd = "";
                                if(side==1){
                                    cmd="2349";
                                }else if(side==2){
                                    cmd="2353";
                                }

				cmd = cmd + StringUtil.toHexString(value);
				Log.i("info", "发送周期命令:" + cmd);
				if (checkBluetoothIsconnected()){
					BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
				}
			}
		}
		
	}
	
	
	
	/**
	 * Each mode code fills both trailing bytes: CALM gives "23580606" and EXIT gives "23580707".
	 * An unlisted mode leaves cmd empty, and that empty string is still sent when connected.
	 */
	public static void sendModeCommand(String buletoothMac, int mode) {
		String cmd = "";
		switch (mode) {
		case Constants.MASSAGE_CALM:
			cmd = "23580606";
			break;
		case Constants.MASSAGE_WATER:
			cmd = "23580101";
			break;
		case Constants.MASSAGE_WAVE:
			cmd = "23580404";
			break;
		case Constants.MASSAGE_BROOK:
			cmd = "23580505";
			break;
		case Constants.MASSAGE_SEAWAVE:
			cmd = "23580303";
			break;
		case Constants.MASSAGE_TSUNAMI:
			cmd = "23580202";
			break;
                        
                // This is the last case, so no break is needed.
                case Constants.MASSAGE_EXIT:
                    cmd="23580707";
		}
		Log.i("info", "发送模式命令:" + cmd);
		
		if (checkBluetoothIsconnected()){
			BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
		}
	}

	/**
	 * For state -200 the code depends only on side: "23580007" for side 1 and "23580700" for side
	 * 2. For state -100 the code also depends on mode. Side 2 fills the first of the two trailing
	 * bytes; side 1 fills the second. Any other side, state or mode sends an empty cmd.
	 */
	public static void pauseCommand(String buletoothMac, int side, int mode, int state) {
		String cmd = "";
		// Example: side 1 with WATER and the start state gives "23580001", while the pause state
		// gives "23580007" whatever the mode.
		switch (mode) {
		case Constants.MASSAGE_CALM:
			if(2 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580700";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580600";
			}else if(1 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580007";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580006";
			}
			break;
		case Constants.MASSAGE_WATER:
			if(2 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580700";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580100";
			}else if(1 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580007";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580001";
			}
			break;
		case Constants.MASSAGE_WAVE:
			if(2 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580700";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580400";
			}else if(1 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580007";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580004";
			}
			break;
		case Constants.MASSAGE_BROOK:
			if(2 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580700";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580500";
			}else if(1 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580007";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580005";
			}
			break;
		case Constants.MASSAGE_SEAWAVE:
			if(2 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580700";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580300";
			}else if(1 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580007";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580003";
			}
			break;
		case Constants.MASSAGE_TSUNAMI:
			if(2 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580700";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580200";
			}else if(1 == side){
				if(Constants.BLUETOOTH_PAUSE == state)
					cmd = "23580007";
				else if(Constants.BLUETOOTH_START == state)
					cmd = "23580002";
			}
			break;
		}
		Log.i("info", "发送模式命令:" + cmd);
		if (checkBluetoothIsconnected()){
			BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
		}
	}

	/**
	 * Checks ZalletiaApplication's connectedDevice, not the MAC passed by the caller. connectedDevice
	 * must be non-null. When it is empty, a toast is shown and false is returned.
	 */
	private static boolean checkBluetoothIsconnected() {
		boolean connected = false;
		String buletoothMac = ZalletiaApplication.getInstance().connectedDevice;
		if (buletoothMac.length() > 0) {
			connected = true;
		}else{
			CustomToast.shortToast(ZalletiaApplication.getContext(), R.string.alert_bluetooth_not_connected);
		}
		return connected;
	}
	
	/**
	 * Sends cmd unchanged to connectedDevice and takes no MAC from the caller. The toast is posted
	 * through runOnUiThread, so it is shown on the UI thread whichever thread calls.
	 */
	public static void readDataCommand(final Activity main, String cmd) {
		String buletoothMac = ZalletiaApplication.getInstance().connectedDevice;
		if (buletoothMac.length() > 0) {
			BluetoothService.getInstance().mLeService.send(buletoothMac, cmd, true);
		}else{
			main.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					CustomToast.shortToast(ZalletiaApplication.getContext(), R.string.alert_bluetooth_not_connected);
				}
			});
			
		}
		
	}
	
	/**
	 * The command is "2357" followed by StringUtil.toHexString of side, then of mode. There is no
	 * connection check, so it is sent even when connectedDevice is empty.
	 */
	public static void sendMusicCommand(String buletoothMac,int side, int mode){
		StringBuffer cmdBf = new StringBuffer("2357");
		cmdBf.append(StringUtil.toHexString(side)).append(StringUtil.toHexString(mode));;
		Log.e("--Debug--", "发的命令是 " + cmdBf.toString());
		BluetoothService.getInstance().mLeService.send(buletoothMac, cmdBf.toString(), true);

	}
}

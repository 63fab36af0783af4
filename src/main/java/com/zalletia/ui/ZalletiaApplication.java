/*
 * Holds process-wide state: a static logged-in flag and user, plus the connected device name, two
 * music lists and interaction info on the instance. onCreate stores the application context and
 * instance, then initialises the chat SDK only when the current process name equals the package
 * name, so other processes of the app skip it. getInstance and getContext construct a new object
 * when onCreate has not yet set their fields.
 */
package com.zalletia.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.easemob.chat.EMChat;
import com.zalletia.db.entity.UserInfo;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.musicservice.MusicInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZalletiaApplication extends Application{
	private static Context _context;
	public static boolean isLogined=false;
	public static ZalletiaApplication instence;
	public String connectedDevice="";
	public static UserInfo user;
	private ArrayList<MusicInfo> mMusicInfoList = null;
	private ArrayList<MusicInfo> mMusicPlaytList = null;
	public InteractionInfo interactionInfo;

	public void onCreate(){
		super.onCreate();
		_context=this.getApplicationContext();
		instence=this;

		/*
		 * 初始化环信
		 */
		int pid = android.os.Process.myPid();  
	    String processAppName = getAppName(pid);  
	    
	    // getAppName returns null when no running process matches this pid, and both that case and
	    // any other process name return before the SDK is initialised.
	    if (processAppName == null ||!processAppName.equalsIgnoreCase("com.zalletia")) {		  
	        return;  
	    } 

	    EMChat.getInstance().init(_context);		
		EMChat.getInstance().setDebugMode(true);
		
	}
	
	public static Context getContext(){
		if(_context==null){
			ZalletiaApplication _application=new ZalletiaApplication();
			_context=_application.getApplicationContext();
		}
		return _context;
	}
	
	public ArrayList<MusicInfo> getMusicPlaytList() {
	    return mMusicPlaytList;
	}
	
	/**
	 * Copies the elements into a list owned here, so later changes to the caller's list do not
	 * show up in it. A null argument leaves the current list unchanged.
	 */
	public void setMusicPlaytList(ArrayList<MusicInfo> musicPlaytList) {
	    if(null != musicPlaytList) {
    	    if(null == mMusicPlaytList) {
    	        mMusicPlaytList = new ArrayList<MusicInfo>();
    	    }else{
    	        mMusicPlaytList.clear();
    	    }
    
    	    for(int i =0 ; i< musicPlaytList.size();i++) {
    	        mMusicPlaytList.add(musicPlaytList.get(i));
    	    }
	    }else{
	        return;
	    }
	    
	}
	
	public ArrayList<MusicInfo> getMusicInfoList() {
	    return mMusicInfoList;
	}
	
	/**
	 * Uses the same copy rule as setMusicPlaytList: a null argument keeps the old list, and
	 * otherwise the list is cleared and refilled.
	 */
	public void setMusicInfo(ArrayList<MusicInfo> musicInfo) {
	    if(null != musicInfo) {
    	    if(null == mMusicInfoList) {
    	        mMusicInfoList = new ArrayList<MusicInfo>();
    	    }else{
    	        mMusicInfoList.clear();
    	    }
    
    	    for(int i =0 ; i< musicInfo.size();i++) {
    	        mMusicInfoList.add(musicInfo.get(i));
    	    }
	    }else{
	        return;
	    }
	    
	}
	
	public static synchronized ZalletiaApplication getInstance(){
		if(instence==null){
			instence=new ZalletiaApplication();
		}
		return instence;
	}
	public String getConnectedDevice() {
		return connectedDevice;
	}
	public void setConnectedDevice(String connectedDevice) {
		this.connectedDevice = connectedDevice;
	}
	
	/**
	 * Scans the running processes for the given pid and returns its process name. If
	 * getApplicationInfo throws for an entry, the exception is caught and the loop moves on.
	 * Returns null when no entry matches.
	 */
	private String getAppName(int pID) {  
		  String processName = null;  
		  ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);  
		  List l = am.getRunningAppProcesses();  
		  Iterator i = l.iterator();  
		  PackageManager pm = this.getPackageManager();
		  while (i.hasNext()) {  
		  ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
		  try {  
		   if (info.pid == pID) {  
		  pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
		  processName = info.processName;
		     return processName;  
		   }  
		  } catch (Exception e) {  
		  }  
		 }
		        return processName;
   }
	
	public InteractionInfo getInteractionInfo() {
		return interactionInfo;
	}
	public void setInteractionInfo(InteractionInfo interactionInfo) {
		this.interactionInfo = interactionInfo;
	}
	
}

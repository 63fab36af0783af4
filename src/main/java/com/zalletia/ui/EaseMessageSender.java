/*
 * Runs a two-party interaction session over chat command messages. Outgoing payloads are
 * DES-encrypted JSON sent with an incrementing index and command "0"; the peer answers with
 * command "1" echoing that index. Incoming commands arrive through a broadcast receiver and are
 * sorted by type (message or heartbeat), by command, and by the sender's crypt key version against
 * the local one. Once a session starts, two timers run: one sends heartbeats when nothing has
 * arrived within TIMEGAP, and one counts down queued heartbeats and reports the link offline.
 * initSender must be called before registering or sending, since both use mContext.
 */
package com.zalletia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources.NotFoundException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.zalletia.R;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.entity.MessageEntity;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.net.core.HttpResponseObject;
import com.zalletia.utils.BluetoothCommand;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.EncryptionUtil;
import com.zalletia.utils.TimeUtil;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseMessageSender {
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	public static EaseMessageSender messageSender;
	
	private MainActivity mContext;
    private PopupWindow popupWindow;
    private View rootView;
    /**
     * Set when the check timer declares the link lost, so the offline toast shows once; any
     * incoming command and each session start clear it.
     */
    public boolean isAlreadyOffLine = false;
    /**
     * Static counter stamped on each outgoing message; it is reset to 0 when a session starts.
     */
    private static int index;
    private Timer checkMsgTimer;
    private Timer heartBeatmTimer;
    /**
     * Set by showRequestDialog when a session is already running, so that accepting first sends an
     * exit to the current peer.
     */
    private boolean isBusy = false;
    private CmdMessageListener messageListener;
    /**
     * Time of the last traffic from the peer; the UI, callback and timer threads read and write
     * it.
     */
    private long lastTimeRecevieMsg = 0;
    /**
     * Window in ms: traffic newer than this suppresses heartbeats and count decrements; a gap of
     * exactly 2001 triggers neither.
     */
    private long TIMEGAP = 2001;

     /**
      * Notified with the decrypted JSON of each motor-control message handled during an active
      * session.
      */
     public interface CmdMessageListener{
    	 public void onCmdMessageReceived(JSONObject message);
     }
    
    
    /**
     * Receives chat command broadcasts and dispatches them. Any exception, such as a missing or
     * non-numeric attribute, ends handling of that message with no reply.
     */
    private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
        		isAlreadyOffLine = false;
        		Log.i("info","收到环信命令");
            try {

                intent.getStringExtra("msgid");
                EMMessage message = intent.getParcelableExtra("message");
                // Integer.valueOf throws on a missing or non-numeric attribute; the generic catch
                // below absorbs this.
                int type = Integer.valueOf(message.getStringAttribute("type"));	
                 if (type==Constants.EASE_TYPE_MSG) {
                	 final int command =Integer.valueOf(message.getStringAttribute("command"));
                	 final String reIndex = message.getStringAttribute("index");
                	 Log.e("--Frank--", "收到消息 receive message = " + message.getStringAttribute("index"));
                	 final int version = Integer.valueOf(message.getStringAttribute("version"));
                	 // Sender uses an older key: the payload is not decrypted, but a send is still
                	 // confirmed so the peer stops waiting for it.
                	 if (ZalletiaApplication.user.getCryptKeyVersion() > version) {
                		 if (command == Constants.EASE_COMMAND_SEND) {
                			 sendConfirmMessage(Constants.EASE_TYPE_MSG, null, message.getFrom(), reIndex);
						}
					}else if (ZalletiaApplication.user.getCryptKeyVersion() ==  version) {
						 // Matching key: a send is decrypted and handled, while a reply only marks
						 // traffic. In both cases the whole pending queue is cleared.
						 if (command == Constants.EASE_COMMAND_SEND) {	
							 handleReceivedMsg(message);
							 cleanMessage();
						} else if (Constants.EASE_COMMAND_REPLY == command) {
							lastTimeRecevieMsg = System.currentTimeMillis();
							cleanMessage();
						}
					} else if (ZalletiaApplication.user.getCryptKeyVersion() < version) {
						if (command == Constants.EASE_COMMAND_SEND) {
							 getLasterKey(new HttpResponseObject() {
	                			 @Override
	                			public void onSuccess(Object content) {
	                				 // Handled only if the fetched key now matches the sender's
	                				 // version, but confirmed either way.
	                				 if (version == ZalletiaApplication.user.getCryptKeyVersion()) {
	                					 handleReceivedMsg(message);
									}
	                				 sendConfirmMessage(Constants.EASE_TYPE_MSG, null, message.getFrom(), reIndex);
	                			}
							});
						} else if (Constants.EASE_COMMAND_REPLY == command) {
							 getLasterKey(new HttpResponseObject() {
	                			 @Override
	                			public void onSuccess(Object content) {
	                				 lastTimeRecevieMsg  = System.currentTimeMillis();
	                				 // Resends the queued entity under the replied index with a
	                				 // fresh index. If that index is no longer queued, the entity
	                				 // is null and createMsg yields an empty cryptMsg.
	                				 sendMessage(mContext, Constants.EASE_TYPE_MSG, message.getFrom(), messageQueue.get(Integer.valueOf(reIndex)));
	                				 removeMessage(reIndex);
	                			}
							});
						}
					}
					
				} else if (Constants.EASE_TYPE_HEARTBEAT == type) {
					int command =Integer.valueOf(message.getStringAttribute("command"));
					String reIndex = message.getStringAttribute("index");
					Log.e("--Frank--", "收到消息 receive message = " + message.getStringAttribute("index"));
					if (command == Constants.EASE_COMMAND_SEND) {
						lastTimeRecevieMsg = System.currentTimeMillis();
						sendConfirmMessage(Constants.EASE_TYPE_HEARTBEAT, null, message.getFrom(), reIndex);
						cleanMessage();
					} else if (Constants.EASE_COMMAND_REPLY == command) {
						lastTimeRecevieMsg = System.currentTimeMillis();
						cleanMessage();
					}
				}
            } catch (EaseMobException e) {
                e.printStackTrace();
            }catch(Exception e){
                
            }
        }
    };
    
    /**
     * Later calls return the same instance, so every caller shares the state and timers below.
     */
    public static EaseMessageSender getInstance(){
    	if(messageSender==null){
    		messageSender=new EaseMessageSender();
    	}
    	return messageSender;
    }

    public void initSender( MainActivity mContext, View rootView){
    	this.mContext = mContext;
    	this.rootView = rootView;
    }
    
    /**
     * Listens on the chat SDK's command broadcast action, then marks the app as initialised with
     * the SDK. Pair it with unregEaseBroadcast on the same context.
     */
    public void regEaseBroadcast(){
        IntentFilter cmdIntentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
        mContext.registerReceiver(cmdMessageReceiver, cmdIntentFilter); 
        EMChat.getInstance().setAppInited();
    }
    
    public void unregEaseBroadcast(){
    	mContext.unregisterReceiver(cmdMessageReceiver);
    }
    
    public void setMessageListener(CmdMessageListener messageListener){
    	this.messageListener = messageListener;
    }
    

    /**
     * Shows the incoming request popup, replacing any popup already shown. Declining replies with
     * allow "0". Accepting without a connected device stores the request on BluetoothService and
     * opens the Bluetooth screen; with a device connected, it calls AgrreHudong.
     */
    private void showRequestDialog(final String fromNick,final String fromEaseId,String titleString ,final int interactionType){
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        View popView=LayoutInflater.from(mContext).inflate(R.layout.interaction_dialog, new LinearLayout(mContext));
        popupWindow=new PopupWindow(popView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextView title=(TextView) popView.findViewById(R.id.interaction_from_user);
        // Recomputed for each request; a live interaction sets it and adds the stop-current notice
        // to the title.
        isBusy = false;

        InteractionInfo interactionInfo = ZalletiaApplication.getInstance().getInteractionInfo();
        if(interactionInfo!=null&&interactionInfo.isEnable()){
            isBusy = true;
            titleString += "\r\n" + mContext.getResources().getString(R.string.interaction_stop_current);
        }

        title.setText(titleString);
        popView.findViewById(R.id.interaction_unagree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                MessageEntity msg=new MessageEntity();
                msg.setAllow("0");
                msg.setMsg(ZalletiaApplication.user.getNickName());
                msg.setInteraction(interactionType+"");
                sendMessage(mContext, Constants.EASE_TYPE_MSG, fromEaseId, msg);
                BluetoothService.getInstance().ishudongqingqiu = false;
            }
        });
        popView.findViewById(R.id.interaction_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

				if (ZalletiaApplication.getInstance().getConnectedDevice().length() < 1) {
					BluetoothService.getInstance().ishudongqingqiu = true;
					BluetoothService.getInstance().setqingqiuhudongparme(interactionType, fromEaseId, fromNick);
					CustomToast.shortToast(mContext, R.string.alert_bluetooth_not_connected);
					mContext.switchItem(MainActivity.Menu.BLUETOOTH);
				} else {
					AgrreHudong(interactionType, fromEaseId, fromNick);
				}
            }
        });
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 100);
    }

	/**
	 * Accepts a request: it exits any current session, replies with allow "1" and stores the new
	 * InteractionInfo. The local side controls the session only for INTERACTIONDOUBLE. It then
	 * resets index and the queue and starts both timers.
	 */
	public void AgrreHudong(int interactionType, String fromEaseId, String fromNick){
		if(isBusy){
			InteractionInfo interactionInfo = ZalletiaApplication.getInstance().getInteractionInfo();
			sendExitMessage(interactionInfo.getRemoteEaseId());
		}
		MessageEntity msg=new MessageEntity();
		msg.setAllow("1");
		msg.setMsg(ZalletiaApplication.user.getNickName());
		msg.setInteraction(interactionType+"");
		sendMessage(mContext, Constants.EASE_TYPE_MSG, fromEaseId, msg);
		InteractionInfo info = new InteractionInfo();
		info.setEnable(true);
		info.setInteractionType(interactionType);
		info.setRemoteEaseId(fromEaseId);
		info.setRemoteNick(fromNick);
		if(Constants.INTERACTIONDOUBLE == interactionType){
			info.setController(true);
		} else {
			info.setController(false);
		}
		ZalletiaApplication.getInstance().setInteractionInfo(info);
		if (ZalletiaApplication.getInstance().getConnectedDevice().length() < 1) {
			CustomToast.shortToast(mContext, R.string.alert_bluetooth_not_connected);
			mContext.switchItem(MainActivity.Menu.BLUETOOTH);
		} else {
			mContext.switchItem(MainActivity.Menu.MASSAGE);
		}
		isAlreadyOffLine = false;
		index = 0;
		cleanMessage();
		startSendHeart();
		startCheckMsg();
	}

	/**
	 * An empty connected-device string counts as no device.
	 */
	public boolean isconnetbluemac() {
		if (ZalletiaApplication.getInstance().getConnectedDevice().length() < 1) {
			return false;
		}
		return true;
	}

	/**
	 * Every field passes through String.valueOf, so a null getter value is encoded as the text
	 * "null". A null entity produces an empty string with no encryption.
	 */
	private static String createMsg(MessageEntity msg) throws Exception{
		String encryptionJson="";
		if (msg != null) {
			JSONObject json = new JSONObject();
			json.put("interaction", String.valueOf(msg.getInteraction()));
			json.put("msg", String.valueOf(msg.getMsg()));
			json.put("allow", String.valueOf(msg.getAllow()));
			json.put("motorIndex", String.valueOf(msg.getMotorIndex()));
			json.put("motorMode", String.valueOf(msg.getMotorMode()));
			json.put("value", String.valueOf(msg.getValue()));

			encryptionJson = EncryptionUtil.DESencrypt(json.toString());

		}
		return encryptionJson;
	}
	/**
	 * Sends a command "0" message carrying the encrypted entity. Exceptions while building or
	 * sending are printed and nothing is sent.
	 */
	public void sendMessage(final MainActivity activity, final int type, String toUser, final MessageEntity messageEntity) {

		try {
			String msg = "";
			if ( msg != null) {
				msg = createMsg(messageEntity);
			}

			EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
			String action = "action1";
			CmdMessageBody cmdBody = new CmdMessageBody(action);
			cmdMsg.setReceipt(toUser);
			cmdMsg.setAttribute("version", String.valueOf(ZalletiaApplication.user.getCryptKeyVersion()));
			cmdMsg.setAttribute("type", String.valueOf(type));
			cmdMsg.setAttribute("command", "0");
			// Post-increment: if index is 4, this message carries 4 and index becomes 5, which is
			// the value the next log prints.
			final int sentIndex = index++;
			cmdMsg.setAttribute("index", String.valueOf(sentIndex));
			cmdMsg.setAttribute("cryptMsg", msg);
			cmdMsg.addBody(cmdBody);
			Log.e("--Frank--", "new created index = " + index);
			EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {

				@Override
				public void onSuccess() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only heartbeats are queued, keyed by their index, so the check timer
							// can count down until the peer confirms them. Payload messages get a
							// toast instead.
							if (type == Constants.EASE_TYPE_HEARTBEAT) {
								messageQueue.put(sentIndex, messageEntity);
								Log.e("--Frank--", "add message success index = " + sentIndex + "  message count = " + messageQueue.size());
							}
							if (type == Constants.EASE_TYPE_MSG) {
								CustomToast.shortToast(activity, R.string.interaction_sucess);
							}
						}
					});
				}

				@Override
				public void onProgress(int arg0, String arg1) {

				}

				// Runs for both types, so a failed heartbeat also shows the failure toast.
				@Override
				public void onError(int arg0, String arg1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomToast.shortToast(activity, R.string.interaction_failed);
						}
					});
				}

			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Command "1" reply that echoes the peer's index with an empty payload; no result callback is
	 * attached.
	 */
	private void sendConfirmMessage(int type, MessageEntity msg, String toUser, String index) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		String action = "action1";
		CmdMessageBody cmdBody = new CmdMessageBody(action);
		cmdMsg.setReceipt(toUser);
		cmdMsg.setAttribute("version", String.valueOf(ZalletiaApplication.user.getCryptKeyVersion()));
		cmdMsg.setAttribute("type", String.valueOf(type));
		cmdMsg.setAttribute("command", "1");
		cmdMsg.setAttribute("index", index);
		cmdMsg.setAttribute("cryptMsg", "");
		cmdMsg.addBody(cmdBody);
		EMChatManager.getInstance().sendMessage(cmdMsg, null);
	}
	/**
	 * Decrypts the payload and branches on its msg field. A non-empty msg is negotiation, with
	 * allow 2 for a request, 0 for a decline and 1 for an accept. An empty msg is a motor command,
	 * applied only while an interaction is enabled. Every parsing error is caught and printed.
	 */
	private void handleReceivedMsg(EMMessage message){
		try {
			String encryptionMsg = message.getStringAttribute("cryptMsg");
			JSONObject json = new JSONObject(EncryptionUtil.DESdecrypt(encryptionMsg));
			String msg = json.getString("msg");
			String allow = json.getString("allow");
			String interaction = json.getString("interaction");
			if (msg != null && msg.length() > 0) {
				if (Integer.valueOf(allow) == 2) {
					String title = null;
					if (Integer.valueOf(interaction) == Constants.INTERACTIONSINGLE) {
						title = String.format(mContext.getResources().getString(R.string.interaction_request_title),  msg, mContext.getResources().getString(R.string.single_interaction));

					} else if (Integer.valueOf(interaction) == Constants.INTERACTIONDOUBLE) {
						title = String.format(mContext.getResources().getString(R.string.interaction_request_title),  msg, mContext.getResources().getString(R.string.double_interaction));

					}
					if (!isconnetbluemac()) {
						title += (TimeUtil.isEnlanguage()
								? ", but your Bluetooth is not linked, please connect to Bluetooth"
								: "，您的蓝牙未链接，请先连接蓝牙");
					}
					
					// The dialog opens only when the interaction type set a title.
					if (title != null) {
						showRequestDialog(msg, message.getFrom(), title, Integer.valueOf(interaction));
					}
				} else {
					lastTimeRecevieMsg  = System.currentTimeMillis(); 
					if (Integer.valueOf(allow) == 0) {
						CustomToast.shortToast(mContext, R.string.interaction_request_unagree);
					}
					else if (Integer.valueOf(allow) == 1) {
						// The peer accepted our request, so this side becomes controller and
						// starts the session exactly as AgrreHudong does.
						InteractionInfo info = new InteractionInfo();
						info.setEnable(true);
						info.setInteractionType(Integer.valueOf(interaction));
						info.setRemoteEaseId(message.getFrom());
						info.setRemoteNick(msg);
						info.setController(true);
						ZalletiaApplication.getInstance().setInteractionInfo(info);
						CustomToast.shortToast(mContext, R.string.interaction_request_agree);
						mContext.switchItem(MainActivity.Menu.MASSAGE);
						isAlreadyOffLine = false;
						index = 0;
						cleanMessage();
						startSendHeart();
						startCheckMsg();
					}
				}

			} else {
				InteractionInfo interactionInfo = ZalletiaApplication.getInstance().getInteractionInfo();
				if(interactionInfo != null && interactionInfo.isEnable()){
					lastTimeRecevieMsg  = System.currentTimeMillis();
					// Integer.valueOf fails on missing or non-numeric value or motorIndex, which
					// ends handling in the catch blocks.
					int value = Integer.valueOf(json.getString("value"));
					int motorIndex = Integer.valueOf(json.getString("motorIndex"));
					String strMode = json.getString("motorMode");
					int motorMode = 0;
					if (strMode != null) {
						motorMode = Integer.valueOf(strMode);
					}
					String deviceMac = ZalletiaApplication.getInstance().getConnectedDevice();
					// motorIndex 0 is the exit signal, as built by sendExitMessage. It ends the
					// session locally, sends MASSAGE_EXIT to the device and stops both timers.
					if (motorIndex == 0) {
						CustomToast.shortToast(mContext, R.string.alert_interaction_exit);
						interactionInfo.setEnable(false);
						ZalletiaApplication.getInstance().setInteractionInfo(null);
						BluetoothCommand.sendModeCommand(deviceMac, Constants.MASSAGE_EXIT);
						stopCheckMsg();
						stopSendHeart();
						cleanMessage();
					} else {
						// value selects the device call: the first start sends the mode alone,
						// start and pause go through pauseCommand, and any other value is sent as
						// a level for that motor.
						if (Constants.BLUETOOTH_FIRST_START == value) {
							BluetoothCommand.sendModeCommand(deviceMac, motorMode);
						} else if (Constants.BLUETOOTH_START == value) {
							BluetoothCommand.pauseCommand(deviceMac, motorIndex, motorMode, Constants.BLUETOOTH_START);

						} else if (Constants.BLUETOOTH_PAUSE == value) {
							BluetoothCommand.pauseCommand(deviceMac, motorIndex, motorMode, Constants.BLUETOOTH_PAUSE);
						} else {
							BluetoothCommand.sendCommand(mContext, deviceMac, motorMode, value, motorIndex);
						}
					}
					if (messageListener != null) {
						messageListener.onCmdMessageReceived(json);
					}
					
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (EaseMobException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the crypt key with the user's session ID. Only the two-argument onSuccess forwards
	 * to callback, always with "". Failure just calls the no-op super, so callback is never told.
	 */
	private void getLasterKey(final HttpResponseObject callback) {
		HttpRequestManager.getInstance().getCryptKey(mContext, ZalletiaApplication.user.getSessionID(), new HttpResponseObject(){
            @Override
			public void onSuccess(int cod,Object content) {
				super.onSuccess(cod, content);
				callback.onSuccess("");
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
			}
        });
	}

    /**
     * Heartbeats sent but not yet confirmed, keyed by index. It is static and replaced wholesale
     * by cleanMessage.
     */
    private static ConcurrentHashMap<Integer, MessageEntity> messageQueue = new ConcurrentHashMap<Integer, MessageEntity>();
    
    /**
     * Restarts the heartbeat timer with its first tick after 6 s, then every 6 s. Each tick sends
     * a heartbeat only while InteractionInfo exists and nothing arrived within TIMEGAP. Example:
     * last traffic at 10000 and now 16000 gives a 6000 ms gap, so a heartbeat is sent.
     */
    private void startSendHeart() {
    	stopSendHeart();
    	heartBeatmTimer = new Timer();
        heartBeatmTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				 long timeGap = (System.currentTimeMillis() - lastTimeRecevieMsg) ;
				if (timeGap < TIMEGAP) {
					Log.e("--Frank--", "两秒前收到过消息，不发心跳了 timeGap =  " + timeGap);
				}
				if (ZalletiaApplication.getInstance().getInteractionInfo() != null && (timeGap> TIMEGAP)) {
					Log.e("--Frank--", "两秒前没有收到过消息，发心跳了 timeGap =  " + timeGap);
					sendMessage(mContext, Constants.EASE_TYPE_HEARTBEAT, ZalletiaApplication.getInstance().getInteractionInfo().getRemoteEaseId(), new MessageEntity());
				}
			
			}
		}, 6000, 6000);
	}
    
    /**
     * Every 1.5 s it walks the queue. An entry with count 1 or more is decremented, but only when
     * no traffic arrived within TIMEGAP. When an entry has count 0 or less, the queue is cleared,
     * the link is marked offline and the walk stops. Example: with no traffic, count 2 drops to 1
     * and then 0, and the third tick reports offline.
     */
    private void startCheckMsg() {
		stopCheckMsg();
		checkMsgTimer = new Timer();
		checkMsgTimer.schedule(new TimerTask() {
			// Holds the current key as text for logging only; it shadows the static index.
			String index = "";

			@Override
			public void run() {
				Iterator<Entry<Integer, MessageEntity>> iterator = messageQueue.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<Integer, MessageEntity> entry = iterator.next();
					int count = entry.getValue().getCount();
					index = "" + String.valueOf(entry.getKey());
					Log.e("--Frank--", " index = " + index + "  count = " + count + "  Msg = " + entry.getValue().getMsg());
					if (count - 1 >= 0) {
						long timeGap = (System.currentTimeMillis() - lastTimeRecevieMsg);
						if (timeGap < TIMEGAP) {
							Log.e("--Frank--", "两秒前收到过消息，计数器不减一 timeGap =  " + timeGap);
						}
						if (timeGap > TIMEGAP) {
							entry.getValue().setCount(count - 1);
							Log.e("--Frank--", "两秒前没有收到过消息，计数器 要 减一  timeGap =  " + timeGap);
						}
					} else {
						Log.e("--Frank--", "断线 =  index " + index);
						cleanMessage();
						// The toast must run on the UI thread; the flag keeps repeated ticks from
						// showing it again.
						if (!isAlreadyOffLine) {
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									CustomToast.shortToast(mContext, R.string.message_out_line);
								}
							});
						}
						isAlreadyOffLine = true;
						break;
					}
				}
			}
		}, 1500, 1500);
	}

	/**
	 * A cancelled Timer cannot be rescheduled, so each start creates a new one.
	 */
	public void stopSendHeart() {
		if (null != heartBeatmTimer) {
			heartBeatmTimer.cancel();
		}
	}
	
	public void stopCheckMsg() {
		if (null != checkMsgTimer) {
			checkMsgTimer.cancel();
		}
	}
	
	/**
	 * Empties the current map and installs a fresh one.
	 */
	private void cleanMessage() {
		if (messageQueue != null) {
			messageQueue.clear();
		}
		messageQueue = new ConcurrentHashMap<Integer, MessageEntity>();
	}
	
	/**
	 * motorIndex "0" with an empty msg is what the receiving handleReceivedMsg treats as an exit.
	 * The local timers stop right after sending.
	 */
	private void sendExitMessage(String touser) {
		MessageEntity msg=new MessageEntity();
		msg.setMsg("");
		msg.setMotorIndex("0");
		msg.setMotorMode("1");
		msg.setValue("-300");
		getInstance().sendMessage(mContext, Constants.EASE_TYPE_MSG, touser, msg);
		getInstance().stopCheckMsg();
		getInstance().stopSendHeart();
	}

	/**
	 * Removes every queued key up to and including index: for index "5", keys 3, 4 and 5 go.
	 * Iterating the ConcurrentHashMap while removing does not throw; a non-numeric index is caught
	 * and logged.
	 */
	private void removeMessage(String index) {
		try {
			Iterator<Entry<Integer, MessageEntity>> iterator = messageQueue.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Integer, MessageEntity> entry = iterator.next();
				if (entry.getKey() <= Integer.valueOf(index)) {
					if (messageQueue.containsKey(entry.getKey())) {
						messageQueue.remove(entry.getKey());
						Log.e("--Frank--", "remvoe message success index = " + index + "  message count = " + messageQueue.size());
					}
				}
			}
		} catch (Exception e) {
			Log.e("--Frank--", "remvoe message failed = " +  index);
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

}

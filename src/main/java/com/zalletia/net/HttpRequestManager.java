/*
 * Sends the app's account and version requests as form POSTs through one shared asynchronous HTTP
 * client, with each request method building RequestParams and attaching an anonymous JSON handler.
 * Handlers show a progress dialog in onStart and, except in userLogin, close it in onFinish. Each
 * one reads the integer "status" from the reply and passes it to the caller's HttpResponseObject,
 * so callers compare the code themselves. On a success status some handlers also copy fields from
 * the response's data object into the static ZalletiaApplication.user and into shared preferences.
 * Transport errors, null bodies and JSON errors all reach onFailure with code -1.
 */
package com.zalletia.net;

import android.content.Context;
import android.util.Log;

import com.zalletia.db.entity.UserInfo;
import com.zalletia.entity.AppVersionEntity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalletia.net.core.HttpResponseObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.MyDialog;
import com.zalletia.utils.SharedPreferencesSave;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 用来处理网络请求
 * 
 */
public class HttpRequestManager
{
	private static final String TAG = "HttpRequestManager";
	private static HttpRequestManager _httpRequestManager;

	/**
	 * Returns the one shared instance, creating it on the first call; every later call returns
	 * that same object.
	 */
	public static HttpRequestManager getInstance()
	{
		if (_httpRequestManager == null)
		{
			_httpRequestManager = new HttpRequestManager();
		}
		return _httpRequestManager;
	}

	// 连接服务器域名，可由系统属性 zalletia.baseUrl 指向别处
	private static final String BaseUrl = System.getProperty("zalletia.baseUrl", "http://203.0.113.10/v1/");

	/**
	 * Static, so one client and its connection settings serve every request made through this
	 * class.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Sets a 10 000 ms timeout and gives the client a fixed pool of three threads fed by an
	 * unbounded queue. At most three requests run at once, and any extra ones wait in the queue
	 * instead of being rejected. Requests sent before this call use the client's default settings.
	 */
	public void init()
	{
		client.setTimeout(10000);
		// Core and maximum size are both 3, so the zero keep-alive never ends a thread; the queue
		// has no capacity limit.
		ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());
		client.setThreadPool(threadPool);
	}

	private void getRequest(String url, RequestParams params, JsonHttpResponseHandler responseHandler)
	{
		client.get(BaseUrl + url, params, responseHandler);
	}

	private void getRequest(RequestParams params, AsyncHttpResponseHandler responseHandler)
	{
		client.get(BaseUrl, params, responseHandler);
	}

	/**
	 * Endpoint names such as "login.php" are appended directly to BaseUrl, so a value set through
	 * the system property must end with a slash. For example, a base ending in "/v1/" plus
	 * "login.php" gives ".../v1/login.php".
	 */
	private void postRequest(String url, RequestParams params, JsonHttpResponseHandler responseHandler)
	{
		client.post(BaseUrl + url, params, responseHandler);
	}

	// 使用完整地址发送请求，不拼接BaseUrl
	private void postOfflineRequest(String url, RequestParams params, JsonHttpResponseHandler responseHandler)
	{
		client.post(url, params, responseHandler);
	}

	/**
	 * 检测用户名是否存在,type=域(1:电话号码，2:邮箱),newname=待验证的用户名(phone/email)
	 */
	public void chekUserName(final Context context, int type, String newname,
			final HttpResponseObject httpResponseObject)
	{
		// The numeric type is sent as its decimal text, e.g. 2 becomes "2"; each field travels as
		// a form parameter.
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(type));
		params.put("checkedName", newname);
		postRequest("existCheck.php", params, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				// The dialog shown here is closed in onFinish, which the library calls after
				// either onSuccess or onFailure.
				MyDialog.getDialogInstance(context, "");
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					Log.i(TAG, response.toString());
					try
					{
						// getInt throws if "status" is missing or not numeric; the catch below
						// turns that into a -1 failure. The status is passed on as is, so the
						// caller decides from its value whether the name exists.
						int state = response.getInt("status");
						httpResponseObject.onSuccess(state, "");
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				MyDialog.stopDialog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				// Receives the library's error text as content and prefixes it with the same
				// message used by the login handler.
				httpResponseObject.onFailure(-1, "登陆失败" + content);
				Log.e(TAG, content);
			}
		});
	}

	public void userLogin(final Context context, int type, int osType, String newname, String newpassword, String openid,
			String nickname, String face, final HttpResponseObject httpResponseObject)
	{
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(type));
		params.put("osType", String.valueOf(osType));
		params.put("loginName", newname);
		params.put("password", newpassword);
		params.put("openid", openid);
		params.put("nickName", nickname);
		params.put("face", face);
		// Sends the credentials or the openid, nickname and face values; which of them the server
		// uses depends on type.
		postRequest("login.php", params, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				MyDialog.getDialogInstance(context, "");
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					try
					{
						int state = response.getInt("status");
						// Only a success status fills the global user; any other status is still
						// passed to onSuccess, with the user and preferences left untouched.
						if (state == Constants.HTTP_REQUEST_SUCCESS)
						{
							// Every field is read before ZalletiaApplication.user is assigned. A
							// missing key therefore throws before the global user or the
							// preferences change, and the caller gets -1 even though the server
							// reported success.
							JSONObject obj = response.getJSONObject(Constants.HTTP_REQUEST_DATA);
							UserInfo userInfo = new UserInfo();
							userInfo.setEaseID(obj.getString("easeID"));
							userInfo.setFace(obj.getString("face"));
							userInfo.setNickName(obj.getString("nickName"));
							userInfo.setSessionID(obj.getString("sessionID"));
							userInfo.setAge(obj.getString("age"));
							userInfo.setSex(obj.getString("sex"));
							// The password stored for later use is the server's "password" field,
							// the same value kept as the ease password, not the newpassword
							// argument.
							userInfo.setEasePwd(obj.getString("password"));
							userInfo.setCryptKey(obj.getString("cryptKey"));
							userInfo.setCryptKeyVersion(obj.getInt("cryptVersion"));
							ZalletiaApplication.user = userInfo;
							// These keys were already read successfully above, so the preference
							// writes cannot fail on a missing field. ISSAVEUSER marks that login
							// data has been saved.
							SharedPreferencesSave.getInstance(context).saveIntValue("type", type);
							SharedPreferencesSave.getInstance(context).saveStringValue("loginName", newname);
							SharedPreferencesSave.getInstance(context).saveStringValue("password",
									obj.getString("password"));
							SharedPreferencesSave.getInstance(context).saveStringValue("openid", openid);
							SharedPreferencesSave.getInstance(context).saveStringValue("face", obj.getString("face"));
							SharedPreferencesSave.getInstance(context).saveStringValue("nickName",
									obj.getString("nickName"));
							SharedPreferencesSave.getInstance(context).saveBooleanValue("ISSAVEUSER", true);
						}
						// The status is reported only after the global user and the preferences
						// have been updated, so the callback can read them.
						httpResponseObject.onSuccess(state, "");
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				httpResponseObject.onFailure(-1, "登陆失败" + content);
				Log.e(TAG, content);
			}
		});
	}

	/**
	 * 注册用户
	 * 
	 * @param type
	 *            域 1:电话号码，2:邮箱
	 * @param loginName
	 *            登录名，如果是域为2:那 loginName=email
	 * @param phoneOrEmail
	 *            如果是域为1:那 phoneOrEmail=mobile
	 * @param password
	 *            登录密码
	 * @param verifyCode
	 *            验证码
	 * @param httpResponseObject
	 *            返回
	 */
	public void register(final Context context, int type, String loginName, String phoneOrEmail, String password,
			String verifyCode, final HttpResponseObject httpResponseObject)
	{
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(type));
		params.put("loginName", loginName);
		params.put("phoneOrEmail", phoneOrEmail);
		params.put("password", password);
		params.put("verifyCode", verifyCode);
		// Registration returns only the status code; no user data is stored, so the caller must
		// log in separately to fill ZalletiaApplication.user.
		postRequest("registe.php", params, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				MyDialog.getDialogInstance(context, "");
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					Log.i(TAG, response.toString());
					try
					{
						int state = response.getInt("status");
						httpResponseObject.onSuccess(state, "");
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				MyDialog.stopDialog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				httpResponseObject.onFailure(-1, "登陆失败" + content);
				Log.e(TAG, content);
			}
		});
	}

	/**
	 * 发送验证码
	 * 
	 * @param type
	 *            域 1:电话号码，2:邮箱
	 * @param reciever
	 *            接受验证码的电话号码或邮箱
	 * @param httpResponseObject
	 *            返回
	 */
	public void sendVerifyCode(final Context context, int type, String reciever,
			final HttpResponseObject httpResponseObject)
	{
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(type));
		params.put("reciever", reciever);
		// Asks the server to send a verification code to a phone number or email address, which
		// register and resetPassword then take as verifyCode.
		postRequest("sendyzm.php", params, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				MyDialog.getDialogInstance(context, "");
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					Log.i(TAG, response.toString());
					try
					{
						int state = response.getInt("status");
						httpResponseObject.onSuccess(state, "");
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				MyDialog.stopDialog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				httpResponseObject.onFailure(-1, "登陆失败" + content);
				Log.e(TAG, content);
			}
		});
	}

	/**
	 * 修改登录密码
	 * 
	 * @param type
	 *            域 1:电话号码，2:邮箱
	 * @param phoneOrEmail
	 *            如果是域为1:那 phoneOrEmail=mobile
	 * @param verifyCode
	 *            验证码
	 * @param newPassword
	 *            新密码
	 * @param httpResponseObject
	 *            返回
	 */
	public void resetPassword(final Context context, int type, String phoneOrEmail, String verifyCode,
			String newPassword, final HttpResponseObject httpResponseObject)
	{
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(type));
		params.put("phoneOrEmail", phoneOrEmail);
		params.put("verifyCode", verifyCode);
		params.put("newPassword", newPassword);
		// Like register, this only reports the status; the stored password in preferences is not
		// changed here.
		postRequest("resetPassword.php", params, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				MyDialog.getDialogInstance(context, "");
				super.onStart();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					Log.i(TAG, response.toString());
					try
					{
						int state = response.getInt("status");
						httpResponseObject.onSuccess(state, "");
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				MyDialog.stopDialog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				httpResponseObject.onFailure(-1, "登陆失败" + content);
				Log.e(TAG, content);
			}
		});
	}

	/**
	 * 修改个人信息
	 * 
	 * @param type
	 *            （1:头像 2:昵称 3:年龄 4:性别）
	 * @param sessionId
	 *            登录返回的sessionId
	 * @param newInfo
	 *            新头像地址/新昵称/新年龄/新性别
	 * @param httpResponseObject
	 *            返回
	 */
	public void updateInfo(final Context context, String sessionId, final int type, String newInfo,
			final HttpResponseObject httpResponseObject)
	{
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(type));
		params.put("sessionID", sessionId);
		params.put("newInfo", newInfo);
		// sessionID identifies the logged-in user to the server; it is normally the value that
		// userLogin saved into ZalletiaApplication.user.
		postRequest("updateInfo.php", params, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				MyDialog.getDialogInstance(context, "");
			}

			@Override
			public void onSuccess(final JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					Log.i(TAG, response.toString());
					try
					{
						int state = response.getInt("status");
						// For type 1 the new face address is taken from the response's data
						// object, not from newInfo. Types 2 to 4 copy newInfo into the matching
						// user field. Any other type changes nothing locally, but its status is
						// still reported.
						if (state == Constants.HTTP_REQUEST_SUCCESS)
						{
							if (type == 1)
							{//头像
								String face = response.getJSONObject(Constants.HTTP_REQUEST_DATA).getString("face");
								// Needs ZalletiaApplication.user to be set. If it is null, the
								// exception is caught below and the caller gets -1, even if the
								// server already applied the change.
								ZalletiaApplication.user.setFace(face);
							} else if (type == 2)
							{//昵称
								ZalletiaApplication.user.setNickName(newInfo);
							} else if (type == 3)
							{
								ZalletiaApplication.user.setAge(newInfo);
							} else if (type == 4)
							{
								ZalletiaApplication.user.setSex(newInfo);
							}
						}
						httpResponseObject.onSuccess(state, "");
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				MyDialog.stopDialog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				// Unlike the account handlers, this passes the raw error text without a prefix and
				// also shows it as a short toast.
				httpResponseObject.onFailure(-1, content);
				Log.e(TAG, content);
				CustomToast.shortToast(context, content);
			}
		});
	}

	/**
	 * 注册获取easeId
	 */
	public void getEaseId(final Context context, String sessionId, String nike,
			final HttpResponseObject httpResponseObject)
	{
		RequestParams params = new RequestParams();
		params.put("sessionID", sessionId);
		params.put("nike", nike);
		postRequest("getEaseID.php", params, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				MyDialog.getDialogInstance(context, "");
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					Log.i(TAG, response.toString());
					try
					{
						int state = response.getInt("status");
						// This is one of the request methods that passes a payload: the new easeID
						// string on success, or an empty string for any other status.
						if (state == Constants.HTTP_REQUEST_SUCCESS)
						{
							String newEaseId = response.getJSONObject(Constants.HTTP_REQUEST_DATA).getString("easeID");
							httpResponseObject.onSuccess(state, newEaseId);

						} else
						{
							httpResponseObject.onSuccess(state, "");
						}
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				MyDialog.stopDialog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				httpResponseObject.onFailure(-1, content);
				Log.e(TAG, content);
				CustomToast.shortToast(context, content);
			}
		});
	}

	/**
	 * 获取最新版本信息
	 */
	public void Upgrade(final Context context, final HttpResponseObject httpResponseObject)
	{
		// With null params no form fields are sent, so the request carries only the endpoint URL.
		postRequest("getUpgradeInfo.php", null, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				MyDialog.getDialogInstance(context, "");
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					Log.i(TAG, response.toString());
					try
					{
						int state = response.getInt("status");
						if (state == Constants.HTTP_REQUEST_SUCCESS)
						{
							// On success it builds an AppVersionEntity from "url", "version" and
							// "info". On any other status the payload is null, so callers must
							// check the status before using the object.
							JSONObject obj = response.getJSONObject(Constants.HTTP_REQUEST_DATA);
							AppVersionEntity appversion = new AppVersionEntity();
							appversion.setApKUrl(obj.getString("url"));
							// The version is read as an int, so a non-numeric value throws and is
							// reported as a -1 failure.
							appversion.setCodeVersion(obj.getInt("version"));
							appversion.setDesctiption(obj.getString("info"));
							httpResponseObject.onSuccess(state, appversion);
						} else
						{
							httpResponseObject.onSuccess(state, null);
						}
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				MyDialog.stopDialog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				httpResponseObject.onFailure(-1, content);
				Log.e(TAG, content);
				CustomToast.shortToast(context, content);
			}
		});
	}
	
	/**
	 * 获取密钥,并更新到缓存user中<ZalletiaApplication.user>
	 */
	public void getCryptKey(final Context context,String sessionId, final HttpResponseObject httpResponseObject)
	{
		RequestParams params = new RequestParams();
		params.put("sessionID", sessionId);
		postRequest("getUpgradeInfo.php", params, new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
				MyDialog.getDialogInstance(context, "");
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);
				if (response != null)
				{
					try
					{
						int state = response.getInt("status");
						// Replaces only the key and its version on the existing global user; the
						// other fields and the saved preferences stay as they were. This needs a
						// logged-in user, because a null ZalletiaApplication.user ends in the -1
						// failure path.
						if (state == Constants.HTTP_REQUEST_SUCCESS)
						{
							JSONObject obj = response.getJSONObject(Constants.HTTP_REQUEST_DATA);
							ZalletiaApplication.user.setCryptKey(obj.getString("cryptKey"));
							ZalletiaApplication.user.setCryptKeyVersion(obj.getInt("cryptVersion"));
						}
						httpResponseObject.onSuccess(state, "");
					} catch (Exception e)
					{
						httpResponseObject.onFailure(-1, "服务器数据异常" + e.getMessage());
					}
				} else
				{
					httpResponseObject.onFailure(-1, "服务器异常");
					Log.e(TAG, "服务器异常");
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				MyDialog.stopDialog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				httpResponseObject.onFailure(-1, content);
				Log.e(TAG, content);
				// Failures show the same toast as updateInfo and getEaseId, so the caller's
				// onFailure does not need to show the text again.
				CustomToast.shortToast(context, content);
			}
		});
	}
}

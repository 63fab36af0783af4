/*
 * No-op callback base: subclasses override just the success, failure, start or finish hooks they
 * use.
 */
package com.zalletia.net.core;

public class HttpResponseObject{

	 public void onSuccess(Object content){}
	 public void onFailure(int errorCode,String msg){}
	 public void onFailure(int errorCode,Object msg){}
	 public void onStart(Object content){}
	 public void onFinish(){}
	 public void onSuccess(int cod, Object content) {
	}


}

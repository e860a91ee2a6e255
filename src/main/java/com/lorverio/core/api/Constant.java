/*
 * Holds shared response codes and user-facing messages: zero means no error, negative values mark
 * failure kinds, and both message strings hold identical text, so callers cannot tell them apart
 * by text.
 */
package com.lorverio.core.api;

public class Constant {

	public final static int RESPONSE_OK = 0;	//没有错误
	public final static int RESPONSE_ERROR = -1;		//错误
	public final static int RESPONSE_NO_NET = -2;		//网络无连接
	public final static int RESPONSE_NO_CONTENT = -3;		//没有相关的内容
	public final static int RESPONSE_REMASK = 1000;
	
	public static final String RESPONSE_NET_ERROR = "似乎出了点问题...";// 网络错误
	public static final String RESPONSE_FAILED   = "似乎出了点问题...";// 后台返回的错误码
}

/*
 * Entry point that checks the application context and the UmengBasic implementation and stores
 * them in static fields, then creates directories and starts push data loading. The statics are
 * set before those calls, so from then on getContext and getUmengBasic return them. Before init
 * both return null.
 */
package com.zensabex.android.api;

import android.content.Context;

import com.zensabex.android.service.ServiceInterface;
import com.zensabex.android.util.IPushDirectoryUtils;
import com.zensabex.android.util.LogUtil;

public class Zensabex {

	private  static Context mContext;
	private static UmengBasic mUmengBasic;

	private final static String TAG = LogUtil.makeLogTag(Zensabex.class);
	
	/**
	 * Used only in the init log line.
	 */
	private static String version=" ver : 1.1.6 , time: 2014-01-14 14:01:35";
	
	public static Context getContext() {
		return mContext;
	}
	
	
	 /**
	  * 推送服务入口
     * @param context Application context.
     */
	public static void init(Context context
			,UmengBasic basic
			) {

		LogUtil.dd(TAG, "action:init "+version);
		if (context == null) {
			throw new IllegalArgumentException("NULL context");
		}
		if (basic==null){
			throw new NullPointerException("umengBasic Can not be null ");
		}
		// Compares the name of the direct superclass, so only a class that extends UmengBasic
		// directly passes; a deeper subclass is rejected.
		if(!basic.getClass().getSuperclass().getName().equals(UmengBasic.class.getName())){
			throw new IllegalArgumentException("UmengBasic  class ");
		}
		Zensabex.mUmengBasic = basic;
		Zensabex.mContext = context;
		 IPushDirectoryUtils.createPath(context);
		 ServiceInterface.loadDataPush(context);
	}

	static public UmengBasic getUmengBasic() {
		LogUtil.d(TAG, (mUmengBasic==null)+"");
		return mUmengBasic;
	}
	/**
	 * 设置 日志开关
	 * 
	 * @param isOpen
	 */
	static public void setOpenLog(boolean isOpen) {
		// Toggles LogUtil's INTERNAL_USE flag.
		LogUtil.INTERNAL_USE = isOpen;
	}
}

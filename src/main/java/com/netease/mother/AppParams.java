/*
 * Static getters report device and environment facts as strings. Some values are fixed, and others
 * are read from Build, Locale, UniSdkUtils or the connectivity service. The getters that use
 * UniSdkUtils or a system service take CakeMania.instance as their context, so it must be set
 * before they are called. The root check combines two private heuristics into the string "true" or
 * "false".
 */
package com.netease.mother;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.netease.ntunisdk.base.UniSdkUtils;

import java.io.File;
import java.util.Locale;

public class AppParams {
	
	/**
	 * 系统标志；比如：iphone OS	
	 * 获取方法：可以动态获得也可以自己写死
	 * 形式：字符串
	 */
	public static String getSystemName() {
		return "android";
	}
	/**
	 * 系统版本号；比如：7.0	
	 * 获取方法：可以动态获得也可以自己写死
	 * 形式：字符串
	 */
	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	/**
	 * 机器型号	
	 * 获取方法：一般动态获得
	 * 形式：字符串
	 */
	public static String getDeviceMode() {
		return android.os.Build.MODEL;
	}
	/**
	 * 国家	
	 * 获取方法：可以动态获得也可以自己写死
	 * 形式：字符串
	 */
	public static String getLocation() {
		return Locale.getDefault().getCountry();
	}
	/**
	 * app版本号	
	 * 获取方法：一般动态获得
	 * 形式：字符串
	 */
	public static String getAppVersion() {
		return "android";
	}
	/**
	 * 设备唯一标志符	
	 * 获取方法：一般动态获得
	 * 形式：字符串
	 */
	public static String getIdentifier() {
		return UniSdkUtils.getUnisdkDeviceId(CakeMania.instance);
	}
	/**
	 * ip地址；比如：192.168.1.113
	 * 获取方法：可以动态获得也可以自己写死
	 * 形式：字符串
	 */
	public static String getIPAddress() {
		return "0.0.0.0";
	}
	
	/**
	 * mac地址
	 * 获取方法：一般动态获得
	 * 形式：字符串
	 */
	public static String getMacAddress() {
		return UniSdkUtils.getMacAddress(CakeMania.instance);
	}
	
	/**
	 * 机器baseline版本	
	 * 获取方法：可以动态获得也可以自己写死
	 * 形式：字符串
	 */
	public static String getMachineVersion() {
		return "android";
	}
	/**
	 * 网络类型(wifi/2g/3g)	
	 * 获取方法：一般动态获得
	 * 形式：字符串
	 */	
	public static String getNetType() {
		// Returns the active network's type name, or "unknown" when no network is active.
		ConnectivityManager connManager = (ConnectivityManager)CakeMania.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connManager.getActiveNetworkInfo();
		String networkType = "unknown";
		if (networkinfo != null) {
			networkType = networkinfo.getTypeName();
		}
		return networkType;
	}
	/**
	 * 运营商信息	
	 * 获取方法：可以动态获得也可以自己写死
	 * 形式：字符串
	 */
	public static String getISP() {
		return UniSdkUtils.getMobileIMSI(CakeMania.instance);
	}
	/**
	 * 是否被root过
	 * 获取方法：可以动态获得
	 * 形式：true/false
	 */
	private static boolean hasSuperuserApk() {
		// Heuristic: the presence of this APK file is taken as a sign of root access.
		return new File("/system/app/Superuser.apk").exists();
	}
	private static boolean isTestKeyBuild() {
		String str = Build.TAGS;
		// Build tags containing test-keys mean the system image was signed with test keys, which
		// is counted as rooted. Null tags count as not rooted.
		if ((str != null) && (str.contains("test-keys"))) {
			return true;
		}
		return false;
	}
	/**
	 * Returns a string, not a boolean, and reports "true" if either heuristic matches.
	 */
	public static String getIsRooted() {
		String ret = "false";
		if (hasSuperuserApk() || isTestKeyBuild()) {
			ret = "true";
		}
		return ret;
	}
	
	
}

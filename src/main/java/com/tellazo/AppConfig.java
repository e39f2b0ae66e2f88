package com.tellazo;

/**
 * 当前登录用户的信息和服务器地址设置
 */
public class AppConfig {
	// 登录账号和密码
	public static String account = "";
	public static String password = "";
	// 服务器返回的用户ID
	public static String userId;
	// 用户昵称
	public static String fullName;
	// 云服务器地址和设备热点(AP)地址，启动时从设置 key_server_ip / key_ap_ip 读取
	public static String serverIp = "203.0.113.10";
	public static String apIp = "192.168.1.1";
}

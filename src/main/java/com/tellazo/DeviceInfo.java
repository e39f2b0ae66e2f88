/*
 * Plain holder for one device's connection details and state: server login fields, address, name,
 * status text and a P2P handle. Setters store values as given, with no checks. The port is kept as
 * a string.
 */
package com.tellazo;

public class DeviceInfo {
	private String alias;
	private String serverAddress;
	private String port;
	private String username;
	private String password;
	private String token;
	
	private String address;
	private String name;
	private String status;
	
	/**
	 * SignInActivity treats a value above zero as an open P2P connection and disconnects it on
	 * exit. The default of zero is skipped.
	 */
	private int p2pHandle;
	
	public int getP2pHandle() {
		return p2pHandle;
	}
	public void setP2pHandle(int p2pHandle) {
		this.p2pHandle = p2pHandle;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPort() {
		return port;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getPassword() {
		return password;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getServerAddress() {
		return serverAddress;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getStatus() {
		return status;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}

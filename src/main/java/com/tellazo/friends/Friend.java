/*
 * Mutable string bean for one friend entry. FriendsAdapter, FriendStatusComparator and the
 * handlers match status and type as text codes by calling equals on them, so both must be non-null
 * once a Friend is listed.
 */
package com.tellazo.friends;

public class Friend {
	
	private String account;//账号
	private String name;//用户名
	private String status;//状态，0：未通过确认，1：已经通过确认，-1：已拒绝
	private String type;//类型，0：我请求加别人，1：别人请求加我
	private String extra;//扩展信息，备用
	
	

	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	

}

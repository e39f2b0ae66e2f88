/*
 * Title and account pair; ShareListHandler removes a cancelled share by matching this account
 * against ShareList.cancelFriend.
 */
package com.tellazo.friends;

public class ShareItem {
	
	private String title;
	private String account;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	
	 

}

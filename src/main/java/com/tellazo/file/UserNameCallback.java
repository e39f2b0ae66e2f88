/*
 * Receives the user name once UserNameDialog has had it accepted by the server.
 */
package com.tellazo.file;

public interface UserNameCallback {
	void onUserNameSaved(String strUserName);
}

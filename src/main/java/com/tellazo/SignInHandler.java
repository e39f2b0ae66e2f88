/*
 * Runs the sign-in activity's response to each message code. Code 1 closes the progress dialog,
 * shows a tip and opens the messages screen, which finishes sign-in. Codes 2, 3 and 4 close the
 * dialog and re-enable the login button; codes 2 and 3 also show an alert, and code 4 shows a
 * warning toast. Code 10 carries the text fetched by UrlTextFetcher, parses it as the latest
 * version and shows the update dialog.
 */
package com.tellazo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;
import com.tellazo.util.VersionCodes;

class SignInHandler extends Handler
{
	final SignInActivity activity;

	SignInHandler(SignInActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			System.out.println("MSG_CONNECT_SUCCESS");
			activity.progressDialog.dismiss();

			activity.showToast(R.drawable.tips_smile, activity.loginOkTip);
			Intent intent = new Intent(activity, MessagesActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 2:
			System.out.println("MSG_CONNECT_FAIL");
			activity.progressDialog.dismiss();
			activity.loginButton.setEnabled(true);

			new AlertDialog.Builder(activity)
					.setMessage(activity.connectTimeoutTip).setPositiveButton(activity.backLabel, null)
					.show();
			break;
		case 3:
			System.out.println("MSG_LOGIN_FAIL");
			activity.progressDialog.dismiss();
			activity.loginButton.setEnabled(true);

			new AlertDialog.Builder(activity)
					.setMessage(activity.illegalDataTip).setPositiveButton(activity.backLabel, null)
					.show();
			break;
		case 4:
			activity.showToast(R.drawable.tips_warning, activity.networkErrorTip);
			System.out.println("MSG_DISCONNECT");
			activity.progressDialog.dismiss();
			activity.loginButton.setEnabled(true);

			break;

		case 10:
			VersionCodes.latest = activity.parseVersionCode((String) msg.obj); 
			
			activity.showUpdateDialog();
			break;

		default:
			break;
		}
	}
};

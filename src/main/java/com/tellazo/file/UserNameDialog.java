/*
 * Edits the user name. The sure button reads the text, shows a LoadingDialog and sends a
 * set-user-name request over TCP to port 8888. UserNameRequestListener turns the reply into
 * message 1, 2 or 3 on handler. UserNameHandler then dismisses the loading dialog, shows a tip,
 * and on success passes userName to callback and closes the dialog. userName and waitDialog are
 * set in onClick before the request goes out, because the handler reads both later.
 */
package com.tellazo.file;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;
import com.tellazo.util.TipsToast;

public class UserNameDialog extends Dialog implements View.OnClickListener {
	String logTag = "DialogUserName";
	private EditText nameEdit;
	private TextView sureButton;
	private TextView cancelButton;
	private Context  context;
	String userName;
	UserNameCallback callback;
	LoadingDialog waitDialog;

	public UserNameDialog(Context context, int theme, UserNameCallback callback) {
		super(context, theme);
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Bound to this dialog so it can post results to handler.
	 */
	private TcpListener requestListener = new UserNameRequestListener(this);
	private void sendUserName(){
		String strRequest = CloudMessageCodec.buildSetUserName(AppConfig.userId, userName);
		Log.i(logTag, "strRequest="+strRequest);
		new TcpClient(strRequest).connectAsync(AppConfig.serverIp, 8888, requestListener);
	}
	
	/**
	 * Static, so one TipsToast is shared by every UserNameDialog; it keeps the context it was
	 * first created with.
	 */
	private static TipsToast tipDialog;
	/**
	 * On API 14 and later the toast is created once and reused. Below that, an existing toast is
	 * cancelled and reused, and a missing one is created. The icon and text are set on every call,
	 * so a reused toast shows the latest message.
	 */
	final void showTip (int icon, String str) {
        if (Build.VERSION.SDK_INT >= 14) {
            if (tipDialog == null) {
                tipDialog = TipsToast.createTips(this.context, str, Toast.LENGTH_SHORT);
            }
        } else if (tipDialog != null) {
            tipDialog.cancel();
        } else {
        	tipDialog = TipsToast.createTips(this.context, str, Toast.LENGTH_SHORT);
        }
		tipDialog.show();
		tipDialog.setIcon(icon);
        tipDialog.setText(str);
    }

	@SuppressLint("HandlerLeak")
	Handler handler = new UserNameHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_name_sure:
				userName = nameEdit.getText().toString();
				// An empty name only shows a prompt; no loading dialog is shown and no request is
				// sent.
				if (userName==null || userName.equals("")) {
					Toast.makeText(context, "请输入新用户名", Toast.LENGTH_SHORT).show();
				} else {
					waitDialog = new LoadingDialog(this.context, "正在保存");
					waitDialog.show();
					// Any key on the loading dialog closes it.
					waitDialog.setOnKeyListener(new WaitDialogKeyListener(this));
					sendUserName();
				}
				break;

			case R.id.user_name_cancel:
				dismiss();
				break;

			default:
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_user_name);
		
		sureButton = (TextView) this.findViewById(R.id.user_name_sure);
		cancelButton = (TextView) this.findViewById(R.id.user_name_cancel);
		nameEdit = (EditText) this.findViewById(R.id.user_name_edit);
		
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}

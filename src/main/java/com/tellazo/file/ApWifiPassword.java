/*
 * Takes the Wi-Fi password for the SSID passed in the launching intent and, on confirm, starts
 * ApWifiPasswordTask on a new thread. sendWifiConfig does blocking socket work: it connects to
 * AppConfig.apIp on port 5000 with a five-second timeout, sends one length-framed configuration
 * packet, and reads reply lines. Each reply line, or any I/O failure, becomes message 1 or 2
 * posted to ConfigResultHandler. Tip toasts go through a single static TipsToast.
 */
package com.tellazo.file;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.util.CountDownDialog;
import com.tellazo.util.TipsToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ApWifiPassword extends Activity implements OnClickListener{

	private Button sureButton;
	private View backView;
	private EditText passwordEdit;
	String password , ssid;
	/**
	 * Static, so one toast is shared across instances of this activity; it is created once with
	 * the application's base context.
	 */
	private static TipsToast tipToast;
	CountDownDialog rebootDialog;
	String wifiConfigTitle, successConnectTip, failedConnectTip, inputPasswordTip;
	String successApTip, failApTip;
	private String emptyPasswordTip;
	private TextView ssidText;
	private Handler handler = new ConfigResultHandler(this);
	private void initViews() {
		sureButton = (Button) findViewById(R.id.btn_sure);
		backView = findViewById(R.id.wifi_password_back);
		passwordEdit = (EditText) findViewById(R.id.wifi_password);
		failedConnectTip = getString(R.string.failed_connect_wifi);
		successConnectTip = getString(R.string.success_connect_wifi);
		inputPasswordTip = getString(R.string.input_wifipassword);
		emptyPasswordTip = getString(R.string.acc_passw_can_not_null);
		wifiConfigTitle = getString(R.string.WIFI_config);
		successApTip = getString(R.string.suc_change_ap);
		failApTip = getString(R.string.fail_change_ap);
		Intent intent = getIntent();
		Bundle bd = intent.getExtras();
		// The SSID comes from the "ssid" extra of the launching intent.
		ssid = bd.getString("ssid");
		ssidText = (TextView) findViewById(R.id.textview);
		ssidText.setText("您已选择 " + ssid + " 进行AP配置");
	}
	
	Runnable connectRunnable = new ApWifiPasswordTask(this);
    final void showTip(int iconId, String tipText) {
		// On the first call the toast is created with the text; later calls reuse it, cancelling
		// it first only below API 14. Icon and text are set after show.
		if (tipToast != null) {
			if (Build.VERSION.SDK_INT < 14)
				tipToast.cancel();
		} else {
			tipToast = TipsToast.createTips(getApplication().getBaseContext(), tipText, Toast.LENGTH_SHORT);
		}
		tipToast.show();
		tipToast.setIcon(iconId);
		tipToast.setText(tipText);
	}
	private void bindListeners() {
		sureButton.setOnClickListener(this);
		backView.setOnClickListener(this);		
	}
	
	final void sendWifiConfig() {
		// Blocking connect and read calls, so this must run off the main thread, where Android
		// throws NetworkOnMainThreadException.
		Socket socket = new Socket();
		try {
			String str;
			socket.connect(new InetSocketAddress(AppConfig.apIp, 5000), 5000);
			OutputStream os=socket.getOutputStream();//字节输出流
			PrintWriter pw=new PrintWriter(os);//将输出流包装成打印流
			StringBuffer body = new StringBuffer();
			// Body is "0022", SSID, "#WPA2PSK#", password, "#"; SSID "Home" with password
			// "abc12345" gives 4+4+9+8+1 = 26 characters.
			body.append("0022").append(ssid).append("#WPA2PSK#").append(password).append("#");
			String length = null;
			// 报文长度补足为4位
			if (body.length() < 10) {
				length ="000" + Integer.toString(body.length());
			}
			else if (body.length() < 100&&body.length() >= 10) {
				length = "00" + Integer.toString(body.length());
			}
			else if (body.length() < 1000&&body.length() >= 100) {
				length = "0" + Integer.toString(body.length());
			}
			else if (body.length() < 10000&&body.length() >= 1000) {
				length = Integer.toString(body.length());
			}
			String packet = new StringBuffer().append("$").append(length).append(body).toString();
			Log.i("ApWifiPassword", "str=" + packet);
			pw.write(packet);
			pw.flush();
			// Half-closes the socket so the device sees the end of the request while the input
			// side stays open for the reply.
			socket.shutdownOutput();//关闭输出流
			InputStream is=socket.getInputStream();
			BufferedReader br=new BufferedReader(new InputStreamReader(is));//包装成字符流，增加缓冲功能。
			//从服务器接收响应信息。
			while((str=br.readLine())!=null){
				Log.i("ApWifiPassword", "reply======" + str);
				// Every reply line posts a message: one containing "0001" posts 1, and any other
				// line posts 2. "0001" is checked first, so a line containing both codes counts as
				// 1.
				if (str.contains("0001")) {
					handler.sendMessage(handler.obtainMessage(1));
				}
				else if (str.contains("0002")) {
					handler.sendMessage(handler.obtainMessage(2));
				}
				else
				{
					handler.sendMessage(handler.obtainMessage(2));
				}
				
			}
			br.close();
			is.close();
			pw.close();//关闭输出流
			os.close();
			socket.close();
		} catch (IOException e) {
			// Connect timeouts and read or write failures post 2, the same message as a
			// non-success reply.
			handler.sendMessage(handler.obtainMessage(2));
			e.printStackTrace();
			// 连接或读写失败时也关闭套接字(连同其输入输出流)
			try {
				socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			password = passwordEdit.getText().toString();
			// An empty password only shows a tip; no thread is started.
			if (password.length() == 0) {
				 showTip(R.drawable.tips_smile, emptyPasswordTip);
				 break;
			}
			// Each tap starts a new thread, so repeated taps run separate attempts in parallel.
			new Thread(connectRunnable).start();
			break;
		case R.id.wifi_password_back:
			ApWifiPassword.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_network_config_wifi_password);
		initViews();
		bindListeners();
	}
}

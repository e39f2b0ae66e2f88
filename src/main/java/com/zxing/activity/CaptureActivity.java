/*
 * Adds a device by scanning its QR code. Once the preview surface exists, the camera is opened and
 * asked for one frame at a time. Each frame is decoded until a code is found, and the decoded text
 * becomes deviceId, shown in a confirm dialog. addDevice and requestShare send their requests to
 * AppConfig.serverIp on port 8888 with callbacks given this activity. showShareRequestDialog asks
 * the user before a share request is sent. The camera is released when the surface is destroyed.
 */
package com.zxing.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tellazo.AppConfig;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TipsToast;

/**
 * @ClassName: CaptureActivity
 * @Description: 扫描设备二维码（内容为设备ID）并添加设备
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	Camera camera;
	/**
	 * Static, so one toast is reused across instances; it is created with the application's base
	 * context.
	 */
	private static TipsToast tipToast;
	LoadingDialog progressDialog;
	String deviceId;
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new CaptureResultHandler(this);

	final void showTips(int iconId, String tipText) {
		if (tipToast != null) {
			// Below API 14 the previous toast is cancelled before it is shown again; later
			// versions just show it again with the new icon and text.
			if (Build.VERSION.SDK_INT < 14)
				tipToast.cancel();
		} else {
			tipToast = TipsToast.createTips(getApplication().getBaseContext(), tipText, Toast.LENGTH_SHORT);
		}
		tipToast.show();
		tipToast.setIcon(iconId);
		tipToast.setText(tipText);
	}

	void addDevice() {
		// deviceId fills both the second and the third arguments, and the last argument is empty.
		String strRequest = CloudMessageCodec.buildIpcAdd(AppConfig.account, deviceId, deviceId, "");
		new TcpClient(strRequest).connectAsync(AppConfig.serverIp, 8888, new AddDeviceCallback(this));
	}

	void requestShare() {
		String strRequest = CloudMessageCodec.buildShareIpc(AppConfig.account, deviceId);
		new TcpClient(strRequest).connectAsync(AppConfig.serverIp, 8888, new ShareCallback(this));
	}

	/**
	 * 设备已属于其他帐号时，询问是否向设备主人请求分享
	 */
	void showShareRequestDialog() {
		new AlertDialog.Builder(this)
		.setTitle(R.string.failed_add_device)
		.setMessage(R.string.device_owned_ask_share)
		.setCancelable(false)
		.setPositiveButton(R.string.make_sure, new ShareClickListener(this))
		.setNegativeButton(R.string.cancel_, new DialogFinishListener(this))
		.show();
	}

	/**
	 * 每次取一帧预览画面解码，解出二维码后询问是否添加该设备
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// The whole frame is read as luminance with no crop or mirroring; setDisplayOrientation
		// does not rotate this data, so the code is decoded in sensor orientation.
		Camera.Size size = cam.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			deviceId = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// A failed decode re-arms the one-shot callback for the next frame; after a success
			// nothing re-arms it, so scanning stops while the dialog is up.
			cam.setOneShotPreviewCallback(this);
			return;
		}
		new AlertDialog.Builder(this)
		.setTitle(R.string.add_device_scanned)
		.setMessage(deviceId)
		.setCancelable(false)
		.setPositiveButton(R.string.make_sure, new AddDeviceClickListener(this))
		.setNegativeButton(R.string.cancel_, new DialogFinishListener(this))
		.show();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			camera.startPreview();
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// Camera.open returns null when there is no back camera, so the NullPointerException
			// from setPreviewDisplay also lands here and closes the screen.
			showTips(R.drawable.tips_error, "无法打开摄像头");
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// Callbacks are cleared before the preview stops and the camera is released, and
			// camera is set to null so the release happens only once.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		findViewById(R.id.capture_back).setOnClickListener(new ViewFinishListener(this));
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
	}
}

/*
 * Drives the add-by-QR-code path under Robolectric. The scan button on the add-device screen opens
 * CaptureActivity, the preview surface is announced by hand, and preview frames carrying a
 * generated QR code go through the shadow camera. After the confirm dialog, each test waits for
 * the tip the request ends with: a new camera is added and later listed, one already added is
 * refused, and one owned by another account turns into a share request.
 */
package com.zxing.activity;

import static com.tellazo.AddDeviceTest.answerTheShareQuestion;
import static com.tellazo.AddDeviceTest.inList;
import static com.tellazo.AddDeviceTest.openHub;
import static com.tellazo.AddDeviceTest.otherAccountOwns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.tellazo.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tellazo.AddDeviceActivity;
import com.tellazo.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Add device by scanning the camera's QR code (its id) from the main screen's tab 1. */
public class CaptureTest extends AppTestCase {

	@Test
	public void aQrCodeOfACameraIdAddsIt() throws Exception {
		CaptureActivity scanner = openScanner(openHub());
		show(scanner, "ZX1000000002");
		// The scanner shows the decoded text, the camera id, in a dialog whose positive button
		// confirms it.
		assertEquals("ZX1000000002", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor("the add request's answer", () -> "添加成功".equals(tip()));
		assertTrue(scanner.isFinishing());
		idleFor(5000); // the device list's next poll
		waitFor("the new camera in the list", () -> inList("ZX1000000002"));
	}

	@Test
	public void aScannedCameraAlreadyAddedOrOfAnotherAccount() throws Exception {
		AddDeviceActivity hub = openHub();
		CaptureActivity scanner = openScanner(hub);
		show(scanner, "ZX1000000001");
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor("the tip", () -> "已添加该设备".equals(tip()));
		assertTrue(scanner.isFinishing());

		otherAccountOwns("ZX1000000003");
		scanner = openScanner(hub);
		show(scanner, "ZX1000000003");
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		answerTheShareQuestion();
		waitFor("the share request's answer", () -> "请求成功，请等待对方确认".equals(tip()));
		assertTrue(scanner.isFinishing());
	}

	private static CaptureActivity openScanner(AddDeviceActivity hub) {
		hub.findViewById(R.id.add_device_scan).performClick();
		CaptureActivity scanner = follow(hub, CaptureActivity.class);
		// the host: the preview surface appears
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.capture_preview);
		// Robolectric's fake holder does not call its callbacks itself, so each registered one is
		// told here that the surface exists, as a device would do.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(preview.getHolder());
		return scanner;
	}

	/** The host: an empty frame, then a frame (NV21) with the QR code of the text, in the camera's preview. */
	private static void show(CaptureActivity scanner, String text) throws Exception {
		Camera.Size size = scanner.camera.getParameters().getPreviewSize();
		// NV21 holds a full-size luma plane followed by a half-size chroma plane, so a 640x480
		// preview needs 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 200);
		// The clone is passed so that drawing the code into frame afterwards cannot change the
		// all-grey first frame.
		shadowOf(scanner.camera).invokePreviewCallback(frame.clone());
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		// Dark modules become luma 16 on the grey 200, shifted 200 px right and 100 px down:
		// module (0,0) goes to byte 100*width+200, so a preview narrower than 440 px would wrap
		// the code into the next rows.
		for (int y = 0; y < 240; y++)
			for (int x = 0; x < 240; x++)
				if (code.get(x, y))
					frame[(y + 100) * size.width + x + 200] = 16;
		shadowOf(scanner.camera).invokePreviewCallback(frame);
	}
}

package com.tellazo.peizhi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppTestCase;
import com.tellazo.Data;
import com.tellazo.MessagesActivity;
import com.tellazo.util.CloudMessageCodec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import camera.ShadowJNI;

/** The way to the settings of a camera (sign-in, its row's "more" menu, item 2) and what the settings tests read. */
@Config(qualifiers = "zh-rCN")
abstract class SettingsTestCase extends AppTestCase {
	/** The camera the account demo owns. */
	static final String CAMERA = "ZX1000000001";

	/** The app plays short sounds (sensor pairing); the media stand-in needs to know them. */
	@Before
	public void letSoundsPlay() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Signs in as demo and opens the settings of the camera in this row of the device list. */
	static DeviceSettings openSettings(int row) {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		waitFor("the camera to be connected", () -> Data.devices.size() > row && Data.devices.get(row).getP2pHandle() > 0);
		ListView list = (ListView) main.findViewById(R.id.roster_listView);
		waitFor("its row", () -> list.getChildCount() > row);
		list.getChildAt(row).findViewById(R.id.main_relative_more).performClick();
		shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(2);
		return follow(main, DeviceSettings.class);
	}

	/** The text of the latest tip, a plain toast or one of the app's TipsToasts. */
	static String tip() {
		Toast toast = ShadowToast.getLatestToast();
		View tips = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tips_msg);
		return tips != null ? ((TextView) tips).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Types the old and the new password (twice) on the device password page and taps the button. */
	static void changePassword(AlterDevicePassword page, String old, String password) {
		((EditText) page.findViewById(R.id.alterDevicePwd_edit_prepassword)).setText(old);
		((EditText) page.findViewById(R.id.alterDevicePwd_edit_newpassword)).setText(password);
		((EditText) page.findViewById(R.id.alterDevicePwd_edit_newpassword2)).setText(password);
		ShadowToast.reset();
		page.findViewById(R.id.alterDevicePwd_sure).performClick();
		idleFor(0);
	}

	/** The first row of a list, drawn afresh. */
	static View row(ListView list) {
		return list.getAdapter().getView(0, null, list);
	}

	/** The last command with this code the cameras were sent. */
	static String last(String code) {
		String found = null;
		for (String c : ShadowJNI.commands())
			if (c.startsWith(code, 5))
				found = c;
		return found;
	}

	/** Taps the confirm button of the alert dialog shown last. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
	}

	static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** One request to the cloud stand-in, as the app sends it; gives the reply. */
	static String cloud(String request) throws IOException {
		try (Socket socket = new Socket("127.0.0.1", 8888)) {
			socket.getOutputStream().write(request.getBytes(UTF_8));
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8)).readLine();
		}
	}

	/** What the cloud stand-in now says about demo's cameras. */
	static String demoCameras() throws IOException {
		return cloud(CloudMessageCodec.buildLogin(DEMO, DEMO_PASSWORD));
	}
}

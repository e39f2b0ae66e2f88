/*
 * End-to-end Robolectric tests of the account flows: signing in from a saved or a typed login,
 * phone and e-mail registration, password reset, nickname and relationship changes, logout, the
 * update download and the double-back exit. Each test clicks real views and then polls with
 * waitFor for the screen, tip, toast or dialog it expects, since the requests run asynchronously.
 * CloudServer.lastCode reads the verification code sent to a number. JNI.P2PCheck reports on a
 * device connection; the tests expect 0 while it is open and -1 after it is closed. returnToSignIn
 * must follow a finished register screen, and downloadsTheApk expects external storage to have
 * been set to mounted.
 */
package com.tellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.example.tellazo.R;
import com.tellazo.file.AccountManager;
import com.tellazo.file.TagShipsActivity;
import com.tellazo.util.ApkFileManager;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/** The account jobs, each run from the launcher as a user runs it, through the cloud and camera stand-ins. */
public class AccountJobsTest extends AppTestCase {

	@Test
	public void splashSignsInWithTheSavedLogin() {
		// The saved login lets the launch sign in on its own and reach the main screen without the
		// sign-in form.
		saveLogin(DEMO, DEMO_PASSWORD);
		follow(launch(), MessagesActivity.class);
		assertEquals("ZX1000000001", Data.devices.get(0).getName());
		// P2PCheck returning 0 shows that the first device's connection is open; the logout and
		// exit tests expect -1 once it is closed.
		assertTrue(JNI.P2PCheck(Data.devices.get(0).getP2pHandle()) == 0);
	}

	@Test
	public void signInConnectsTheDevicesAndOpensTheMainScreen() {
		signIn(DEMO, DEMO_PASSWORD);
		// Sign-in stores the user id returned by the server in the default preferences under
		// key_user_id.
		assertEquals("10001", PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "key_user_id", ""));
		assertTrue(JNI.P2PCheck(Data.devices.get(0).getP2pHandle()) == 0);
	}

	@Test
	public void registerByPhoneThenSignedIn() {
		SignInActivity signIn = openSignIn();
		Register register = openRegister(signIn);
		askForCode(register, "xiaoming", "13900000001");
		// startsWith matches the tip by its opening words only.
		waitFor("the code sent tip", () -> tip() != null && tip().startsWith("服务器已将验证码发送"));
		// CloudServer.lastCode gives the code the server most recently sent to that phone number.
		registerWithCode(register, CloudServer.lastCode("13900000001"), "pw1234");
		// The register screen's result has to be handed back explicitly before the sign-in screen
		// moves on.
		returnToSignIn(signIn, register);
		follow(signIn, MessagesActivity.class);
		assertEquals("xiaoming", AppConfig.account);
	}

	@Test
	public void registerByEmailThenSignedIn() {
		SignInActivity signIn = openSignIn();
		Register register = openRegister(signIn);
		openEmailForm(register);
		registerByEmail(register, "xiaohong", "hong@example.com", "pw1234");
		returnToSignIn(signIn, register);
		follow(signIn, MessagesActivity.class);
		assertEquals("xiaohong", AppConfig.account);
	}

	@Test
	public void resetPasswordThenSignInWithTheNewOne() {
		SignInActivity signIn = openSignIn();
		// The reset code for DEMO is looked up by 13800000000, the number the test uses for that
		// account.
		GetBackPassword reset = askForResetCode(signIn, DEMO);
		waitFor("the code sent toast", () -> reset.getString(R.string.getpassword_tips_sendCodeOK).equals(ShadowToast.getTextOfLatestToast()));
		resetWithCode(reset, CloudServer.lastCode("13800000000"), "newpw");
		waitFor("the password set toast", () -> reset.getString(R.string.getpassword_tips_setOK).equals(ShadowToast.getTextOfLatestToast()));
		// The new password is typed on the original sign-in screen.
		typeLogin(signIn, DEMO, "newpw");
		follow(signIn, MessagesActivity.class);
	}

	@Test
	public void accountScreenShowsAndChangesNicknameAndRelationship() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		AccountManager account = openAccount(main);
		assertEquals(DEMO, text(account, R.id.account_account));
		assertEquals(DEMO, text(account, R.id.account_name)); // the nickname starts as the account
		// account_linear2 opens the nickname dialog, which is then the latest dialog.
		account.findViewById(R.id.account_linear2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.user_name_edit, "小明");
		dialog.findViewById(R.id.user_name_sure).performClick();
		waitFor("the new nickname", () -> text(account, R.id.account_name).equals("小明"));

		account.findViewById(R.id.account_linear3).performClick();
		// start opens the relationship screen, and the returned controller lets the test drive it
		// through its lifecycle.
		ActivityController<TagShipsActivity> tags = start(account, TagShipsActivity.class);
		tags.get().findViewById(R.id.ships_nver).performClick();
		waitFor("the relationship saved", () -> text(tags.get(), R.id.ships_now).equals("女儿"));
		tags.pause().stop().destroy();
		waitFor("the relationship on the account screen", () -> text(account, R.id.account_ship).equals("女儿"));
		account.findViewById(R.id.account_linear3).performClick(); // opened again from the same screen
		assertEquals("女儿", text(start(account, TagShipsActivity.class).get(), R.id.ships_now));

		AccountManager again = openAccount(main); // both come back from the server
		waitFor("the relationship from the server", () -> text(again, R.id.account_ship).equals("女儿"));
		assertEquals("小明", text(again, R.id.account_name));
	}

	@Test
	public void logOutGoesBackToSignIn() {
		AccountManager account = openAccount(signIn(DEMO, DEMO_PASSWORD));
		// The handle is read before logout and checked to be closed (-1) once the sign-in screen
		// is back.
		int handle = Data.devices.get(0).getP2pHandle();
		account.findViewById(R.id.account_linear6).performClick();
		follow(account, SignInActivity.class);
		assertEquals(-1, JNI.P2PCheck(handle));
	}

	@Test
	public void updateOfferedOnSignInDownloadsTheApk() {
		// Storage is marked as mounted before any screen opens, for the download that the update
		// leads to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SignInActivity signIn = openSignIn();
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Accepting the offer is what starts UpdateService for downloadsTheApk.
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		downloadsTheApk(signIn);
	}

	@Test
	public void versionCheckOnTheAccountScreenOffersTheUpdate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AccountManager account = openAccount(signIn(DEMO, DEMO_PASSWORD));
		// Dialogs left over from sign-in are cleared, so the wait sees only what the version check
		// opens; the message text tells the new-version dialog apart.
		ShadowAlertDialog.reset();
		account.findViewById(R.id.account_linear4).performClick();
		waitFor("the new version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("发现新版本"));
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		downloadsTheApk(account);
	}

	@Test
	public void doubleBackExitsFromSignInAndFromTheMainScreen() {
		SignInActivity signIn = openSignIn();
		pressBack(signIn);
		// The first back press only shows the press-again toast; the second press must exit.
		assertEquals(signIn.getString(R.string.tips_clickToExit), ShadowToast.getTextOfLatestToast());
		assertExits(() -> pressBack(signIn));
		assertTrue(signIn.isFinishing());

		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// Exiting from the main screen must also close the device connection.
		int handle = Data.devices.get(0).getP2pHandle();
		pressBack(main);
		assertExits(() -> pressBack(main));
		assertEquals(-1, JNI.P2PCheck(handle));
	}

	/** The login the splash screen signs in with. */
	static void saveLogin(String account, String password) {
		// Stored with commit, so the keys are in place before the launch reads them.
		Context context = RuntimeEnvironment.getApplication();
		PreferenceUtil.putString(context, "key_user_account", account);
		PreferenceUtil.putString(context, "key_user_psw", password);
	}

	static Register openRegister(SignInActivity signIn) {
		signIn.findViewById(R.id.login_txv_register).performClick();
		return follow(signIn, Register.class);
	}

	/** On the register screen's phone form: the user name and the phone number typed, "get code" tapped. */
	static void askForCode(Register register, String user, String phone) {
		type(register, R.id.register_phone_edit_user, user);
		type(register, R.id.register_phone_edit_phone, phone);
		register.findViewById(R.id.register_phone_btn_getcode).performClick();
	}

	/** On the phone form: the code and the password (twice) typed, the register button tapped. */
	static void registerWithCode(Register register, String code, String password) {
		type(register, R.id.register_phone_edit_code, code);
		type(register, R.id.register_phone_edit_pwd, password);
		type(register, R.id.register_phone_edit_pwd2, password);
		register.findViewById(R.id.register_phone_btn_sure).performClick();
	}

	/** Switches the register screen to its e-mail form. */
	static void openEmailForm(Register register) {
		register.findViewById(R.id.register_tab_email).performClick();
		// The e-mail button exists only after the fragment transaction has run, hence the wait.
		waitFor("the e-mail form", () -> register.findViewById(R.id.register_email_btn) != null);
	}

	/** On the e-mail form: user name, e-mail and the password (twice) typed, the register button tapped. */
	static void registerByEmail(Register register, String user, String email, String password) {
		type(register, R.id.register_email_user, user);
		type(register, R.id.register_email_email_edit, email);
		type(register, R.id.register_email_passwd_edit, password);
		type(register, R.id.register_email_passwd2_edit, password);
		register.findViewById(R.id.register_email_btn).performClick();
	}

	/** "Forgot password" on the sign-in screen: the account typed, "get code" tapped. */
	static GetBackPassword askForResetCode(SignInActivity signIn, String account) {
		signIn.findViewById(R.id.login_txv_forget_password).performClick();
		GetBackPassword reset = follow(signIn, GetBackPassword.class);
		type(reset, R.id.getbackpassword_user, account);
		reset.findViewById(R.id.getbackpassword_getcode).performClick();
		return reset;
	}

	/** On the reset screen: the code and the new password (twice) typed, the button tapped. */
	static void resetWithCode(GetBackPassword reset, String code, String password) {
		type(reset, R.id.getbackpassword_code, code);
		type(reset, R.id.getbackpassword_newpwd, password);
		type(reset, R.id.getbackpassword_newpwd2, password);
		reset.findViewById(R.id.getbackpassword_sure).performClick();
	}

	/** Waits for the register screen to finish and hands its result to the sign-in screen, as the system does. */
	static void returnToSignIn(SignInActivity signIn, Register register) {
		waitFor("the register screen to finish", register::isFinishing);
		assertEquals("注册成功！", tip());
		// receiveResult matches the intent to the sign-in screen's earlier startActivityForResult
		// and passes the register screen's result code and data to its onActivityResult.
		shadowOf(signIn).receiveResult(new Intent(signIn, Register.class), shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
	}

	/** Opens the account screen from the main screen's tab and waits for the account's nickname. */
	static AccountManager openAccount(MessagesActivity main) {
		main.findViewById(R.id.main_tab_txllayout4).performClick();
		AccountManager account = follow(main, AccountManager.class);
		// A non-empty nickname is the sign that the account data has arrived.
		waitFor("the account's nickname", () -> !text(account, R.id.account_name).isEmpty());
		return account;
	}

	/** Runs the update service the screen started, as the system would, to its end. */
	static void downloadsTheApk(Activity screen) {
		// A one-element array lets the lambda keep the intent it finds.
		Intent[] started = new Intent[1];
		waitFor("the update service to be started", () -> {
			Intent next = shadowOf(screen).getNextStartedService(); // the main screen starts NotifyService too
			// getNextStartedService removes each intent it returns, so the UpdateService intent
			// must be kept when first seen; intents for other services are skipped.
			if (next != null && next.getComponent().getClassName().equals(UpdateService.class.getName()))
				started[0] = next;
			return started[0] != null;
		});
		// The service is built from the intent that was found and started with flags 0 and start
		// id 1, as the system would start it.
		UpdateService service = Robolectric.buildService(UpdateService.class, started[0]).create().startCommand(0, 1).get();
		// isStoppedBySelf becomes true once the service stops itself, which ends the wait.
		waitFor("the download", () -> shadowOf(service).isStoppedBySelf());
		// The whole 95-byte body must have been written to ApkFileManager.apkFile.
		assertEquals(95, ApkFileManager.apkFile.length());
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = shadowOf(notifications).getAllNotifications().get(0);
		// The first notification must carry the download-succeeded text, and its channel must
		// exist, since channels are required from Android 8.
		assertEquals(service.getString(R.string.down_sucess), done.extras.getString("android.text"));
		assertNotNull(notifications.getNotificationChannel(done.getChannelId()));
		// An install activity for the APK MIME type is expected to have been started.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	static void pressBack(Activity screen) {
		// onKeyDown is called directly, so the screen's own back handling runs without key
		// dispatch through the window.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}

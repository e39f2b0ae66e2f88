package com.tellazo;

import static com.tellazo.AccountJobsTest.askForCode;
import static com.tellazo.AccountJobsTest.askForResetCode;
import static com.tellazo.AccountJobsTest.openAccount;
import static com.tellazo.AccountJobsTest.openEmailForm;
import static com.tellazo.AccountJobsTest.openRegister;
import static com.tellazo.AccountJobsTest.registerByEmail;
import static com.tellazo.AccountJobsTest.registerWithCode;
import static com.tellazo.AccountJobsTest.resetWithCode;
import static com.tellazo.AccountJobsTest.saveLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;

import com.example.tellazo.R;
import com.tellazo.file.AccountManager;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.UpdateService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/** The rules and error paths the account jobs rest on, with the app's own messages. */
public class AccountRulesTest extends AppTestCase {
	/**
	 * Read when JUnit builds the test instance, before the test body runs, so it holds the address
	 * in force at the start of each test.
	 */
	private final String serverIp = AppConfig.serverIp;

	/** The unreachable-server cases change the address setting; later tests that start no launcher get it back. */
	@After
	public void restoreTheServerAddress() {
		AppConfig.serverIp = serverIp;
	}

	@Test
	public void wrongPasswordIsRefusedOnSignInAndOnTheSplash() {
		SignInActivity signIn = openSignIn();
		typeLogin(signIn, DEMO, "wrong");
		// The refusal arrives asynchronously, so the check polls. The message is compared with the
		// app's string resource, and the null check comes before reading the message.
		waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null && signIn.getString(
				R.string.login_tips_illegalData).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

		// With a wrong saved login the splash must not reach the main screen: follow fails unless
		// the next started activity is SignInActivity.
		saveLogin(DEMO, "wrong");
		follow(launch(), SignInActivity.class);
	}

	@Test
	public void emptyOrMismatchedFieldsAreAskedFor() {
		SignInActivity signIn = openSignIn();
		typeLogin(signIn, DEMO, "");
		// No wait is needed here: the tip is already shown when performClick returns, before any
		// request.
		assertEquals(signIn.getString(R.string.login_tips_notEmpty), tip());

		Register register = openRegister(signIn);
		// Tapping get-code with every field empty gives the missing-user-name toast.
		register.findViewById(R.id.register_phone_btn_getcode).performClick();
		assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
		// A seven-digit number is refused with a toast right after the tap, with no wait.
		askForCode(register, "xiaoming", "1390000");
		assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());

		openEmailForm(register);
		type(register, R.id.register_email_user, "xiaohong");
		register.findViewById(R.id.register_email_btn).performClick();
		// Only the user name is filled in, so the toast asks for the email.
		assertEquals("为了您的账号安全，请绑定邮箱", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_email_email_edit, "hong@example.com");
		type(register, R.id.register_email_passwd_edit, "a");
		type(register, R.id.register_email_passwd2_edit, "b");
		register.findViewById(R.id.register_email_btn).performClick();
		// The passwords "a" and "b" differ, so the mismatch toast is shown synchronously.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneOrEmailAlreadyBoundIsRefused() {
		Register register = openRegister(openSignIn());
		askForCode(register, "xiaoming", "13800000000"); // demo's phone
		waitFor("the refusal", () -> "该手机号码已被绑定，请用该手机号直接登录！".equals(tip()));

		openEmailForm(register);
		registerByEmail(register, "xiaohong", "demo@example.com", "pw1234");
		waitFor("the refusal", () -> "该邮箱已被绑定！".equals(tip()));
	}

	@Test
	public void wrongCodeIsRefusedOnRegisterAndOnReset() {
		SignInActivity signIn = openSignIn();
		Register register = openRegister(signIn);
		askForCode(register, "xiaoming", "13900000001");
		waitFor("the code", () -> CloudServer.lastCode("13900000001") != null);
		// wrong() changes only the sixth character, so the code keeps its form but cannot match.
		registerWithCode(register, wrong(CloudServer.lastCode("13900000001")), "pw1234");
		waitFor("the refusal", () -> "注册失败".equals(tip()));

		GetBackPassword reset = askForResetCode(signIn, DEMO);
		waitFor("the code", () -> CloudServer.lastCode("13800000000") != null);
		resetWithCode(reset, wrong(CloudServer.lastCode("13800000000")), "newpw");
		// The reset failure is a plain toast holding the string resource, while the register
		// refusal above is a tip.
		waitFor("the refusal", () -> reset.getString(R.string.getpassword_tips_setError).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unreachableServerIsReported() {
		// Written before the launch so that the app reads it at startup. A name under the reserved
		// .invalid domain never resolves, so every request fails.
		PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "key_server_ip", "cloud.invalid");
		saveLogin(DEMO, DEMO_PASSWORD);
		// The saved login cannot reach the server, so the splash hands on to sign-in.
		SignInActivity signIn = follow(launch(), SignInActivity.class); // the saved login cannot be tried
		typeLogin(signIn, DEMO, DEMO_PASSWORD);
		waitFor("the network error", () -> signIn.getString(R.string.tips_networkConnectError).equals(tip()));

		Register register = openRegister(signIn);
		askForCode(register, "xiaoming", "13900000001");
		waitFor("the failure", () -> "验证码获取失败！".equals(tip()));
		openEmailForm(register);
		registerByEmail(register, "xiaohong", "hong@example.com", "pw1234");
		// The email registration reports its failure as a plain toast, not as a tip.
		waitFor("the failure", () -> "连接失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void serverLostAfterSignInIsReportedOnTheAccountScreen() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		// Set on AppConfig directly because sign-in has already happened. restoreTheServerAddress
		// undoes it.
		AppConfig.serverIp = "cloud.invalid";
		main.findViewById(R.id.main_tab_txllayout4).performClick();
		AccountManager account = follow(main, AccountManager.class);
		// Opening the account screen already needs the server, and that failure comes first as its
		// own toast.
		waitFor("the failure", () -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
		account.findViewById(R.id.account_linear4).performClick();
		// String.valueOf turns a null message into "null", so equals cannot throw.
		waitFor("the version check failure", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "获取版本信息失败!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void versionFileMissingOnTheWebServerIsReported() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		AccountManager account = openAccount(main);
		AppConfig.serverIp = "127.0.0.1/gone"; // the web server answers 404 Not Found for the version file there
		account.findViewById(R.id.account_linear4).performClick();
		waitFor("the version check failure", () -> shows("获取版本信息失败!"));
		// The menu key opens the main screen's device popup, and its linear1 entry runs the
		// version check from the main screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.devicePopup.getContentView().findViewById(R.id.linear1).performClick();
		waitFor("the main screen's version check failure", () -> shows("获取版本信息失败!"));
	}

	@Test
	public void updateDownloadFailureIsShownInItsNotification() {
		// Set before the launch, so the update path finds external storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SignInActivity signIn = openSignIn();
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Changed only once the update dialog is up, so the version check succeeds and only the
		// package download hits the missing path.
		AppConfig.serverIp = "127.0.0.1/gone"; // the web server answers 404 Not Found for the package there
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor("the update service to be started", () -> shadowOf(signIn).peekNextStartedService() != null);
		// Robolectric records started services without running them, so the test builds the
		// service from the recorded intent and delivers one start command with id 1.
		UpdateService service = Robolectric.buildService(UpdateService.class, shadowOf(signIn).getNextStartedService())
				.create().startCommand(0, 1).get();
		waitFor("the download to end", () -> shadowOf(service).isStoppedBySelf());
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// "android.text" is the key that Notification.EXTRA_TEXT names. The first notification
		// must carry the download-failure string.
		assertEquals(service.getString(R.string.down_fail),
				shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
	}

	@Test
	public void backOnTheVersionCheckWaitOfTheAccountScreenOnlyEndsTheWait() {
		AccountManager account = openAccount(signIn(DEMO, DEMO_PASSWORD));
		account.findViewById(R.id.account_linear4).performClick();
		// Taken right after the click, before the looper runs, so this is the loading dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // before the answer comes
		// The new-version dialog still appears, so back closed only the wait and the check went
		// on.
		waitFor("the new version dialog", () -> shows("发现新版本"));
	}

	/** Whether the latest alert dialog's message has this text. */
	static boolean shows(String text) {
		// Matches with contains, so text around the message still counts.
		return ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text);
	}

	/** Another code of the same form. */
	static String wrong(String code) {
		// Needs at least six characters with a digit at index 5, and drops anything after index 5.
		// For example, "482917" gives "48291" + (7+1)%10 → "482918", and "482919" wraps to
		// "482910".
		return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
	}
}

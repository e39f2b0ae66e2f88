package com.tellazo;

import static com.tellazo.AccountJobsTest.openRegister;
import static com.tellazo.AccountJobsTest.tip;
import static com.tellazo.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.example.tellazo.R;
import com.tellazo.file.AccountManager;
import com.tellazo.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/** The rules and error paths the account jobs rest on, with the app's own messages. */
public class AccountRulesTest extends AppTestCase {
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
		waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null && signIn.getString(
				R.string.login_tips_illegalData).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

		saveLogin(DEMO, "wrong");
		follow(launch(), SignInActivity.class);
	}

	@Test
	public void emptyOrMismatchedFieldsAreAskedFor() {
		SignInActivity signIn = openSignIn();
		typeLogin(signIn, DEMO, "");
		assertEquals(signIn.getString(R.string.login_tips_notEmpty), tip());

		Register register = openRegister(signIn);
		register.findViewById(R.id.register_phone_btn_getcode).performClick();
		assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_phone_edit_user, "xiaoming");
		type(register, R.id.register_phone_edit_phone, "1390000");
		register.findViewById(R.id.register_phone_btn_getcode).performClick();
		assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());

		register.findViewById(R.id.register_tab_email).performClick();
		waitFor("the e-mail form", () -> register.findViewById(R.id.register_email_btn) != null);
		type(register, R.id.register_email_user, "xiaohong");
		register.findViewById(R.id.register_email_btn).performClick();
		assertEquals("为了您的账号安全，请绑定邮箱", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_email_email_edit, "hong@example.com");
		type(register, R.id.register_email_passwd_edit, "a");
		type(register, R.id.register_email_passwd2_edit, "b");
		register.findViewById(R.id.register_email_btn).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneOrEmailAlreadyBoundIsRefused() {
		Register register = openRegister(openSignIn());
		type(register, R.id.register_phone_edit_user, "xiaoming");
		type(register, R.id.register_phone_edit_phone, "13800000000"); // demo's phone
		register.findViewById(R.id.register_phone_btn_getcode).performClick();
		waitFor("the refusal", () -> tip().equals("该手机号码已被绑定，请用该手机号直接登录！"));

		register.findViewById(R.id.register_tab_email).performClick();
		waitFor("the e-mail form", () -> register.findViewById(R.id.register_email_btn) != null);
		type(register, R.id.register_email_user, "xiaohong");
		type(register, R.id.register_email_email_edit, "demo@example.com");
		type(register, R.id.register_email_passwd_edit, "pw1234");
		type(register, R.id.register_email_passwd2_edit, "pw1234");
		register.findViewById(R.id.register_email_btn).performClick();
		waitFor("the refusal", () -> tip().equals("该邮箱已被绑定！"));
	}

	@Test
	public void wrongCodeIsRefusedOnRegisterAndOnReset() {
		SignInActivity signIn = openSignIn();
		Register register = openRegister(signIn);
		type(register, R.id.register_phone_edit_user, "xiaoming");
		type(register, R.id.register_phone_edit_phone, "13900000001");
		register.findViewById(R.id.register_phone_btn_getcode).performClick();
		waitFor("the code", () -> CloudServer.lastCode("13900000001") != null);
		type(register, R.id.register_phone_edit_code, wrong(CloudServer.lastCode("13900000001")));
		type(register, R.id.register_phone_edit_pwd, "pw1234");
		type(register, R.id.register_phone_edit_pwd2, "pw1234");
		register.findViewById(R.id.register_phone_btn_sure).performClick();
		waitFor("the refusal", () -> tip().equals("注册失败"));

		signIn.findViewById(R.id.login_txv_forget_password).performClick();
		GetBackPassword reset = follow(signIn, GetBackPassword.class);
		type(reset, R.id.getbackpassword_user, DEMO);
		reset.findViewById(R.id.getbackpassword_getcode).performClick();
		waitFor("the code", () -> CloudServer.lastCode("13800000000") != null);
		type(reset, R.id.getbackpassword_code, wrong(CloudServer.lastCode("13800000000")));
		type(reset, R.id.getbackpassword_newpwd, "newpw");
		type(reset, R.id.getbackpassword_newpwd2, "newpw");
		reset.findViewById(R.id.getbackpassword_sure).performClick();
		waitFor("the refusal", () -> reset.getString(R.string.getpassword_tips_setError).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unreachableServerIsReported() {
		PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "key_server_ip", "cloud.invalid");
		saveLogin(DEMO, DEMO_PASSWORD);
		SignInActivity signIn = follow(launch(), SignInActivity.class); // the saved login cannot be tried
		typeLogin(signIn, DEMO, DEMO_PASSWORD);
		waitFor("the network error", () -> tip().equals(signIn.getString(R.string.tips_networkConnectError)));

		Register register = openRegister(signIn);
		type(register, R.id.register_phone_edit_user, "xiaoming");
		type(register, R.id.register_phone_edit_phone, "13900000001");
		register.findViewById(R.id.register_phone_btn_getcode).performClick();
		waitFor("the failure", () -> tip().equals("验证码获取失败！"));
		register.findViewById(R.id.register_tab_email).performClick();
		waitFor("the e-mail form", () -> register.findViewById(R.id.register_email_btn) != null);
		type(register, R.id.register_email_user, "xiaohong");
		type(register, R.id.register_email_email_edit, "hong@example.com");
		type(register, R.id.register_email_passwd_edit, "pw1234");
		type(register, R.id.register_email_passwd2_edit, "pw1234");
		register.findViewById(R.id.register_email_btn).performClick();
		waitFor("the failure", () -> "连接失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void serverLostAfterSignInIsReportedOnTheAccountScreen() {
		MessagesActivity main = signIn(DEMO, DEMO_PASSWORD);
		AppConfig.serverIp = "cloud.invalid";
		main.findViewById(R.id.main_tab_txllayout4).performClick();
		AccountManager account = follow(main, AccountManager.class);
		waitFor("the failure", () -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
		account.findViewById(R.id.account_linear4).performClick();
		waitFor("the version check failure", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "获取版本信息失败!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	static void saveLogin(String account, String password) {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceUtil.putString(context, "key_user_account", account);
		PreferenceUtil.putString(context, "key_user_psw", password);
	}

	/** Another code of the same form. */
	static String wrong(String code) {
		return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
	}
}

/*
 * Runs a two-step password reset against the TCP server at AppConfig.serverIp, port 8888. The
 * get-code button sends "GetBackPwd#" plus the user name to request a verification code. The
 * confirm button checks the form and sends "AlterPwd#user#newPassword#code". The click handlers
 * store userName, code and newPwd in fields, and the send methods read those fields when they
 * build the commands. Each request shows a fresh LoadingDialog, and the server's reply goes to a
 * listener object that was given this activity when the activity was constructed.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

public class GetBackPassword extends Activity implements View.OnClickListener {

    /**
     * Kept as a plain View because it is only ever clicked, never cast to a widget type.
     */
    private View backButton;
    Button getCodeButton, sureButton;
    private EditText userEdit, codeEdit, newPwdEdit, newPwdEdit2;
    private String userName, code, newPwd, newPwd2;
    /**
     * Filled once in bindViews, so the toasts below reuse the cached strings instead of reading
     * resources on every click.
     */
    private String inputUserTip, inputCodeTip, inputPasswordTip, notSameTip,
            illegalUserTip, illegalCodeTip, gettingTip, settingTip, timeoutTip;

    /**
     * Package-private, unlike the tips above, so the callback and handler classes in this package
     * can read them.
     */
    String setErrorTip, setOkTip, networkErrorTip, sendCodeOkTip,
            sendCodeErrorTip;
    /**
     * Replaced by each request, so it always refers to the dialog of the most recent request.
     */
    LoadingDialog loadingDialog;
    String TAG = "GetBackPassword";
    /**
     * Must run after setContentView, because findViewById only searches the layout that is already
     * inflated.
     */
    private void bindViews() {
        backButton = findViewById(R.id.getbackpassword_back);
        getCodeButton = (Button) findViewById(R.id.getbackpassword_getcode);
        sureButton = (Button) findViewById(R.id.getbackpassword_sure);

        userEdit = (EditText) findViewById(R.id.getbackpassword_user);
        codeEdit = (EditText) findViewById(R.id.getbackpassword_code);
        newPwdEdit = (EditText) findViewById(R.id.getbackpassword_newpwd);
        newPwdEdit2 = (EditText) findViewById(R.id.getbackpassword_newpwd2);

        inputUserTip = getString(R.string.getpassword_tips_inputUser);
        inputCodeTip = getString(R.string.getpassword_tips_inputCode);
        inputPasswordTip = getString(R.string.getpassword_tips_inputPassword);
        notSameTip = getString(R.string.getpassword_tips_notSame);
        illegalUserTip = getString(R.string.getpassword_tips_illegalUser);
        illegalCodeTip = getString(R.string.getpassword_tips_illegalCode);
        setOkTip = getString(R.string.getpassword_tips_setOK);
        setErrorTip = getString(R.string.getpassword_tips_setError);
        gettingTip = getString(R.string.getpassword_tips_getting);
        settingTip = getString(R.string.getpassword_tips_setting);
        networkErrorTip = getString(R.string.tips_networkConnectError);
        timeoutTip = getString(R.string.tips_connectTimeout);
        sendCodeOkTip = getString(R.string.getpassword_tips_sendCodeOK);
        sendCodeErrorTip = getString(R.string.getpassword_tips_sendCodeError);
    }

    /**
     * All three buttons share onClick, which tells them apart by view id.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * The name is read from the field at click time; if it is empty, a long toast is shown and no
     * request is sent.
     */
    private void onGetCodeClicked() {
        userName = userEdit.getText().toString();

        if (userName != null && !userName.equals("")) {
            requestGetCode();
        } else {
            Toast.makeText(GetBackPassword.this, inputUserTip,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void requestGetCode() {

        loadingDialog = new LoadingDialog(GetBackPassword.this, gettingTip);
        loadingDialog.show();
        // The code request gets GetBackPasswordKeyListener, while requestSetPassword uses
        // ConnectionKeyListener, so key presses during the two waits are handled by different
        // classes.
        loadingDialog.setOnKeyListener(new GetBackPasswordKeyListener(this));
        sendGetBackPwd();
    }

    /**
     * The checks run in a fixed order and only the first failure is reported. For example, user
     * "bob" with code "12345" stops at illegalCodeTip; with code "123456" and passwords "a"/"b" it
     * stops at notSameTip; only when every check passes is the request sent.
     */
    private void onSureClicked() {
        userName = userEdit.getText().toString();
        code = codeEdit.getText().toString();
        newPwd = newPwdEdit.getText().toString();
        newPwd2 = newPwdEdit2.getText().toString();

        if (userName.equals("")) {
            Toast.makeText(GetBackPassword.this, inputUserTip,
                    Toast.LENGTH_SHORT).show();
        }
        else if ("".equals(code)) {
            Toast.makeText(GetBackPassword.this, inputCodeTip,
                    Toast.LENGTH_SHORT).show();
        } else if (code.length() != 6) {
            Toast.makeText(GetBackPassword.this, illegalCodeTip,
                    Toast.LENGTH_SHORT).show();
        } else if ("".equals(newPwd) || "".equals(newPwd2)) {
            Toast.makeText(GetBackPassword.this, inputPasswordTip,
                    Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(newPwd2)) {
            Toast.makeText(GetBackPassword.this, notSameTip,
                    Toast.LENGTH_SHORT).show();
        } else {
            requestSetPassword();
        }
    }

    private void requestSetPassword() {
        // The dialog is shown before the send starts, so the user sees progress while connectAsync
        // runs in the background.
        loadingDialog = new LoadingDialog(GetBackPassword.this, settingTip);
        loadingDialog.show();
        loadingDialog.setOnKeyListener(new ConnectionKeyListener(this));
        sendAlterPwd();
    }

    private void sendAlterPwd() {
        // Fields are joined with '#' in the order user, new password, code, and a '#' inside any
        // value changes how the fields split.
        String cmd = "AlterPwd#" + userName + "#" + newPwd + "#" + code;
        TcpClient client = new TcpClient(cmd);
        // connectAsync returns at once, and the outcome arrives later through alterPwdListener.
        client.connectAsync(AppConfig.serverIp, 8888,
                alterPwdListener);

    }

    void sendGetBackPwd() {
        // Uses userName from the last get-code click; the code and password fields play no part
        // here.
        String cmd = "GetBackPwd#" + userName;
        TcpClient client = new TcpClient(cmd);
        client.connectAsync(AppConfig.serverIp, 8888,
                codeListener);
    }
    /**
     * 获取验证码的回调函数
     */
    TcpListener codeListener = new GetBackPasswordCallback(this);
    /**
     * Like the two listeners around it, this handler is created when the activity object is
     * constructed, before onCreate, and holds a reference to this activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new GetBackPasswordHandler(this);
    /**
     * 重置密码的回调函数
     */
    TcpListener alterPwdListener = new ResetPasswordCallback(this);

    @Override
    public void onClick(View v) {
        // Ids other than the three buttons fall to default and are ignored.
        switch (v.getId()) {
            case R.id.getbackpassword_back:
                finish();
                break;
            case R.id.getbackpassword_getcode:
                onGetCodeClicked();
                break;
            case R.id.getbackpassword_sure:
                onSureClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, or every findViewById call would return null.
        setContentView(R.layout.user_getback_password);

        Log.i(TAG, "=====onCreate()");
        bindViews();
        setListeners();
        // Registers this screen with the SysApplication singleton, whose exitApp is called when
        // the main screen exits.
        SysApplication.getInstance().addActivity(this);
    }
}

/*
 * Handler that turns email registration result codes into UI feedback for RegisterEmailFragment.
 * Every listed code first dismisses the fragment's progress dialog, and unknown codes do nothing.
 * Code 7 hands the email and password back to the calling activity as RESULT_OK and finishes it.
 * The other codes show a tip or a toast, except code 3, which shows nothing.
 */
package com.tellazo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.tellazo.R;

class EmailRegisterHandler extends Handler {
	
	final RegisterEmailFragment fragment;

	EmailRegisterHandler(RegisterEmailFragment fragment) {
        super();
        this.fragment = fragment;
	}
	
    @Override
    public void handleMessage(Message msg)
    {
      // Case order does not matter here: the default placed first still only catches unlisted
      // codes.
      switch (msg.what)
      {
      default:
        return;
      case 2:
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), "连接失败！", Toast.LENGTH_SHORT).show();
        return;
      case 3:
        fragment.progressDialog.dismiss();
        return;
      case 6:
       fragment.progressDialog.dismiss();
       fragment.showTips(R.drawable.tips_error, "格式错误，请重新注册！");
        return;
      case 5:
       fragment.progressDialog.dismiss();
       fragment.showTips(R.drawable.tips_error, "该邮箱已被绑定！");
        return;
      case 7:
       // 注册结束
       fragment.progressDialog.dismiss();
       fragment.showTips(R.drawable.tips_smile, "注册成功！");
       Intent intent = new Intent();
       intent.putExtra("username", fragment.email);
       intent.putExtra("password", fragment.password);
       fragment.getActivity().setResult(Register.RESULT_OK, intent);
       fragment.getActivity().finish();
       return;
      case 8:
        // 注册失败
        fragment.progressDialog.dismiss();
        fragment.showTips(R.drawable.tips_smile, "注册失败！");
        return;
      }
    }
}

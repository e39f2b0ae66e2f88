/*
 * Shows the phone or the e-mail registration form in R.id.register_fragment, switched by two tab
 * labels whose clicks both go to selectTab.
 */
package com.tellazo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.example.tellazo.R;

/*
 * 注册页面：手机注册与邮箱注册两种方式，由登录页面startActivityForResult打开
 * 对应布局文件：res/layout/user_register.xml
 */
public class Register extends FragmentActivity implements View.OnClickListener {
	private TextView phoneTab; // 手机注册标签
	private TextView emailTab; // 邮箱注册标签

	/**
	 * 显示选中的注册方式
	 * @param tab 选中的标签
	 */
	private void selectTab(TextView tab) {
		// A new fragment is built on every selection, so tapping the current tab again discards
		// whatever was typed in its form.
		Fragment fragment = (tab == phoneTab) ? new RegisterPhoneFragment() : new RegisterEmailFragment();
		phoneTab.setTextColor(Color.parseColor(tab == phoneTab ? "#2dbccf" : "#5B5B5B"));
		emailTab.setTextColor(Color.parseColor(tab == emailTab ? "#2dbccf" : "#5B5B5B"));
		// commit only schedules the replace, so the form's views are not yet in the hierarchy when
		// this call returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.register_fragment, fragment).commit();
	}

	@Override
	public void onClick(View view) {
		// The cast holds because this listener is set only on the two TextView tabs.
		selectTab((TextView) view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		phoneTab = (TextView) findViewById(R.id.register_tab_phone);
		emailTab = (TextView) findViewById(R.id.register_tab_email);
		phoneTab.setOnClickListener(this);
		emailTab.setOnClickListener(this);
		// 默认显示手机注册
		selectTab(phoneTab);
	}
}

/*
 * Lets the user enter and store 12306 credentials. onCreate fills in the name and password saved
 * through SharedpreferencesTools. Any edit to the name clears the password and sets the button
 * back to the add label. The button saves both values and closes the screen with result code 119
 * when neither field is empty.
 */
package com.example.qiangpiao.TrainModules;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.qiangpiao.CommonTools.SharedpreferencesTools;
import com.example.qiangpiao.Whither.BaseActivity;
import com.example.qiangpiao.Whither.MainActivity;
import com.qiangpiao.R;

public class Login12306Activity extends BaseActivity implements View.OnClickListener {
	ImageView back;
	ImageView home;
	EditText name;
	EditText password;
	Button add;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_12306);
		initViews();
		String n = SharedpreferencesTools.getInfos(this,"name");
		String p = SharedpreferencesTools.getInfos(this,"password");
		if (n==null||n.equals("")) {
			add.setText("添加");
		}else {
			// Setting the saved name fires the watcher registered in initViews, which clears the
			// password and sets the add label. The next line restores the login label, and the
			// password is filled only after that, so this order must be kept.
			name.setText(n);
			add.setText("登录");
		}
		if (p!=null&&!p.equals("")) {
			password.setText(p);
		}
	}
	private void initViews() {
		back = (ImageView) widget(R.id.imgBut_back_12306);
		home = (ImageView) widget(R.id.imaBut_home_12306);
		name = (EditText) widget(R.id.et_12306_name);
		password = (EditText) widget(R.id.et_12306_pw);
		add = (Button) widget(R.id.btn_12306_add);
		
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		add.setOnClickListener(this);
		name.addTextChangedListener(watcher);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBut_back_12306:
			finish();
			break;
		case R.id.imaBut_home_12306:
			startActivity(new Intent(this,MainActivity.class));
			finish();
			break;
		// Result code 119 is set only after checkName has saved both fields. With an empty field
		// the screen stays open and the error is shown on that field.
		case R.id.btn_12306_add:
			if (!checkName()) break;
			setResult(119);
			finish();
			break;
		default:
			break;
		}
	
	}
	/**
	 * Runs on every change to the name field, whether from typing or from setText, so a stored
	 * password is not left beside an edited name.
	 */
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			password.setText("");
			add.setText("添加");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/*
	 * 输入不为空判断
	 */
	private boolean checkName(){
		String userName = name.getText().toString();
		String pw = password.getText().toString();
		if(TextUtils.isEmpty(userName)){
			name.setError("请输入12306用户名");
		}else if (TextUtils.isEmpty(pw)) {
			password.setError("请输入密码");
		}else {
		SharedpreferencesTools.save12306Infos(this, "name", userName);
		SharedpreferencesTools.save12306Infos(this, "password", pw);
			return true;
		}
		return false;
	}
}

package com.qualelio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelio.common.CommonLayout;
import com.qualelio.common.CommonProgressDialog;
import com.qualelio.data.LoginFile;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.qualelio.url.LocalUserId;

/**
 * 本机登陆页面：以本设备的udid建立帐号并登入
 */
public class LocalLoginPage {
	private Context context;
	private RelativeLayout relativeLayout;
	private LoginFile loginFile;
	private CommonLayout layout;

	public LocalLoginPage(Context context, RelativeLayout relativeLayout, LoginFile loginFile) {
		this.context = context;
		this.relativeLayout = relativeLayout;
		this.loginFile = loginFile;
		layout = new CommonLayout(context);
	}

	/**
	 * Replaces the current page with the "locallogin" page.
	 */
	public void showLocalLogin() {
		relativeLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(context.getResources().getIdentifier("locallogin", "layout", LoginParams.packageName), null);
		relativeLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		addListener_localLogin();
		setLocalLoginLayout();
	}

	public void addListener_localLogin() {
		// 本机登入
		ImageView nativeLogin = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("native_login", "id", LoginParams.packageName));
		nativeLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonProgressDialog.progressDialog.show();
				new LocalUserId(context, relativeLayout).fetchUserid();
			}
		});
		// 返回
		ImageView back = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("back_h", "id", LoginParams.packageName));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginModule.doLogin();
			}
		});
	}

	// 页面适配
	public void setLocalLoginLayout() {
		ImageView bg = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("bg_h", "id", LoginParams.packageName));
		bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout.commonLayout(bg, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, 0f, 0f, 0f, 0f, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, -3, -4);

		ImageView back = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("back_h", "id", LoginParams.packageName));
		back.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.commonImageLayout(back, 120f, 60f, 18f, 28f, 0f, 0f, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);

		RelativeLayout box = (RelativeLayout) relativeLayout.findViewById(context.getResources().getIdentifier("whitebox_a", "id", LoginParams.packageName));
		layout.commonLayout(box, 573f, 381f, 0f, 271f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);
		layout.paddingLayout(box, 30f, 30f, 30f, 30f);

		TextView tip = (TextView) relativeLayout.findViewById(context.getResources().getIdentifier("localTip", "id", LoginParams.packageName));
		layout.commonLayout(tip, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0f, 0f, 0f, 0f, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.LayoutParams.WRAP_CONTENT, -3, -4);
		layout.setFontSize(tip, 32);

		ImageView nativeLogin = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("native_login", "id", LoginParams.packageName));
		nativeLogin.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.commonImageLayout(nativeLogin, 300f, 90f, 0f, 0f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM, -3, -4);
	}
}

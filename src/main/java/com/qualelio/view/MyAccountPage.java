package com.qualelio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualelio.common.CommonLayout;
import com.qualelio.data.LoginFile;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;

/**
 * 帐号管理：列出登录记录，可删除记录，本机帐号可绑定Facebook
 */
public class MyAccountPage {
	private Context context;
	private RelativeLayout relativeLayout;
	private LoginFile loginFile;
	private CommonLayout layout;

	public MyAccountPage(Context context, RelativeLayout relativeLayout, LoginFile loginFile) {
		this.context = context;
		this.relativeLayout = relativeLayout;
		this.loginFile = loginFile;
		layout = new CommonLayout(context);
	}

	private int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, LoginParams.packageName);
	}

	/**
	 * Replaces the current page with the "accountmanager" page, one row per saved login, newest
	 * first.
	 */
	public void showMyaccount() {
		relativeLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(getId("accountmanager", "layout"), null);
		relativeLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		LinearLayout list = (LinearLayout) relativeLayout.findViewById(getId("scrollL", "id"));
		for (int i = 10; i > 0; --i) {
			if (!"".equals(loginFile.getOtherUserid(i))) {
				list.addView(accountRow(i));
			}
		}

		relativeLayout.findViewById(getId("back_h", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginModule.doLogin();
			}
		});
		setMyaccountLayout();
	}

	private RelativeLayout accountRow(final int seq) {
		RelativeLayout row = new RelativeLayout(context);
		layout.linearLayout(row, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 20);
		row.setBackgroundResource(getId("grey", "drawable"));

		// A local row shows the platform that the device account is bound to.
		String plat = loginFile.getPlat(seq);
		String iconPlat = "local".equals(plat) ? loginFile.getBindedPlat() : plat;
		ImageView icon = new ImageView(context);
		icon.setId(121);
		icon.setScaleType(ScaleType.FIT_CENTER);
		layout.paddingLayout(icon, 0, 8, 0, 8);
		layout.commonImageLayout(icon, 80, 80, 8, 0, 0, 0, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL, -3, -4);
		if ("facebook".equals(iconPlat)) {
			icon.setImageResource(getId("sina_b", "drawable"));
		} else if ("facebook_2".equals(iconPlat)) {
			icon.setImageResource(getId("tencent_b", "drawable"));
		} else if ("local".equals(plat)) {
			icon.setImageResource(getId("local_b", "drawable"));
		}
		row.addView(icon);

		TextView name = new TextView(context);
		name.setText(loginFile.getNick(seq));
		name.setTextColor(Color.parseColor("#8E9656"));
		layout.setFontSize(name, 40);
		layout.commonLayout(name, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 30, 0, 0, 0, RelativeLayout.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT, RelativeLayout.RIGHT_OF, 121);
		row.addView(name);

		ImageView delete = new ImageView(context);
		delete.setId(122);
		delete.setScaleType(ScaleType.FIT_CENTER);
		delete.setImageResource(getId("delete_h", "drawable"));
		layout.commonImageLayout(delete, 120, 60, 0, 0, 8, 0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL, -3, -4);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setMessage("確定要刪除此登入記錄嗎？")
						.setPositiveButton("確定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								loginFile.delteLoginHistory(seq);
								showMyaccount();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		row.addView(delete);

		if ("local".equals(plat)) {
			// 绑定：未绑定时打开绑定对话框，已绑定时显示绑定的昵称
			TextView bind = new TextView(context);
			String bindedNick = loginFile.getBindedNick();
			layout.setFontSize(bind, 32);
			layout.paddingLayout(bind, 12, 8, 12, 8);
			layout.commonLayout(bind, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 12, 0, RelativeLayout.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT, RelativeLayout.LEFT_OF, 122);
			if ("".equals(bindedNick)) {
				bind.setText("綁定");
				bind.setTextColor(Color.WHITE);
				bind.setBackgroundColor(Color.parseColor("#1C2F5E"));
				bind.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new BindPopPage(context, getId("dim", "style")).show();
					}
				});
			} else {
				bind.setText("已綁定：" + bindedNick);
				bind.setTextColor(Color.parseColor("#1C2F5E"));
			}
			row.addView(bind);
		}
		return row;
	}

	// 页面适配
	public void setMyaccountLayout() {
		ImageView bg = (ImageView) relativeLayout.findViewById(getId("bg_h", "id"));
		bg.setScaleType(ScaleType.CENTER_CROP);
		layout.commonLayout(bg, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0f, 0f, 0f, 0f, RelativeLayout.CENTER_IN_PARENT, LayoutParams.WRAP_CONTENT, -3, -4);

		ImageView back = (ImageView) relativeLayout.findViewById(getId("back_h", "id"));
		back.setScaleType(ScaleType.FIT_CENTER);
		layout.commonImageLayout(back, 120f, 60f, 18f, 28f, 0f, 0f, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);

		ImageView title = (ImageView) relativeLayout.findViewById(getId("management_account_a", "id"));
		title.setScaleType(ScaleType.FIT_CENTER);
		layout.commonImageLayout(title, 207f, 66f, 0f, 160f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);

		RelativeLayout box = (RelativeLayout) relativeLayout.findViewById(getId("whitebox_c", "id"));
		layout.commonLayout(box, 573f, 700f, 0f, 271f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);

		ScrollView scrollView = (ScrollView) relativeLayout.findViewById(getId("scrollPart", "id"));
		layout.commonLayout(scrollView, 513f, 640f, 0f, 0f, 0f, 0f, RelativeLayout.CENTER_IN_PARENT, LayoutParams.WRAP_CONTENT, -3, -4);
	}
}

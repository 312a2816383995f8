/*
 * Builds the first login screen inside a host RelativeLayout given by the caller and routes each
 * of its three icons to a login path. showFirstLoginGame clears the host, inflates the firstlogin
 * layout into it, attaches click handlers and then sizes the views through CommonLayout. The local
 * icon either fetches a user id directly or opens LocalLoginPage, depending on LoginFile. The
 * other two icons copy one of two header and platform-name pairs into FacebookAuthContants' static
 * fields, then run the same FacebookUserId fetch.
 */
package com.qualelio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelio.common.CommonLayout;
import com.qualelio.common.CommonProgressDialog;
import com.qualelio.common.CommonUtil;
import com.qualelio.data.LoginFile;
import com.qualelio.outInterface.LoginParams;
import com.qualelio.url.FacebookAuthContants;
import com.qualelio.url.FacebookUserId;
import com.qualelio.url.LocalUserId;

/**
 * 首次登陆游戏或游戏初始化后的登陆主界面
 */
public class FirstLoginGamePage {   
	private Context context;
	/**
	 * The host is shared with the pages opened from here: LocalUserId, LocalLoginPage and
	 * FacebookUserId all receive it, and showFirstLoginGame wipes whatever it held.
	 */
	private RelativeLayout relativeLayout;
	/**
	 * Queried on each local-icon click rather than once when the screen is built.
	 */
	private LoginFile loginFile;
	private String facebookUserId;
	private CommonUtil commonUtil;
	/**
	 * Receives every size and position call in the two layout methods.
	 */
	private CommonLayout layout;
	private static final int INTENT_GET_USER_ID = 1;
   
	public FirstLoginGamePage(Context context, RelativeLayout relativeLayout,LoginFile loginFile) {
		this.context = context;
		this.loginFile = loginFile;
		this.relativeLayout = relativeLayout;
		commonUtil = new CommonUtil(context);
		layout = new CommonLayout(context);
	}
     
	public void showFirstLoginGame(){
		//移除视图
		relativeLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated view must be in the host before the listener and layout methods run,
		// because they find views through relativeLayout.findViewById and would get null
		// otherwise.
		View view = inflater.inflate(context.getResources().getIdentifier(
				"firstlogin", "layout", LoginParams.packageName), null);
		//设置布局
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		//将创建好的View添加到布局中
		relativeLayout.addView(view, layoutParams);
		//设置监听事件
		addListener_loginGame();
		//页面适配
		setLoginGameLayout();
		// Runs after setLoginGameLayout and reapplies the iconPart arguments, so if the two calls
		// ever differ, this one wins.
		setQualelioLayout();
	}
	
   public void addListener_loginGame() {
	    //本地登陆
		ImageView icon_phone = (ImageView) relativeLayout.findViewById(context
				.getResources().getIdentifier("local_h", "id", LoginParams.packageName));
		icon_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//本地登陆过则直接获取用户id，否则显示本地登陆页面
				if(loginFile.getIsLocalLogined()){
					// The shared progress dialog is opened before the fetch, and this class never
					// dismisses it.
					CommonProgressDialog.progressDialog.show();
					LocalUserId fetchUserid=new LocalUserId(context,relativeLayout);
					fetchUserid.fetchUserid();
				}else{
					// A new LoginFile is built from the context here, so the local page does not
					// get this class's instance.
					LocalLoginPage localLogin = new LocalLoginPage(context,relativeLayout,new LoginFile(context));
					localLogin.showLocalLogin();
				}
			}
		});
		//facebook授权
		ImageView icon_sina = (ImageView) relativeLayout.findViewById(context
				.getResources().getIdentifier("sina_h", "id", LoginParams.packageName));
		icon_sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These static fields are global state and hold whatever the last tapped icon set.
				FacebookAuthContants.CURRENT_UID_HEAD = FacebookAuthContants.UID_HEAD;
        		FacebookAuthContants.CURRENT_PLATFORM_NAME = FacebookAuthContants.PLATFORM_NAME;
        		
        		FacebookUserId facebookUserid=new FacebookUserId(context,relativeLayout);
        		facebookUserid.fetchUserInfo();
			}
		});
		//facebook_2授权
		ImageView icon_tencent = (ImageView) relativeLayout.findViewById(context
				.getResources().getIdentifier("tencent_h", "id", LoginParams.packageName));
		icon_tencent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the other icon's handler except that it copies the _2 constants.
				FacebookAuthContants.CURRENT_UID_HEAD = FacebookAuthContants.UID_HEAD_2;
        		FacebookAuthContants.CURRENT_PLATFORM_NAME = FacebookAuthContants.PLATFORM_NAME_2;
        		
        		FacebookUserId facebookUserid=new FacebookUserId(context,relativeLayout);
        		facebookUserid.fetchUserInfo();
			}
		});
	}

	//页面适配
	public void setLoginGameLayout(){
	
		ImageView imageViewLogo = (ImageView)relativeLayout.findViewById(context.getResources().getIdentifier("taomeemobile_h", "id", LoginParams.packageName));
		imageViewLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Ids are resolved by name each time; getIdentifier returns 0 for an unknown name, and the
		// view lookup then comes back null.
		layout.commonImageLayout(imageViewLogo, 218f, 73f, 18f, 28f, 0f, 0f, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);
		
		ImageView imageViewBg = (ImageView)relativeLayout.findViewById(context.getResources().getIdentifier("bg_h", "id", LoginParams.packageName));
		imageViewBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The background fills the parent and is cropped around its centre, so it keeps its aspect
		// ratio and loses its edges.
		layout.commonLayout(imageViewBg, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, 0f, 0f, 0f, 0f, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, -3, -4);
		
		ImageView imageViewTitle = (ImageView)relativeLayout.findViewById(context.getResources().getIdentifier("login_game_h", "id", LoginParams.packageName));
		imageViewTitle.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewTitle, 260f, 64f, 0f, 239f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);
		
		RelativeLayout rLayoutMiddlePart = (RelativeLayout)relativeLayout.findViewById(context.getResources().getIdentifier("middlePart", "id", LoginParams.packageName));
		// middlePart and award_tip share the width argument 573, so the tip box is as wide as the
		// middle block.
		layout.commonLayout(rLayoutMiddlePart, 573f, 381f, 0f, 271f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);
		
		RelativeLayout relativeLayoutIcon = (RelativeLayout)relativeLayout.findViewById(context.getResources().getIdentifier("iconPart", "id", LoginParams.packageName));
		// The container's height argument of 167 matches the 167 passed for each icon.
		layout.commonLayout(relativeLayoutIcon, 478f, 167f, 0f, 93f, 0f, 0f, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL, -3, -4);
		
		ImageView imageViewSina = (ImageView)relativeLayout.findViewById(context.getResources().getIdentifier("sina_h", "id", LoginParams.packageName));
		imageViewSina.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// All three icons get the same size arguments, 127 by 167, and differ only in alignment:
		// left, centre and right.
		layout.commonImageLayout(imageViewSina, 127f, 167f, 0f, 0f, 0f, 0f, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL, -3, -4);
		
		ImageView imageViewTencent = (ImageView)relativeLayout.findViewById(context.getResources().getIdentifier("tencent_h", "id", LoginParams.packageName));
		imageViewTencent.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewTencent, 127f, 167f, 0f, 0f, 0f, 0f, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, -3, -4);
		
		ImageView imageViewLocal = (ImageView)relativeLayout.findViewById(context.getResources().getIdentifier("local_h", "id", LoginParams.packageName));
		imageViewLocal.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewLocal, 127f, 167f, 0f, 0f, 0f, 0f, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL, -3, -4);
		
		ImageView imageViewWelcome = (ImageView)relativeLayout.findViewById(context.getResources().getIdentifier("welcom", "id", LoginParams.packageName));
		imageViewWelcome.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewWelcome, 472f, 34f, 0f, 311f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);
		
		RelativeLayout award_tip = (RelativeLayout)relativeLayout.findViewById(context.getResources().getIdentifier("award_tip", "id", LoginParams.packageName));
		layout.commonLayout(award_tip, 573f, RelativeLayout.LayoutParams.WRAP_CONTENT, 0f, 699f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);
		// Padding is set after commonLayout, around a block given WRAP_CONTENT as its height.
		layout.paddingLayout(award_tip,18f,18f,18f,18f);
		
		TextView award_tip_text = (TextView)relativeLayout.findViewById(context.getResources().getIdentifier("award_tip_text", "id", LoginParams.packageName));
		// The tip text is the only text sized on this screen.
		layout.setFontSize(award_tip_text, 42);
	}
	
	//页面适配
	public void setQualelioLayout(){
		
		RelativeLayout relativeLayoutIcon = (RelativeLayout)relativeLayout.findViewById(context.getResources().getIdentifier("iconPart", "id", LoginParams.packageName));
		// Identical to the iconPart call in setLoginGameLayout, so calling either one alone leaves
		// iconPart with the same arguments.
		layout.commonLayout(relativeLayoutIcon, 478f, 167f, 0f, 93f, 0f, 0f, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL, -3, -4);
	}
}

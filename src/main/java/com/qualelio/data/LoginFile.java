/*
 * Keeps a history of up to ten logins, plus the current user and a few app flags, in the private
 * SharedPreferences file "loginFile". Each record lives in slot n (1 to 10) under keys
 * "seq_<n>_<field>"; a slot counts as empty when its userid is the empty string, and records stay
 * packed from slot 1 with the latest added last. The seven-argument addLoginRecord chooses the
 * slot and, to drop a record, calls delteLoginHistory, which calls updateLoginHistory to move each
 * later record down one slot through the slot-indexed addLoginRecord. Every write into a slot also
 * copies that record into the "nowUser*" keys.
 */
package com.qualelio.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginFile {
	String LOG_TAG = "LoginFile";
	private Context context;
	
	private SharedPreferences preferences;
	/**
	 * One editor is reused for every write; commit() writes synchronously, and the shifting code
	 * needs that because it reads slots back through preferences right after clearing them.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Stamps seq_<n>_time to the minute, using the default locale and time zone.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
	
	/**
	 * Every instance opens the same named file, so separate LoginFile objects share all stored
	 * values; the editor is taken once here and kept.
	 */
	public LoginFile(Context context){
		this.context = context;
		preferences = context.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	/**
	 * Records a login and makes it the current user. Example with slots 1=A, 2=B, 3=C and B
	 * logging in again: slot 2 matches, C moves to slot 2 and slot 3 empties, so B is written to
	 * slot 3 and nowUserSeq becomes "3".
	 */
	public void addLoginRecord(String plat, String screen_name, String userid, String access_token, String uid, Long expiresTime){

		Log.e(LOG_TAG, "addLoginRecord(), plat="+plat+", screen_name="+screen_name+", userid="+userid+", uid="+uid+", expiresTime="+expiresTime);
		editor.putString("isFirstLogin", "no");
		
		// Because records are packed from slot 1, an empty slot 10 means at least one slot is
		// free.
		if("".equals(preferences.getString("seq_"+10+"_userid", ""))){
			for(int i=1; i<10+1; i++){
				
				if("".equals(preferences.getString("seq_"+i+"_userid", ""))){
					editor.putString("seq_"+i+"_plat", plat);
					editor.putString("seq_"+i+"_time", df.format(new Date()));
					editor.putString("seq_"+i+"_name", screen_name);
					editor.putString("seq_"+i+"_userid", ""+userid);
					editor.putString("seq_"+i+"_access_token", access_token);
					editor.putLong("seq_"+i+"_expiresTime", expiresTime);
					editor.putString("seq_"+i+"_uid", ""+uid);
					editor.putString("nowUserAccess_token", access_token);
					editor.putLong("nowUserExpiresTime", expiresTime);
					editor.putString("nowUserUid", uid);
					editor.putString("nowUserPlat", plat);
					editor.putString("nowUserNick", screen_name);
					editor.putString("nowUserSeq", ""+i);
					editor.putString("nowUserid", ""+userid);
					editor.commit();
					return;
					
				}else if(userid.equals(preferences.getString("seq_"+i+"_userid", ""))){
					
					// Removing slot i shifts the later records down and, through the slot-indexed
					// overload, also rewrites nowUser and commits; the writes below then set
					// nowUser to this login.
					delteLoginHistory(i);
					// Starts at i because after the shift slot i holds the record that used to
					// follow, so the loop walks past the rest to the first empty slot.
					for(int j=i; j<10+1; j++){
						if("".equals(preferences.getString("seq_"+j+"_userid", ""))){
							editor.putString("seq_"+j+"_plat", plat);
							editor.putString("seq_"+j+"_time", df.format(new Date()));
							editor.putString("seq_"+j+"_name", screen_name);
							editor.putString("seq_"+j+"_userid", ""+userid);
							editor.putString("seq_"+j+"_access_token", access_token);
							editor.putLong("seq_"+j+"_expiresTime", expiresTime);
							editor.putString("seq_"+j+"_uid", ""+uid);
							editor.putString("nowUserAccess_token", access_token);
							editor.putLong("nowUserExpiresTime", expiresTime);
							editor.putString("nowUserUid", uid);
							editor.putString("nowUserPlat", plat);
							editor.putString("nowUserNick", screen_name);
							editor.putString("nowUserSeq", ""+j);
							editor.putString("nowUserid", ""+userid);
							editor.commit();
							return;
						}
					}
					
					return;
				}
			}
		
		}else{
			// All ten slots are taken: this user's own record, else the oldest in slot 1, is
			// dropped and the later slots move down, leaving slot 10 free.
			int seq = 1;
			// Slot 1 is already the fallback, so the scan starts at 2; if the userid matches more
			// than once, the last match wins. Example: the user in slot 4 gives seq 4, so slots 5
			// to 10 move to 4 to 9.
			for(int i=2; i<10+1; i++){
				if((""+userid).equals(preferences.getString("seq_"+i+"_userid", ""))){
					seq = i;
				}
			}
			delteLoginHistory(seq);
			editor.putString("seq_10_plat", plat);
			editor.putString("seq_10_time", df.format(new Date()));
			editor.putString("seq_10_name", screen_name);
			editor.putString("seq_10_userid", ""+userid);
			editor.putString("seq_10_access_token", access_token);
			editor.putLong("seq_10_expiresTime", expiresTime);
			editor.putString("seq_10_uid", ""+uid);
			editor.putString("nowUserAccess_token", access_token);
			editor.putLong("nowUserExpiresTime", expiresTime);
			editor.putString("nowUserUid", uid);
			editor.putString("nowUserPlat", plat);
			editor.putString("nowUserNick", screen_name);
			editor.putString("nowUserSeq", "10");
			editor.putString("nowUserid", ""+userid);
			editor.commit();
		}
		
	}
	
	/**
	 * Writes a record straight into slot i with no search; updateLoginHistory uses it to move
	 * record i+1 down into slot i. The time is set to now instead of copied, so a moved record
	 * gets a fresh timestamp, and nowUser is pointed at it too.
	 */
	public void addLoginRecord(String plat, int i, String screen_name, String userid, String access_token, String uid, Long expiresTime){
		Log.e(LOG_TAG, "addLoginRecord() TWO, plat="+plat+", i="+i+", screen_name="+screen_name+", userid="+userid+", uid="+uid+", expiresTime="+expiresTime);
		// the next slot is cleared before this one takes its place
		editor.putString("seq_"+(i+1)+"_userid", "");
		
		editor.putString("seq_"+i+"_plat", plat);
		editor.putString("seq_"+i+"_time", df.format(new Date()));
		editor.putString("seq_"+i+"_name", screen_name);
		editor.putString("seq_"+i+"_userid", ""+userid);
		editor.putString("seq_"+i+"_access_token", access_token);
		editor.putLong("seq_"+i+"_expiresTime", expiresTime);
		editor.putString("seq_"+i+"_uid", ""+uid);
		editor.putString("nowUserAccess_token", access_token);
		editor.putLong("nowUserExpiresTime", expiresTime);
		editor.putString("nowUserUid", uid);
		editor.putString("nowUserPlat", plat);
		editor.putString("nowUserNick", screen_name);
		editor.putString("nowUserSeq", ""+i);
		editor.putString("nowUserid", ""+userid);
		editor.commit();
	}
	
	/**
	 * Blanking token, uid, userid and name is enough to mark the slot empty; plat, time and
	 * expiresTime are not cleared here. The commit must come first because updateLoginHistory
	 * reads the slots back through preferences.
	 */
	public void delteLoginHistory(int seq){
		editor.putString("seq_"+seq+"_access_token", "");
		editor.putString("seq_"+seq+"_uid", "");
		editor.putString("seq_"+seq+"_userid", "");
		editor.putString("seq_"+seq+"_name", "");
		editor.commit();
		updateLoginHistory(seq);
	}
	
	/**
	 * True when slot 1 has no userid, which with packed slots means no login record is stored.
	 */
	public boolean getIsFirstLogin(){
		String isFirst = preferences.getString("seq_"+1+"_userid", "");
		if("".equals(isFirst))
			return true;
		else{
			return false;
		}
	}
	
	
	/**
	 * The slot getters return "" (or 0 for the expiry) for an empty slot; seq is not
	 * range-checked, so any number just builds a key.
	 */
	public String getOtherUid(int seq){
		String uid = preferences.getString("seq_"+seq+"_uid", "");
		return uid;
	}
	
	public String getOtherUserid(int seq){
		String userid = preferences.getString("seq_"+seq+"_userid", "");
		return userid;
	}
	
	public String getAccess_token(int seq){
		String access_token = preferences.getString("seq_"+seq+"_access_token", "");
		return access_token;
	}
	
	public String getPlat(int seq){
		String plat = preferences.getString("seq_"+seq+"_plat", "");
		return plat;
	}	
	
	public Long getExpiresTime(int seq){
		Long expiresTime = preferences.getLong("seq_"+seq+"_expiresTime", 0);
		return expiresTime;
	}
	
	public String getNick(int seq){
		String nick = preferences.getString("seq_"+seq+"_name", "");
		return nick;
	}	
	
	/**
	 * Closes the gap at seq by copying each following record one slot down, from seq+1 up to 10,
	 * stopping at the first empty userid. Example: clearing slot 2 with records up to slot 4
	 * copies 3 to 2 and 4 to 3, and each copy empties its source's userid, so slot 4 ends empty.
	 */
	public void updateLoginHistory(int seq){

		for(int i=seq+1; i<10+1; i++){	//把以前的列表更新
			if("".equals(getOtherUserid(i))){
				return;
			}
			String plat = getPlat(i);
			String screen_name= getNick(i);
			String userid = getOtherUserid(i);
			String access_token = getAccess_token(i);
			String uid = getOtherUid(i);
			Long expiresTime= getExpiresTime(i);

			addLoginRecord(plat, (i-1), screen_name, userid, access_token, uid, expiresTime);
		}
		
	}
	/**
	 * The nowUser getters read what the last slot write left, including writes made while
	 * shifting; "" or 0 when nothing was written.
	 */
	public String getNowUserPlat(){
		String nowUserPlat = preferences.getString("nowUserPlat", "");
		return nowUserPlat;
	}
	
	public String getNowUserNick(){
		String nowUserNick = preferences.getString("nowUserNick", "");
		return nowUserNick;
	}
	
	public String getNowUserAccess_token(){
		String nowUserAccess_token = preferences.getString("nowUserAccess_token", "");
		return nowUserAccess_token;
	}
	
	public String getNowUserid(){
		String nowUserid = preferences.getString("nowUserid", "");
		return nowUserid;
	}
	
	public Long getNowUserExpiresTime(){
		Long nowUserExpiresTime = preferences.getLong("nowUserExpiresTime", 0);
		return nowUserExpiresTime;
	}
	
	public String getNowUserUid(){
		String nowUserUid = preferences.getString("nowUserUid", "");
		return nowUserUid;
	}
	
	/**
	 * The Tencent and Sina share tokens are kept apart from the slot history and untouched by the
	 * login and delete methods.
	 */
	public String getLocalShareTencentToken(){
		String locTenToken= preferences.getString("locTenToken", "");
		return locTenToken;
	}
	
	public Long getLocalShareTencentExpiresTime(){
		Long locTenExpiresTime= preferences.getLong("locTenExpiresTime", 0);
		return locTenExpiresTime;
	}
	
	public void addLocalShareTencent(String token, Long expiresTime){
		editor.putString("locTenToken", token);
		editor.putLong("locTenExpiresTime", expiresTime);
		editor.commit();
	}
	
	public String getLocalShareSinaToken(){
		String locSinaToken= preferences.getString("locSinaToken", "");
		return locSinaToken;
	}
	
	public Long getLocalShareSinaExpiresTime(){
		Long locSinaExpiresTime= preferences.getLong("locSinaExpiresTime", 0);
		return locSinaExpiresTime;
	}
	
	public void addLocalShareSina(String token, Long expiresTime){
		editor.putString("locSinaToken", token);
		editor.putLong("locSinaExpiresTime", expiresTime);
		editor.commit();
	}
	
	public void addLogout(){
		editor.putString("isLogout", "yes");
		editor.commit();
	}
	
	/**
	 * Any stored value other than "yes", including the default "no", counts as not logged out.
	 */
	public boolean getIsLogout(){
		String isLogout = preferences.getString("isLogout", "no");
		if("yes".equals(isLogout))
			return true;
		return false;
	}
	
	public void updataIsLogout(){
		editor.putString("isLogout", "no");
		editor.commit();
	}
	public void updataIsLocalLogined(){
		editor.putString("isLocalLogined", "yes");
		editor.commit();
	}
	public boolean getIsLocalLogined(){
		String isLocalLogined = preferences.getString("isLocalLogined", "no");
		if("yes".equals(isLocalLogined))
			return true;
		return false;
	}

	public String getUdid(){
		String udid = preferences.getString("udid", "");
		return udid;
	}
	
	public void addUdid(String udid){
		editor.putString("udid", udid);
		editor.commit();
	}
	public void addBindedNick(String bindedNick){
		editor.putString("bindedNick", bindedNick);
		editor.commit();
	}
	
	public String getBindedNick(){
		String bindedNick = preferences.getString("bindedNick", "");
		return bindedNick;
	}
	
	public void addBindedPlat(String bindedPlat){
		editor.putString("bindedPlat", bindedPlat);
		editor.commit();
	}
	
	public String getBindedPlat(){
		String bindedPlat = preferences.getString("bindedPlat", "");
		return bindedPlat;
	}
	public void addLocalNick(String localNick){
		editor.putString("localNick", localNick);
		editor.commit();
	}
	
	public String getLocalNick(){
		String localNick = preferences.getString("localNick", "");
		return localNick;
	}
	
	public void addFixedFacebookPlatName(boolean value){
		editor.putBoolean("fixedFacebookPlatName", value);
		editor.commit();
	}
	
	public boolean getFixedFacebookPlatName(){
		boolean result = preferences.getBoolean("fixedFacebookPlatName", false);
		return result;
	}
}

/*
 * Reads and writes token strings in PreferenceStore under key "token", or "token" followed by the
 * uid, so uid "7" uses key "token7".
 */
package app.download.net;

import app.util2.PreferenceStore;

public class TokenStore {
	public static String getToken(){
		return PreferenceStore.getString("token");
	}
	public static String getToken(String uid){
		return PreferenceStore.getString("token"+uid);
	}
	
	public static void setToken(String token){
		PreferenceStore.putString("token", token);
	}
	
	public static void setToken(String uid,String token){
		PreferenceStore.putString("token"+uid, token);
	}
}

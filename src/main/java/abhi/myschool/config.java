/*
 * Wraps the MyPrefsFile shared preferences that hold the app's settings and channel ids. donce
 * seeds defaults on first run, and other classes read and write single keys through setValue and
 * getValue. getAllValues and getKeyNames return arrays in the same key order, so index i of one
 * names the value at index i of the other.
 */
package abhi.myschool;

import android.content.Context;
import android.content.SharedPreferences;

public class config {
    public static String MY_PREFS_NAME = "MyPrefsFile";
    Context mContext;
    SharedPreferences somedata;
    /**
     * Scratch array reused by getAllValues and getKeyNames; each call returns a new array with a
     * seventh, empty entry.
     */
    String[] data=new String[6];
    config(Context c) {
        mContext = c;
    }

    public void setValue(String Key, String value) {
        somedata = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = somedata.edit();
        editor.putString(Key, value);
        // commit writes synchronously and returns only after the change is stored.
        editor.commit();
    }

    public String getValue(String key) {
        SharedPreferences prefs =mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // Returns null when the key is absent.
        return prefs.getString(key,null);
    }

    public String[] getAllValues(){
        SharedPreferences prefs =mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        data[0]=prefs.getString("gac",null);
        data[1]=prefs.getString("gsc",null);
        data[2]=prefs.getString("ch1",null);
        data[3]=prefs.getString("ch2",null);
        data[4]=prefs.getString("ch3",null);
        data[5]=prefs.getString("ch4",null);
        return new String[]{data[0],data[1],data[2],data[3],data[4],data[5],""};
    }

    public String[] getKeyNames(){
        data[0]="gac";
        data[1]="gsc";
        data[2]="ch1";
        data[3]="ch2";
        data[4]="ch3";
        data[5]="ch4";
        return new String[]{data[0],data[1],data[2],data[3],data[4],data[5],""};
    }

    public void donce(){
        somedata = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // The doonce key shows that defaults were already written, so later launches keep the
        // stored values; each setValue below commits on its own.
        if(!somedata.contains("doonce")){
            setValue("doonce","0");
            setValue("old","null");
            setValue("nuser","0");
            setValue("iss","null");
            setValue("uqid","null");
            setValue("gac","000");
            setValue("gsc","011");
            setValue("ch1","0");
            setValue("ch2","0");
            setValue("ch3","0");
            setValue("ch4","0");
        }
    }

    public boolean isInitialized(){
        somedata = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // True once donce has run.
        return somedata.contains("doonce");
    }
}

/*
 * Reads and writes strings in the same MyPrefsFile preferences that config uses, and maps a
 * channel number to its key and stored value.
 */
package abhi.myschool;

import android.content.Context;
import android.content.SharedPreferences;

public class chk {
    public static String MY_PREFS_NAME = "MyPrefsFile";
    Context mContext;
    SharedPreferences somedata;
    chk(Context c){
        mContext=c;
    }
    public String[] getChannel(int channel){
        String chid="";
        String uid="";
        // Numbers 0 to 4 map to gac, gsc, ch1, ch2 and ch3; any other number returns two empty
        // strings, and ch4 has no number here.
        if(channel==0){chid="gac";uid=getValue("gac");}
        if(channel==1){chid="gsc";uid=getValue("gsc");}
        if(channel==2){chid="ch1";uid=getValue("ch1");}
        if(channel==3){chid="ch2";uid=getValue("ch2");}
        if(channel==4){chid="ch3";uid=getValue("ch3");}
        return new String[]{chid,uid};
    }

    public void setValue(String Key,String value){
        somedata = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=somedata.edit();
        editor.putString(Key,value);
        editor.commit();
    }
    public String getValue(String key){
        SharedPreferences prefs =mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Unlike config, a missing key gives the text "null", not a null reference.
        return prefs.getString(key,"null");
    }
}

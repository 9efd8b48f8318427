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
    public String[] getChannel(int Channel_number){
        String[] data=new String[2];
        int channel=Channel_number;
        String chid="";
        String uid="";
        if(channel==0){chid="gac";uid=getValue("gac");}
        if(channel==1){chid="gsc";uid=getValue("gsc");}
        if(channel==2){chid="ch1";uid=getValue("ch1");}
        if(channel==3){chid="ch2";uid=getValue("ch2");}
        if(channel==4){chid="ch3";uid=getValue("ch3");}
        data[0]=chid;
        data[1]=uid;

        return new String[]{data[0],data[1]};
    }

    public void setValue(String Key,String value){
        somedata = mContext.getSharedPreferences(MY_PREFS_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor=somedata.edit();
        editor.putString(Key,value);
        editor.commit();
    }
    public String getValue(String key){
        SharedPreferences prefs =mContext.getSharedPreferences(MY_PREFS_NAME, mContext.MODE_PRIVATE);
        String text=prefs.getString(key,"null");
        return text;
    }
}

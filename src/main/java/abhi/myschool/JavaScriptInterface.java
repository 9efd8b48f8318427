package abhi.myschool;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScriptInterface {
    Context mContext;
    public static String MY_PREFS_NAME = "MyPrefsFile";
    /** Instantiate the interface and set the context */
    JavaScriptInterface(Context c) {
        mContext = c;
    }

    /** Show a toast from the web page */
    @JavascriptInterface
    public void showToast(String title) {
        Toast.makeText(mContext, title, Toast.LENGTH_SHORT).show();
    }

    /** Create Logout function **/
    @JavascriptInterface
    public void logout(){
        config c=new config(mContext);
         c.s("iss","null");
        c.s("ch1","0");
        c.s("ch2","0");
        c.s("ch3","0");
        c.s("ch4","0");
        c.s("nuser","0");
    }

    @JavascriptInterface
    public void setUid(String uid){
        config c=new config(mContext);
        if( c.g("nuser").equals("0") ){
            setChannelsFromUid(uid);
        }
        else if ( !uid.equals( c.g("uqid")) ){
            Dbhandler db = new Dbhandler(mContext,null,null,1);
            logout();
            setChannelsFromUid(uid);
            db.clear();
        }
    }

    @JavascriptInterface
    public void popup(String text) {
        Toast.makeText(mContext, " "+text, Toast.LENGTH_SHORT).show();
    }

    /** Stores the user id and derives the channel ids from its prefixes. */
    private void setChannelsFromUid(String uid) {
        config c= new config(mContext);
        c.s("uqid",uid);
        c.s("nuser","1");
        if ( !uid.substring( uid.length() - 6 ).equals("000000") ){
            c.s("iss","0");
            String temp = uid.substring(0,uid.length()-12);
            c.s("ch4",temp+"000");
            c.s("ch1",uid.substring(0,uid.length()-9));
            c.s("ch2",uid.substring(0,uid.length()-6));
            c.s("ch3",uid);
        }
        else{
            c.s("iss","1");
            String temp =uid.substring(0,uid.length()-12);
            c.s("ch3",temp+"020");
            c.s("ch1",uid.substring(0,uid.length()-9));
            c.s("ch2",uid.substring(0,uid.length()-6));

        }
    }
}

/*
 * Exposes methods that script in a web page can call, showing toasts and storing the signed-in
 * user's id and channel ids in shared preferences through config. setUid keeps, sets or replaces
 * the stored user. When the user changes, it resets the channels, stores the new ones and empties
 * the notification cache.
 */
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

    /** Signs the user out: only the general channels stay. */
    @JavascriptInterface
    public void logout(){
        // Resets ch1 to ch4 and nuser; gac, gsc and uqid keep their stored values.
        config c=new config(mContext);
         c.setValue("iss","null");
        c.setValue("ch1","0");
        c.setValue("ch2","0");
        c.setValue("ch3","0");
        c.setValue("ch4","0");
        c.setValue("nuser","0");
    }

    @JavascriptInterface
    public void setUid(String uid){
        config c=new config(mContext);
        // Expects donce to have stored nuser, since config.getValue returns null for a missing
        // key. A uid equal to the stored one changes nothing.
        if( c.getValue("nuser").equals("0") ){
            setChannelsFromUid(uid);
        }
        else if ( !uid.equals( c.getValue("uqid")) ){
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
        c.setValue("uqid",uid);
        c.setValue("nuser","1");
        // uid needs at least 12 characters for these substrings. For "123456789012345": ch4
        // "123000", ch1 "123456", ch2 "123456789", ch3 the whole uid.
        if ( !uid.substring( uid.length() - 6 ).equals("000000") ){
            c.setValue("iss","0");
            c.setValue("ch4",uid.substring(0,uid.length()-12)+"000");
            c.setValue("ch1",uid.substring(0,uid.length()-9));
            c.setValue("ch2",uid.substring(0,uid.length()-6));
            c.setValue("ch3",uid);
        }
        else{
            // For "123456789000000": ch3 becomes "123020", ch1 "123456", ch2 "123456789"; ch4 is
            // not written in this branch.
            c.setValue("iss","1");
            c.setValue("ch3",uid.substring(0,uid.length()-12)+"020");
            c.setValue("ch1",uid.substring(0,uid.length()-9));
            c.setValue("ch2",uid.substring(0,uid.length()-6));

        }
    }
}

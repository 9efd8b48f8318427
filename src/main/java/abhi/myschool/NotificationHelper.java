/*
 * Builds and posts a status-bar notification from a title, text, link and numeric id string, using
 * a Context passed to the constructor. showNotification chooses what a tap opens: a link that
 * contains an http or https scheme is passed to wv as given, and any other link opens the fixed
 * portal index page instead. The id string is parsed to become the notification id. A null id, "0"
 * or a non-numeric id posts nothing.
 */
package abhi.myschool;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

public  class NotificationHelper extends Application {

    NotificationCompat.Builder noti;
    Uri uri;
    String TAG="MySchool";

    /**
     * The default notification sound URI is looked up once here. The stored Context supplies
     * resources, intents and the notification manager.
     */
    NotificationHelper(Context c){
        uri=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mContext=c;
    }
    private Context mContext;
    public void showNotification(String title,String text,String link,String nuid){
        Bitmap icon= BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.ic_launcher);
        // Only null and "0" are turned away here. A non-integer id gets as far as notify, where
        // parseInt throws and the catch only logs.
        if(nuid!=null && !nuid.equals("0")){
            noti=new NotificationCompat.Builder(mContext);
            // The check uses contains rather than startsWith. A bare host-and-path link with no
            // scheme falls back to the index page, while a link with the scheme anywhere in it is
            // used unchanged.
            if(!(link.contains("http://")||link.contains("https://"))){
                Intent p=new Intent(mContext,wv.class);
                p.putExtra("u","http://portal.example/index.php");
                // The id's hashCode is the request code, so each id gets its own tap intent. With
                // FLAG_UPDATE_CURRENT, a second call with the same id replaces the extra of the
                // earlier intent.
                PendingIntent pi=PendingIntent.getActivity(mContext,nuid.hashCode(),p,PendingIntent.FLAG_UPDATE_CURRENT);
                noti.setContentIntent(pi);
            }
            else{
                Intent p=new Intent(mContext,wv.class);
                p.putExtra("u",link);
                PendingIntent pi=PendingIntent.getActivity(mContext,nuid.hashCode(),p,PendingIntent.FLAG_UPDATE_CURRENT);
                noti.setContentIntent(pi);
            }
            noti.setAutoCancel(true);
            noti.setSmallIcon(R.mipmap.ic_launcher);
            noti.setContentTitle(title).setContentText(text);
            noti.setDefaults(Notification.DEFAULT_ALL);
            // BigTextStyle shows the full text when the notification is expanded; it is stored as
            // EXTRA_BIG_TEXT.
            noti.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            noti.setLargeIcon(icon);
            NotificationManager nm =(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            try{
                // The parsed id is also the notification id, so a later call with the same id
                // replaces the posted notification.
                nm.notify(Integer.parseInt(nuid),noti.build());
            }catch (Exception e){Log.e(TAG,"Non int Type For  UID Value");Log.e(TAG,"Error is "+e);}

        }
    }
    /**
     * Fills the two text views of notification_layout_big with ntt and ntx and returns the views.
     */
    private RemoteViews getComplexNotificationView(String ntt,String ntx) {
        RemoteViews notificationView = new RemoteViews("abhi.myschool", R.layout.notification_layout_big);
        notificationView.setTextViewText(R.id.ntt,ntt);
        notificationView.setTextViewText(R.id.ntx,ntx);
        return notificationView;
    }
}

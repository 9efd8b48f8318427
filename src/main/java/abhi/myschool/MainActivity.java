/*
 * Launch screen: seeds default preferences on first run, then checks the network. If online, it
 * starts the background sync service and opens the web view activity on the portal address. If
 * offline, it shows a dialog whose only button closes the app. onPause finishes the activity, so
 * it does not stay on the back stack behind the web view.
 */
package abhi.myschool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

public class MainActivity extends Activity {
    public String[] data=new String[5];
    String url="http://portal.example/index.php";
    Thread syncThread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        config cfg=new config(this);
        Intent  serviceIntent =new Intent(this,SyncService.class);
        // Runs before the web page can call setUid, which reads nuser and needs it to be present.
        cfg.donce();
        if(isOn()){
            startService(serviceIntent);
            Intent p=new Intent(this,wv.class);
            // The address is passed under the extra key "u".
            p.putExtra("u",url);
            PendingIntent.getActivity(this,0,p,PendingIntent.FLAG_UPDATE_CURRENT);
            startActivity(p);
        }
        else{
            AlertDialog.Builder ad =new AlertDialog.Builder(this);
            ad.setTitle("No Data");
            ad.setMessage("No Internet Connection Detected");
            // Not cancelable, so back or a tap outside cannot dismiss it; Exit is the only way
            // out.
            ad.setCancelable(false);
            ad.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            ad.show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }


            public boolean isOn() {
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // getActiveNetworkInfo is null when there is no default network; a connection that
                // is still being set up counts as online.
                return cm.getActiveNetworkInfo() != null &&
                        cm.getActiveNetworkInfo().isConnectedOrConnecting();
            }

            private boolean isServiceRunning(Class<?> serviceClass) {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Compares the class name against each running service the system reports;
                // Integer.MAX_VALUE puts no cap on the list size.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (serviceClass.getName().equals(service.service.getClassName())) {
                        return true;
                    }
                }
                return false;
            }
        }

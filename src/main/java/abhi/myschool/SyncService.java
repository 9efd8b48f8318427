/*
 * Runs a background Android service that polls a remote source while a network is available and
 * posts notifications. onCreate posts a runnable on a Handler that reposts itself, first after 5
 * seconds and then every 10 seconds. Each pass calls iss to set the channel count from stored
 * config, reloads channel ids and names, advances the channel and row cursors, and fetches one
 * channel and row through RemoteNotiFetcher. Results go to NotificationHelper. onStartCommand
 * makes the service foreground when online, and onDestroy and onTaskRemoved each set an alarm to
 * start it again 10 seconds later.
 */
package abhi.myschool;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

public class SyncService extends Service {
    public static Runnable r1 = null;
    private final String TAG = "Myschool";
    /**
     * Last fetch result; indices 0 to 3 go to showNotification, and 3 and 4 also fill the uid and
     * channel of noti.
     */
    public String[] data = new String[5];
    /**
     * Channel ids and names, replaced from config on every pass and indexed by n.
     */
    public String[] chid = new String[8];
    public String[] chn = new String[8];
    public static Runnable runnable = null;
    /**
     * Index of the next channel to poll; it returns to 0 once it reaches issueLevel.
     */
    int n = 0;
    /**
     * Row passed to Gdata, cycling 1 to maxrowscan; with issueLevel 2 the polls use rows
     * 1,1,2,2,3,3,4,4,1 and so on.
     */
    int cursor = 1;
    int pollDelay = 10000;
    int startDelay = 5000;
    /**
     * Becomes 1 after the first onStartCommand so later starts skip Bthread.start, which would
     * throw IllegalThreadStateException on a thread already started.
     */
    int run = 0;
    int maxrowscan = 4;
    NotificationHelper notifier = new NotificationHelper(SyncService.this);
    Notifications noti = new Notifications();
    Dbhandler db = new Dbhandler(this, null, null, 1);
    RemoteNotiFetcher fetcher = new RemoteNotiFetcher(SyncService.this);
    Context mContext;
    String channelId;
    String channelName;
    private Thread Bthread;
    private Handler handler;
    private Context context;
    /**
     * Channels polled per row, set by iss to 2, 5 or 6.
     */
    private int issueLevel = 0;

    SyncService(Context c) {

        mContext = c;

    }

    public SyncService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        Bthread = new Thread(task);
        handler = new Handler();
        // onDestroy removes callbacks through this static field, so it must hold the same instance
        // that was posted.
        runnable = new Runnable() {
            @Override
            public void run() {
                // iss runs first so issueLevel matches the current config before n is compared
                // with it.
                iss();
                config c = new config(context);
                chid = c.getAllValues();
                chn = c.getKeyNames();

                if (isOn()) {
                    // Step through the channels; after the last one, or past a count that a config
                    // change lowered, move to the next row before this poll.
                    if (n >= issueLevel) {
                        n = 0;
                        if (cursor != maxrowscan) {
                            cursor++;
                        } else cursor = 1;
                    }
                    channelId = chid[n];
                    channelName = chn[n];
                    n++;

                    // Concatenating with "" passes the text null instead of a null reference when
                    // a name or id is missing.
                    data = fetcher.Gdata("" + channelName, "" + channelId, cursor);
                    noti.set_uid(data[3]);
                    noti.set_chn(data[4]);


                    // A notification is shown only when the fetch gave a uid and db.uidchk returns
                    // false for it.
                    if (data[3] != null && !db.uidchk(noti)) {

                        notifier.showNotification(data[0], data[1], data[2], data[3]);

                    }
                }

                // The runnable is reposted even while offline, so polling resumes by itself once
                // the network returns.
                handler.postDelayed(runnable, pollDelay);
            }
        };
        handler.postDelayed(runnable, startDelay);
    }


    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        // Broadcasts restartApps, then sets a one-shot RTC_WAKEUP alarm 10 seconds ahead that
        // starts this service again through a PendingIntent.
        Intent intent = new Intent("restartApps");
        sendBroadcast(intent);

        Intent myIntent = new Intent(getApplicationContext(), SyncService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, myIntent, 0);

        AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 10);


        alarmManager1.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                pendingIntent);
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        StartForground();

        if (run == 0) {
            Log.i("BService", "Started");
            Bthread.start();
            run = 1;
        } else Log.i("BService", "Re OPen");

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Shows the last fetched result again, without the db.uidchk check.
     */
    public void yo() {

        if (data[3] != null) // To Remove NPE
            notifier.showNotification(data[0], data[1], data[2], data[3]);

        else Log.e(TAG, "Error");

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Uses the same restart broadcast and alarm as onDestroy, here when the app's task is
        // removed.
        Intent intent = new Intent("restartApps");
        sendBroadcast(intent);

        Intent myIntent = new Intent(getApplicationContext(), SyncService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, myIntent, 0);

        AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 10);

        alarmManager1.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                pendingIntent);

        super.onTaskRemoved(rootIntent);


    }

    /**
     * Initializes config on first use, then sets the channel count: 6 when nuser is 1 and iss is
     * 0, 5 when nuser is 1 and iss is anything else, and 2 for any other nuser.
     */
    public void iss() {

        String nuser;

        config c = new config(context);

        if (!c.isInitialized()) {

            c.donce();
        }

        nuser = c.getValue("nuser");

        if (nuser.equals("1")) {
            if (c.getValue("iss").equals("0")) issueLevel = 6;
            else issueLevel = 5;
        } else issueLevel = 2;
    }

    private void StartForground() {
        // Goes foreground only when online, using a minimum-priority notification with a blank
        // title and text.
        if (isOn()) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setOngoing(false)
                    .setSmallIcon(android.R.color.transparent)
                    .setContentTitle(" ")
                    .setContentText(" ")
                    .setPriority(Notification.PRIORITY_MIN)
                    .build();

            startForeground(101, notification);
        }

    }

    /**
     * Returns true if any running service has the given class's name.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when an active network exists and is connected or connecting; this gates both polling
     * and the foreground start.
     */
    public boolean isOn() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }

}

/*
 * Starts SyncService on every broadcast it receives, logging each call.
 */
package abhi.myschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class br2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("br2","onReceive");
        context.startService(new Intent(context, SyncService.class));
    }
}

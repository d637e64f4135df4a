/*
 * Android broadcast receiver that records a time snapshot into the private file
 * `shutdowntime.data` whenever it receives a broadcast.
 */
package com.fentara.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.OutputStreamWriter;

public class ShutdownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
                try {
                    OutputStreamWriter osw = new OutputStreamWriter(context.openFileOutput("shutdowntime.data", Context.MODE_PRIVATE));
                    // Writes "elapsedRealtime/currentTimeMillis". The first clock restarts at boot
                    // while the second is wall time, so the pair relates the two clocks.
                    osw.write(SystemClock.elapsedRealtime()+"/"+System.currentTimeMillis());
                    osw.close();
                } catch (Exception e) { 
                    e.printStackTrace(); 
                }
    }
}

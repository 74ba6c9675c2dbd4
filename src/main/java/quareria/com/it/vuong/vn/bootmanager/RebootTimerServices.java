/*
 * A started service whose main-thread handler holds at most one delayed command. Each start
 * replaces the pending command, and destroy drops it. Subclasses change only minutes(), which is
 * read when a start arrives, and command(), which is read when the time is up.
 */
package quareria.com.it.vuong.vn.bootmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;

/**
 * Timer started by the reboot dialog's OK: after MainActivity.timeReboot minutes it runs the
 * command through "su -c". Stopping the service before then cancels the command.
 */
public class RebootTimerServices extends Service {
    Handler handler=new Handler();
    Runnable runCommand=new Runnable() {
        @Override
        public void run() {
            try {
                // su is not waited for: this runs on the main thread, and its root prompt may wait.
                Runtime.getRuntime().exec(new String[]{"su","-c",command()});
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    // The command run when the time is up.
    String command(){
        return "reboot";
    }

    // Minutes to wait, as the seek bar left them.
    int minutes(){
        return MainActivity.timeReboot;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clears the pending post, so a second start restarts the countdown instead of queuing a
        // second command.
        handler.removeCallbacks(runCommand);
        // For 2 minutes this gives 2*60*1000L = 120000 ms, and 0 runs the command on the next loop
        // turn.
        handler.postDelayed(runCommand,minutes()*60*1000L);
        // If the process is killed, the service is not recreated and the pending timer is lost.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runCommand);// cancels the pending command
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

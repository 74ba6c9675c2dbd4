/*
 * Robolectric tests of the four command buttons, the cancel button, both timer menus and both
 * timer services. Commands reach a su script that appends them to the log file, and a prompt file
 * makes that script block. This checks that nothing waits on su. Time on the main looper is
 * advanced by hand, so delayed posts fire only when passMinutes is called.
 */
package quareria.com.it.vuong.vn.bootmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The root commands and the timers; stubs/bin/su writes each command to $SU_LOG. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * SU_LOG must be set in the test environment, or new File(null) throws before any test runs.
     */
    final File log = new File(System.getenv("SU_LOG"));
    /** While this file exists, stubs/bin/su waits as the root prompt does. */
    final File prompt = new File(log + ".prompt");

    @Before
    public void clearLog() {
        log.delete();
        prompt.delete();
    }

    List<String> commands() throws Exception {
        return log.exists() ? Files.readAllLines(log.toPath()) : Collections.emptyList();
    }

    /** The commands, once su has been given at least count of them or 10 s have passed. */
    List<String> commands(int count) throws Exception {
        // Polls at most 100 times at 100 ms each. su runs as its own process that is never
        // awaited, so its lines can arrive after the click or post returns.
        for (int i = 0; i < 100 && commands().size() < count; i++) {
            Thread.sleep(100);
        }
        return commands();
    }

    static void passMinutes(double minutes) {
        // Moves Robolectric's paused main-looper clock forward and runs every post that falls due.
        // The minutes are cut to whole seconds, so 1.9 becomes 114 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds((long) (minutes * 60)));
    }

    @Test
    public void buttonsRunTheirCommands() throws Exception {
        MainActivity activity = MainActivityTest.start();
        prompt.createNewFile(); // the clicks must return while the root prompt waits
        for (int id : new int[]{R.id.buttonReBoot, R.id.buttonPowerOff, R.id.buttonRecovery, R.id.buttonBootLoader}) {
            activity.findViewById(id).performClick();
        }
        prompt.delete();
        List<String> commands = commands(4);
        // Sorted because the four su processes may finish in any order.
        Collections.sort(commands);
        assertEquals(Arrays.asList("reboot", "reboot -p", "reboot bootloader", "reboot recovery"), commands);
    }

    @Test
    public void cancelTimersStopsBothServices() {
        MainActivity activity = MainActivityTest.start();
        activity.findViewById(R.id.btnDestroyService).performClick();
        // The reboot service's stop is recorded before the power-off one.
        assertEquals(RebootTimerServices.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(PowerOffTimerSevices.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals("Cancel Service Timer", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the timer's menu, moves its seek bar to 7, presses OK, then opens it again and cancels. */
    static void checkTimerMenu(int menu, Class<?> stopped, Class<?> started, int seekBar, int text,
                               String label, IntSupplier minutes, int ok, int cancel) {
        ShadowActivity activity = shadowOf(MainActivityTest.start());
        activity.clickMenuItem(menu);
        // Opening one timer's menu first stops the other timer's service.
        assertEquals(stopped.getName(), activity.getNextStoppedService().getComponent().getClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(seekBar)).setProgress(7);
        assertEquals(label + " after: 7 minutes", ((TextView) dialog.findViewById(text)).getText().toString());
        // Seek bar progress is taken as minutes unchanged, with no offset.
        assertEquals(7, minutes.getAsInt());
        dialog.findViewById(ok).performClick();
        assertEquals(started.getName(), activity.getNextStartedService().getComponent().getClassName());

        activity.clickMenuItem(menu);
        ShadowDialog.getLatestDialog().findViewById(cancel).performClick();
        // The OK start was already consumed above, so null here means that cancel started nothing.
        assertNull(activity.getNextStartedService());
    }

    @Test
    public void powerOffTimerMenu() {
        checkTimerMenu(R.id.mnHenGioTatMay, RebootTimerServices.class, PowerOffTimerSevices.class,
                R.id.SeekBarTimerPowerOff, R.id.txtTimerPowerOff, "Power off", () -> MainActivity.timePowerOff,
                R.id.btnOkTimerPowerOff, R.id.btnCancelTimerPowerOff);
    }

    @Test
    public void rebootTimerMenu() {
        checkTimerMenu(R.id.mnHenGioReboot, PowerOffTimerSevices.class, RebootTimerServices.class,
                R.id.SeekBarTimerReboot, R.id.txtTimerReboot, "Reboot", () -> MainActivity.timeReboot,
                R.id.btnOkTimer, R.id.btnCancelTimer);
    }

    @Test
    public void rebootServiceRunsAfterItsMinutes() throws Exception {
        // Set before the start, because minutes() is read in onStartCommand.
        MainActivity.timeReboot = 2;
        Robolectric.buildService(RebootTimerServices.class).create().startCommand(0, 1);
        // 114 s is still short of the 120000 ms delay, so nothing has run yet.
        passMinutes(1.9);
        assertEquals(Collections.emptyList(), commands());
        prompt.createNewFile(); // the main thread must go on while the root prompt waits
        // 6 more seconds reaches 120 s, and the command fires.
        passMinutes(0.1);
        prompt.delete();
        assertEquals(Collections.singletonList("reboot"), commands(1));
    }

    @Test
    public void powerOffServiceStoppedBeforeItsMinutesRunsNothing() throws Exception {
        MainActivity.timePowerOff = 1;
        // destroy removes the pending post, so two minutes later nothing has run.
        Robolectric.buildService(PowerOffTimerSevices.class).create().startCommand(0, 1).destroy();
        passMinutes(2);
        assertEquals(Collections.emptyList(), commands());
        // A fresh instance counts from now and fires after its single minute.
        Robolectric.buildService(PowerOffTimerSevices.class).create().startCommand(0, 1);
        passMinutes(1);
        assertEquals(Collections.singletonList("reboot -p"), commands(1));
    }
}

/*
 * Overrides only the two hooks that RebootTimerServices calls, so its scheduling and cancelling
 * are inherited unchanged.
 */
package quareria.com.it.vuong.vn.bootmanager;

/**
 * Timer started by the power-off dialog's OK: the same as RebootTimerServices, but it waits
 * MainActivity.timePowerOff minutes and then powers the device off.
 */
public class PowerOffTimerSevices extends RebootTimerServices {
    @Override
    String command(){
        return "reboot -p";
    }

    @Override
    int minutes(){
        return MainActivity.timePowerOff;
    }
}

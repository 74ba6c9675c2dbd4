/*
 * Robolectric tests that start a fresh MainActivity and check its action bar title, its buttons,
 * the root warning shown at start with its Yes, No and remember controls, and the About menu.
 * Dialogs are found through ShadowDialog's latest dialog, so each check reads the most recently
 * opened one.
 */
package quareria.com.it.vuong.vn.bootmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs create, start and resume, so the startup warning has already been shown when this
     * returns.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTitleButtonsAndWarning() {
        MainActivity activity = start();
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.txtTitleActionBar);
        assertEquals("Boot Manager", title.getText().toString());
        for (int id : new int[]{R.id.buttonPowerOff, R.id.buttonReBoot, R.id.buttonRecovery,
                R.id.buttonBootLoader, R.id.btnDestroyService, R.id.adView}) {
            assertNotNull(activity.findViewById(id));
        }
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(((TextView) warning.findViewById(R.id.txtWarning)).getText().toString().contains("root"));
    }

    @Test
    public void warningYesClosesItAndNoFinishes() {
        start();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.btnYes).performClick();
        assertFalse(warning.isShowing());

        // A second activity is needed because the first one's warning is already closed.
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rememberStoresEachToggleAndHidesTheNextWarning() {
        MainActivity activity = start();
        // The same private preferences file that the check box writes, read back under the key as
        // the code spells it.
        SharedPreferences remember = activity.getSharedPreferences("Remember", Context.MODE_PRIVATE);
        View checkBox = ShadowDialog.getLatestDialog().findViewById(R.id.CheckBoxRemember);
        // Each click writes at once: the first stores true, the second false.
        checkBox.performClick();
        assertTrue(remember.getBoolean("isCkeck", false));
        checkBox.performClick();
        assertFalse(remember.getBoolean("isCkeck", true));

        // With the stored value false, the next start must still show the warning.
        start();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.CheckBoxRemember).performClick();
        start();
        // After the box is left checked, the newest start's latest dialog is expected not to be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsTheAuthor() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.mnAboutMe);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txtAboutme);
        assertTrue(text.getText().toString().startsWith("This application was developed by Alex Sample."));
    }
}

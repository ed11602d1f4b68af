/*
 * Drives the screens under Robolectric through the Phone helper and checks each screen's next
 * activity and whether it finishes. Both tests set levels and the static level and day in Globales
 * before calling Phone.open, since the screens read these when they open. The setup must therefore
 * come before each open.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.content.Intent;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.core.Globales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The screens' Back key, and their return to MainActivity when the level or the day is lost. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyAndLostStateTest {

    @Test
    public void backLeadsEachScreenWhereTheAppSays() throws Exception {
        // One level and day 1 are set so every screen in the table opens normally instead of
        // leaving at once for the main menu.
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        Intent fromMenu = new Intent().putExtra("desde", "main");
        // Each row pairs an opened screen with the class that Back is expected to start, and the
        // loop also expects every screen to finish itself.
        Object[][] cases = {
                {Phone.open(SelectWeekActivity.class), MainActivity.class},
                {Phone.open(StadisticsActivity.class), MainActivity.class},
                {Phone.open(ChangeLevelActivity.class, fromMenu), MainActivity.class},
                {Phone.open(TestOptionsActivity.class), SelectTypeTestActivity.class},
                {Phone.open(TestTimeTrialActivity.class), SelectTypeTestActivity.class},
        };
        for (Object[] screenAndNext : cases) {
            Activity screen = (Activity) screenAndNext[0];
            Phone.back(screen);
            assertEquals(screenAndNext[1], Phone.activityClass(Phone.settle(screen)));
            assertTrue(screen.isFinishing());
        }

        // With the only chosen level cleared, Back on the level screen starts nothing and only
        // finishes it.
        Globales.setNivelPrincipiante(false);
        ChangeLevelActivity noLevelYet = Phone.open(ChangeLevelActivity.class, fromMenu);
        Phone.back(noLevelYet);
        assertNull(Phone.settle(noLevelYet));
        assertTrue(noLevelYet.isFinishing());
    }

    @Test
    public void aLostLevelOrDaySendsEachScreenToTheMainMenu() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setNivelPrincipiante(false);
        StadisticsActivity statistics = Phone.open(StadisticsActivity.class);
        assertEquals(MainActivity.class, Phone.activityClass(Phone.settle(statistics)));

        // With day 0 set, each day screen is expected to leave for the main menu, and the class's
        // simple name is the failure message so a failing case names its screen.
        Globales.setIdDiaSemana(0);
        Class<?>[] dayScreens = {WordsTheoryActivity.class, TestOptionsActivity.class,
                TestHangmanActivity.class, TestTimeTrialActivity.class};
        for (Class<?> screenClass : dayScreens) {
            @SuppressWarnings("unchecked")
            Activity screen = Phone.open((Class<? extends Activity>) screenClass);
            assertEquals(screenClass.getSimpleName(), MainActivity.class, Phone.activityClass(Phone.settle(screen)));
            assertTrue(screen.isFinishing());
        }
    }
}

/*
 * Follows both ways into the tutorial. On a first launch on a new phone, MainActivity leads to the
 * tutorial and then to the level choice with its prompt. From the main menu, the instructions
 * button leads to the tutorial, and both Continue and Back return to the menu. The "desde" extra
 * tells each screen where it came from: "main" into the tutorial and "instrucciones" into the
 * level choice.
 */
package com.dralevio.ingles.views.activitys;

import android.content.Intent;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tutorial, reached on a new phone or from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void aNewPhoneGoesThroughTheTutorialToTheLevelChoice() throws Exception {
        Phone.newPhone();
        // Launched as the launcher would, with ACTION_MAIN and CATEGORY_LAUNCHER, and taken fully
        // through setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        TutorialActivity tutorial = Phone.next(main, TutorialActivity.class);
        assertEquals("main", tutorial.getIntent().getStringExtra("desde"));
        Phone.tap(tutorial, R.id.imageViewContinuar);

        ChangeLevelActivity levels = Phone.next(tutorial, ChangeLevelActivity.class);
        assertEquals("instrucciones", levels.getIntent().getStringExtra("desde"));
        assertTrue(Phone.dialogMessage().startsWith("Selecciona tu nivel de inglés."));
    }

    @Test
    public void fromTheMenuContinueAndBackReturnToTheMenu() throws Exception {
        MainActivity main = Phone.withLevels("Si-No-No");
        Phone.tap(main, R.id.imageView_Instrucciones);
        TutorialActivity tutorial = Phone.next(main, TutorialActivity.class);
        Phone.tap(tutorial, R.id.imageViewContinuar);
        // When the tutorial is opened from the menu, Continue returns to the menu instead of the
        // level choice.
        main = Phone.next(tutorial, MainActivity.class);

        Phone.tap(main, R.id.imageView_Instrucciones);
        tutorial = Phone.next(main, TutorialActivity.class);
        Phone.back(tutorial);
        Phone.next(tutorial, MainActivity.class);
    }
}

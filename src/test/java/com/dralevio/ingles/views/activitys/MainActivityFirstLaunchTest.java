/*
 * Launches MainActivity as from the launcher to check how it sets up its database. On a phone
 * without one, it installs the bundled database and hands over to the tutorial. On an older
 * database, it adds the missing week once, guarded by a marker file in the app's files directory.
 */
package com.dralevio.ingles.views.activitys;

import android.content.Intent;
import android.view.View;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MainActivity launched from the launcher: the database's first install and its update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityFirstLaunchTest {

    @Test
    public void firstLaunchInstallsTheDatabaseAndOpensTheTutorial() throws Exception {
        Phone.newPhone();
        assertFalse(Phone.DATABASE.exists());

        MainActivity main = Phone.launch();
        Intent next = Phone.settle(main);

        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("desde"));
        assertTrue(main.isFinishing());
        // The bundled database is expected to hold 360 words and 12 week rows.
        assertEquals("360", Phone.query("SELECT count(*) FROM Palabras"));
        assertEquals("12", Phone.query("SELECT count(*) FROM Semanas"));
    }

    @Test
    public void updateAddsTheNewWeekOnceAndKeepsTheScores() throws Exception {
        // Builds an older database by removing week 2's rows and the words above day 7. Word 1
        // gets known counters so the test can check that they survive the update.
        Phone.installDatabase();
        Phone.sql("DELETE FROM Semanas WHERE semana=2");
        Phone.sql("DELETE FROM Palabras WHERE idSemana>7");
        Phone.sql("UPDATE Palabras SET puntuacion=7, numAcertadas=4, numFalladas=1, numPreguntadas=5 WHERE idPalabra=1");
        Phone.sql("UPDATE Nivel SET nivelPrincipiante='Si'");
        File marker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "actualizar2.txt");
        assertFalse(marker.exists());

        MainActivity main = Phone.launch();
        // This launch is expected to start no other screen and to leave the menu's buttons
        // visible.
        assertNull(Phone.settle(main));

        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView_Inicio).getVisibility());
        assertEquals("12", Phone.query("SELECT count(*) FROM Semanas"));
        assertEquals("360", Phone.query("SELECT count(*) FROM Palabras"));
        // The re-added week 2 comes back closed, with No in every one of its rows.
        assertEquals("No", Phone.query("SELECT group_concat(DISTINCT disponible) FROM Semanas WHERE semana=2"));
        assertEquals("7-4-1-5", Phone.query(
                "SELECT puntuacion||'-'||numAcertadas||'-'||numFalladas||'-'||numPreguntadas FROM Palabras WHERE idPalabra=1"));
        assertTrue(marker.exists());

        // With the marker in place, a row removed now is not restored on the next launch, so the
        // count drops to 11.
        Phone.sql("DELETE FROM Semanas WHERE idSemana=13");
        assertNull(Phone.settle(Phone.launch()));
        assertEquals("11", Phone.query("SELECT count(*) FROM Semanas"));
    }
}

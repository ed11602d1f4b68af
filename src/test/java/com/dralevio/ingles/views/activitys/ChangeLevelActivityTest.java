/*
 * Exercises the level-choice screen opened from the main menu. It checks the labels with their
 * word counts, the link between the three level boxes and the all-levels box, the help dialog, and
 * saving. openFromMenu passes desde=main, under which Continue is expected to lead back to
 * MainActivity. Box states are read from the views, while the saved choice is read back from the
 * Nivel and Semanas tables.
 */
package com.dralevio.ingles.views.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Choosing the levels. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLevelActivityTest {

    private static ChangeLevelActivity openFromMenu() {
        return Phone.open(ChangeLevelActivity.class, new Intent().putExtra("desde", "main"));
    }

    private static CheckBox box(ChangeLevelActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void choosingLevelsSavesThemReopensWeeksAndReturnsToTheMenu() throws Exception {
        Phone.withLevels("No-Si-No");
        // Each level holds 120 words (360 in all), so after these deletes the labels are expected
        // to read 120, 119 and 118, for a total of 357.
        Phone.sql("DELETE FROM Palabras WHERE idPalabra = (SELECT MAX(idPalabra) FROM Palabras WHERE nivel = 2)");
        Phone.sql("DELETE FROM Palabras WHERE idPalabra IN (SELECT idPalabra FROM Palabras WHERE nivel = 3 ORDER BY idPalabra DESC LIMIT 2)");
        // Every beginner word of days 1 to 6 gets score 5, which the week screen counts as
        // learned. Once beginner is chosen, week one is complete, so saving should open week 2.
        Phone.sql("UPDATE Palabras SET puntuacion = 5 WHERE nivel = 1 AND idSemana < 7");
        ChangeLevelActivity screen = openFromMenu();

        assertEquals("Nivel Principiante (120)", Phone.text(screen, R.id.checkBox_NivelPrincipiante));
        assertEquals("Nivel Medio (119)", Phone.text(screen, R.id.checkBox_NivelMedio));
        assertEquals("Nivel Avanzado (118)", Phone.text(screen, R.id.checkBox_NivelAvanzado));
        assertEquals("Todos los Niveles (357)", Phone.text(screen, R.id.checkBox_TodosLosNiveles));
        assertFalse(box(screen, R.id.checkBox_NivelPrincipiante).isChecked());
        assertTrue(box(screen, R.id.checkBox_NivelMedio).isChecked());
        assertFalse(box(screen, R.id.checkBox_NivelAvanzado).isChecked());
        // The information line gives the word count of the levels now chosen, and only medium is
        // set here, hence 119.
        assertTrue(Phone.text(screen, R.id.textView_Informacion).endsWith("119 palabras."));

        Phone.tap(screen, R.id.imageView_Informacion);
        assertTrue(Phone.dialogMessage().startsWith("Selecciona tu nivel de inglés."));

        // Checking beginner and unchecking medium leaves Si-No-No to be saved.
        Phone.tap(screen, R.id.checkBox_NivelPrincipiante);
        Phone.tap(screen, R.id.checkBox_NivelMedio);
        Phone.tap(screen, R.id.imageView_Continuar);

        Phone.next(screen, MainActivity.class);
        assertEquals("Si-No-No", Phone.query("SELECT nivelPrincipiante || '-' || nivelMedio || '-' || nivelAvanzado FROM Nivel"));
        assertEquals("Si", Phone.query("SELECT disponible FROM Semanas WHERE semana = 2 LIMIT 1"));
    }

    @Test
    public void allLevelsStaysInStepWithTheThreeLevels() throws Exception {
        Phone.withLevels("Si-No-No");
        ChangeLevelActivity screen = openFromMenu();
        CheckBox beginner = box(screen, R.id.checkBox_NivelPrincipiante);
        CheckBox medium = box(screen, R.id.checkBox_NivelMedio);
        CheckBox advanced = box(screen, R.id.checkBox_NivelAvanzado);
        CheckBox all = box(screen, R.id.checkBox_TodosLosNiveles);

        // Tapping all levels sets or clears the three boxes together. Below, all levels follows
        // the three boxes and is checked only while all three are.
        Phone.tap(all);
        assertTrue(beginner.isChecked() && medium.isChecked() && advanced.isChecked());
        Phone.tap(all);
        assertFalse(beginner.isChecked() || medium.isChecked() || advanced.isChecked());

        Phone.tap(beginner);
        Phone.tap(medium);
        assertFalse(all.isChecked());
        Phone.tap(advanced);
        assertTrue(all.isChecked());
        Phone.tap(medium);
        assertFalse(all.isChecked());
    }

    @Test
    public void continueWithNoLevelIsRefused() throws Exception {
        Phone.withLevels("Si-No-No");
        ChangeLevelActivity screen = openFromMenu();

        // This tap unchecks the only chosen level, so no level is left and the information line is
        // hidden.
        Phone.tap(screen, R.id.checkBox_NivelPrincipiante);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.textView_Informacion).getVisibility());
        Phone.tap(screen, R.id.imageView_Continuar);

        assertEquals("Debes elegir algún nivel antes de continuar.", Phone.dialogMessage());
        // The refusal starts no screen, keeps this one open and leaves the saved level as it was.
        assertNull(Phone.settle(screen));
        assertFalse(screen.isFinishing());
        assertEquals("Si", Phone.query("SELECT nivelPrincipiante FROM Nivel"));
    }
}

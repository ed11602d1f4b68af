/*
 * Checks the day screen: its header figures, the help dialog, the theory and exam buttons, Back,
 * and the in-game volume switch kept in shared preferences. The exam buttons do not start an exam.
 * Each opens TestInformationActivity with the exam kind in the examen extra. The day comes from
 * Globales.idDiaSemana, set by tapping a day on the week screen or set directly.
 */
package com.dralevio.ingles.views.activitys;

import android.content.Context;
import android.content.Intent;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The day screen: its figures, its buttons, the scoring help and the volume switch. */
@RunWith(RobolectricTestRunner.class)
public class SelectTypeTestActivityTest {

    @Test
    public void theDayScreenShowsTheDayAndOpensTheoryAndEachExam() throws Exception {
        MainActivity main = Phone.withLevels("Si-Si-No");
        // With beginner and medium chosen, day 2 shows 20 words, 10 per level. Two of these three
        // raised words are expected among them.
        Phone.sql("UPDATE Palabras SET puntuacion=6 WHERE idPalabra IN (31, 45, 51)");
        Phone.tap(main, R.id.imageView_Inicio);
        SelectWeekActivity week = Phone.next(main, SelectWeekActivity.class);
        Phone.tap(week, R.id.LayMartes);
        SelectTypeTestActivity day = Phone.next(week, SelectTypeTestActivity.class);

        assertEquals("Día: 2", Phone.text(day, R.id.textView_Dia));
        assertEquals("Nivel:  Principiante y Medio ", Phone.text(day, R.id.textView_Nivel));
        assertEquals("Nº Palabras Totales: 20", Phone.text(day, R.id.textView_Numero_Palabras));
        assertEquals("Nº Palabras Aprendidas: 2", Phone.text(day, R.id.textView_Palabras_Aprendidas));

        Phone.tap(day, R.id.imageView_Info);
        assertTrue(Phone.dialogMessage().contains("En el examen tipo test un acierto suma 2 puntos y un fallo resta 3 puntos."));

        Phone.tap(day, R.id.imageView_Teoria);
        Phone.next(day, WordsTheoryActivity.class);

        int[] buttons = {R.id.imageView_Examen_Test, R.id.imageView_Examen_Huecos, R.id.imageView_Examen_Contrareloj};
        String[] exams = {"test", "ahorcado", "contrarreloj"};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh day screen is opened for each button, because the previous one has already
            // started its next screen.
            day = Phone.open(SelectTypeTestActivity.class);
            Phone.tap(day, buttons[i]);
            Intent information = Phone.settle(day);
            assertEquals(TestInformationActivity.class, Phone.activityClass(information));
            assertEquals(exams[i], information.getStringExtra("examen"));
        }

        day = Phone.open(SelectTypeTestActivity.class);
        Phone.back(day);
        Phone.next(day, SelectWeekActivity.class);
        assertTrue(day.isFinishing());
    }

    @Test
    public void theVolumeSwitchTogglesAndIsRememberedOnReopen() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        SelectTypeTestActivity day = Phone.open(SelectTypeTestActivity.class);
        assertEquals("Volumen en partida activado", Phone.text(day, R.id.textView_Volume));

        // The label itself is the switch, and each tap flips both its text and the saved flag.
        Phone.tap(day, R.id.textView_Volume);
        assertEquals("Volumen en partida desactivado", Phone.text(day, R.id.textView_Volume));
        // The default given to getBoolean is the opposite of the expected value, so the check
        // passes only if the tap really wrote the key.
        assertFalse(day.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("volumen", true));

        // A new screen reads the flag back at start, which shows the choice survives reopening.
        day = Phone.open(SelectTypeTestActivity.class);
        assertEquals("Volumen en partida desactivado", Phone.text(day, R.id.textView_Volume));
        Phone.tap(day, R.id.textView_Volume);
        assertEquals("Volumen en partida activado", Phone.text(day, R.id.textView_Volume));
        assertTrue(day.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("volumen", false));
    }

    @Test
    public void aLostDaySendsTheDayScreenToTheMainMenu() throws Exception {
        Phone.withLevels("Si-No-No");
        // No day is set in this test before the screen opens, and the screen is expected to hand
        // over to the main menu.
        SelectTypeTestActivity day = Phone.open(SelectTypeTestActivity.class);
        Phone.next(day, MainActivity.class);
        assertTrue(day.isFinishing());
    }
}

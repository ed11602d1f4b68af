/*
 * Checks the statistics screen: the week and day spinners, when each is enabled, and the seven
 * figures for a day, a week or all open weeks. scoreWords gives fixed counters to a few words, and
 * figures joins the result fields in order, so each expected string traces back to those counters.
 * choose idles the main looper so the selection listener runs before the next check.
 */
package com.dralevio.ingles.views.activitys;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics for a day, a week or all weeks. */
@RunWith(RobolectricTestRunner.class)
public class StadisticsActivityTest {

    /**
     * Writes into the lowest-id word of that level and day that has never been asked, so two calls
     * for the same day reach two different words.
     */
    private static void score(int level, int day, int puntuacion, int preguntadas, int acertadas, int falladas) {
        Phone.sql("UPDATE Palabras SET puntuacion = ?, numPreguntadas = ?, numAcertadas = ?, numFalladas = ?"
                + " WHERE idPalabra = (SELECT MIN(idPalabra) FROM Palabras WHERE nivel = ? AND idSemana = ?"
                + " AND numPreguntadas = 0)", puntuacion, preguntadas, acertadas, falladas, level, day);
    }

    private static void scoreWords() {
        score(1, 2, 12, 5, 4, 1);
        score(1, 2, 3, 2, 1, 1);
        score(1, 1, 5, 1, 1, 0);
        score(1, 9, 6, 3, 3, 0);
        score(2, 2, 40, 20, 20, 0);
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The order is: words, learned, times asked, hits, misses, hit percentage, mean score.
     */
    private static String figures(StadisticsActivity screen) {
        Phone.tap(screen, R.id.imageView_VerEstadisticas);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layEstadisticas).getVisibility());
        int[] ids = {R.id.textView_NumPalabras, R.id.textView_PalabrasAprendidas, R.id.textView_NumVeces,
                R.id.textView_NumAciertos, R.id.textView_NumFallos, R.id.textView_PorcentajeAcierto,
                R.id.textView_PuntuacionMediaPalabras};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() == 0 ? "" : " ").append(Phone.text(screen, id));
        }
        return shown.toString();
    }

    @Test
    public void aDaysFiguresShowForTheOpenWeek() throws Exception {
        MainActivity main = Phone.withLevels("Si-No-No");
        scoreWords();
        Phone.tap(main, R.id.imageView_Estadisticas);
        StadisticsActivity screen = Phone.next(main, StadisticsActivity.class);
        Spinner weeks = screen.findViewById(R.id.spinnerSemanas);
        Spinner days = screen.findViewById(R.id.spinnerDias);

        assertEquals(1, weeks.getCount());
        assertEquals("Primera Semana", weeks.getSelectedItem());
        assertFalse(weeks.isEnabled());
        assertEquals(7, days.getCount());
        choose(days, 2);
        // Day 2, beginner only: 10 words, one learned (12, not 3), asked 5+2=7, hits 4+1=5, misses
        // 2, 5/7 gives 71%, and the mean 15/10 is cut to 1. The medium word is left out.
        assertEquals("10 1 7 5 2 71% 1", figures(screen));

        Phone.tap(screen, R.id.imageViewContinuar);
        assertTrue(Phone.dialogMessage().startsWith("Selecciona la semana y el día"));
    }

    @Test
    public void allWeeksLocksTheDayAndCountsEveryOpenWeek() throws Exception {
        Phone.withLevels("Si-No-No");
        Phone.sql("UPDATE Semanas SET disponible = 'Si' WHERE semana = 2");
        scoreWords();
        StadisticsActivity screen = Phone.open(StadisticsActivity.class);
        Spinner weeks = screen.findViewById(R.id.spinnerSemanas);
        Spinner days = screen.findViewById(R.id.spinnerDias);

        // The list holds all weeks plus the two open weeks, with all weeks selected first, and the
        // day spinner stays off while it is selected.
        assertEquals(3, weeks.getCount());
        assertEquals("Todas las semanas", weeks.getSelectedItem());
        assertFalse(days.isEnabled());

        choose(weeks, 2);
        assertTrue(days.isEnabled());
        // Week 2 has 60 words. The day 9 word is learned at 6 and was asked 3 times and hit 3
        // times, giving 100%, and the mean 6/60 is cut to 0.
        assertEquals("60 1 3 3 0 100% 0", figures(screen));

        choose(days, 3);
        choose(weeks, 0);
        assertEquals(0, days.getSelectedItemPosition());
        assertFalse(days.isEnabled());
        // All weeks: 120 words, three learned, 11 asked, 9 hits, 2 misses, 9/11 gives 81%, and the
        // mean 26/120 is cut to 0. Going back to all weeks also resets the day spinner to position
        // 0.
        assertEquals("120 3 11 9 2 81% 0", figures(screen));
    }
}

/*
 * Checks the week screen: per-day counts of learned words for the chosen levels, the week total
 * and percentage, the arrows, and the day each tile opens. A word counts from score 5 up, and only
 * for chosen levels. The next week opens only from 65% of the current one learned. The shown week
 * and the tapped day land in Globales.ultimaSemanaVisitada and idDiaSemana.
 */
package com.dralevio.ingles.views.activitys;

import android.view.View;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The weeks screen, its scores, arrows and days. */
@RunWith(RobolectricTestRunner.class)
public class SelectWeekActivityTest {

    /**
     * Scores the given number of beginner words from days 1 to 6 at 5, lowest ids first, out of 60
     * such words. The count fills the LIMIT placeholder.
     */
    private static void passBeginnerWordsOfWeekOne(int words) {
        Phone.sql("UPDATE Palabras SET puntuacion = 5 WHERE idPalabra IN (SELECT idPalabra FROM Palabras"
                + " WHERE nivel = 1 AND idSemana < 7 ORDER BY idPalabra LIMIT ?)", words);
    }

    @Test
    public void theWeekShowsEachDaysPassedWordsAndADayOpensItsTests() throws Exception {
        MainActivity main = Phone.withLevels("Si-No-No");
        // Day 1 gets three learned words and day 2 one at 7. Day 3 gets a word at 4, below the
        // mark, and day 4 a medium word that is not counted while only beginner is chosen.
        Phone.sql("UPDATE Palabras SET puntuacion = 5 WHERE idPalabra IN (SELECT idPalabra FROM Palabras WHERE nivel = 1 AND idSemana = 1 LIMIT 3)");
        Phone.sql("UPDATE Palabras SET puntuacion = 7 WHERE idPalabra = (SELECT MIN(idPalabra) FROM Palabras WHERE nivel = 1 AND idSemana = 2)");
        Phone.sql("UPDATE Palabras SET puntuacion = 4 WHERE idPalabra = (SELECT MIN(idPalabra) FROM Palabras WHERE nivel = 1 AND idSemana = 3)");
        Phone.sql("UPDATE Palabras SET puntuacion = 5 WHERE idPalabra = (SELECT MIN(idPalabra) FROM Palabras WHERE nivel = 2 AND idSemana = 4)");
        Phone.tap(main, R.id.imageView_Inicio);
        SelectWeekActivity week = Phone.next(main, SelectWeekActivity.class);

        assertEquals("Primera Semana", Phone.text(week, R.id.textView_Semana));
        int[] days = {R.id.textView_Puntuacion1, R.id.textView_Puntuacion2, R.id.textView_Puntuacion3,
                R.id.textView_Puntuacion4, R.id.textView_Puntuacion5, R.id.textView_Puntuacion6};
        String[] shown = {"3/10", "1/10", "0/10", "0/10", "0/10", "0/10"};
        for (int i = 0; i < days.length; i++) {
            assertEquals(shown[i], Phone.text(week, days[i]));
        }
        // The seventh field holds the week total, 3 + 1 = 4 of 60. Since 4/60 is 6.67% and is
        // shown as 6%, the percentage is cut, not rounded.
        assertEquals("4/60", Phone.text(week, R.id.textView_Puntuacion7));
        assertEquals("6%", Phone.text(week, R.id.textView_Porcentaje_Final));
        assertEquals(View.INVISIBLE, week.findViewById(R.id.imageView_FlechaIzquierda).getVisibility());
        assertEquals(View.VISIBLE, week.findViewById(R.id.imageView_FechaDerecha).getVisibility());

        Phone.tap(week, R.id.LayMiercoles);
        SelectTypeTestActivity day = Phone.next(week, SelectTypeTestActivity.class);
        assertEquals(3, Globales.idDiaSemana);
        assertEquals("Día: 3", Phone.text(day, R.id.textView_Dia));
    }

    @Test
    public void theRightArrowOpensTheNextWeekOnlyFrom65Percent() throws Exception {
        Phone.withLevels("Si-No-No");
        // 38 of 60 is 63.33%, under 65%, so the arrow is refused with a message giving 63%. 39 of
        // 60 is exactly 65%, which is enough.
        passBeginnerWordsOfWeekOne(38);
        SelectWeekActivity week = Phone.open(SelectWeekActivity.class);
        Phone.tap(week, R.id.imageView_FechaDerecha);
        assertEquals("No puedes pasar a la siguiente semana hasta que hayas aprendido al menos el 65% de las"
                + " palabras de la actual. Llevas un 63% de palabras aprendidas.", Phone.dialogMessage());
        assertEquals("Primera Semana", Phone.text(week, R.id.textView_Semana));

        passBeginnerWordsOfWeekOne(39);
        week = Phone.open(SelectWeekActivity.class);
        assertEquals("65%", Phone.text(week, R.id.textView_Porcentaje_Final));
        Phone.tap(week, R.id.imageView_FechaDerecha);
        assertEquals("Segunda Semana", Phone.text(week, R.id.textView_Semana));
        assertEquals("0/10", Phone.text(week, R.id.textView_Puntuacion1));
        assertEquals(View.VISIBLE, week.findViewById(R.id.imageView_FlechaIzquierda).getVisibility());
        assertEquals(View.INVISIBLE, week.findViewById(R.id.imageView_FechaDerecha).getVisibility());
        assertEquals(2, Globales.ultimaSemanaVisitada);

        Phone.tap(week, R.id.LayDomingo);
        Phone.next(week, SelectTypeTestActivity.class);
        // Sunday of week two is day 14, the days being numbered on from week one's 1 to 7.
        assertEquals(14, Globales.idDiaSemana);
    }
}

/*
 * Checks the question helper against the bundled database, copied afresh before every test so
 * score edits in one test never reach another. Each test picks the user's levels through
 * actualizarNivelUsuario, then reads words, counts or weeks back through the helper. The last test
 * writes scores straight into the file with Phone.sql, outside the helper, and then asks the
 * helper to recompute the open weeks, so its result rests only on what is stored.
 */
package com.dralevio.ingles.bbdd;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.model.Palabra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The helper's level filter, level word counts and 65% week rule on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class PreguntasSQLiteHelperTest {

    private PreguntasSQLiteHelper helper;

    @Before
    public void openInstalledDatabase() throws Exception {
        Phone.installDatabase();
        helper = new PreguntasSQLiteHelper(RuntimeEnvironment.getApplication());
        helper.open();
    }

    @Test
    public void everyLevelChoiceGetsOnlyItsOwnLevelsWords() {
        String[] choices = {"Si-No-No", "No-Si-No", "No-No-Si", "Si-Si-No", "Si-No-Si", "No-Si-Si", "Si-Si-Si"};
        for (String choice : choices) {
            helper.actualizarNivelUsuario(choice);
            // Counts the "Si" parts: with limit -1 trailing empty strings are kept, so "No-No-Si"
            // splits into ["No-No-", ""] and gives 1, and "Si-Si-Si" gives 4 parts, hence 3.
            int levels = choice.split("Si", -1).length - 1;
            List<Palabra> day = helper.getPalabrasEspanolIngles(2);
            // With two levels chosen the lists must hold 20 and 120 words.
            assertEquals(choice, 10 * levels, day.size());
            assertEquals(choice, 60 * levels, helper.getPalabrasEspanolIngles(7).size());
            // Whatever the levels, exactly ten questions come back, each from week 2.
            List<Palabra> ten = helper.getDiezPreguntas(2);
            assertEquals(choice, 10, ten.size());
            for (Palabra word : day) {
                assertChosen(choice, word);
            }
            for (Palabra word : ten) {
                assertChosen(choice, word);
                assertEquals(2, word.getIdSemana());
            }
        }
    }

    @Test
    public void withNoLevelChosenTheFilteredQueriesFindNoWords() {
        helper.actualizarNivelUsuario("No-No-No");
        assertEquals(0, helper.getDiezPreguntas(2).size());
        // With no level, no asked word is found (week 0), only week 1 stays open and all seven
        // statistics are 0.
        assertEquals(0, helper.recuperarSemanaUltimaPalabraPreguntada());
        helper.actualizarSemanasDisponibles("inicio");
        assertEquals(1, helper.recuperarUltimaSemanaDisponible());
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0), helper.recuperarEstadisticas("1", "Todos los días"));
    }

    private static void assertChosen(String choice, Palabra word) {
        // Level n is checked against the n-th part of the choice: a level 2 word under "Si-No-Si"
        // reads "No" and fails.
        assertEquals(choice + " got " + word.getPalabraEspanol(), "Si", choice.split("-")[word.getNivel() - 1]);
    }

    @Test
    public void eachLevelHoldsOneHundredTwentyWords() {
        // The three level counts come back as one dash-joined string.
        assertEquals("120-120-120", helper.recuperarNumeroPalabrasNiveles());
    }

    @Test
    public void nextWeekOpensAtSixtyFivePercentOfTheChosenLevel() {
        helper.actualizarNivelUsuario("Si-No-No");
        // 39 level-one words of weeks 1 to 6 set to score 5 are enough to open week 2.
        Phone.sql("UPDATE Palabras SET puntuacion=5 WHERE idPalabra IN "
                + "(SELECT idPalabra FROM Palabras WHERE nivel=1 AND idSemana<7 LIMIT 39)");
        helper.actualizarSemanasDisponibles("inicio");
        assertEquals(2, helper.recuperarUltimaSemanaDisponible());

        // Lowering three of those 39 to score 4 leaves 36, and week 2 closes again.
        Phone.sql("UPDATE Palabras SET puntuacion=4 WHERE idPalabra IN "
                + "(SELECT idPalabra FROM Palabras WHERE nivel=1 AND idSemana<7 AND puntuacion=5 LIMIT 3)");
        helper.actualizarSemanasDisponibles("inicio");
        assertEquals(1, helper.recuperarUltimaSemanaDisponible());
    }
}

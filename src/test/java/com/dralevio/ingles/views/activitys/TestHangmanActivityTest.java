/*
 * Plays the hangman exam end to end. startGame sets the day, opens the information screen with
 * examen=ahorcado and taps continue. Each question shows one blank per letter of the English word
 * plus letter tiles. spell taps the matching tile for each letter, while misspell starts with a
 * wrong first letter. After each word the test waits for the game to move on. After ten words it
 * checks the results screen and the saved counters.
 */
package com.dralevio.ingles.views.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hangman exam, opened from the exam information screen, on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class TestHangmanActivityTest {

    /**
     * A word fills the first blanks by its length, and the remaining blanks are expected to be
     * gone.
     */
    private static final int[] BLANKS = {R.id.textView_Hueco1, R.id.textView_Hueco2, R.id.textView_Hueco3,
            R.id.textView_Hueco4, R.id.textView_Hueco5, R.id.textView_Hueco6, R.id.textView_Hueco7,
            R.id.textView_Hueco8, R.id.textView_Hueco9, R.id.textView_Hueco10, R.id.textView_Hueco11,
            R.id.textView_Hueco12};
    /**
     * A tile turns invisible once used and shows again when its letter is erased.
     */
    private static final int[] TILES = {R.id.textView_Letra1, R.id.textView_Letra2, R.id.textView_Letra3,
            R.id.textView_Letra4, R.id.textView_Letra5, R.id.textView_Letra6, R.id.textView_Letra7,
            R.id.textView_Letra8, R.id.textView_Letra9, R.id.textView_Letra10, R.id.textView_Letra11,
            R.id.textView_Letra12};

    @Test
    public void tenSpeltWordsAreCountedSavedAndShownInTheResults() throws Exception {
        Phone.withLevels("Si-No-No");
        TestHangmanActivity game = startGame(2);
        List<String> right = new ArrayList<>();
        List<String> wrong = new ArrayList<>();

        for (int n = 1; n <= 10; n++) {
            assertEquals(n + "/10", Phone.text(game, R.id.textPregunta));
            String word = Phone.englishAsked(game);
            for (int i = 0; i < BLANKS.length; i++) {
                TextView blank = game.findViewById(BLANKS[i]);
                assertEquals(i < word.length() ? View.VISIBLE : View.GONE, blank.getVisibility());
                assertEquals("", blank.getText().toString());
            }
            // On the first word, a wrong tile is placed and erased to check that erasing empties
            // the blank and brings the tile back.
            if (n == 1) {
                TextView other = tile(game, letter -> !letter.equals(word.substring(0, 1)));
                Phone.tap(other);
                assertEquals(other.getText().toString(), Phone.text(game, R.id.textView_Hueco1));
                assertEquals(View.INVISIBLE, other.getVisibility());
                Phone.tap(game, R.id.textView_BorrarLetra);
                assertEquals("", Phone.text(game, R.id.textView_Hueco1));
                assertEquals(View.VISIBLE, other.getVisibility());
            }
            // Odd questions are spelled right and even ones wrong, giving five of each.
            if (n % 2 == 1) {
                spell(game, word);
                right.add(word);
                assertEquals(word, blanksText(game, word.length()));
                assertEquals(R.drawable.fondo2_hueco_izq_verde, Phone.background(game.findViewById(R.id.textView_Hueco1)));
            } else {
                misspell(game, word);
                wrong.add(word);
            }
            assertEquals(String.valueOf(right.size()), Phone.text(game, R.id.textAcertadas));
            assertEquals(String.valueOf(wrong.size()), Phone.text(game, R.id.textFalladas));
            // The pause lets the game finish the current word and show the next one before the
            // next checks.
            Phone.wait(2500);
        }

        TestResultsActivity results = Phone.next(game, TestResultsActivity.class);
        assertEquals("ahorcado", results.getIntent().getStringExtra("examen"));
        assertTrue(Phone.text(results, R.id.textView_PuntuacionResultado).contains("Has acertado 5 palabras de 10"));
        for (String word : right) {
            assertEquals(word, "3 1 0 1", Phone.scores(word));
        }
        for (String word : wrong) {
            assertEquals(word, "0 0 1 1", Phone.scores(word));
        }
    }

    @Test
    public void aWrongWordShowsTheRightOneAndScoresStayBetweenZeroAndTen() throws Exception {
        Phone.withLevels("Si-No-No");
        // Starting scores are chosen so that cat and cow, answered wrong, and horse, answered
        // right, reach the bounds.
        Phone.sql("UPDATE Palabras SET puntuacion=5 WHERE palabraIngles1='cat'");
        Phone.sql("UPDATE Palabras SET puntuacion=1 WHERE palabraIngles1='cow'");
        Phone.sql("UPDATE Palabras SET puntuacion=9 WHERE palabraIngles1='horse'");
        TestHangmanActivity game = startGame(1);

        for (int n = 1; n <= 10; n++) {
            String word = Phone.englishAsked(game);
            if (word.equals("cat") || word.equals("cow")) {
                misspell(game, word);
                // A wrong word reveals the correct spelling and turns its blanks red, the first
                // with the left-edge drawable and the last with the right-edge one.
                assertEquals(View.VISIBLE, game.findViewById(R.id.LayCorrecto).getVisibility());
                assertEquals(word, Phone.text(game, R.id.textView_RespuestaCorrecta));
                assertEquals(R.drawable.fondo2_hueco_izq_rojo, Phone.background(game.findViewById(R.id.textView_Hueco1)));
                assertEquals(R.drawable.fondo2_hueco_der_rojo, Phone.background(game.findViewById(BLANKS[word.length() - 1])));
            } else {
                spell(game, word);
                assertEquals(View.GONE, game.findViewById(R.id.LayCorrecto).getVisibility());
            }
            Phone.wait(2500);
        }
        Phone.next(game, TestResultsActivity.class);

        // A miss takes cat from 5 to 3, so it costs 2. Cow at 1 would go to -1 and is held at 0,
        // and horse at 9 is held at 10.
        assertEquals("3", Phone.query("SELECT puntuacion FROM Palabras WHERE palabraIngles1='cat'"));
        assertEquals("0", Phone.query("SELECT puntuacion FROM Palabras WHERE palabraIngles1='cow'"));
        assertEquals("10", Phone.query("SELECT puntuacion FROM Palabras WHERE palabraIngles1='horse'"));
    }

    @Test
    public void backLeavesTheGameForTheDayScreen() throws Exception {
        Phone.withLevels("Si-No-No");
        TestHangmanActivity game = startGame(1);

        Phone.back(game);

        Phone.next(game, SelectTypeTestActivity.class);
        assertTrue(game.isFinishing());
    }

    /**
     * The game is reached through the information screen, as a player reaches it, so the hand-off
     * is checked too.
     */
    private static TestHangmanActivity startGame(int day) throws Exception {
        Globales.setIdDiaSemana(day);
        TestInformationActivity information = Phone.open(TestInformationActivity.class,
                new Intent().putExtra("examen", "ahorcado"));
        Phone.tap(information, R.id.imageView_continuar);
        return Phone.next(information, TestHangmanActivity.class);
    }

    /**
     * Returns the first tile, in TILES order, that is visible, clickable and passes the letter
     * check. If none matches, the test fails with an AssertionError.
     */
    private static TextView tile(TestHangmanActivity game, Predicate<String> letter) {
        for (int id : TILES) {
            TextView tile = game.findViewById(id);
            if (tile.getVisibility() == View.VISIBLE && tile.isClickable() && letter.test(tile.getText().toString())) {
                return tile;
            }
        }
        throw new AssertionError("no tile to tap");
    }

    private static void spell(TestHangmanActivity game, String word) {
        // Each letter takes its own tile, since used tiles are hidden, so a repeated letter needs
        // a second matching tile.
        for (char c : word.toCharArray()) {
            Phone.tap(tile(game, letter -> letter.equals(String.valueOf(c))));
        }
    }

    private static void misspell(TestHangmanActivity game, String word) {
        // A wrong first letter is enough to make the word wrong, and the other blanks are then
        // filled with any tiles left.
        Phone.tap(tile(game, letter -> !letter.equals(word.substring(0, 1))));
        for (int i = 1; i < word.length(); i++) {
            Phone.tap(tile(game, letter -> true));
        }
    }

    /**
     * Joins the first length blanks so they can be compared with the spelled word.
     */
    private static String blanksText(TestHangmanActivity game, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(Phone.text(game, BLANKS[i]));
        }
        return text.toString();
    }
}

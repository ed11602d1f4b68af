/*
 * Exercises the time trial by tapping letter keys, which type() finds by resource name, and then
 * Corregir to grade each answer. The tests check the counters, the correct-answer panel, spoken
 * words and the points written to Palabras. They also cover the 0–10 limits, a second accepted
 * spelling, the timeout path, and how the feedback pause behaves when the screen is stopped or
 * destroyed. All timing is driven by Phone.wait, so each wait length is chosen against the
 * 25-second limit and the pause after each answer.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The time trial: ten words typed on the letter keyboard within 25 seconds, +5 right, -1 wrong. */
@RunWith(RobolectricTestRunner.class)
public class TestTimeTrialActivityTest {

    @Test
    public void theTimeTrialGradesTenTypedWordsAndOpensTheResults() throws Exception {
        Phone.withLevels("Si-No-No");
        // Starting every day-1 word at 3 makes right words end at 3+5=8 and wrong ones at 3-1=2.
        Phone.sql("UPDATE Palabras SET puntuacion=3 WHERE idSemana=1");
        Globales.setIdDiaSemana(1);
        TestInformationActivity info = Phone.open(TestInformationActivity.class,
                new Intent().putExtra("examen", "contrarreloj"));
        Phone.tap(info, R.id.imageView_continuar);
        TestTimeTrialActivity trial = Phone.next(info, TestTimeTrialActivity.class);
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        List<String> right = new ArrayList<>();
        List<String> wrong = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            assertEquals((i + 1) + "/10", Phone.text(trial, R.id.textPregunta));
            String word = Phone.englishAsked(trial);
            // Rounds 0, 3, 6 and 9 answer "zzz", and the other six type the word.
            boolean answersRight = i % 3 != 0;
            if (i == 1) {
                // Round 1 types an extra letter and erases it, checking that the delete key leaves
                // the right word behind.
                type(trial, word + "x");
                Phone.tap(trial, R.id.textView_BorrarLetra);
            } else {
                type(trial, answersRight ? word : "zzz");
            }
            // The answer field shows the typed letters with only the first one in upper case.
            assertEquals(answersRight ? capitalized(word) : "Zzz", Phone.text(trial, R.id.textView_RespuestaUsuario));
            Phone.tap(trial, R.id.button_Corregir);
            (answersRight ? right : wrong).add(word);

            assertEquals("" + right.size(), Phone.text(trial, R.id.textAcertadas));
            assertEquals("" + wrong.size(), Phone.text(trial, R.id.textFalladas));
            // The correct-answer panel stays hidden after a right answer and appears after a wrong
            // one. The correct word is filled in either way.
            assertEquals(answersRight ? View.GONE : View.VISIBLE, trial.findViewById(R.id.LayCorrecto).getVisibility());
            assertEquals(word, Phone.text(trial, R.id.textView_RespuestaCorrecta));
            // Compared in lower case, so only the letters of the spoken word must match.
            assertEquals(word, voice.getLastSpokenText().toLowerCase());
            // Lets the pause after grading pass before the next round, or before the results
            // screen after the tenth.
            Phone.wait(2500);
        }

        TestResultsActivity results = Phone.next(trial, TestResultsActivity.class);
        assertEquals("contrarreloj", results.getIntent().getStringExtra("examen"));
        for (String word : right) {
            assertEquals(word, "8 1 0 1", Phone.scores(word));
        }
        for (String word : wrong) {
            assertEquals(word, "2 0 1 1", Phone.scores(word));
        }
    }

    @Test
    public void pointsStayBetweenZeroAndTen() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        String top = Phone.query("SELECT palabraIngles1 FROM Palabras WHERE idSemana=1 AND nivel=1 LIMIT 1");
        // Only top is typed right: 9+5=14 is held at 10, while every other word, answered "zzz",
        // must end at 0.
        Phone.sql("UPDATE Palabras SET puntuacion=9 WHERE palabraIngles1=?", top);
        TestTimeTrialActivity trial = Phone.open(TestTimeTrialActivity.class);

        for (int i = 0; i < 10; i++) {
            String word = Phone.englishAsked(trial);
            type(trial, word.equals(top) ? word : "zzz");
            Phone.tap(trial, R.id.button_Corregir);
            Phone.wait(2500);
        }

        assertEquals("10", Phone.query("SELECT puntuacion FROM Palabras WHERE palabraIngles1=?", top));
        assertEquals("0", Phone.query("SELECT MAX(puntuacion) FROM Palabras WHERE idSemana=1 AND nivel=1"
                + " AND palabraIngles1<>?", top));
    }

    @Test
    public void anAlternativeSpellingIsAccepted() throws Exception {
        Phone.withLevels("Si-No-No");
        // Finds a level-1 word, in an available week, that has a second English spelling. The
        // week, Spanish word and spelling are packed with bars and split apart again.
        String[] word = Phone.query("SELECT p.idSemana||'|'||p.palabraEspanol||'|'||p.palabraIngles2 FROM Palabras p"
                + " JOIN Semanas s ON s.idSemana=p.idSemana WHERE p.nivel=1 AND s.disponible='Si'"
                + " AND p.palabraIngles2 IS NOT NULL").split("\\|");
        Globales.setIdDiaSemana(Integer.parseInt(word[0]));
        TestTimeTrialActivity trial = Phone.open(TestTimeTrialActivity.class);
        // Skips questions with an empty answer until the Spanish word asked is the chosen one. The
        // bound of 9 keeps the loop inside the ten questions.
        for (int i = 0; i < 9 && !Phone.spanishAsked(trial).equals(word[1]); i++) {
            Phone.tap(trial, R.id.button_Corregir);
            Phone.wait(2500);
        }

        type(trial, word[2]);
        Phone.tap(trial, R.id.button_Corregir);

        // Typing the second spelling counts as right and keeps the correct-answer panel hidden.
        assertEquals("1", Phone.text(trial, R.id.textAcertadas));
        assertEquals(View.GONE, trial.findViewById(R.id.LayCorrecto).getVisibility());
    }

    @Test
    public void anEmptyAnswerAtTimeOutIsUnansweredAndLosesAPoint() throws Exception {
        Phone.withLevels("Si-No-No");
        Phone.sql("UPDATE Palabras SET puntuacion=3 WHERE idSemana=1");
        Globales.setIdDiaSemana(1);
        TestTimeTrialActivity trial = Phone.open(TestTimeTrialActivity.class);
        String word = Phone.englishAsked(trial);

        // At 23 seconds the limit has not passed, so nothing is counted yet. Two seconds later it
        // has.
        Phone.wait(23000);
        assertEquals("0", Phone.text(trial, R.id.textFalladas));
        Phone.wait(2000);
        // An empty answer at timeout shows "Unanswered", counts as wrong, shows the correct word
        // and hides Lay2.
        assertEquals("Unanswered", Phone.text(trial, R.id.textView_RespuestaUsuario));
        assertEquals("1", Phone.text(trial, R.id.textFalladas));
        assertEquals(View.VISIBLE, trial.findViewById(R.id.LayCorrecto).getVisibility());
        assertEquals(View.GONE, trial.findViewById(R.id.Lay2).getVisibility());
        assertEquals(word, Phone.text(trial, R.id.textView_RespuestaCorrecta));

        // Each of the nine remaining rounds gets 26.5 seconds, more than the limit, so each one
        // times out before the results screen opens.
        for (int i = 1; i < 10; i++) {
            Phone.wait(26500);
        }
        Phone.wait(2500);
        Phone.next(trial, TestResultsActivity.class);
        // 3-1=2 points, the same as any wrong answer.
        assertEquals("2 0 1 1", Phone.scores(word));
    }

    @Test
    public void theFeedbackPauseWaitsWhileAwayAndEndsWithTheScreen() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        ActivityController<TestTimeTrialActivity> controller = Phone.controlled(TestTimeTrialActivity.class, new Intent());
        TestTimeTrialActivity trial = controller.get();

        Phone.tap(trial, R.id.button_Corregir);
        // While the screen is stopped, even 30 seconds does not move past question 1. After
        // restart and resume, one more second reaches question 2.
        controller.pause().stop();
        Phone.wait(30000);
        assertEquals("1/10", Phone.text(trial, R.id.textPregunta));
        controller.restart().resume();
        Phone.wait(1000);
        assertEquals("2/10", Phone.text(trial, R.id.textPregunta));

        Phone.tap(trial, R.id.button_Corregir);
        // Back and destroy during the pause must leave the screen on question 2.
        Phone.back(trial);
        controller.pause().stop().destroy();
        Phone.wait(30000);
        assertEquals("2/10", Phone.text(trial, R.id.textPregunta));
    }

    /**
     * Taps, for each character, the key whose id is textView_ followed by that character in upper
     * case.
     */
    private static void type(Activity trial, String letters) {
        for (char letter : letters.toCharArray()) {
            Phone.tap(trial, trial.getResources().getIdentifier("textView_" + Character.toUpperCase(letter),
                    "id", trial.getPackageName()));
        }
    }

    /**
     * Upper-cases only the first letter, matching the answer field. An empty word would throw.
     */
    private static String capitalized(String word) {
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }
}

/*
 * Plays the multiple-choice test end to end under Robolectric, checking the counters, button
 * colours, spoken words and the points written back to Palabras. Options are found by comparing
 * each button's text, after a three-character prefix, with the English word asked, so the checks
 * never depend on which position holds the answer. Other cases cover the 0–10 limits on points,
 * silence when the "volumen" preference is false, and a speech engine that survives a pause and
 * resume.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The multiple-choice test: ten words, four options, +2 right, -3 wrong. */
@RunWith(RobolectricTestRunner.class)
public class TestOptionsActivityTest {

    /**
     * The four answer buttons, in the order option() checks them.
     */
    private static final int[] OPTIONS = {R.id.boton_Respuesta1, R.id.boton_Respuesta2,
            R.id.boton_Respuesta3, R.id.boton_Respuesta4};

    @Test
    public void theTestAsksTenWordsScoresThemAndOpensTheResults() throws Exception {
        Phone.withLevels("Si-No-No");
        // Every day-1 word starts at 5 points so the final scores can be predicted: a right answer
        // gives 5+2=7 and a wrong one gives 5-3=2.
        Phone.sql("UPDATE Palabras SET puntuacion=5 WHERE idSemana=1");
        Globales.setIdDiaSemana(1);
        TestInformationActivity info = Phone.open(TestInformationActivity.class,
                new Intent().putExtra("examen", "test"));
        Phone.tap(info, R.id.imageView_continuar);
        TestOptionsActivity test = Phone.next(info, TestOptionsActivity.class);
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        List<String> right = new ArrayList<>();
        List<String> wrong = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            assertEquals((i + 1) + "/10", Phone.text(test, R.id.textPregunta));
            String word = Phone.englishAsked(test);
            Button correct = option(test, word, true);
            // Rounds 0, 3, 6 and 9 pick a wrong option, so the run ends with 6 right and 4 wrong.
            Button chosen = i % 3 == 0 ? option(test, word, false) : correct;
            Phone.tap(chosen);
            (chosen == correct ? right : wrong).add(word);

            // The right option turns green whether or not it was chosen, and a chosen wrong option
            // turns red.
            assertEquals(R.drawable.botonverde, Phone.background(correct));
            if (chosen != correct) {
                assertEquals(R.drawable.botonrojo, Phone.background(chosen));
            }
            assertEquals("" + right.size(), Phone.text(test, R.id.textAcertadas));
            assertEquals("" + wrong.size(), Phone.text(test, R.id.textFalladas));
            assertEquals(word, voice.getLastSpokenText());
            // Lets the pause after an answer pass, so the next question appears, or the results
            // screen after the tenth.
            Phone.wait(1000);
        }

        TestResultsActivity results = Phone.next(test, TestResultsActivity.class);
        assertEquals("test", results.getIntent().getStringExtra("examen"));
        for (String word : right) {
            // The first field is the points (7). The second and third fields read 1 0 here and 0 1
            // for wrong words.
            assertEquals(word, "7 1 0 1", Phone.scores(word));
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
        // The other words start at 2 and one level-1 word starts at 9. A right answer would reach
        // 9+2=11 and a wrong one 2-3=-1, so both limits are tested. Only top is answered right.
        Phone.sql("UPDATE Palabras SET puntuacion=2 WHERE idSemana=1");
        Phone.sql("UPDATE Palabras SET puntuacion=9 WHERE palabraIngles1=?", top);
        TestOptionsActivity test = Phone.open(TestOptionsActivity.class);

        for (int i = 0; i < 10; i++) {
            String word = Phone.englishAsked(test);
            Phone.tap(option(test, word, word.equals(top)));
            Phone.wait(1000);
        }

        assertEquals("10", Phone.query("SELECT puntuacion FROM Palabras WHERE palabraIngles1=?", top));
        assertEquals("0", Phone.query("SELECT MAX(puntuacion) FROM Palabras WHERE idSemana=1 AND nivel=1"
                + " AND palabraIngles1<>?", top));
    }

    @Test
    public void volumeOffSilencesTheTest() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        // Written before the activity opens, so the setting is already in place when the test
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("volumen", false).commit();
        TestOptionsActivity test = Phone.open(TestOptionsActivity.class);

        Phone.tap(option(test, Phone.englishAsked(test), true));

        assertEquals("1", Phone.text(test, R.id.textAcertadas));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
    }

    @Test
    public void theVoiceOutlivesAPauseAndBackDuringTheLastPauseOpensNoResults() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        ActivityController<TestOptionsActivity> controller = Phone.controlled(TestOptionsActivity.class, new Intent());
        TestOptionsActivity test = controller.get();
        // Pausing and resuming first checks that onPause does not shut down the voice.
        controller.pause().resume();
        for (int i = 0; i < 10; i++) {
            String word = Phone.englishAsked(test);
            Phone.tap(option(test, word, true));
            ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            assertFalse(voice.isShutdown());
            assertEquals(word, voice.getLastSpokenText());
            // The wait is skipped after the tenth answer, so Back arrives during the pause before
            // the results screen.
            if (i < 9) {
                Phone.wait(1000);
            }
        }

        Phone.back(test);
        // After the activity is destroyed, the rest of the pause must start nothing, so no results
        // screen appears.
        assertEquals(SelectTypeTestActivity.class, Phone.activityClass(Phone.settle(test)));
        controller.pause().stop().destroy();
        Phone.wait(1000);
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    /**
     * Returns the first button whose word matches when right is true, or the first one that does
     * not match when it is false. Fails the test if no button qualifies. The first three
     * characters of each button's text are treated as a label and skipped.
     */
    private static Button option(Activity test, String word, boolean right) {
        for (int id : OPTIONS) {
            Button button = test.findViewById(id);
            if (button.getText().toString().substring(3).equals(word) == right) {
                return button;
            }
        }
        fail("no " + (right ? "right" : "wrong") + " option for " + word);
        return null;
    }
}

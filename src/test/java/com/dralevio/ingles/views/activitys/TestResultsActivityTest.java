/*
 * Checks the results screen built from the result fields in Globales: the grade sentence, one row
 * per asked word with its points, the wrong answer on failed rows, speech on a tap, and Continue
 * back to the day screen. finishedGame fills those fields from the ten day-1 questions before the
 * screen is created. Each test then reads the same fields back to know which word each row should
 * show. A results screen opened without that setup must go to the main menu.
 */
package com.dralevio.ingles.views.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Palabra;
import com.dralevio.ingles.views.adapters.ListAnswersAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results of a finished exam: the grade, the points of each word, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class TestResultsActivityTest {

    @Test
    public void theResultsShowEachWordsPointsSpeakAWordAndContinueToTheDay() throws Exception {
        Phone.withLevels("Si-No-No");
        // Each exam name, with the points text expected on right rows and on wrong rows.
        String[][] points = {{"test", "+2", "-3"}, {"ahorcado", "+3", "-2"}, {"contrarreloj", "+5", "-1"}};
        TestResultsActivity results = null;
        for (String[] exam : points) {
            // Seven right out of ten is graded Notable for every exam type.
            results = finishedGame(7, exam[0]).get();
            assertTrue(Phone.text(results, R.id.textView_PuntuacionResultado).endsWith(
                    "Has acertado 7 palabras de 10.\n Tu nota de este examen es: \nNotable"));
            LinearLayout rows = results.findViewById(R.id.layResultados);
            // One header row plus one row per question, so row i shows asked word i-1.
            assertEquals(11, rows.getChildCount());
            for (int i = 1; i <= 10; i++) {
                View row = rows.getChildAt(i);
                Palabra word = Globales.getPalabrasPreguntadasResultado().get(i - 1);
                assertEquals(word.getPalabraEspanol(), text(row, R.id.textView_Palabra_Espanol));
                assertEquals(word.getPalabraIngles1(), text(row, R.id.textView_Palabra_Ingles));
                // finishedGame marks the first seven answers right, so rows 1–7 are right and rows
                // 8–10 are wrong.
                boolean right = i <= 7;
                assertEquals(exam[0], right ? exam[1] : exam[2], text(row, R.id.textViewPuntuacion));
                assertEquals(right ? View.GONE : View.VISIBLE, row.findViewById(R.id.textViewPalabraIncorrecta).getVisibility());
                if (!right) {
                    // A wrong row shows the answer recorded for it: "wrong" followed by its
                    // 1-based position.
                    assertEquals("wrong" + i, text(row, R.id.textViewPalabraIncorrecta));
                }
            }
        }

        LinearLayout rows = results.findViewById(R.id.layResultados);
        // Uses the last exam's screen. Row 9 holds asked word index 8, whose English form must be
        // spoken.
        Phone.tap(rows.getChildAt(9).findViewById(R.id.LayControl));
        assertEquals(Globales.getPalabrasPreguntadasResultado().get(8).getPalabraIngles1(),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        Phone.tap(results, R.id.button_Continuar);
        Phone.next(results, SelectTypeTestActivity.class);
    }

    @Test
    public void theGradeFollowsTheNumberRight() throws Exception {
        Phone.withLevels("Si-No-No");
        // Each entry is the number right, the opening phrase and the grade. The entries bracket
        // each boundary; for example, 5 still passes as Suficiente and 4 falls to Insuficiente.
        Object[][] grades = {
                {10, "¡Enhorabuena!", "Sobresaliente"}, {9, "¡Enhorabuena!", "Sobresaliente"},
                {7, "¡Enhorabuena!", "Notable"}, {6, "¡Enhorabuena!", "Suficiente Alto"},
                {5, "¡Enhorabuena!", "Suficiente"}, {4, "Tendrás que mejorar.", "Insuficiente"},
                {0, "Tendrás que mejorar.", "Insuficiente"}};
        for (Object[] grade : grades) {
            TestResultsActivity results = finishedGame((Integer) grade[0], "test").get();
            assertEquals(grade[1] + " \n  Has acertado " + grade[0] + " palabras de 10.\n Tu nota de este examen es: \n" + grade[2],
                    Phone.text(results, R.id.textView_PuntuacionResultado));
        }
    }

    @Test
    public void wordsAreStillSpokenAfterAPause() throws Exception {
        Phone.withLevels("Si-No-No");
        ActivityController<TestResultsActivity> controller = finishedGame(7, "test");
        // A pause and resume before the tap checks that the speech engine can still be used
        // afterwards.
        controller.pause().resume();

        LinearLayout rows = controller.get().findViewById(R.id.layResultados);
        Phone.tap(rows.getChildAt(1).findViewById(R.id.LayControl));
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertFalse(voice.isShutdown());
        assertEquals(Globales.getPalabrasPreguntadasResultado().get(0).getPalabraIngles1(), voice.getLastSpokenText());
    }

    @Test
    public void aRowInflatedFromALayoutIsTheHeader() throws Exception {
        Phone.withLevels("Si-No-No");
        // Built with an attribute set, as when inflated from XML, the row acts as the list header:
        // the title is shown and the word controls are hidden.
        ListAnswersAdapter row = new ListAnswersAdapter(finishedGame(7, "test").get(), Robolectric.buildAttributeSet().build());
        assertEquals(View.VISIBLE, row.findViewById(R.id.LinearLayoutTitulo).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.LayControl).getVisibility());
    }

    @Test
    public void theResultsWithNoFinishedGameGoToTheMainMenu() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        // Opened directly, without finishedGame filling the result fields.
        TestResultsActivity results = Phone.open(TestResultsActivity.class, new Intent().putExtra("examen", "test"));
        Phone.next(results, MainActivity.class);
        assertTrue(results.isFinishing());
    }

    /** The results screen as an exam of day 1 leaves it, with the first {@code right} words right. */
    private static ActivityController<TestResultsActivity> finishedGame(int right, String exam) {
        Globales.setIdDiaSemana(1);
        // Questions come from week 1 of the database. The helper is opened, read once and closed
        // before the screen exists.
        PreguntasSQLiteHelper helper = new PreguntasSQLiteHelper(RuntimeEnvironment.getApplication());
        helper.open();
        List<Palabra> asked = helper.getDiezPreguntas(1);
        helper.close();
        List<String> answers = new ArrayList<>();
        for (int i = 1; i <= asked.size(); i++) {
            // Right answers get a placeholder, and wrong ones get "wrong" plus their 1-based
            // position so the rows can be checked against it. If right is larger than
            // asked.size(), every word is simply marked right.
            answers.add(i <= right ? "buenarespuesta" : "wrong" + i);
        }
        Globales.setAcertadasUltimaPartida(right);
        Globales.setPalabrasPreguntadasResultado(asked);
        Globales.setPalabrasIncorrectasResultado(answers);
        // Returns the controller rather than the activity, so callers can drive pause and resume
        // themselves.
        return Phone.controlled(TestResultsActivity.class, new Intent().putExtra("examen", exam));
    }

    /**
     * Reads the text of one TextView inside a result row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

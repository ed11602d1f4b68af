/*
 * Checks the theory list of a day's words. Row 0 is a header with the sort switch and a help icon,
 * and each later row shows a word and its points, and speaks its English form when tapped. Scores
 * are set to idPalabra modulo a number so that rows carry different points and the order can be
 * checked. The list is compared to Palabras by sorted English words, and the sort switch must
 * reverse the row order exactly and swap the arrow icons. Two more cases cover speech after a
 * pause and a header built from an attribute set.
 */
package com.dralevio.ingles.views.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.views.adapters.ListWordsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The theory list: the day's words by score, spoken on a tap, in either order. */
@RunWith(RobolectricTestRunner.class)
public class WordsTheoryActivityTest {

    @Test
    public void theTheoryListsTheDaysWordsByScoreAndSpeaksATappedWord() throws Exception {
        MainActivity main = Phone.withLevels("Si-No-Si");
        // idPalabra%7 spreads the points over 0–6, so the ordering check has differences to catch.
        Phone.sql("UPDATE Palabras SET puntuacion=idPalabra%7 WHERE idSemana=1");
        // The list is reached through the menu, the week screen and Monday, so Back at the end
        // returns to the day screen.
        Phone.tap(main, R.id.imageView_Inicio);
        SelectWeekActivity week = Phone.next(main, SelectWeekActivity.class);
        Phone.tap(week, R.id.LayLunes);
        SelectTypeTestActivity day = Phone.next(week, SelectTypeTestActivity.class);
        Phone.tap(day, R.id.imageView_Teoria);
        WordsTheoryActivity theory = Phone.next(day, WordsTheoryActivity.class);

        LinearLayout list = theory.findViewById(R.id.layout_palabras);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.LinearLayoutTitulo).getVisibility());
        List<String> words = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.textView_Palabra_Ingles)).getText().toString());
        }
        Collections.sort(words);
        // With the first and third levels enabled, the rows must be exactly the level 1 and 3
        // words of week 1. Both sides are sorted by word because the list itself is ordered by
        // points.
        assertEquals(Phone.query("SELECT group_concat(palabraIngles1) FROM (SELECT palabraIngles1 FROM Palabras"
                + " WHERE idSemana=1 AND nivel IN (1,3) ORDER BY palabraIngles1)"), String.join(",", words));
        List<Integer> scores = scores(list);
        List<Integer> sorted = new ArrayList<>(scores);
        Collections.sort(sorted);
        // The list is in ascending order by default.
        assertEquals(sorted, scores);

        View row = list.getChildAt(5);
        String english = ((TextView) row.findViewById(R.id.textView_Palabra_Ingles)).getText().toString();
        // Tapping a row's control area speaks that row's English word.
        Phone.tap(row.findViewById(R.id.LayControl));
        assertEquals(english, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // The header's play icon shows a help message instead of speaking.
        Phone.tap(list.getChildAt(0).findViewById(R.id.imageView_Reproducir));
        assertEquals("Pulsa sobre la palabra que desees para escuchar su pronunciación en Inglés.", Phone.dialogMessage());

        Phone.back(theory);
        Phone.next(theory, SelectTypeTestActivity.class);
    }

    @Test
    public void theSortSwitchReversesTheOrderAndShowsTheOtherArrow() throws Exception {
        Phone.withLevels("Si-Si-Si");
        // Week 3 with all levels on, and points from idPalabra%11, which spans 0–10.
        Phone.sql("UPDATE Palabras SET puntuacion=idPalabra%11 WHERE idSemana=3");
        Globales.setIdDiaSemana(3);
        WordsTheoryActivity theory = Phone.open(WordsTheoryActivity.class);
        LinearLayout list = theory.findViewById(R.id.layout_palabras);
        List<Integer> ascending = scores(list);
        List<Integer> sorted = new ArrayList<>(ascending);
        Collections.sort(sorted);
        assertEquals(sorted, ascending);
        // In ascending order the header shows the Desc arrow and hides the Asc one. The tap swaps
        // them.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageViewDesc).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imageViewAsc).getVisibility());

        Phone.tap(list.getChildAt(0).findViewById(R.id.layCambiarAscDesc));
        List<Integer> descending = scores(list);
        Collections.reverse(ascending);
        // Reversing the ascending scores must give the new order exactly.
        assertEquals(ascending, descending);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageViewAsc).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imageViewDesc).getVisibility());
    }

    @Test
    public void wordsAreStillSpokenAfterAPause() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        ActivityController<WordsTheoryActivity> controller = Phone.controlled(WordsTheoryActivity.class, new Intent());
        // Pause and resume run before the tap, so a shut-down engine would show up.
        controller.pause().resume();

        LinearLayout list = controller.get().findViewById(R.id.layout_palabras);
        Phone.tap(list.getChildAt(1).findViewById(R.id.LayControl));
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertFalse(voice.isShutdown());
        assertEquals(((TextView) list.getChildAt(1).findViewById(R.id.textView_Palabra_Ingles)).getText(),
                voice.getLastSpokenText());
    }

    @Test
    public void aRowInflatedFromALayoutIsAWorkingHeader() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        WordsTheoryActivity theory = Phone.open(WordsTheoryActivity.class);
        ListWordsAdapter row = new ListWordsAdapter(theory, Robolectric.buildAttributeSet().build());
        assertEquals(View.VISIBLE, row.findViewById(R.id.LinearLayoutTitulo).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.LayControl).getVisibility());

        // A header built outside the list still handles the switch, which leaves
        // Globales.isDescendente false.
        Phone.tap(row.findViewById(R.id.layCambiarAscDesc));
        assertFalse(Globales.isDescendente());
    }

    /**
     * Collects the points of every row after the header, in display order. A value that is not a
     * number would throw.
     */
    private static List<Integer> scores(LinearLayout list) {
        List<Integer> scores = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView score = list.getChildAt(i).findViewById(R.id.textView_Puntuacion_Palabra);
            scores.add(Integer.parseInt(score.getText().toString()));
        }
        return scores;
    }
}

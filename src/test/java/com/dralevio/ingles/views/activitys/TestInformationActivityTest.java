/*
 * Drives the day screen's three exam buttons through the information screen: for each one, the
 * picture in imageView_toast must match that exam, and Continue must open that exam's activity.
 * The three arrays are parallel, so index i pairs a button, a picture and an exam class. A final
 * pass checks that Back from the information screen returns to the day screen.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The exam information screen: each exam's own picture, and Continue into that exam. */
@RunWith(RobolectricTestRunner.class)
public class TestInformationActivityTest {

    @Test
    public void eachExamShowsItsPictureContinueOpensItAndBackReturnsToTheDay() throws Exception {
        Phone.withLevels("Si-No-No");
        Globales.setIdDiaSemana(1);
        int[] buttons = {R.id.imageView_Examen_Test, R.id.imageView_Examen_Huecos, R.id.imageView_Examen_Contrareloj};
        int[] pictures = {R.drawable.fondo_toast_test, R.drawable.fondo_toast_ahorcado, R.drawable.fondo_toast_contrarreloj};
        Class<?>[] exams = {TestOptionsActivity.class, TestHangmanActivity.class, TestTimeTrialActivity.class};
        // A fresh day screen is opened each round, because the previous one has already moved on
        // to an exam.
        for (int i = 0; i < buttons.length; i++) {
            SelectTypeTestActivity day = Phone.open(SelectTypeTestActivity.class);
            Phone.tap(day, buttons[i]);
            TestInformationActivity information = Phone.next(day, TestInformationActivity.class);
            assertEquals(exams[i].getSimpleName(), pictures[i], picture(information));
            Phone.tap(information, R.id.imageView_continuar);
            assertEquals(exams[i], Phone.activityClass(Phone.settle(information)));
        }

        SelectTypeTestActivity day = Phone.open(SelectTypeTestActivity.class);
        Phone.tap(day, R.id.imageView_Examen_Test);
        TestInformationActivity information = Phone.next(day, TestInformationActivity.class);
        Phone.back(information);
        Phone.next(information, SelectTypeTestActivity.class);
    }

    /**
     * The drawable set as the toast view's background is what tells the exams apart.
     */
    private static int picture(Activity information) {
        return Phone.background(information.findViewById(R.id.imageView_toast));
    }
}

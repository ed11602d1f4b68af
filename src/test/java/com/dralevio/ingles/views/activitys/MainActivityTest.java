/*
 * Covers the main menu once levels are set: its four buttons and the screens they open, the side
 * drawer, and the privacy policy dialog. tapOpens opens a fresh menu for each button, since each
 * tap is expected to finish the menu it was made on. drawFrames moves the drawer slide forward so
 * its state can be asserted.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dralevio.ingles.Phone;
import com.dralevio.ingles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu's buttons, side menu and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] BUTTONS = {R.id.imageView_Inicio, R.id.imageView_Instrucciones,
            R.id.imageView_Estadisticas, R.id.imageView_Cambiar_Nivel};

    /**
     * Checks the screen a button starts and the desde extra it carries, which is null when none is
     * sent. It also checks that the menu finishes.
     */
    private static void tapOpens(int button, Class<? extends Activity> screen, String desde) throws Exception {
        MainActivity main = Phone.open(MainActivity.class);
        Phone.tap(main, button);
        Activity opened = Phone.next(main, screen);
        assertEquals(desde, opened.getIntent().getStringExtra("desde"));
        assertTrue(main.isFinishing());
    }

    /** Lets the drawer's slide run: Robolectric draws no frames by itself, and the slide moves on each frame. */
    private static void drawFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty frames 20 ms apart give the slide about one second of clock time.
        for (int frame = 0; frame < 50; frame++) {
            Phone.wait(20);
            screen.draw(canvas);
        }
    }

    @Test
    public void theFourButtonsShowOnceTheDatabaseIsReadyAndOpenTheirScreens() throws Exception {
        MainActivity main = Phone.withLevels("Si-No-No");
        for (int button : BUTTONS) {
            assertEquals(View.VISIBLE, main.findViewById(button).getVisibility());
        }

        // Only instructions and change level are expected to pass desde, each with its own value.
        tapOpens(R.id.imageView_Inicio, SelectWeekActivity.class, null);
        tapOpens(R.id.imageView_Instrucciones, TutorialActivity.class, "desdeelboton");
        tapOpens(R.id.imageView_Estadisticas, StadisticsActivity.class, null);
        tapOpens(R.id.imageView_Cambiar_Nivel, ChangeLevelActivity.class, "main");
    }

    @Test
    public void theSideMenuOpensClosesAndShowsThePrivacyPolicy() throws Exception {
        MainActivity main = Phone.withLevels("Si-No-No");
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);

        Phone.tap(main, R.id.imageView_Menu);
        drawFrames(main);
        // The drawer reports open only once its slide has settled, hence the frames drawn just
        // before.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Phone.tap(main, R.id.button_PoliticaDePrivacidad);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Política de privacidad", shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.politicadeprivacidad), Phone.dialogMessage());
        // The negative button of the policy dialog is the one expected to start a view intent for
        // the policy page.
        Phone.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent policy = Phone.settle(main);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://politica-privacidad.example/", policy.getDataString());

        // Tapping the menu icon again toggles the drawer closed.
        Phone.tap(main, R.id.imageView_Menu);
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}

package com.dralevio.ingles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.views.activitys.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the phone's database folder and the moves from one screen to the next. */
public final class Phone {

    /** The helper's fixed DB_PATH: the phone's own database folder. */
    public static final File DATABASES = new File("/data/data/com.dralevio.ingles/databases");
    public static final File DATABASE = new File(DATABASES, "Preguntas.sqlite");

    private Phone() {}

    /** A new phone: an empty database folder, and Globales as the app starts it. */
    public static void newPhone() {
        DATABASES.mkdirs();
        // Only the files directly in the folder are removed.
        for (File file : DATABASES.listFiles()) {
            file.delete();
        }
        // Static fields keep their values from one test to the next, so they are reset to the
        // app's starting values.
        Globales.nivelPrincipiante = false;
        Globales.nivelMedio = false;
        Globales.nivelAvanzado = false;
        Globales.ultimaSemanaVisitada = 0;
        Globales.idDiaSemana = 0;
        Globales.acertadasUltimaPartida = -1;
        Globales.palabrasPreguntadasResultado = new ArrayList<>();
        Globales.palabrasIncorrectasResultado = new ArrayList<>();
        Globales.descendente = true;
    }

    /** A phone where the app's first launch has installed the bundled database. */
    public static void installDatabase() throws Exception {
        newPhone();
        // The file under target/assets must exist before the tests run, or the copy throws.
        Files.copy(new File("target/assets/Preguntas.sqlite").toPath(), DATABASE.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /** MainActivity, launched as the phone's launcher does. */
    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * A phone with the database and the levels chosen ("Si-No-No": beginner only), launched once
     * from the launcher so that MainActivity loads the levels; returns the main menu.
     */
    public static MainActivity withLevels(String niveles) throws Exception {
        installDatabase();
        String[] nivel = niveles.split("-");
        // "Si-No-No" binds "Si", "No", "No" to the three columns in order. The string must split
        // into exactly three parts.
        sql("UPDATE Nivel SET nivelPrincipiante=?, nivelMedio=?, nivelAvanzado=?", (Object[]) nivel);
        MainActivity main = launch();
        // The main menu must stay without opening another screen.
        assertEquals(null, settle(main));
        return main;
    }

    /** Opens a screen as the app opens it, with the given intent's extras. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return controlled(screen, intent).get();
    }

    /** Opens a screen as {@link #open} does, leaving its pauses, stops and end to the test. */
    public static <T extends Activity> ActivityController<T> controlled(Class<T> screen, Intent intent) {
        // Setting the component is what gives the intent a class name, which checks such as next
        // read back.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /**
     * Lets the app's background work (its AsyncTasks) and main-thread messages run, and returns the
     * intent of the screen that the activity then opened, or null when it opened none.
     */
    public static Intent settle(Activity activity) throws InterruptedException {
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // At most 3000 rounds of 10 ms, about 30 seconds. After that it returns null, just as when
        // no screen opened.
        for (int i = 0; i < 3000; i++) {
            // Sampled before idling: if tasks finish during this round, the next round idles once
            // more and runs what they posted.
            boolean working = background.getActiveCount() > 0 || !background.getQueue().isEmpty();
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the started intent off the shadow's list, so a later call will not return it
            // again.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || !working) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The screen that the activity opened: checks its class and opens it with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = settle(from);
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** A tap on a view, then the main thread's pending work. */
    public static void tap(View view) {
        view.performClick();
        // Runs work posted by the click, but not delayed posts that are not yet due. Use wait for
        // those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The Back key. */
    public static void back(Activity screen) {
        // Calls onKeyDown directly, without passing through the view hierarchy.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Lets the given milliseconds pass on the main thread's clock. */
    public static void wait(int milliseconds) {
        // Moves the main looper's clock forward, running postDelayed work that falls due, such as
        // the hangman's 2000 and 2500 ms waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource that a view's background was made from. */
    public static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The Spanish word that an exam screen asks, with or without its picture. */
    public static String spanishAsked(Activity exam) {
        TextView withImage = exam.findViewById(R.id.textViewPalabraEspanolConImagen);
        TextView plain = exam.findViewById(R.id.textViewPalabraEspanolSinImage);
        // Exam screens hide the unused word view, so whichever one is visible holds the word.
        return (withImage.getVisibility() == View.VISIBLE ? withImage : plain).getText().toString();
    }

    /** The English word that an exam screen asks for. */
    public static String englishAsked(Activity exam) {
        return query("SELECT palabraIngles1 FROM Palabras WHERE palabraEspanol=?", spanishAsked(exam));
    }

    /** A word's saved "puntuacion numAcertadas numFalladas numPreguntadas". */
    public static String scores(String english) {
        // For example, puntuacion 3, one right, none wrong, asked once gives "3 1 0 1".
        return query("SELECT puntuacion||' '||numAcertadas||' '||numFalladas||' '||numPreguntadas"
                + " FROM Palabras WHERE palabraIngles1=?", english);
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Runs an SQL statement on the phone's database. */
    public static void sql(String statement, Object... args) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(statement, args);
        }
    }

    /** The first column of the first row of a query on the phone's database, as text. */
    public static String query(String query, String... args) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
             Cursor cursor = db.rawQuery(query, args)) {
            // Returns null when no row matches. Every argument is bound as text.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}

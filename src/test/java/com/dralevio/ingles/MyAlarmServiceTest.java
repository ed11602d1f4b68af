/*
 * Starts the study reminder service once in Robolectric and checks the notification it posts: its
 * title and text, that a tap dismisses it, and that a tap opens MainActivity.
 */
package com.dralevio.ingles;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dralevio.ingles.views.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAlarmServiceTest {

    @Test
    public void theStudyReminderOpensTheAppAndGoesOnTap() {
        // create() then startCommand(0, 1) run the service's creation and one start with no flags;
        // the posted notification is then read back from the shadow manager under id 1.
        Robolectric.buildService(MyAlarmService.class, new Intent()).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Inglés", shadowOf(notification).getContentTitle().toString());
        assertEquals("Hora de estudiar Inglés", shadowOf(notification).getContentText().toString());
        // Auto-cancel is one bit of flags, so the mask passes whatever other flags are set.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The saved intent is the one wrapped by the tap's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}

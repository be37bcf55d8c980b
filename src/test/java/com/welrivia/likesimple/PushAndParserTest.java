/*
 * Covers the push, token, database and JSON pieces in Robolectric. A push message must become a
 * notification whose tap opens MainActivity. A token refresh must store the token both in the
 * ah_firebase preferences and on AppController. A DataObject written to Firebase must read back
 * with its creation time as a long. JSONParser must give the server's JSON for a known path and
 * null for an unknown one, even after a success.
 */
package com.welrivia.likesimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class PushAndParserTest extends AppTestBase {

    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0, so each message in these tests is expected
        // under that id.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void pushMessagesPostNotificationsThatOpenMainActivity() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Kampanya");
        data.put("body", "Kredi paketlerinde indirim!");
        data.put("activity", "anamenu");
        service.onMessageReceived(new RemoteMessage(data));
        Notification posted = latestNotification();
        assertEquals("Kampanya", shadowOf(posted).getContentTitle().toString());
        assertEquals("Kredi paketlerinde indirim!", shadowOf(posted).getContentText().toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // The data names anamenu, yet the tap opens MainActivity.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // This message is built with null data and a title and body as the other arguments; the
        // notification must show those instead.
        service.onMessageReceived(new RemoteMessage(null, "Duyuru", "Yeni sürüm yayında"));
        assertEquals("Duyuru", shadowOf(latestNotification()).getContentTitle().toString());
        assertEquals("Yeni sürüm yayında", shadowOf(latestNotification()).getContentText().toString());
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
        // assertSame requires the very String instance, not just equal text.
        assertSame(token, AppController.getInstance().token);
    }

    @Test
    public void dataObjectCreatedTimeReadsBackAsLong() {
        Firebase ref = new Firebase("https://app-db.example/deneme").push();
        long before = System.currentTimeMillis();
        ref.setValue(new DataObject("a", "b"));
        // A one-element array lets the anonymous listener hand its result out.
        DataObject[] read = new DataObject[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(DataObject.class);
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        // Runs the queued work so the listener has fired before read[0] is used.
        idle();
        long created = read[0].getTimestampCreatedLong();
        // The creation time must fall between the moments before the write and after the read, in
        // milliseconds.
        assertTrue(created >= before && created <= System.currentTimeMillis());
    }

    @Test
    public void jsonParserReturnsWhatTheServerSendsAndNullOnFailure() throws Exception {
        // jObj is static, so it is cleared first to keep a result from an earlier test out of the
        // failing call.
        JSONParser.jObj = null;
        String base = "http://127.0.0.1:" + server.port();
        assertNull(new JSONParser().getJSONFromUrl(base + "/yok.php"));
        JSONObject profile = new JSONParser().getJSONFromUrl(base + "/photosite/test.php?username=acikhesap");
        assertEquals("Açık Hesap", profile.getJSONObject("graphql").getJSONObject("user").getString("full_name"));
        // A failure after a success must again give null, not the JSON kept from the previous
        // call.
        assertNull(new JSONParser().getJSONFromUrl(base + "/yok.php"));
    }
}

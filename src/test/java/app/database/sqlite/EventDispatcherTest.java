/*
 * Robolectric test of the event store. A dispatched record must show among not-uploaded records
 * and in a count by type over a time range, then drop out once it is marked uploaded.
 */
package app.database.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app-wide event store: an event dispatched by a screen waits for upload until marked. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    @Test
    public void dispatchedEventWaitsForUploadUntilMarked() {
        EventRecord record = new EventRecord("kim", 42L, EventRecord.CODE_11001, 1000L, "MainActivity");
        EventDispatcher.getInstance().dispatch(record);

        List<EventRecord> pending = EventRecord.queryNotUploaded();
        assertEquals(1, pending.size());
        assertEquals(EventRecord.CODE_11001, pending.get(0).getType());
        assertEquals(1, EventRecord.countByTypeInRange(EventRecord.CODE_11001, 1000L, 1000L));

        EventRecord.markUploaded(record);
        // With nothing left to upload, the query returns null rather than an empty list.
        assertNull(EventRecord.queryNotUploaded());
    }
}

/*
 * Each test hands a JSON literal to Utils.parseNotifications through parsed, which fills the
 * shared list, then reads the list back with described as space-separated user:type@date items, so
 * a whole parse result is checked with one string comparison; described reads the list as it
 * stands, so it also shows what was kept when parsing threw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyvelix.gostivk.models.Notification;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Utils.parseNotifications: one entry per author with the kind as its type, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class ParseNotificationsTest {

    /**
     * Output list that parseNotifications appends to; JUnit makes a new test instance per method,
     * so every test starts with it empty.
     */
    private final ArrayList<Notification> notifications = new ArrayList<>();

    private String parsed(String json) throws JSONException {
        Utils.parseNotifications(new JSONArray(json), notifications);
        return described();
    }

    private String described() {
        StringBuilder text = new StringBuilder();
        for (Notification n : notifications) text.append(n.getUser_id()).append(':').append(n.getType()).append('@').append(n.getDate()).append(' ');
        return text.toString().trim();
    }

    @Test
    public void kindsBecomeTypes() throws JSONException {
        // Worked mapping: like_post gives type 1 once per items entry, mention and reply_comment
        // give 2, wall_publish 3, comment_photo 4, and follow as well as the unknown something_new
        // give 5, each entry keeping its notification's date.
        assertEquals("1:1@10 2:1@10 3:2@11 4:2@12 5:3@13 6:4@14 7:5@15 8:5@15 9:5@16", parsed("["
                + "{type:'like_post',date:10,feedback:{items:[{from_id:1},{from_id:2}]}},"
                + "{type:'mention',date:11,feedback:{from_id:3}},"
                + "{type:'reply_comment',date:12,feedback:{from_id:4}},"
                + "{type:'wall_publish',date:13,feedback:{from_id:5}},"
                + "{type:'comment_photo',date:14,feedback:{from_id:6}},"
                + "{type:'follow',date:15,feedback:{items:[{from_id:7},{from_id:8}]}},"
                + "{type:'something_new',date:16,feedback:{from_id:9}}]"));
    }

    @Test
    public void brokenLikeMentionOrWallEntryThrowsKeepingEarlierOnes() {
        try {
            // The wall entry is stored as 5:3@1 before like_photo, which has from_id but no items,
            // makes the parse throw.
            parsed("[{type:'wall',date:1,feedback:{from_id:5}},{type:'like_photo',date:2,feedback:{from_id:6}}]");
            fail();
        } catch (JSONException expected) {
            assertEquals("5:3@1", described());
        }
    }

    @Test
    public void brokenOtherEntryIsSkippedQuietly() throws JSONException {
        assertEquals("5:3@1 7:2@3", parsed("[{type:'wall',date:1,feedback:{from_id:5}},"
                + "{type:'comment_post',date:2,feedback:{}},{type:'mention',date:3,feedback:{from_id:7}}]"));
    }
}

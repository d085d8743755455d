/*
 * Groups static helpers used by the request code and others: a shared Gson and Random, a font
 * asset loader, a connectivity check, date formatting from epoch seconds, the current time in
 * seconds, and a parser that turns notification JSON into Notification objects.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvelix.gostivk.models.Notification;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Utils
{
    public static final Random randomizer = new Random();
    /**
     * One Gson instance is shared, and the request code uses it for all its Gson parsing.
     */
    public static final Gson gson = new Gson();

    public static Typeface loadTypeface(Context context) {
        // Each call reads the asset again and creates a new Typeface.
        return Typeface.createFromAsset(context.getAssets(), "fonts/myfont.ttf");
    }
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it is connected; this says nothing about
        // whether a server can be reached.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    final static public String formatDate(long timeSec) {
        Date date = new Date(timeSec * 1000); //seconds to milliseconds
        // Formats in the device's default time zone; Locale.ENGLISH only fixes digits and symbols.
        // For example, 0 seconds gives 01.01.1970 00:00 under UTC.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(date);
    }


    /**
     * Appends one Notification per source user, with type 1 for likes, 2 for mentions and replies,
     * 3 for wall posts, 4 for comments and 5 for everything else. Entries are added to notifications
     * and never replaced.
     */
    static public void parseNotifications(JSONArray notificationsJson, ArrayList<Notification> notifications) throws JSONException {

        // List-type entries (likes, follows, copies) yield one Notification per user in
        // feedback.items, while the other types read a single feedback.from_id. Every entry takes
        // the outer date.
        for (int i = 0; i < notificationsJson.length(); i++) {
            JSONObject resp = notificationsJson.getJSONObject(i);
            String type = resp.getString("type");
            // A JSONException in types 1 to 3 is thrown to the caller. Any entries already
            // appended stay in notifications.
            if (type.equals("like_post")
                    || type.equals("like_comment")
                    || type.equals("like_photo")
                    || type.equals("like_video")
                    || type.equals("like_comment_photo")
                    || type.equals("like_comment_video")
                    || type.equals("like_comment_topic")) {
                JSONArray users = resp.getJSONObject("feedback").getJSONArray("items");
                for (int j = 0; j < users.length(); j++) {
                    Notification notification = new Notification();
                    // For example, a like_post with three feedback items appends three type-1
                    // entries that share the post's date.
                    notification.setUser_id(users.getJSONObject(j).getInt("from_id"));
                    notification.setDate(resp.getLong("date"));
                    notification.setType(1);
                    notifications.add(notification);
                }
            } else if (type.equals("mention")
                    || type.equals("mention_comments")
                    || type.equals("reply_comment")
                    || type.equals("reply_comment_photo")
                    || type.equals("reply_comment_video")
                    || type.equals("reply_comment_market")
                    || type.equals("reply_topic")
                    || type.equals("mention_comment_photo")
                    || type.equals("mention_comment_video")
                    ) {
                Notification notification = new Notification();
                notification.setUser_id(resp.getJSONObject("feedback").getInt("from_id"));
                notification.setDate(resp.getLong("date"));
                notification.setType(2);
                notifications.add(notification);
            } else if (type.equals("wall") || type.equals("wall_publish")) {
                Notification notification = new Notification();
                notification.setUser_id(resp.getJSONObject("feedback").getInt("from_id"));
                notification.setDate(resp.getLong("date"));
                notification.setType(3);
                notifications.add(notification);
            } else {
                // a parse error in the remaining types skips that entry without failing
                try {
                    if (type.equals("comment_post")
                            || type.equals("comment_photo")
                            || type.equals("comment_video")
                            ) {
                        Notification notification = new Notification();
                        notification.setUser_id(resp.getJSONObject("feedback").getInt("from_id"));
                        notification.setDate(resp.getLong("date"));
                        notification.setType(4);
                        notifications.add(notification);
                    } else if (type.equals("follow")
                            || type.equals("friend_accepted")
                            || type.equals("copy_post")
                            || type.equals("copy_photo")
                            || type.equals("copy_video")) {
                        JSONArray users = resp.getJSONObject("feedback").getJSONArray("items");
                        for (int j = 0; j < users.length(); j++) {
                            Notification notification = new Notification();
                            notification.setUser_id(users.getJSONObject(j).getInt("from_id"));
                            notification.setDate(resp.getLong("date"));
                            notification.setType(5);
                            notifications.add(notification);
                        }
                    } else {
                        // Unknown types land here and count as type 5 when feedback has a from_id;
                        // otherwise the catch skips them.
                        Notification notification = new Notification();
                        notification.setUser_id(resp.getJSONObject("feedback").getInt("from_id"));
                        notification.setDate(resp.getLong("date"));
                        notification.setType(5);
                        notifications.add(notification);
                    }
                } catch (JSONException e) {
                    // Entries added so far are kept and parsing goes on with the next entry.
                    continue;
                }
            }
        }
    }

    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds; for example, 1500 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }
}

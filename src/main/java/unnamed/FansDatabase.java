/*
 * Caches social-profile data in a local SQLite database and reads it back per user. One shared
 * instance, got through getInstance, opens a single handle in its constructor that every method
 * then uses. The save methods turn model objects into rows tagged with a key, and the get methods
 * read the rows whose key equals the given user id and rebuild the models. A per-user row in the
 * user table holds refresh timestamps. The date getters and expiry checks read those timestamps,
 * and they create the row through ensureUser when it is missing. The deleteXBefore methods prune
 * rows by time for all keys together.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvelix.gostivk.models.Fan;
import com.cyvelix.gostivk.models.FriendSuggestion;
import com.cyvelix.gostivk.models.FriendsSuggestionsResponse;
import com.cyvelix.gostivk.models.Guest;
import com.cyvelix.gostivk.models.LastSeen;
import com.cyvelix.gostivk.models.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FansDatabase extends SQLiteOpenHelper {
    /**
     * Set only by getInstance. Nothing in this class clears it, so after close() it still refers
     * to the same helper.
     */
    public static FansDatabase instance;
    /**
     * Opened once in the constructor and shared by every read and write method. None of them
     * reopen it.
     */
    private SQLiteDatabase database;

    /**
     * Schema version 2 is passed to the helper. Raising that number makes onUpgrade drop and
     * rebuild every table. Because openDatabase runs here, the first getInstance call does the
     * disk work.
     */
    private FansDatabase(Context context) {
        super(context, "VKFans", null, 2);
        openDatabase();
    }

    /**
     * Synchronized so that two threads hitting the first access cannot build two helpers. Only the
     * context of the first call is used to construct the instance; later contexts are ignored.
     */
    public static synchronized FansDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FansDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The friends, suggestions and faiks tables share one column layout, so a single
        // FriendSuggestion mapping reads all three. In each of them "key" holds the owning user id
        // that the getters filter on. The user table instead stores that id in its own text "id"
        // column.
        db.execSQL("create table user(_id integer primary key autoincrement,id text,catch integer,go_fun integer,date_full integer,friends_date integer,suggestions_date integer);");
        db.execSQL("create table friends(_id integer primary key autoincrement,id integer,first_name text,last_name text,photo_200 text,sex integer,online integer,last_seen integer,key text);");
        db.execSQL("create table suggestions(_id integer primary key autoincrement,id integer,first_name text,last_name text,photo_200 text,sex integer,online integer,last_seen integer,key text);");
        db.execSQL("create table notifications(_id integer primary key autoincrement,id integer,date integer,likes integer,mentions integer,wall integer,comments integer,others integer,key text);");
        db.execSQL("create table faiks(_id integer primary key autoincrement,id integer,first_name text,last_name text,photo_200 text,sex integer,online integer,last_seen integer,key text);");
        db.execSQL("create table messages(_id integer primary key autoincrement,id integer,title text,body text,user_id integer,out integer,read_state integer,date integer,key text);");
        db.execSQL("create table guest(_id integer primary key autoincrement,id integer,date integer,first_name text,last_name text,photo_100 text,sex integer,online integer,likes integer,mentions integer,wall integer,comments integer,others integer,key text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An increase of any size throws away all cached rows instead of migrating them, and
        // onCreate then rebuilds the schema empty. When newVersion is not greater than oldVersion,
        // nothing happens.
        if (newVersion > oldVersion) {
            db.execSQL("drop table if exists user");
            db.execSQL("drop table if exists friends");
            db.execSQL("drop table if exists suggestions");
            db.execSQL("drop table if exists notifications");
            db.execSQL("drop table if exists faiks");
            db.execSQL("drop table if exists messages");
            db.execSQL("drop table if exists guest");
            onCreate(db);
        }
    }

    /**
     * Tries a writable handle first. If getWritableDatabase throws SQLiteException, it falls back
     * to getReadableDatabase.
     */
    public void openDatabase() {
        try {
            this.database = getWritableDatabase();
        } catch (SQLiteException e) {
            this.database = getReadableDatabase();
        }
    }

    @Override
    public synchronized void close() {
        // Guards against a handle that was never assigned before closing it. The helper's own
        // close runs afterwards in either case.
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    /**
     * Appends one row per item, tagged with key. Existing rows for that key are not deleted first,
     * so saving the same items twice stores them twice. The one ContentValues is reused safely
     * because every column is put again on each pass.
     */
    public void saveFriends(FriendsSuggestionsResponse response, String key) {
        ContentValues cv = new ContentValues();
        Iterator<FriendSuggestion> it = response.getItems().iterator();
        while (it.hasNext()) {
            FriendSuggestion suggestion = it.next();
            cv.put("id", suggestion.getId());
            cv.put("first_name", suggestion.getFirst_name());
            cv.put("last_name", suggestion.getLast_name());
            cv.put("sex", suggestion.getSex());
            cv.put("online", suggestion.getOnline());
            // A missing last_seen is stored as 0, so deleteFriendsBefore with any positive cutoff
            // removes that row.
            if (suggestion.getLast_seen() != null) {
                cv.put("last_seen", suggestion.getLast_seen().getTime());
            } else {
                cv.put("last_seen", 0);
            }
            cv.put("photo_200", suggestion.getPhoto_200());
            cv.put("key", key);
            this.database.insert("friends", null, cv);
        }
    }

    /**
     * Same as saveFriends but writes to the suggestions table; it also appends without
     * clearing.
     */
    public void saveSuggestions(FriendsSuggestionsResponse response, String key) {
        ContentValues cv = new ContentValues();
        Iterator<FriendSuggestion> it = response.getItems().iterator();
        while (it.hasNext()) {
            FriendSuggestion suggestion = it.next();
            cv.put("id", suggestion.getId());
            cv.put("first_name", suggestion.getFirst_name());
            cv.put("last_name", suggestion.getLast_name());
            cv.put("sex", suggestion.getSex());
            cv.put("online", suggestion.getOnline());
            if (suggestion.getLast_seen() != null) {
                cv.put("last_seen", suggestion.getLast_seen().getTime());
            } else {
                cv.put("last_seen", 0);
            }
            cv.put("photo_200", suggestion.getPhoto_200());
            cv.put("key", key);
            this.database.insert("suggestions", null, cv);
        }
    }

    /**
     * Replaces rather than appends: all notification rows for this key are deleted, then the list
     * is inserted. An empty list therefore leaves the key with no rows.
     */
    public void saveNotifications(List<Fan> notifications, String key) {
        this.database.delete("notifications", "key = ?", new String[]{String.valueOf(key)});
        ContentValues cv = new ContentValues();
        for (Fan notification : notifications) {
            cv.put("id", notification.getId());
            cv.put("date", notification.getDate());
            cv.put("likes", notification.getLikes());
            cv.put("mentions", notification.getMentions());
            cv.put("wall", notification.getWall());
            // Fan's getComents value goes into the "comments" column, and getOther goes into
            // "others". getNotifications reads them back through the matching setters.
            cv.put("comments", notification.getComents());
            cv.put("others", notification.getOther());
            cv.put("key", key);
            this.database.insert("notifications", null, cv);
        }
    }

    /**
     * Replaces the key's faiks rows with the friends list followed by the suggestions list, all in
     * one table with no marker of which list a row came from. The shared ContentValues is fully
     * overwritten for each row.
     */
    public void saveFaiks(ArrayList<FriendSuggestion> friends, ArrayList<FriendSuggestion> suggestions, String key) {
        this.database.delete("faiks", "key = ?", new String[]{String.valueOf(key)});
        ContentValues cv = new ContentValues();
        Iterator<FriendSuggestion> friendsIterator = friends.iterator();
        while (friendsIterator.hasNext()) {
            FriendSuggestion suggestion = friendsIterator.next();
            cv.put("id", suggestion.getId());
            cv.put("first_name", suggestion.getFirst_name());
            cv.put("last_name", suggestion.getLast_name());
            cv.put("sex", suggestion.getSex());
            cv.put("online", suggestion.getOnline());
            cv.put("last_seen", suggestion.getLast_seen().getTime());
            cv.put("photo_200", suggestion.getPhoto_200());
            cv.put("key", key);
            this.database.insert("faiks", null, cv);
        }
        Iterator<FriendSuggestion> suggestionsIterator = suggestions.iterator();
        while (suggestionsIterator.hasNext()) {
            FriendSuggestion suggestion = suggestionsIterator.next();
            cv.put("id", suggestion.getId());
            cv.put("first_name", suggestion.getFirst_name());
            cv.put("last_name", suggestion.getLast_name());
            cv.put("sex", suggestion.getSex());
            cv.put("online", suggestion.getOnline());
            cv.put("last_seen", suggestion.getLast_seen().getTime());
            cv.put("photo_200", suggestion.getPhoto_200());
            cv.put("key", key);
            this.database.insert("faiks", null, cv);
        }
    }

    /**
     * Deletes every guest row for this key before inserting, so after the call the table holds
     * exactly the given guests for that key.
     */
    public void saveGuests(List<Guest> guests, String key) {
        this.database.delete("guest", "key = ?", new String[]{String.valueOf(key)});
        ContentValues cv = new ContentValues();
        Iterator<Guest> it = guests.iterator();
        while (it.hasNext()) {
            Guest guest = it.next();
            cv.put("id", guest.getId());
            cv.put("first_name", guest.getFirst_name());
            cv.put("last_name", guest.getLast_name());
            cv.put("sex", guest.getSex());
            cv.put("online", guest.getOnline());
            cv.put("photo_100", guest.getPhoto_100());
            cv.put("date", guest.getDate());
            cv.put("likes", guest.getLikes());
            cv.put("comments", guest.getComents());
            cv.put("mentions", guest.getMentions());
            cv.put("wall", guest.getWall());
            cv.put("others", guest.getOther());
            cv.put("key", key);
            this.database.insert("guest", null, cv);
        }
    }

    /**
     * Inserts a user row with friends_date, suggestions_date, date_full, go_fun and catch all set
     * to 0 when none matches. If the row exists it does nothing, so repeated calls are harmless.
     */
    public void ensureUser(String user_id) {
        Cursor cursor = this.database.query("user", null, "id = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (!cursor.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("id", user_id);
            cv.put("friends_date", 0);
            cv.put("suggestions_date", 0);
            cv.put("date_full", 0);
            cv.put("go_fun", 0);
            cv.put("catch", 0);
            this.database.insert("user", null, cv);
        }
        cursor.close();
    }

    /**
     * Updates only the friends_date column. If no row exists yet, ensureUser creates one and the
     * method calls itself, and on that second pass it finds the row and runs the update. The first
     * cursor is closed after the recursive call returns.
     */
    public void saveFriendsDate(long friends_date, String user_id) {
        Cursor cursor = this.database.query("user", null, "id = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("friends_date", friends_date);
            this.database.update("user", cv, "id = ?", new String[]{String.valueOf(user_id)});
        } else {
            ensureUser(user_id);
            saveFriendsDate(friends_date, user_id);
        }
        cursor.close();
    }

    /**
     * Same pattern as saveFriendsDate, applied to the suggestions_date column.
     */
    public void saveSuggestionsDate(long suggestions_date, String user_id) {
        Cursor cursor = this.database.query("user", null, "id = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("suggestions_date", suggestions_date);
            this.database.update("user", cv, "id = ?", new String[]{String.valueOf(user_id)});
        } else {
            ensureUser(user_id);
            saveSuggestionsDate(suggestions_date, user_id);
        }
        cursor.close();
    }

    /**
     * Returns the stored suggestions_date, raised to at least Utils.currentTimeSeconds() - 86400.
     * A missing row counts as 0, and ensureUser creates that row.
     */
    public long getSuggestionsDate(String user_id) {
        long result = 0;
        Cursor cursor = this.database.query("user", null, "id = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            result = cursor.getLong(cursor.getColumnIndex("suggestions_date"));
        } else {
            ensureUser(user_id);
        }
        // Floors the result. If the current time is 1,000,000, the floor is 913,600. A stored
        // 900,000 becomes 913,600, while a stored 950,000 is returned unchanged. A fresh row
        // holding 0 always yields the floor.
        if (result < (Utils.currentTimeSeconds() - 86400)) {
            result = Utils.currentTimeSeconds() - 86400;
        }
        cursor.close();
        return result;
    }

    /**
     * Same as getSuggestionsDate, applied to friends_date with the same 86400 floor.
     */
    public long getFriendsDate(String user_id) {
        long result = 0;
        Cursor cursor = this.database.query("user", null, "id = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            result = cursor.getLong(cursor.getColumnIndex("friends_date"));
        } else {
            ensureUser(user_id);
        }
        if (result < (Utils.currentTimeSeconds() - 86400)) {
            result = Utils.currentTimeSeconds() - 86400;
        }
        cursor.close();
        return result;
    }

    /**
     * Returns true when no row exists (creating it as a side effect) or when new_date is more than
     * 21600 past the stored friends_date. Otherwise it returns false.
     */
    public boolean isFriendsDateExpired(long new_date, String user_id) {
        boolean expired = true;
        Cursor cursor = this.database.query("user", null, "id = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (!cursor.moveToFirst()) {
            ensureUser(user_id);
        } else if (new_date - cursor.getLong(cursor.getColumnIndex("friends_date")) <= 21600) {
            expired = false;
        }
        cursor.close();
        return expired;
    }

    /**
     * Same rule as isFriendsDateExpired, applied to suggestions_date with a threshold of 10800.
     * With a stored 1,000, new_date 11,800 is not expired and 11,801 is.
     */
    public boolean isSuggestionsDateExpired(long new_date, String user_id) {
        boolean expired = true;
        Cursor cursor = this.database.query("user", null, "id = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (!cursor.moveToFirst()) {
            ensureUser(user_id);
        } else if (new_date - cursor.getLong(cursor.getColumnIndex("suggestions_date")) <= 10800) {
            expired = false;
        }
        cursor.close();
        return expired;
    }

    /**
     * Selects the guest rows whose key equals user_id, newest date first, and copies each column
     * back into a new Guest. It returns an empty list when there are none.
     */
    public ArrayList<Guest> getGuests(String user_id) {
        Cursor cursor = this.database.query("guest", null, "key = ?", new String[]{String.valueOf(user_id)}, null, null, "date Desc");
        ArrayList<Guest> guests = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Guest guest = new Guest();
                guest.setId(cursor.getInt(cursor.getColumnIndex("id")));
                guest.setFirst_name(cursor.getString(cursor.getColumnIndex("first_name")));
                guest.setLast_name(cursor.getString(cursor.getColumnIndex("last_name")));
                guest.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                guest.setOnline(cursor.getInt(cursor.getColumnIndex("online")));
                guest.setPhoto_100(cursor.getString(cursor.getColumnIndex("photo_100")));
                guest.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                guest.setLikes(cursor.getInt(cursor.getColumnIndex("likes")));
                guest.setComents(cursor.getInt(cursor.getColumnIndex("comments")));
                guest.setMentions(cursor.getInt(cursor.getColumnIndex("mentions")));
                guest.setWall(cursor.getInt(cursor.getColumnIndex("wall")));
                guest.setOther(cursor.getInt(cursor.getColumnIndex("others")));
                guests.add(guest);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return guests;
    }

    /**
     * Not filtered by key, so it prunes the rows of every user whose last_seen is below date. The
     * long is concatenated into the WHERE clause as a numeric literal.
     */
    public void deleteFaiksBefore(long date) {
        this.database.delete("faiks", "last_seen < " + date, null);
    }

    public void deleteFriendsBefore(long date) {
        this.database.delete("friends", "last_seen < " + date, null);
    }

    public void deleteSuggestionsBefore(long date) {
        this.database.delete("suggestions", "last_seen < " + date, null);
    }

    /**
     * Like the other prune methods it ignores key, but here it compares the notification's "date"
     * column rather than last_seen.
     */
    public void deleteNotificationsBefore(long date) {
        this.database.delete("notifications", "date < " + date, null);
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them. Each row gets
     * a fresh LastSeen that has only its time set from the stored column.
     */
    public ArrayList<FriendSuggestion> getSuggestions(String user_id) {
        ArrayList<FriendSuggestion> suggestions = new ArrayList<>();
        Cursor cursor = this.database.query("suggestions", null, "key = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                FriendSuggestion suggestion = new FriendSuggestion();
                suggestion.setId(cursor.getInt(cursor.getColumnIndex("id")));
                suggestion.setFirst_name(cursor.getString(cursor.getColumnIndex("first_name")));
                suggestion.setLast_name(cursor.getString(cursor.getColumnIndex("last_name")));
                suggestion.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                suggestion.setOnline(cursor.getInt(cursor.getColumnIndex("online")));
                suggestion.setPhoto_200(cursor.getString(cursor.getColumnIndex("photo_200")));
                LastSeen last_seen = new LastSeen();
                last_seen.setTime(cursor.getLong(cursor.getColumnIndex("last_seen")));
                suggestion.setLast_seen(last_seen);
                suggestions.add(suggestion);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return suggestions;
    }

    /**
     * The same mapping as getSuggestions, applied to the faiks table. Rows saved from the friends
     * list and the suggestions list come back mixed in one list.
     */
    public ArrayList<FriendSuggestion> getFaiks(String user_id) {
        ArrayList<FriendSuggestion> suggestions = new ArrayList<>();
        Cursor cursor = this.database.query("faiks", null, "key = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                FriendSuggestion suggestion = new FriendSuggestion();
                suggestion.setId(cursor.getInt(cursor.getColumnIndex("id")));
                suggestion.setFirst_name(cursor.getString(cursor.getColumnIndex("first_name")));
                suggestion.setLast_name(cursor.getString(cursor.getColumnIndex("last_name")));
                suggestion.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                suggestion.setOnline(cursor.getInt(cursor.getColumnIndex("online")));
                suggestion.setPhoto_200(cursor.getString(cursor.getColumnIndex("photo_200")));
                LastSeen last_seen = new LastSeen();
                last_seen.setTime(cursor.getLong(cursor.getColumnIndex("last_seen")));
                suggestion.setLast_seen(last_seen);
                suggestions.add(suggestion);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return suggestions;
    }

    /**
     * Reads the message rows for user_id into Message objects, one per row, with date read as a
     * long. The key column itself is not copied into the model.
     */
    public ArrayList<Message> getMessages(String user_id) {
        ArrayList<Message> messages = new ArrayList<>();
        Cursor cursor = this.database.query("messages", null, "key = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Message message = new Message();
                message.setId(cursor.getInt(cursor.getColumnIndex("id")));
                message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                message.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                message.setOut(cursor.getInt(cursor.getColumnIndex("out")));
                message.setRead_state(cursor.getInt(cursor.getColumnIndex("read_state")));
                message.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                messages.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return messages;
    }

    public ArrayList<FriendSuggestion> getFriends(String user_id) {
        ArrayList<FriendSuggestion> suggestions = new ArrayList<>();
        Cursor cursor = this.database.query("friends", null, "key = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                FriendSuggestion suggestion = new FriendSuggestion();
                suggestion.setId(cursor.getInt(cursor.getColumnIndex("id")));
                suggestion.setFirst_name(cursor.getString(cursor.getColumnIndex("first_name")));
                suggestion.setLast_name(cursor.getString(cursor.getColumnIndex("last_name")));
                suggestion.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                suggestion.setOnline(cursor.getInt(cursor.getColumnIndex("online")));
                suggestion.setPhoto_200(cursor.getString(cursor.getColumnIndex("photo_200")));
                LastSeen last_seen = new LastSeen();
                last_seen.setTime(cursor.getLong(cursor.getColumnIndex("last_seen")));
                suggestion.setLast_seen(last_seen);
                suggestions.add(suggestion);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return suggestions;
    }

    /**
     * Fan takes its id through the constructor instead of a setter. The other counters are copied
     * from the columns that saveNotifications wrote.
     */
    public ArrayList<Fan> getNotifications(String user_id) {
        ArrayList<Fan> notifications = new ArrayList<>();
        Cursor cursor = this.database.query("notifications", null, "key = ?", new String[]{String.valueOf(user_id)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Fan notification = new Fan(cursor.getInt(cursor.getColumnIndex("id")));
                notification.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                notification.setLikes(cursor.getInt(cursor.getColumnIndex("likes")));
                notification.setMentions(cursor.getInt(cursor.getColumnIndex("mentions")));
                notification.setWall(cursor.getInt(cursor.getColumnIndex("wall")));
                notification.setComents(cursor.getInt(cursor.getColumnIndex("comments")));
                notification.setOther(cursor.getInt(cursor.getColumnIndex("others")));
                notifications.add(notification);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notifications;
    }
}

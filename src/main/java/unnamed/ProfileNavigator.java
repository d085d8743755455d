package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages of the VK site, the way a link would: an ACTION_VIEW intent for the page's address.
 */
public class ProfileNavigator {
    static final String SITE = "https://vk.com/";

    public static void openProfile(Context context, int id) {
        open(context, "id" + id);
    }

    public static void openSettings(Activity activity) {
        open(activity, "settings");
    }

    public static void openNotifications(Activity activity) {
        open(activity, "feed?section=notifications");
    }

    public static void openFriends(Activity activity) {
        open(activity, "friends");
    }

    /**
     * "MESSAGE" opens the messages; any other section name is opened as a page of that name.
     */
    public static void openSection(Activity activity, String section) {
        open(activity, "MESSAGE".equals(section) ? "im" : section);
    }

    /**
     * Nothing of the navigator stays on screen over a list that has finished loading, so there is
     * nothing to take down.
     */
    public static void dismissLoading(Activity activity) {
    }

    private static void open(Context context, String page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + page));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Prints the guests screen a signed-in user first sees, for a person to read rather than to
 * assert. It resets the shared AppHost, signs in, launches GuestsActivity and writes the app name,
 * the header, the count line and one line per guest to standard output.
 */
package com.cyvelix.gostivk;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvelix.gostivk.activity.GuestsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: the app as a user first runs it, signing in and seeing the guests.
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        AppHost.reset();
        GuestsActivity activity = AppHost.launchSignedIn(AppHost.signIn());
        RecyclerView list = activity.findViewById(R.id.activity_guests_recycler_view);
        System.out.println();
        System.out.println("=== " + activity.getString(R.string.app_name) + " ===");
        System.out.println("header: " + ((TextView) activity.findViewById(R.id.activity_guests_header_name)).getText());
        System.out.println("count line: " + ((TextView) activity.findViewById(R.id.activity_guests_show_friends_count)).getText());
        System.out.println("guests: " + list.getAdapter().getItemCount());
        // Each line comes from AppHost.row, the same row text GuestsTest matches against, so the
        // printout shows exactly what those tests parse.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("  " + AppHost.row(list, i));
        }
        System.out.println();
    }
}

/*
 * Tests points, rank and rewards against the local BackendServer. It covers the dashboard, the
 * rewarded video on the list tab, MonthlyRankManager's bands, the redeem and winners screens,
 * SyncTask's uploads and failure path, and the About screen. User state lives in NavDB.prefs under
 * keys such as id, points and monthly_points. Each change is expected there at once and, after a
 * wait, on the server's record for user 2. One test stops the server and restarts it in a finally
 * block so later tests can still reach it.
 */
package graph.dev.ipath;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backendstub.BackendServer;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.DBFavoriteTable;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.fragment.FragmentDashboard;
import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.util.MonthlyRankManager;
import graph.dev.ipath.util.SyncTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsTest extends AppTestBase {
    /**
     * Base of the backend's paths; resource names such as users and places are appended to it.
     */
    private static final String API = "http://api.mapworks.example/api/api/web/v1/";

    // the backend's user 2, or null when it can't be read
    private static JSONObject serverUser() {
        // PlacesTest.read gives an empty string when the server cannot be read, which fails JSON
        // parsing and so also ends in null here.
        try {
            // Index 1 in the users array is user 2, the id the tests store in prefs.
            JSONArray users = new JSONArray(PlacesTest.read(API + "users"));
            return users.getJSONObject(1);
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsThePointsAndRankAndSendsWhatChanges() throws Exception {
        // commit writes synchronously, so the dashboard sees these values when it opens.
        NavDB.prefs.edit().putInt("id", 2).putString("f_name", "Karim").putString("l_name", "Sami")
                .putInt("points", 700).putInt("monthly_points", 320).commit();
        MainActivity activity = startMain();
        activity.findViewById(R.id.tabDashboard).performClick();
        idle();
        FragmentDashboard dashboard = (FragmentDashboard) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        android.view.View view = dashboard.getView();
        assertEquals("Karim Sami", text(view, R.id.DashUserNameId));
        // opening the dashboard plays no video
        assertEquals("700", text(view, R.id.pointsUnusedNumberId));
        assertEquals("320", text(view, R.id.pointsMonthNumberId));
        // 320 monthly points fall in the 300 to 599 band, so the rank is 30, shown as "Top 30".
        assertEquals("Top 30", text(view, R.id.monthlyRankNumberId));
        waitFor("the rank on the server", () -> serverUser() != null && serverUser().optInt("monthly_rank") == 30);

        view.findViewById(R.id.realNameAndShippingAddressLayout).performClick();
        // The click opens a dialog, which is the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogRealNameEditTextId)).setText("Karim Sami Adel");
        ((EditText) dialog.findViewById(R.id.dialogShippingAddressEditTextId)).setText("5 Nile St, Cairo");
        dialog.findViewById(R.id.dialogButtonSave).performClick();
        // Saving updates the dashboard text and prefs at once, while the server copy is awaited.
        assertEquals("5 Nile St, Cairo", text(view, R.id.shippingAddress));
        assertEquals("Karim Sami Adel", NavDB.prefs.getString(Constant.USER_REAL_NAME, ""));
        waitFor("the name and address on the server", () -> serverUser() != null
                && serverUser().optString("user_real_name").equals("Karim Sami Adel")
                && serverUser().optString("shipping_address").equals("5 Nile St, Cairo"));
        // the name and address go only over HTTPS
        assertFalse(BackendServer.PLAIN_FIELDS.contains("user_real_name"));
        assertFalse(BackendServer.PLAIN_FIELDS.contains("shipping_address"));

        // Watching the ad adds 20 to both totals, so 700 becomes 720 and 320 becomes 340.
        view.findViewById(R.id.AdsPointsId).performClick();
        idle();
        assertEquals("720", text(view, R.id.pointsUnusedNumberId));
        assertEquals("340", text(view, R.id.pointsMonthNumberId));
        assertEquals(app().getString(R.string.reward_video_reward_toast), ShadowToast.getTextOfLatestToast());
        waitFor("the points on the server", () -> serverUser() != null && serverUser().optInt("points") == 720
                && serverUser().optInt("monthly_points") == 340);

        view.findViewById(R.id.pointsTutorialId).performClick();
        assertEquals(TutorialsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRewardedVideoOnTheListAddsPointsToo() throws Exception {
        NavDB.prefs.edit().putInt("id", 2).putInt("points", 100).putInt("monthly_points", 40).commit();
        MainActivity activity = startMain();
        // the list shows its video as it opens
        activity.findViewById(R.id.tabList).performClick();
        idle();
        assertEquals(120, NavDB.prefs.getInt("points", 0));
        assertEquals(60, NavDB.prefs.getInt("monthly_points", 0));
        // Adding 20 takes the monthly points from 40 to 60, inside the 50 to 149 band, so the
        // stored rank becomes Constant.TOP_100.
        assertEquals(Constant.TOP_100, NavDB.prefs.getInt(Constant.MONTHLY_RANK, 0));
        assertEquals("You collected 20 points", ShadowToast.getTextOfLatestToast());
        waitFor("the points on the server", () -> serverUser() != null && serverUser().optInt("points") == 120);
    }

    @Test
    public void theMonthlyRankFollowsThePointBands() {
        // The values test both ends of each band: 0 to 49 gives 0, 50 to 149 gives 100, 150 to 299
        // gives 50, 300 to 599 gives 30, 600 to 999 gives 10, and 1000 gives 1.
        int[] points = {0, 49, 50, 149, 150, 299, 300, 599, 600, 999, 1000};
        int[] ranks = {0, 0, 100, 100, 50, 50, 30, 30, 10, 10, 1};
        for (int i = 0; i < points.length; i++) {
            // The rank is read back from the MyShared preferences, with -1 as the value when the
            // key is missing.
            new MonthlyRankManager(points[i], app()).storeMonthlyRank();
            assertEquals(points[i] + " points", ranks[i],
                    app().getSharedPreferences(Constant.MyShared, 0).getInt(Constant.MONTHLY_RANK, -1));
        }
    }

    @Test
    public void redeemListsTheGiftsAndWinnersGroupsUsersByRank() throws Exception {
        MainActivity activity = startMain();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Drawer item 3 opens the redeem screen, whose recycler lists four gifts.
        shadowOf(drawer).performItemClick(3);
        idle();
        RecyclerView gifts = activity.findViewById(R.id.recycler_view);
        assertEquals(4, gifts.getAdapter().getItemCount());
        // The view holder is created and bound by hand, so binding is checked without a layout
        // pass.
        RecyclerView.ViewHolder gift = gifts.getAdapter().createViewHolder(gifts, 0);
        gifts.getAdapter().bindViewHolder(gift, 0);
        assertEquals("Coffee mug", text(gift.itemView, android.R.id.text1));
        assertEquals("200 points", text(gift.itemView, android.R.id.text2));

        shadowOf(drawer).performItemClick(4);
        idle();
        RecyclerView winners = activity.findViewById(R.id.recycler_view);
        // The winners arrive from the server as 11 rows: five rank headers from Diamond down, each
        // followed by its users.
        waitFor("the winners", () -> winners.getAdapter().getItemCount() == 11);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Each holder is created for its position's own view type, so header rows and user
            // rows each bind with their own holder.
            RecyclerView.ViewHolder row = winners.getAdapter().createViewHolder(winners,
                    winners.getAdapter().getItemViewType(i));
            winners.getAdapter().bindViewHolder(row, i);
            rows.add(((TextView) row.itemView).getText().toString());
        }
        assertEquals(List.of("Diamond", "nour", "Platinum", "karim", "Gold", "lina", "Silver", "marc", "Bronze",
                "sara", "omar"), rows);
    }

    @Test
    public void syncTaskStoresWhatTheServerAnswersAndSaysWhenItFails() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        DBPlaceTable places = new DBPlaceTable(app());
        DBPlace added = addPlace("Zamalek Gym", "30.06", "31.22", 125, 0, "Egypt");
        // uploadPlace sends the place, then writes the public id the server returns, 7 here, into
        // the local row.
        new SyncTask(activity).uploadPlace(added, 1);
        waitFor("the public id", () -> places.getPlace(added.getId()).getPublic_id() == 7);
        assertTrue(PlacesTest.read(API + "places?country=Egypt").contains("Zamalek Gym"));

        // The local copy is given the same public id 7 that the server assigned before the update
        // is sent.
        added.setPublic_id(7);
        added.setPlace_name("Zamalek Fitness");
        new SyncTask().updatePlace(2, added);
        waitFor("the update", () -> PlacesTest.read(API + "places?country=Egypt").contains("Zamalek Fitness"));

        ContentValues values = new ContentValues();
        values.put(DBFavoriteTable.COLUMN_PLACE_ID, 3);
        values.put(DBFavoriteTable.COLUMN_NEW_F, 1);
        values.put(DBFavoriteTable.COLUMN_COUNTRY, "Egypt");
        DBFavoriteTable favorites = new DBFavoriteTable(app());
        favorites.getWritableDatabase().insert(DBFavoriteTable.TABLE_FAVORITES, null, values);
        values.put(DBFavoriteTable.COLUMN_PLACE_ID, 7);
        favorites.getWritableDatabase().insert(DBFavoriteTable.TABLE_FAVORITES, null, values);
        // the server's first favorite is the local second one: that one is marked sent
        new SyncTask(activity).uploadFavorite(favorites.getFavorite(2), 1, 7);
        // uploadFavorite shows a progress dialog while it runs, then closes it and shows a
        // "success" toast.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        waitFor("the favorite sent", () -> favorites.getFavorite(2).getNew_f() == 0);
        assertEquals(1, favorites.getFavorite(1).getNew_f());
        assertTrue(!hud.isShowing());
        assertEquals("success", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the upload ends in a "fail" toast and the local public id stays
        // 0.
        BackendServer.stop();
        try {
            DBPlace another = addPlace("Offline Cafe", "30.07", "31.23", 125, 0, "Egypt");
            new SyncTask(activity).uploadPlace(another, 1);
            waitFor("the failure", () -> "fail".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, places.getPlace(another.getId()).getPublic_id());
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above fails.
            BackendServer.start();
        }
    }

    @Test
    public void aboutShowsTheTitleInItsFontAndLinksAnswerTaps() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // assertNotSame compares identity only, so any typeface object other than Typeface.DEFAULT
        // passes.
        assertNotSame(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.tvTitle)).getTypeface());
        for (int id : new int[]{R.id.website, R.id.privlink, R.id.termlink}) {
            TextView link = activity.findViewById(id);
            assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
            // Each link must handle taps through LinkMovementMethod and hold exactly one URLSpan
            // over its text.
            assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
        }
    }
}

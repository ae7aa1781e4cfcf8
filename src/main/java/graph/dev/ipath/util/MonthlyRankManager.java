/*
 * Maps a month's points to a rank constant through two parallel arrays, saves it in shared
 * preferences and only then asks SyncTask to send it.
 */
package graph.dev.ipath.util;

import android.content.Context;

import graph.dev.ipath.constant.Constant;

/**
 * Gives the monthly rank that the month's points reach, stores it and sends it to the server.
 */
public class MonthlyRankManager {
    // the least monthly points of each rank, best rank first
    private static final int[] RANK_POINTS = {1000, 600, 300, 150, 50};
    private static final int[] RANKS = {Constant.TOP_1, Constant.TOP_10, Constant.TOP_30, Constant.TOP_50,
            Constant.TOP_100};

    private int monthlyPoints;
    private Context context;

    public MonthlyRankManager(int monthlyPoints, Context context) {
        this.monthlyPoints = monthlyPoints;
        this.context = context;
    }

    public void storeMonthlyRank() {
        int rank = 0;
        // Thresholds are scanned best first and the first one reached wins: 450 points fail 1000
        // and 600, meet 300 and get TOP_30; below 50 the rank stays 0.
        for (int i = 0; i < RANKS.length; i++) {
            if (monthlyPoints >= RANK_POINTS[i]) {
                rank = RANKS[i];
                break;
            }
        }
        context.getSharedPreferences(Constant.MyShared, Context.MODE_PRIVATE).edit()
                .putInt(Constant.MONTHLY_RANK, rank).apply();
        new SyncTask().updateUserMonthlyRank(context);
    }
}

/*
 * Shows the stored places in a searchable list and opens a place's detail screen when it is
 * tapped. The place data lives in static lists on NavDB: onResume rebuilds them from DBPlaceTable
 * for every selected category plus category 100, sorts the combined list with
 * Util.sortLocationsByMi and gives it to a new adapter, which the search box then filters. Tapping
 * a row publishes the place through static fields, starts a rating sync and launches
 * DetailReviewActivity. A rewarded video ad is requested once in onCreate and shown as soon as it
 * loads. Each reward adds 20 to the "points" and "monthly_points" counters in the "MyShared"
 * preferences.
 */
package graph.dev.ipath.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import graph.dev.ipath.DetailReviewActivity;
import graph.dev.ipath.R;
import graph.dev.ipath.adapter.FilterPlaceAdater;
import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.getterConnection.BackGroundTasks;
import graph.dev.ipath.model.Category;
import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.util.MonthlyRankManager;
import graph.dev.ipath.util.SyncTask;
import graph.dev.ipath.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainList extends Fragment
        implements RewardedVideoAdListener {

    private DBPlaceTable db;
    private static NavDB navDB;
    private List<DBPlace> dbPlaces = new ArrayList<>();
    private SearchView searchView;
    private FilterPlaceAdater filterPlaceAdater;
    private ArrayList<DBPlace> arrayList;
    private static final String TAG = "FragmentMainList";
    private RewardedVideoAd mRewardedVideoAd;
    private ListView lvListPlace;
    public static DBPlace selectedDBPlace;

    @Override
    public void onDestroy() {
        // Releases the ad instance that onCreate obtained for this activity.
        mRewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }

    public FragmentMainList() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_list, container, false);
        lvListPlace = view.findViewById(R.id.lvListPlace);
        searchView = view.findViewById(R.id.search_bar);



        arrayList = new ArrayList<>();
        arrayList.clear();
        // Places from the selected categories come first, then category 100 places, in whatever
        // order NavDB currently holds them; onResume always runs after this and swaps in a sorted
        // adapter.
        arrayList.addAll(NavDB.dbPlaceArrayList);
        arrayList.addAll(NavDB.placeArrayListF);

        filterPlaceAdater = new FilterPlaceAdater(getContext(), arrayList);
        lvListPlace.setAdapter(filterPlaceAdater);


        searchView.setActivated(true);
        searchView.setQueryHint("Type your keyword here");
        // Expanding the action view and clearing iconified keeps the search field open, and
        // clearFocus then takes focus away from it.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke through the adapter's Filter, so the list always
                // matches the current text, including an empty query.
                filterPlaceAdater.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to SearchView's default handling; filtering
                // has already happened in onQueryTextChange.
                return false;
            }

        });



        return view;
    }

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(getActivity());
        super.onResume();

        db = new DBPlaceTable(getActivity());
        // The NavDB lists are replaced with new instances rather than cleared, so code still
        // holding the old lists keeps their old contents.
        NavDB.dbPlaceArrayList = new ArrayList<>();
        NavDB.placeArrayListF = new ArrayList<>();
        for (Category category : NavDB.categoryArrayList) {
            if (category.isJudgeSelected()) {

                NavDB.dbPlaceArrayList.addAll(db.getAllPlacesInCategory(category.getCategoryID()));
            }
        }
        // Category 100 is loaded whether or not it is selected, so those places always appear
        // after the selected categories' places.
        NavDB.placeArrayListF.addAll(db.getAllPlacesInCategory(100));

        arrayList = new ArrayList<>();
        arrayList.addAll(NavDB.dbPlaceArrayList);
        arrayList.addAll(NavDB.placeArrayListF);



        // The raw cast needs the List returned by sortLocationsByMi to be an ArrayList at runtime;
        // any other List type throws ClassCastException here.
        filterPlaceAdater = new FilterPlaceAdater(getContext(),(ArrayList) Util.sortLocationsByMi(arrayList));

        lvListPlace.setAdapter(filterPlaceAdater);
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navDB = NavDB.getInstance();

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);




        lvListPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the adapter rather than from arrayList, so a tap on a
                // filtered list returns the place shown at that position.
                selectedDBPlace = (DBPlace) parent.getAdapter().getItem(position);

                Intent intent = new Intent(getActivity(), DetailReviewActivity.class);
                // Only the place id travels in the intent; the full place object stays in the
                // static selectedDBPlace.
                intent.putExtra("selectedDBPlace", selectedDBPlace.getId());
                Constant.SelectedPlaceName = selectedDBPlace.getPlace_name();
                BackGroundTasks.syncNewRate(getContext(), selectedDBPlace.getPublic_id());
                startActivity(intent);
            }
        });
        

    }

    private void loadRewardedVideoAd() {
        // Requested only here, from onCreate; nothing in this class asks for a new ad after one is
        // closed or fails to load.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.d(TAG, "onRewarded! currency: " + reward.getType() + " amount: " +
                reward.getAmount());
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyShared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getContext().getSharedPreferences("MyShared", Context.MODE_PRIVATE).edit();

        // With 40 stored monthly points, the new value 60 is written; apply updates the in-memory
        // preferences at once, so the read on the last line of this method already returns 60.
        editor.putInt("points", sharedPreferences.getInt("points", 0) + 20);
        editor.putInt("monthly_points", sharedPreferences.getInt("monthly_points", 0) + 20);
        editor.apply();
        Toast.makeText(getContext(), "You collected 20 points", Toast.LENGTH_LONG).show();
        new SyncTask().updateUserWithPoints(getContext());
        new MonthlyRankManager(sharedPreferences.getInt("monthly_points", 0),getContext()).storeMonthlyRank();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d(TAG, "onRewardedVideoAdLeftApplication");

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d(TAG, "onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG, "onRewardedVideoAdLoaded");

        // Shows the ad as soon as it finishes loading, without the user asking for it.
        mRewardedVideoAd.show();

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d(TAG, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d(TAG, "onRewardedVideoCompleted");
    }

}

/*
 * Shows the list of gifts held under the "gifts" node of the Firebase Realtime Database in a
 * vertical RecyclerView and keeps it live. The value listener is attached in onCreateView and
 * removed in onDestroyView. Each snapshot it receives replaces the shared giftModelList and is
 * pushed into the adapter. The fragment also watches the "MyShared" preferences, but that listener
 * only logs.
 */
package graph.dev.ipath.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import graph.dev.ipath.R;
import graph.dev.ipath.adapter.GiftsAdapter;
import graph.dev.ipath.model.GiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for redeem tab. 
 */
public class FragmentRedeem extends Fragment {
    
    private static final String TAG = "FragmentRedeem";

    private RecyclerView recyclerView;
    private GiftsAdapter giftsAdapter;
    private  RecyclerView.LayoutManager layoutManager ;
    private List<GiftModel> giftModelList = new ArrayList<>();
    private DatabaseReference mDatabase;
    private ValueEventListener giftsListener;
    private SharedPreferences.OnSharedPreferenceChangeListener listener;
    private SharedPreferences sharedPreferences;



    /**
     * The arguments bundle is empty, so callers receive a plain instance with no parameters.
     */
    public static FragmentRedeem newInstance() {
        FragmentRedeem fragmentRedeem = new FragmentRedeem();
        Bundle args = new Bundle();
        fragmentRedeem.setArguments(args);
        return fragmentRedeem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        mDatabase = FirebaseDatabase.getInstance().getReference();


        // Registered before setRecyclerView creates the adapter; this works because Firebase
        // delivers callbacks on the main thread after this method returns, by which point
        // giftsAdapter exists.
        giftsListener = mDatabase.child("gifts").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // each snapshot holds the full gift list, so start over
                giftModelList.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Each child node is mapped to a GiftModel by field names, in the order
                    // Firebase returns the children.
                    GiftModel giftModel = snapshot.getValue(GiftModel.class);
                    giftModelList.add(giftModel);
                }
                giftsAdapter.setGiftModelList(giftModelList);
                giftsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only the error code is logged, and the list keeps whatever the last
                // snapshot gave it.
                Log.d(TAG, "The read failed: " + databaseError.getCode());
            }
        });
        
        setRecyclerView();

        sharedPreferences = getActivity().getSharedPreferences("MyShared", Context.MODE_PRIVATE);

        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                Log.d(TAG, "onSharedPreferenceChanged");
            }
        };
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly; without a strong reference it could be collected and stop firing.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the exact listener instance returned when it was added, so that later snapshots
        // stop updating an adapter whose view is gone.
        mDatabase.child("gifts").removeEventListener(giftsListener);
        super.onDestroyView();
    }

    /**
     * Must run after recyclerView has been looked up in onCreateView. It replaces giftModelList
     * with a new empty list that the adapter starts from.
     */
    public void setRecyclerView() {


        giftModelList = new ArrayList<>();
        giftsAdapter = new GiftsAdapter(getContext(), giftModelList);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(giftsAdapter);
    }
}

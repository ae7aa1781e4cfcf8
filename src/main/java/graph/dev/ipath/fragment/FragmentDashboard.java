/*
 * Shows the user's name, points, monthly rank, real name and shipping address from the "MyShared"
 * preferences, and lets the user edit the last two, earn points by watching a rewarded video, or
 * open the tutorials. onCreateView opens the preferences, stores the monthly rank, fills the
 * views, wires the listeners and starts an ad load, in that order, because each later step reads
 * fields set by the earlier ones. A reward adds points to the preferences. A preference listener
 * keeps the unused-points text current, while the monthly-points text is set directly. The ad
 * object created here is resumed, paused and destroyed along with the fragment.
 */
package graph.dev.ipath.fragment;

import android.app.Dialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import graph.dev.ipath.R;
import graph.dev.ipath.TutorialsActivity;
import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.util.MonthlyRankManager;
import graph.dev.ipath.util.SyncTask;

public class FragmentDashboard extends Fragment implements RewardedVideoAdListener{

    /**
     * Editor on the same "MyShared" file as sharedPreferences; the dialog's save button writes
     * through it.
     */
    private SharedPreferences.Editor editor;

    private TextView userNameTextView ;

    private TextView unUsedPointsTextView ;
    private TextView monthlyPointsTextView ;
    private TextView monthlyRankTextView ;
    private TextView realNameTextView ;
    private TextView shippingAddressTextView ;

    private LinearLayout realNameAndShippingAddressLayout ;
    private View shippingAddressImage ;
    private View realNameImage ;
    private View tutorialImage ;


    private int monthlyRank;
    private TextView watchRewardsVideo ;
    // a loaded video is shown only when the user asked for it
    private boolean videoAsked;

    private SharedPreferences sharedPreferences;


    /**
     * The argument bundle is empty; the fragment reads everything it needs from preferences once
     * its view is created.
     */
    public static FragmentDashboard newInstance() {
        FragmentDashboard fragment = new FragmentDashboard();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs sharedPreferences to be set first, so onCreateView opens the preferences before
     * calling this.
     */
    private void initViews(View view){
        realNameAndShippingAddressLayout =  view.findViewById(R.id.realNameAndShippingAddressLayout);

        realNameTextView = view.findViewById(R.id.realName);
        shippingAddressTextView = view.findViewById(R.id.shippingAddress);

        userNameTextView = view.findViewById(R.id.DashUserNameId);
        // Missing names fall back to empty strings, so a user with neither name shows a single
        // space.
        userNameTextView.setText(sharedPreferences.getString("f_name","")+ " "+sharedPreferences.getString("l_name",""));

        unUsedPointsTextView = view.findViewById(R.id.pointsUnusedNumberId);
        monthlyPointsTextView = view.findViewById(R.id.pointsMonthNumberId);
        monthlyRankTextView = view.findViewById(R.id.monthlyRankNumberId);
        tutorialImage = view.findViewById(R.id.pointsTutorialId);
        watchRewardsVideo = (TextView) view.findViewById(R.id.AdsPointsId);

        unUsedPointsTextView.setText(""+sharedPreferences.getInt("points",0));
        monthlyPointsTextView.setText(""+sharedPreferences.getInt("monthly_points",0));

        // Empty saved values leave the layout's own text in place instead of blanking it.
        if( !sharedPreferences.getString("shipping_address","").isEmpty()){
            shippingAddressTextView.setText(sharedPreferences.getString("shipping_address",""));
        }

        if( !sharedPreferences.getString("user_real_name","").isEmpty()){
            realNameTextView.setText(sharedPreferences.getString("user_real_name",""));
        }
        // A stored value of 0 skips the switch, and a value matching none of the Constant cases
        // also leaves the layout's rank text unchanged.
        monthlyRank = sharedPreferences.getInt("monthly_rank", 0);

        if (monthlyRank != 0) {
            switch (monthlyRank) {
                case Constant.TOP_1:
                    monthlyRankTextView.setText(getResources().getString(R.string.Top_1));
                    break;
                case Constant.TOP_10:
                    monthlyRankTextView.setText(getResources().getString(R.string.Top_10));
                    break;
                case Constant.TOP_30:
                    monthlyRankTextView.setText(getResources().getString(R.string.Top_30));
                    break;
                case Constant.TOP_50:
                    monthlyRankTextView.setText(getResources().getString(R.string.Top_50));
                    break;
                case Constant.TOP_100:
                    // This last case needs no break because it ends the switch.
                    monthlyRankTextView.setText(getResources().getString(R.string.Top_100));
            }
        }
    }

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; an
     * anonymous listener with no other reference could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener ;

    /**
     * Must run after initViews, since every listener here is attached to a view that initViews
     * looked up.
     */
    private void initListeners(){

        watchRewardsVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    videoAsked = true;
                    // Starts a fresh load instead of showing one that is already loaded; the show
                    // happens in onRewardedVideoAdLoaded once this load finishes.
                    loadRewardedVideoAd();

            }
        });

        realNameAndShippingAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, so its views and listeners are created again
                // each time and never shared between openings.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.layout_custom_dialog);

                Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonSave);
                shippingAddressImage=  (ImageView) dialog.findViewById(R.id.shippingAddressImageId);
                realNameImage=  (ImageView) dialog.findViewById(R.id.realNameImageId);

                final EditText dialogShippingAddressEditText = dialog.findViewById(R.id.dialogShippingAddressEditTextId);
                final EditText dialogRealNameEditText = dialog.findViewById(R.id.dialogRealNameEditTextId);


                // Prefills each field only when a value is saved, so a first edit starts from the
                // empty fields of the layout.
                if( !sharedPreferences.getString("shipping_address","").isEmpty()){
                   dialogShippingAddressEditText.setText(sharedPreferences.getString("shipping_address",""));
                }

                if( !sharedPreferences.getString("user_real_name","").isEmpty()){
                   dialogRealNameEditText.setText(sharedPreferences.getString("user_real_name",""));
                }

                dialogShippingAddressEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShippingAddressEditText.setCursorVisible(true);
                    }
                });

                dialogRealNameEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogRealNameEditText.setCursorVisible(true);
                    }
                });


                shippingAddressImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard using the tapped icon's window token, which belongs
                        // to the dialog's window.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                });


                realNameImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                });

                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Get values from Edittext fields

                        String ShippingAddress = dialogShippingAddressEditText.getText().toString();
                        String RealName = dialogRealNameEditText.getText().toString();

                        // The dashboard text is updated straight away rather than waiting for a
                        // preference change.
                        shippingAddressTextView.setText(ShippingAddress);
                        realNameTextView.setText(RealName);

                        //Saving the Shipping address and Real name in SharedPreferences
                        editor.putString("shipping_address", ShippingAddress);
                        // Both fields are saved together, even when only one of them was changed.
                        editor.putString("user_real_name", RealName);
                        // apply updates the in-memory preferences at once, so they already hold
                        // the new values when the sync calls below run.
                        editor.apply();

                        //Syncing the Shipping address and Real name
                        new SyncTask().updateUserShippingAddress(getActivity());
                        new SyncTask().updateUserRealName(getActivity());


                        //Close the dialog
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

        tutorialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), TutorialsActivity.class);
                startActivity(intent);
            }
        });


        // Fires for any key in the file but only refreshes the unused-points count; it covers
        // writes made through other editors of "MyShared" too, such as the one in onRewarded.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                Log.d(TAG, "onSharedPreferenceChanged");
                unUsedPointsTextView.setText("" + sharedPreferences.getInt("points", 0));
            }
        };

        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard,container,false);

        // Both this instance and the editor point at the same file because getSharedPreferences
        // returns one shared object per name within a process.
        this.sharedPreferences = getActivity().getSharedPreferences("MyShared", Context.MODE_PRIVATE);
        this.editor = this.getContext().getSharedPreferences("MyShared", Context.MODE_PRIVATE).edit();

        //Store the monthly rank according to Monthly Points
        MonthlyRankManager manager = new MonthlyRankManager(sharedPreferences.getInt("monthly_points", 0), getActivity());
        manager.storeMonthlyRank();

        initViews(view);
        initListeners();

        hideSoftKeyboard();

        // The ad object is created here, so onResume, onPause and onDestroy depend on onCreateView
        // having run; the fragment lifecycle calls it before onResume.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Preloads an ad while videoAsked is still false, so it loads without being shown.
        loadRewardedVideoAd();

        return view;
    }

    //////////////// REWARD VIDEO ADS

    private static final String TAG = "FragmentDashboard";
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }

    /**
     * Does nothing when the activity has no focused view, since there is then no window token to
     * pass.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());

    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.d(TAG,  "onRewarded! currency: " + reward.getType() + " amount: " +
                reward.getAmount());
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyShared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getContext().getSharedPreferences("MyShared", Context.MODE_PRIVATE).edit();

        editor.putInt("points", sharedPreferences.getInt("points", 0) + 20);
        editor.putInt("monthly_points", sharedPreferences.getInt("monthly_points", 0) + 20);
        editor.apply();

        // The value passed to makeText is a string resource id, and the resource is loaded when
        // the toast is built.
        Toast.makeText(getContext(), R.string.reward_video_reward_toast, Toast.LENGTH_LONG).show();
        new SyncTask().updateUserWithPoints(getContext());
        // These reads follow apply, so they see the new totals; the rank is worked out again from
        // the raised monthly points.
        MonthlyRankManager manager = new MonthlyRankManager(sharedPreferences.getInt("monthly_points" , 0), getContext());
        manager.storeMonthlyRank();
        // Only the monthly text is set here; the unused-points text is refreshed by the preference
        // listener registered in initListeners.
        monthlyPointsTextView.setText(""+sharedPreferences.getInt("monthly_points", 0));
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
        Log.d(TAG, "onRewardedVideoAdFailedToLoad: " + errorCode);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG, "onRewardedVideoAdLoaded");
        // Shows only a load the user asked for. The flag is cleared first, so later loads such as
        // the one in onCreateView are not shown automatically.
        if (videoAsked) {
            videoAsked = false;
            mRewardedVideoAd.show();
        }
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

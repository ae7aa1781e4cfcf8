/*
 * Downloads every user as a JSON array over HTTP and shows them grouped into five monthly-rank
 * sections. A worker thread opens the connection and hands the stream to the AccessUsers
 * AsyncTask, which parses it in the background. onPostExecute then builds fresh buckets labelled
 * Diamond, Platinum, Gold, Silver and Bronze and passes the new section list to the adapter. The
 * adapter starts out with the initially empty sections list, so the screen is blank until that
 * pass completes.
 */
package graph.dev.ipath.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import graph.dev.ipath.R;
import graph.dev.ipath.adapter.WinnersAdapterSectionRecycler;
import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.model.UserBean;
import graph.dev.ipath.model.WinnersSectionHeader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class FragmentWinners extends Fragment {

    private static final String TAG = "FragmentWinners";
    /**
     * Labels shown as section headers; each is paired with one of the Constant.TOP_* rank values
     * in onPostExecute.
     */
    private static final String RANK_TOP_10 = "Platinum";
    private static final String RANK_TOP_30 = "Gold";
    private static final String RANK_TOP_50 = "Silver";
    private static final String RANK_TOP_100 = "Bronze";
    private static final String RANK_TOP_1 = "Diamond";

    private RecyclerView recyclerView;
    private WinnersAdapterSectionRecycler winnersAdapterRecycler;
    private List<UserBean> userBeanListTop10 = new ArrayList<>();
    private List<UserBean> userBeanListTop30 = new ArrayList<>();
    private List<UserBean> userBeanListTop50 = new ArrayList<>();
    private List<UserBean> userBeanListTop100 = new ArrayList<>();
    private List<UserBean> userBeanListTop1 = new ArrayList<>();


    private List<WinnersSectionHeader> sections= new ArrayList<>();

    public static FragmentWinners newInstance() {
        FragmentWinners fragmentWinners = new FragmentWinners();
        Bundle args = new Bundle();
        fragmentWinners.setArguments(args);
        return fragmentWinners;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_winners, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The fetch starts before the adapter is assigned on the next lines; onPostExecute needs
        // winnersAdapterRecycler to be set by the time it runs.
        getAllUsers();
        winnersAdapterRecycler = new WinnersAdapterSectionRecycler(getContext(), sections);
        recyclerView.setAdapter(winnersAdapterRecycler);
        return view;
    }



    private void getAllUsers() {



        // The connection is opened off the main thread because Android forbids network access on
        // it.
        Thread accessWebServiceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the request still goes out if the 100 ms sleep is
                    // interrupted.
                    try {
                        URL url = new URL("http://api.ipath.example/api/api/web/v1/users");
                        URLConnection urlConnection = url.openConnection();
                        BufferedInputStream bis = new BufferedInputStream(urlConnection
                                .getInputStream());
                        // The opened stream is handed to the task, which reads it and closes it;
                        // this thread does not touch it again.
                        AccessUsers accessUsers = new AccessUsers(bis);
                        accessUsers.execute();

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //sets the thread priority to the maximum
        accessWebServiceThread.setPriority(Thread.MAX_PRIORITY);
        //starts the web service retrieving thread
        accessWebServiceThread.start();

    }

    class AccessUsers extends AsyncTask<Void, Void, List<UserBean>> {

        InputStream is;
        public AccessUsers(InputStream is) {
            this.is = is;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<UserBean> doInBackground(Void... voids) {

            List<UserBean> userBeanList = new ArrayList<>();
            try {

                JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
                // The response must be a top-level JSON array; any other shape throws
                // IllegalStateException, which is caught below and gives an empty list.
                reader.beginArray();
                Gson gson = new GsonBuilder().create();
                while (reader.hasNext()) {
                    // Each fromJson call consumes exactly one array element from the shared
                    // reader, so the loop walks the array without loading it whole.
                    UserBean bean = gson.fromJson(reader, UserBean.class);
                    userBeanList.add(bean);
                }
                reader.endArray();
                reader.close();

            } catch (UnsupportedEncodingException e) {
                // Thrown only while building the reader, before any user is added, so the list
                // returned here is empty.
                e.printStackTrace();
            } catch (IOException | JsonParseException | IllegalStateException e) {
                e.printStackTrace();
                // a list cut short is not the winners
                userBeanList.clear();
            } finally {
                try {
                    // Closes the stream even when parsing failed part way; after a successful
                    // reader.close this second close is harmless.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If, for example, the third of three users fails to parse, the list is cleared and
            // every section comes out empty.
            return userBeanList;
        }

        @Override
        protected void onPostExecute(List<UserBean> userBeanList) {
            super.onPostExecute(userBeanList);
            userBeanListTop1 = new ArrayList<>();
            userBeanListTop10 = new ArrayList<>();
            userBeanListTop30 = new ArrayList<>();
            userBeanListTop50 = new ArrayList<>();
            userBeanListTop100 = new ArrayList<>();
            // Fresh lists on every run, so a repeated fetch never duplicates users in the
            // sections.
            sections= new ArrayList<>();


            // The order of these adds is the display order, from Diamond at the top down to
            // Bronze.
            sections.add(new WinnersSectionHeader(userBeanListTop1,RANK_TOP_1));
            sections.add(new WinnersSectionHeader(userBeanListTop10,RANK_TOP_10));
            sections.add(new WinnersSectionHeader(userBeanListTop30,RANK_TOP_30));
            sections.add(new WinnersSectionHeader(userBeanListTop50,RANK_TOP_50));
            sections.add(new WinnersSectionHeader(userBeanListTop100,RANK_TOP_100));
            // The buckets are filled after they have been passed to the section headers.
            for (UserBean userBean : userBeanList){
                switch (userBean.getMonthlyRank()){
                    case Constant.TOP_1:
                        userBeanListTop1.add(userBean);
                        break;
                    case Constant.TOP_10:
                        userBeanListTop10.add(userBean);
                        break;
                    case Constant.TOP_30:
                        userBeanListTop30.add(userBean);
                        break;
                    case Constant.TOP_50:
                        userBeanListTop50.add(userBean);
                        break;
                    case Constant.TOP_100:
                        userBeanListTop100.add(userBean);
                        break;
                     default:
                       // Any rank that matches none of the four named constants, including values
                       // the app does not know, falls into Bronze along with TOP_100.
                       userBeanListTop100.add(userBean);


                }
            }

            // Hands the new sections list to the adapter, because the field now points to a
            // different list than the one given to the constructor.
            winnersAdapterRecycler.notifyDataChanged(sections);

        }
    }
}

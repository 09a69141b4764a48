/*
 * Shows online video statuses as tabs: a leading "Random" tab plus one tab per category index
 * found in the JSON data. onCreateView reads the JSON that SplashActivity kept and, if the network
 * is up, builds the tabs through loadVideos; otherwise it shows a reload layout. Its button starts
 * FetchVideosTask, which downloads the JSON on a background thread, stores it in jsonData and
 * calls loadVideos again on the main thread. The loading dialog is shown by the task and dismissed
 * by the task or by its Cancel button.
 */
package app.status.video;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

import app.status.model.AppConstants;
import app.status.model.VideoItem;
import app.status.ui.TabsPagerAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineVideoFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares one list; onCreateView replaces it and
     * loadVideos clears it.
     */
    public static ArrayList<VideoItem> videoItems;
    public ProgressDialog loadingDialog;
    public Button reloadButton;
    public LinearLayout reloadLayout;
    public ViewPager viewPager;
    public ArrayList<String> titles;
    public ArrayList<Integer> indexes;
    public String jsonData;
    /**
     * Key names read from each record of the "Data" array; a record missing any of them makes
     * getInt or getString throw, ending loadVideos at that record.
     */
    public String categoryKey = "Category";
    public String videoKey = "Video";
    public String dataKey = "Data";
    public String titleKey = "Title";
    public String indexKey = "Index Number";
    public String thumbKey = "Thumb";
    public JSONArray dataArray = null;
    /**
     * Null until the reload button starts a fetch.
     */
    public FetchVideosTask fetchTask = null;
    public TabLayout tabLayout;
    public ArrayList<String> titleList;
    public ArrayList<Integer> indexList;

    /**
     * Removes later repeats in place and keeps the first occurrences in order, returning the same
     * list object. For ["Random","Love","Sad","Love"] it leaves ["Random","Love","Sad"]. After a
     * removal, j and count step back so the element shifted into slot j is compared too.
     */
    public final ArrayList<String> removeDuplicates(ArrayList<String> arrayList) {
        int count = arrayList.size();
        for(int i=0 ; i<count ; i++) {
            for(int j=i+1; j<count ; j++) {
                if(arrayList.get(i).equals(arrayList.get(j))) {
                    arrayList.remove(j);
                    count--;
                    j--;
                }
            }
        }
        return arrayList;
    }

    /**
     * Rebuilds the video list from jsonData and collects each record's index number. It then
     * dedupes and sorts those numbers and builds a title list aligned with them, then wires the
     * pager and tabs. Index 0 is added first so that, after sorting, slot 0 matches the "Random"
     * title; VideoGridFragment treats category 0 as every item.
     */
    public void loadVideos() {
        try {
            // titles and indexes are not cleared here, so a call after a reload appends to what
            // the previous call left.
            videoItems.clear();
            indexes.add(Integer.valueOf(0));
            // With null jsonData only index 0 and "Random" are added, so the tab setup below is
            // skipped.
            if (jsonData != null) {
                dataArray = new JSONObject(jsonData).getJSONArray(dataKey);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonobject = dataArray.getJSONObject(i);
                    int indexNumber = jsonobject.getInt(indexKey);
                    String thumb = jsonobject.getString(thumbKey);
                    String video = jsonobject.getString(videoKey);
                    String category = jsonobject.getString(categoryKey);
                    String title = jsonobject.getString(titleKey);
                    VideoItem videoItem = new VideoItem();
                    videoItem.indexNumber = indexNumber;
                    videoItem.video = video;
                    videoItem.category = category;
                    videoItem.title = title;
                    videoItem.thumb = thumb;
                    videoItems.add(videoItem);
                    indexes.add(Integer.valueOf(indexNumber));
                }
            }

            // Same in-place dedupe as removeDuplicates, on Integer values.
            int count = indexes.size();
            for(int i=0 ; i<count ; i++) {
                for(int j=i+1; j<count ; j++) {
                    if(indexes.get(i).equals(indexes.get(j))) {
                        indexes.remove(j);
                        count--;
                        j--;
                    }
                }
            }
            // Ascending order fixes the tab order by index number.
            Collections.sort(indexes);

            titles.add("Random");
            // Adds a video's category once for every video with that index. Indexes [0,1,2] with
            // two "Love" videos at 1 and one "Sad" at 2 give ["Random","Love","Love","Sad"], which
            // dedupes to ["Random","Love","Sad"], lining up with [0,1,2].
            for (int i = 0; i < indexes.size(); i++) {
                for (int j = 0; j < videoItems.size(); j++) {
                    if (indexes.get(i).equals(videoItems.get(j).indexNumber)) {
                        titles.add(videoItems.get(j).category);
                    }
                }
            }

            new StringBuilder("---000---").append(videoItems.size());
            // More than just "Random" means at least one category was found.
            if (titles.size() != 1) {
                new StringBuilder("---44444---").append(titles.size());
                // removeDuplicates changes titles in place, so from here on titles holds only
                // distinct entries.
                TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), removeDuplicates(titles), videoItems, indexes);
                viewPager.setAdapter(tabsPagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                for (int i = 0; i < removeDuplicates(titles).size(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    tabAt.setCustomView(tabsPagerAdapter.createTabView(getActivity(), i, titles));
                }
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    public void onTabSelected(TabLayout.Tab tab) {
                    }
                });

                // Mode 1 is the fixed tab mode, which spreads two tabs across the width; 0 is the
                // scrollable mode for more tabs.
                if (removeDuplicates(titles).size() == 2) {
                    tabLayout.setTabMode(1);
                } else {
                    tabLayout.setTabMode(0);
                }
            }
        } catch (JSONException e) {
            // Items and titles added before the bad record stay in the lists.
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_online_video, viewGroup, false);
        this.titleList = new ArrayList<>();
        this.indexList = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.titles.clear();
        videoItems = new ArrayList<>();
        this.indexes = new ArrayList<>();
        this.indexes.clear();
        // From here titles and indexes are the same list objects as titleList and indexList.
        this.titles = this.titleList;
        this.indexes = this.indexList;
        // The first data comes from the splash screen's stored response; no request is made here.
        this.jsonData = SplashActivity.remoteResponse;
        this.viewPager = (ViewPager) inflate.findViewById(R.id.viewpager);
        this.reloadLayout = (LinearLayout) inflate.findViewById(R.id.reload_layout);
        this.reloadButton = (Button) inflate.findViewById(R.id.reload_online_song);
        this.tabLayout = inflate.findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.loadingDialog = new ProgressDialog(getActivity());
        // Style 0 is the spinner. Because the dialog is not cancelable, only its Cancel button can
        // dismiss it.
        this.loadingDialog.setProgressStyle(0);
        this.loadingDialog.setTitle("Please Wait..");
        this.loadingDialog.setMessage("All Song Loading...");
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setOnShowListener(new DialogShowListener(this));
        // -2 is the negative button, which DialogShowListener recolors.
        this.loadingDialog.setButton(-2, "Cancel", new DialogCancelListener(this));
        this.reloadButton.setOnClickListener(new ReloadClickListener(this));
        // The connectivity check only decides whether the stored data is used or the reload layout
        // is offered.
        if (SplashActivity.isNetworkConnected(getActivity())) {
            try {
                loadVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.reloadLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            this.reloadLayout.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    /**
     * onPreExecute shows the loading dialog, doInBackground reads the whole response body off the
     * main thread, and onPostExecute stores it and rebuilds the tabs.
     */
    public class FetchVideosTask extends AsyncTask<Void, String, String> {
        @Override
        public String doInBackground(Void[] voidArr) {
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(AppConstants.videoStatusUrl()).openConnection();
                StringBuilder sb = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        // Lines are joined with newlines, and the final trim drops the trailing
                        // one.
                        sb.append(readLine + "\n");
                    } else {
                        bufferedReader.close();
                        httpURLConnection.disconnect();
                        return sb.toString().trim();
                    }
                }
            } catch (Exception ignored) {
                // Any failure while connecting or reading gives null.
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            jsonData = str;
            // loadVideos runs even for null data; it then adds no tabs.
            loadVideos();
            loadingDialog.dismiss();
            // A fetch that failed gave null: the user is told and the reload button shows again.
            if (str == null) {
                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                reloadLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // loadingDialog is created in onCreateView, so the task must start after the view
            // exists.
            OnlineVideoFragment.this.loadingDialog.show();
        }
    }
}

/*
 * Loads news entries for the user's language from Firebase in pages of ITEMS_NEWS items and turns
 * each child into a NewsModel. getNews picks the language from SharedPreferences and builds a
 * query that either takes the first page or restarts at the stored news cursor. When the single
 * value event arrives, it parses the children, moves the cursor to the last key kept and passes
 * the list to FinishNewsListener.finishFirebaseNews. A Timer calls MainActivity.noInternet if no
 * data arrives within the global timeout. ItemByKey sorts models by keyFirebase, largest first.
 */
package com.dallevio.apps.utilities.brawlmate.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishNewsListener;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewsModel {
    /**
     * Page size. The first page asks for this many children, and later pages ask for one more to
     * make room for the repeated cursor entry.
     */
    private static int ITEMS_NEWS = 5;

    private String channelThumbnail = "";
    private String channelTitle = "";
    private String description = "";
    private double publishedAt = 0;
    private String thumbnail = "";
    private String title = "";
    private String videoId = "";
    /**
     * Used by ItemByKey for ordering, and set only through setKeyFirebase.
     */
    private long keyFirebase;


    public static void getNews(final Context context, SharedPreferences prefs, final FinishNewsListener finishListener){
        FirebaseHelper firebase = SingletonInAppBilling.getFirebaseHelper();
        String languageKey = context.getString(R.string.preferences_language);
        // Defaults to "en" when the preference is missing.
        String language = prefs.getString(languageKey,"en");
        Query res;
        // Only es, en and fr are served, compared in lower case. Any other value, such as "de",
        // falls back to "en".
        if (!language.toLowerCase().equals("es") &&
                !language.toLowerCase().equals("en") &&
                !language.toLowerCase().equals("fr"))
            language = "en";
        Log.d("defaultLAn","lan: "+ language);
        // With no cursor yet (stored value "0"), the first ITEMS_NEWS children of the language
        // node are read.
        res = firebase.getDataReference(String.format(firebase.getNEWS_PATH(),language)).getRef().limitToFirst(getITEMS_NEWS());
        if (SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE().compareTo("0") != 0) {
            // startAt includes the cursor key, so the limit is one larger. For example, cursor
            // "k5" returns "k5" through "k10"; "k5" is dropped below, leaving five new items.
            res = firebase.getDataReference(String.format(firebase.getNEWS_PATH(), language)).getRef().orderByKey().startAt(SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE()).limitToFirst(getITEMS_NEWS() + 1);
        }
        final boolean loaded[] = { false };
        res.keepSynced(true);
        // The loading dialog is shown only if the activity already has a dialog helper.
        if (((MainActivity) context).getDialogsHelper() != null)
            ((MainActivity) context).getDialogsHelper().showLoading(false);
        res.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Set before parsing, so any response stops the timer from reporting no
                // connection.
                loaded[0] = true;
                if (dataSnapshot.getValue() != null)
                {
                    ArrayList<NewsModel> models = new ArrayList<>();
                    String lastCode = "";
                    for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                        // Skips the entry equal to the current cursor, which the inclusive startAt
                        // returns again.
                        if (childDataSnapshot.getKey().compareTo(SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE()) != 0){
                            NewsModel newsModel = new NewsModel();
                            Map<String,Object> item  = (Map<String, Object>) childDataSnapshot.getValue();
                            if(item.containsKey("ch"))
                                newsModel.setChannelTitle(String.valueOf(item.get("ch")));
                            // Thumbnails are stored as a suffix and joined to a URL prefix taken
                            // from resources.
                            if(item.containsKey("ct"))
                                newsModel.setChannelThumbnail(context.getString(R.string.url_channel_thumb)+item.get("ct"));
                            if(item.containsKey("d"))
                                newsModel.setDescription(String.valueOf(item.get("d")));
                            if(item.containsKey("p"))
                                newsModel.setPublishedAt(Double.valueOf(String.valueOf(item.get("p"))));
                            if(item.containsKey("t"))
                                newsModel.setTitle(String.valueOf(item.get("t")));
                            if(item.containsKey("th"))
                                newsModel.setThumbnail(context.getString(R.string.url_thumb_news)+item.get("th"));
                            if(item.containsKey("v"))
                                newsModel.setVideoId(String.valueOf(item.get("v")));
                            // Only kept entries move lastCode, so it ends on the last new key.
                            lastCode = childDataSnapshot.getKey();
                            models.add(newsModel);
                        }
                    }
                    // If the page held only the cursor entry, lastCode stays empty and the cursor
                    // is not moved, so later calls keep asking from the same key.
                    if (lastCode.compareTo("") !=0)
                        SingletonInAppBilling.Instance().setLAST_NEWS_ID_FIREBASE(lastCode);
                    finishListener.finishFirebaseNews(models);

                } else {
                    // An empty node gives an empty list and leaves the cursor as it was.
                    finishListener.finishFirebaseNews(new ArrayList<NewsModel>());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                ArrayList<NewsModel> models = new ArrayList<>();
                // A cancelled read gives an empty list and leaves loaded false, so the timer will
                // also call noInternet.
                finishListener.finishFirebaseNews(models);
            }
        });
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling first makes the timer fire only once. Its delay came from
                // MainActivity.getGLOBAL_TIMEOUT when it was scheduled.
                timer.cancel();
                if (!loaded[0]) {
                    if (context != null)
                        ((MainActivity) context).noInternet();
                }
            }
        }, ((MainActivity)context).getGLOBAL_TIMEOUT());
    }

    public static int getITEMS_NEWS() {
        return ITEMS_NEWS;
    }

    public String getChannelThumbnail() {
        return channelThumbnail;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getDescription() {
        return description;
    }

    public long getKeyFirebase() {
        return keyFirebase;
    }

    public double getPublishedAt() {
        return publishedAt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setChannelThumbnail(String channelThumbnail) {
        this.channelThumbnail = channelThumbnail;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyFirebase(long keyFirebase) {
        this.keyFirebase = keyFirebase;
    }

    public void setPublishedAt(double publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    // Orders news by descending key
    public static Comparator<NewsModel> ItemByKey
            = new Comparator<NewsModel>() {

        @Override
        public int compare(NewsModel item1, NewsModel item2) {
            // The arguments are swapped to reverse natural order. Comparing keys 3 and 7 returns a
            // positive result, so 7 is placed first.
            return Long.compare(item2.getKeyFirebase(),item1.getKeyFirebase());
        }


    };


}

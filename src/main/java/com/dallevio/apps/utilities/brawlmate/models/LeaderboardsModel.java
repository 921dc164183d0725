/*
 * Fetches one page of leaderboard entries from a Firebase Realtime Database path and turns each
 * child into a LeaderboardsModel. getPlayers reads a per-path cursor from the
 * SingletonInAppBilling instance and builds a key-ordered query that starts just past it. When the
 * single value event arrives, it parses the children, moves the cursor to the last key seen and
 * hands the list to FinishPlayers.GetTops. A Timer started with the query calls
 * MainActivity.noInternet if no data has arrived by the global timeout. The cursor is shared
 * state, so successive calls on the same path walk forward page by page.
 */
package com.dallevio.apps.utilities.brawlmate.models;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishPlayers;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LeaderboardsModel {
    private int avatar = 0;
    private String club = "";
    private int exp =0;
    private String name ="";
    private int rank = 0;
    private String tag ="";
    private int th =0;
    private String key ="";

    /**
     * Loads the next page of tops under path and passes it to GetTops. Paths containing
     * "players" use the top-players cursor; all others use the top-brawlers cursor. GetTops gets
     * an empty list when there is no data or the read is cancelled.
     */
    public static void getPlayers(final Context context, final FinishPlayers finishPlayers, final String path){
        FirebaseHelper firebase = SingletonInAppBilling.getFirebaseHelper();
        // A single-element array lets the anonymous listener set the flag and the timer task read
        // it.
        final boolean loaded[] = {false};
        String lastCode = "";
        // Two cursors are kept: any path containing "players" uses the players one and every other
        // path uses the brawlers one. The same test later picks which cursor is written back.
        if (path.contains("players"))
            lastCode = SingletonInAppBilling.Instance().getLAST_TOP_PLAYERS_ID_FIREBASE();
        else
            lastCode = SingletonInAppBilling.Instance().getLAST_TOP_BRAWLERS_ID_FIREBASE();
        // Copied into an effectively final local so the anonymous listener can capture it.
        final String finalLastCode = lastCode;
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final ArrayList<LeaderboardsModel> models = new ArrayList<>();
                // Set before any parsing, so any response at all stops the timer from reporting a
                // lost connection.
                loaded[0] = true;
                if (dataSnapshot.getValue() != null) {

                    String lastItem ="";
                    for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                        // Recorded for every child, including a skipped one, so after the loop it
                        // holds the page's last key and becomes the next cursor.
                        lastItem = childDataSnapshot.getKey();
                        // Leaves out an entry whose key equals the old cursor, so a page does not
                        // repeat the previous page's last item.
                        if (finalLastCode.compareTo(childDataSnapshot.getKey()) != 0) {
                            LeaderboardsModel model = new LeaderboardsModel();

                            try {
                                // Numeric fields go through String.valueOf and then
                                // Integer.valueOf, so a stored whole number or a numeric string
                                // both parse, while a value like "12.5" throws.
                                Map<String, Object> item = (Map<String, Object>) childDataSnapshot.getValue();
                                if (item.containsKey("avatar"))
                                    model.setAvatar(Integer.valueOf(String.valueOf(item.get("avatar"))));
                                if (item.containsKey("club"))
                                    model.setClub(String.valueOf(item.get("club")));
                                if (item.containsKey("exp"))
                                    model.setExp(Integer.valueOf(String.valueOf(item.get("exp"))));
                                if (item.containsKey("name"))
                                    model.setName(String.valueOf(item.get("name")));
                                if (item.containsKey("r"))
                                    model.setR(Integer.valueOf(String.valueOf(item.get("r"))));
                                if (item.containsKey("tag"))
                                    model.setTag(String.valueOf(item.get("tag")));
                                if (item.containsKey("th"))
                                    model.setTh(Integer.valueOf(String.valueOf(item.get("th"))));
                                model.setKey(childDataSnapshot.getKey());

                            } catch (Exception ex) {
                                Log.d("", ex.getMessage());
                            }
                            // After a parse error the model is still added, keeping the fields set
                            // before the error and defaults for the rest.
                            models.add(model);
                        }
                    }
                    if (path.contains("players"))
                        SingletonInAppBilling.Instance().setLAST_TOP_PLAYERS_ID_FIREBASE(lastItem);
                    else
                        SingletonInAppBilling.Instance().setLAST_TOP_BRAWLERS_ID_FIREBASE(lastItem);

                    finishPlayers.GetTops(models);

                } else {
                    // An empty node yields an empty list and leaves the cursor unchanged, so the
                    // next call repeats the same query.
                    finishPlayers.GetTops(new ArrayList<LeaderboardsModel>());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                final ArrayList<LeaderboardsModel> models = new ArrayList<>();
                // A cancelled read reports an empty list and leaves loaded false, so the timer
                // will still call noInternet.
                finishPlayers.GetTops(models);

            }
        };
        Query res = null;
        // Cursor "-1" means no page has been read yet, so the query starts at key "0".
        if (finalLastCode.compareTo("-1") == 0) {
            res = firebase.getDataReference(path).getRef().orderByKey().limitToFirst(SingletonInAppBilling.getLimitItemsTops());
            res = res.startAt("0");
        } else {
            res = firebase.getDataReference(path).getRef().orderByKey().limitToFirst(SingletonInAppBilling.getLimitItemsTops());
            // The cursor is parsed as an integer and the query starts one key past it. For
            // example, cursor "40" with a limit of 20 asks for up to 20 keys from "41" on.
            res = res.startAt(String.valueOf((Integer.valueOf(finalLastCode) + 1)));
        }
        // Keeps this query's data cached locally, so repeated reads can be served from the local
        // copy.
        res.keepSynced(true);
        res.addListenerForSingleValueEvent(valueEventListener);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling first ends the one-shot timer whether or not noInternet runs.
                timer.cancel();
                if (!loaded[0]) {
                    if (context != null)
                        ((MainActivity) context).noInternet();
                }
            }
        }, ((MainActivity) context).getGLOBAL_TIMEOUT());
    }

    public int getAvatar() {
        return avatar;
    }

    public String getClub() {
        return club;
    }

    public int getExp() {
        return exp;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getR() {
        return rank;
    }

    public String getTag() {
        return tag;
    }

    public int getTh() {
        return th;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setR(int rank) {
        this.rank = rank;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTh(int th) {
        this.th = th;
    }
}

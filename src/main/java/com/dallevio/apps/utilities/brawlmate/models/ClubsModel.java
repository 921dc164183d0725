/*
 * Fetches one page of clubs from Firebase, ordered by key, and hands them to a FinishClubs
 * listener as ClubsModel objects. Paging state lives in SingletonInAppBilling: the last key of the
 * previous page is read from the top-clubs slot, where "-1" means start from the beginning, and
 * the callback writes the new last key back so the next call continues from there. A Timer running
 * alongside the read calls MainActivity.noInternet if no data arrives within the global timeout,
 * sharing a one-element boolean flag with the listener, so the context is cast to MainActivity.
 */
package com.dallevio.apps.utilities.brawlmate.models;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishClubs;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ClubsModel {

    /**
     * Numeric fields default to 0 and string fields to "", which is what a club keeps for any key
     * missing from its record.
     */
    private int badge = 0;
    private int members = 0;
    private String name = "";
    private int r = 0;
    private String tag = "";
    private int th = 0;
    private String id = "";

    public static void getClubs(final Context context, final FinishClubs listener) {

        final String path = FirebaseHelper.getClubsPath();
        FirebaseHelper fbh = SingletonInAppBilling.getFirebaseHelper();
        // lastID is read once per call, so two calls made before either response arrives both
        // request the same page.
        final String lastID = SingletonInAppBilling.Instance().getLAST_TOP_CLUBS_ID_FIREBASE();

        final boolean[] loaded = {false};
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read delivers an empty list, leaves the stored last key unchanged
                // and leaves loaded false, so the timer still reports no internet.
                ArrayList<ClubsModel> list = new ArrayList<>();
                listener.GetTopsCLubs(list);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<ClubsModel> list = new ArrayList<>();
                loaded[0] = true;
                ClubsModel cl = new ClubsModel();
                Object data = dataSnapshot.getValue();
                if(data!=null) {
                    String last = "";
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        // last is updated before the skip check, so if the page holds only the
                        // start key, last stays equal to lastID and later calls keep returning an
                        // empty list.
                        last = d.getKey();
                        // skip the item the page starts at, it was already shown
                        if( lastID.compareTo(last) == 0 ){
                            continue;
                        }
                        cl = new ClubsModel();
                        try {
                            Map<String, Object> value = (Map<String, Object>) d.getValue();
                            if (value.containsKey("badge")) {
                                // Firebase returns whole numbers as Long, so the value goes
                                // through String to Integer; a non-integer such as "3.5" throws
                                // NumberFormatException, the catch logs it, and the club is still
                                // added with the fields parsed so far.
                                cl.setBadge(Integer.valueOf(String.valueOf(value.get("badge"))));
                            }
                            if (value.containsKey("members")) {
                                cl.setMembers(Integer.valueOf(String.valueOf(value.get("members"))));
                            }
                            if (value.containsKey("name")) {
                                cl.setName(String.valueOf(value.get("name")));
                            }
                            if (value.containsKey("r")) {
                                cl.setR(Integer.valueOf(String.valueOf(value.get("r"))));
                            }
                            if (value.containsKey("tag")) {
                                cl.setTag(String.valueOf(value.get("tag")));
                            }
                            if (value.containsKey("th")) {
                                cl.setTh(Integer.valueOf(String.valueOf(value.get("th"))));
                            }
                            cl.setId(d.getKey());
                        } catch (Exception e) {
                            Log.d("", e.getMessage());
                        }

                        list.add(cl);
                    }

                    // Only the write-back depends on the path: a path containing "players" stores
                    // the last key in the top-players slot, while lastID is always read from the
                    // top-clubs slot.
                    if(path.contains("players")){
                        SingletonInAppBilling.Instance().setLAST_TOP_PLAYERS_ID_FIREBASE(last);
                    }else {
                        SingletonInAppBilling.Instance().setLAST_TOP_CLUBS_ID_FIREBASE(last);
                    }

                    listener.GetTopsCLubs(list);
                } else listener.GetTopsCLubs(new ArrayList<ClubsModel>());

            }
        };

        Query query = null;
        // With a limit of 20, the first call reads keys k1..k20 and stores k20; the next starts at
        // k20 with a limit of 21, gets k20..k40, skips k20 and stores k40, so each page holds 20
        // new clubs.
        if( (lastID.compareTo("-1") == 0) ){
            query = fbh.getDataReference(path).getRef().orderByKey().limitToFirst(SingletonInAppBilling.getLimitItemsTops());
        }else {
            query = fbh.getDataReference(path).getRef().orderByKey().limitToFirst(SingletonInAppBilling.getLimitItemsTops()+1).startAt(lastID);
        }
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(valueEventListener);

        final Timer timer = new Timer();
        timer.schedule( new TimerTask()
        {
            public void run()
            {
                timer.cancel();
                // A late response still reaches the listener after noInternet has been called,
                // since the timer does not remove the value listener.
                if(!loaded[0] && context != null) {
                    ((MainActivity) context).noInternet( );
                }
            }
        }, ((MainActivity) context).getGLOBAL_TIMEOUT());
    }

    public int getBadge() {
        return badge;
    }

    public String getId() {
        return id;
    }

    public int getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public int getR() {
        return r;
    }

    public String getTag() {
        return tag;
    }

    public int getTh() {
        return th;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTh(int th) {
        this.th = th;
    }

}

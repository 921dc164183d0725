/*
 * Loads every brawler record from a Firebase Realtime Database node once and hands them to a
 * FinishBrawlers listener as BrawlersModel objects holding string id, color, name and rarity.
 * getAllBrawlers attaches a single-value listener that parses each child, and at the same time
 * starts a Timer that calls MainActivity.noInternet if no data has arrived within MainActivity's
 * global timeout. The value listener and the timer share a one-element boolean array as the
 * arrival flag, and the context is cast to MainActivity for both the timeout and the no-internet
 * call.
 */
package com.dallevio.apps.utilities.brawlmate.models;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishBrawlers;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BrawlersModel {

    /**
     * Fields start as empty strings, so a record missing a key yields "" rather than null.
     */
    private String id = "";
    private String color = "";
    private String name = "";
    private String rarity = "";

    public static void getAllBrawlers(final Context context, final FinishBrawlers listener) {
        Query myRef = SingletonInAppBilling.getFirebaseHelper().getDataReference(FirebaseHelper.getBRAWLERS()).getRef();
        myRef.keepSynced(true);
        // A one-element array lets the anonymous listener set a flag that the timer task reads,
        // since captured locals must be effectively final.
        final boolean[] loaded = {false};
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<BrawlersModel> list = new ArrayList<>();
                loaded[0] = true;
                BrawlersModel brw = new BrawlersModel();
                Object data = dataSnapshot.getValue();
                if(data!=null) {
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        brw = new BrawlersModel();
                        try {
                            // If a child is not a map the cast throws and the catch logs it; an
                            // entry with all-empty fields, id included because it is set last, is
                            // still added.
                            Map<String, Object> value = (Map<String, Object>) d.getValue();
                            if (value.containsKey("color")) {
                                brw.setColor(String.valueOf(value.get("color")));
                            }
                            if (value.containsKey("name")) {
                                brw.setName(String.valueOf(value.get("name")));
                            }
                            if (value.containsKey("rarity")) {
                                brw.setRarity(String.valueOf(value.get("rarity")));
                            }
                            brw.setId(d.getKey());
                        } catch (Exception e) {
                            Log.d("", e.getMessage());
                        }

                        list.add(brw);
                    }
                    listener.GetBrawlers(list);
                } else listener.GetBrawlers(new ArrayList<BrawlersModel>());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                ArrayList<BrawlersModel> list = new ArrayList<>();
                listener.GetBrawlers(list);
            }
        });

        final Timer timer = new Timer();
        timer.schedule( new TimerTask()
        {
            public void run()
            {
                timer.cancel();
                // The timer does not stop the read: if the timeout were 5000 ms and data arrived
                // at 6000 ms, noInternet fires first and the listener still receives the list
                // afterwards.
                if(!loaded[0] && context != null) {
                    ((MainActivity) context).noInternet( );
                }
            }
        }, ((MainActivity) context).getGLOBAL_TIMEOUT());
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRarity() {
        return rarity;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }
}

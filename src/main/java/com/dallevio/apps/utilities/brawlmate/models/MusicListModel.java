/*
 * Loads the full music list from the Firebase path given by FirebaseHelper.getMusicListPath and
 * turns each child into a MusicListModel. GetMusicList shows the activity's loading dialog and
 * attaches a single value listener. That listener passes the parsed list, or an empty one, to
 * FinishMusicListInterface.FinishMusicList. A Timer calls MainActivity.noInternet if nothing
 * arrives within the global timeout. No cursor is written here, so each call reads the whole node.
 */
package com.dallevio.apps.utilities.brawlmate.models;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishMusicListInterface;
import com.dallevio.mainmenu.helpers.DialogsHelper;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MusicListModel {

    /**
     * Filled from the "controls" key, and 0 when that key is absent.
     */
    private int control = 0;
    private String name ="";
    /**
     * Filled from the "sounds" key, and 0 when that key is absent.
     */
    private int sound = 0;
    /**
     * Holds the child's database key.
     */
    private String keyFirebase = "";

    public static void GetMusicList(final Context context, final FinishMusicListInterface listener){
        // A null context returns at once, so the listener is never called in that case.
        if (context == null)
            return;
        FirebaseHelper firebase = SingletonInAppBilling.getFirebaseHelper();
        Query ref = firebase.getDataReference(FirebaseHelper.getMusicListPath()).getRef();
        final boolean loaded[] = { false };
        ref.keepSynced(true);

        // Uses the activity's dialog helper when it has one, and otherwise builds a new
        // DialogsHelper from the context.
        DialogsHelper dialog = ((MainActivity) context).getDialogsHelper();
        if (dialog == null)
            dialog = new DialogsHelper(context);
        dialog.showLoading(false);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Set before parsing, so the timer does not report a lost connection once any
                // response arrives.
                loaded[0] = true;
                if (dataSnapshot.getValue() != null)
                {
                    ArrayList<MusicListModel> models = new ArrayList<>();
                    for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                        // Children whose key equals the stored news cursor in
                        // SingletonInAppBilling are left out of the list.
                        if (childDataSnapshot.getKey().compareTo(SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE()) != 0){
                            MusicListModel model = new MusicListModel();
                            Map<String,Object> item  = (Map<String, Object>) childDataSnapshot.getValue();
                            if(item.containsKey("controls"))
                                model.setControl(Integer.parseInt(String.valueOf(item.get("controls"))));
                            if(item.containsKey("name"))
                                model.setName(String.valueOf(item.get("name")));
                            if(item.containsKey("sounds"))
                                model.setSound(Integer.parseInt(String.valueOf(item.get("sounds"))));
                            model.setKeyFirebase(childDataSnapshot.getKey());
                            models.add(model);
                        }
                    }

                    listener.FinishMusicList(models);

                } else {
                    listener.FinishMusicList(new ArrayList<MusicListModel>());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                ArrayList<MusicListModel> models = new ArrayList<>();
                // A cancelled read delivers an empty list and leaves loaded false, so the timer
                // also calls noInternet.
                listener.FinishMusicList(models);
            }
        });
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (!loaded[0]) {
                    if (context != null)
                        ((MainActivity) context).noInternet();
                }
            }
        }, ((MainActivity)context).getGLOBAL_TIMEOUT());

    }

    public int getControl() {
        return control;
    }

    public String getKeyFirebase() {
        return keyFirebase;
    }

    public String getName() {
        return name;
    }

    public int getSound() {
        return sound;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public void setKeyFirebase(String keyFirebase) {
        this.keyFirebase = keyFirebase;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }
}

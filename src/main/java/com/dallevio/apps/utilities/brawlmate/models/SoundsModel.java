/*
 * Represents one entry of a sound playlist and loads a list of them. GetSounds fills the playlist
 * path template with the given segment, shows the loading dialog and reads that node once. Each
 * child becomes a SoundsModel keyed by the child's key, with duration, name and file copied as
 * text when present. The list goes to FinishSoundsListListener, or an empty list if the node is
 * missing or the read is cancelled. A Timer calls noInternet if no data arrived within the
 * activity's global timeout; the context must be a MainActivity.
 */
package com.dallevio.apps.utilities.brawlmate.models;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishSoundsListListener;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SoundsModel {
    /**
     * Every field defaults to "", so a child without that key gives an empty string instead of
     * null.
     */
    private String duration = "";
    private String file = "";
    private String key = "";
    private String name = "";


    public static void GetSounds(final Context context, final FinishSoundsListListener callback, final String Path)
    {
        FirebaseHelper firebaseHelper = SingletonInAppBilling.getFirebaseHelper();
        final Query dbRef = firebaseHelper.getDataReference(String.format(FirebaseHelper.getPlayListPath(), Path)).getRef();
        // This array is shared between the listener and the timer task, so the timer can tell
        // whether a reply came in.
        final boolean[] Loaded = {false};
        dbRef.keepSynced(true);


        // The loading dialog is shown only when the activity already has a DialogsHelper.
        if(((MainActivity) context).getDialogsHelper() != null){
            ((MainActivity) context).getDialogsHelper().showLoading(false);
        }

        dbRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                // Set before the null check, so an empty playlist also counts as an answer for the
                // timer.
                Loaded[0] = true;
                Object data = snapshot.getValue();
                if(data != null) {
                    ArrayList<SoundsModel> soundsModelArrayList = new ArrayList<>();
                    SoundsModel soundsModel = new SoundsModel();

                    for (DataSnapshot snap : snapshot.getChildren()) {
                        soundsModel = new SoundsModel();
                        // Each child is read as a map of fields; String.valueOf turns non-text
                        // values into text, for example a stored number 95 becomes "95".
                        Map<Object, Object> childObject = (Map<Object, Object>) snap.getValue();
                        if(childObject.containsKey("duration"))soundsModel.setDuration(String.valueOf(childObject.get("duration")));
                        if(childObject.containsKey("name"))soundsModel.setName(String.valueOf(childObject.get("name")));
                        if(childObject.containsKey("file"))soundsModel.setFile(String.valueOf(childObject.get("file")));
                        // The child's key identifies the entry; children arrive in the database's
                        // default key order.
                        soundsModel.setKey(snap.getKey());
                        soundsModelArrayList.add(soundsModel);
                    }
                    callback.FinishGetList(soundsModelArrayList);

                }else {

                    // A missing node yields an empty list rather than null, so the caller handles
                    // both cases the same way.
                    callback.FinishGetList(new ArrayList<SoundsModel>());

                }}
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read also gives the caller an empty list.
                ArrayList<SoundsModel> soundsModelArrayList = new ArrayList<>();
                callback.FinishGetList(soundsModelArrayList);
            }
        });

        final Timer timer = new Timer();
        // Timeout: report no connection if no data arrived in time
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel(); //stop Timer
                // The listener stays attached here, so a reply that arrives after noInternet still
                // reaches the callback.
                if (!Loaded[0]) {
                    if(context != null) {
                        ((MainActivity) context).noInternet();
                    }
                }
            }
        }, ((MainActivity) context).getGLOBAL_TIMEOUT());

    }



    public String getDuration() {
        return duration;
    }

    public String getFile() {
        return file;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}

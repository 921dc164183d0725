/*
 * Holds a FirebaseDatabase handle with offline persistence switched on, plus the path templates
 * the app reads from it, and subscribes the device to a messaging topic built from the saved
 * language. getInstance builds a FirebaseHelper on its first call. The constructor enables
 * persistence only while SingletonInAppBilling has no database recorded yet, then records it
 * there, so later constructions skip setPersistenceEnabled. getDataReference(String) returns a
 * reference for a path and stores it as the current one, which the no-argument getter then
 * returns. Paths that contain %s must be filled with String.format before use.
 */
package com.dallevio.mainmenu.helpers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dallevio.mainmenu.R;

public class FirebaseHelper {

    private static  String  CLUBS_PATH = "leaderboard/clubs";
    private static  String PLAYERS_PATH = "leaderboard/players";
    private static FirebaseHelper instance = null;
    /**
     * Filled with String.format; for example, String.format(TOP_BRAWLERS_PATH, "id") gives
     * "leaderboard/brawlers/id".
     */
    private static String TOP_BRAWLERS_PATH = "leaderboard/brawlers/%s";

    private static  String BRAWLERS = "brawlers";
    private static  String UPCOMING_EVENTS = "events/upcoming";
    private static  String CURRENT_EVENTS = "events/current";


    /**
     * Unlike the other paths, this one is an instance field with a leading slash; its %s is filled
     * with String.format.
     */
    private String NEWS_PATH ="/news/%s/";

    private static String PROFILE_PATH = "profiles/%s/";

    private static String MUSIC_LIST_PATH = "music_list";
    private static String PLAY_LIST_PATH = "music/%s";

    private FirebaseDatabase database;

    /**
     * The last reference handed out by getDataReference(String) or passed to setDataReference; it
     * is null until one of those is called.
     */
    private DatabaseReference dataReference;


    public DatabaseReference getDataReference() {
        return dataReference;
    }
    public DatabaseReference getDataReference(String PATH) {
        dataReference = database.getReference(PATH);
        return dataReference;
    }

    /**
     * Starts false in each new instance, so the guard that carries across instances is the
     * database stored in SingletonInAppBilling.
     */
    private boolean persistenceActive = false;

    public FirebaseHelper() {

        if (database == null) {// Initialize database

            database = FirebaseDatabase.getInstance();
            // Only the first helper built while SingletonInAppBilling holds no database tries to
            // enable persistence; the Firebase library accepts setPersistenceEnabled only before
            // the database is first used, and any exception it throws is logged and ignored here.
            if (!persistenceActive  && SingletonInAppBilling.getFirebaseDatabase()==null) {
                persistenceActive = true;

                try {
                    database.setPersistenceEnabled(true);
                } catch (Exception e) {
                    Log.d("Error firebase", e.getMessage());
                }
            // The database is recorded after the attempt, even a failed one, and that record is
            // what stops later constructors from calling setPersistenceEnabled again.
            SingletonInAppBilling.setFirebaseDatabase(database);
            }

        }
    }

    public static String getBRAWLERS() {
            return BRAWLERS;
        }

    public static String getCURRENT_EVENTS() {
        return CURRENT_EVENTS;
    }

    public static String getClubsPath() {
        return CLUBS_PATH;
    }

    /**
     * Creates the helper on the first call and returns that same object afterwards; construction
     * also runs the persistence setup.
     */
    public static FirebaseHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseHelper();
        }
        return instance;
    }

    public static String getMusicListPath() {
        return MUSIC_LIST_PATH;
    }

    public static String getPROFILE_PATH() {
        return PROFILE_PATH;
    }

    public static String getPlayListPath() {
        return PLAY_LIST_PATH;
    }

    public static String getPlayersPath() {
        return PLAYERS_PATH;
    }

    public static String getTopBrawlersPath() {
        return TOP_BRAWLERS_PATH;
    }

    public static String getUPCOMING_EVENTS() {
        return UPCOMING_EVENTS;
    }

    /**
     * The topic is "general_" followed by the saved language preference, so a stored "en" gives
     * "general_en"; subscribe chooses between subscribing and unsubscribing.
     */
    public static void subscribeUnsubscribeTopic(final Context context , boolean subscribe) {

        //Subscribe topic language
        final String topic = "general_" + context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE).getString(context.getString(R.string.preferences_language), "");

        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The listener only logs whether the task succeeded; the caller gets
                            // no result back.
                            Log.d("FIREBASE Subscribe", "Subscrib topic: " + topic + " is " + task.isSuccessful());

                        }
                    });
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Log.d("FIREBASE UnSubscribe", "UnSubscribe topic: " + topic + " is " + task.isSuccessful());
                        }
                    });

        }
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    public String getNEWS_PATH() {
        return NEWS_PATH;
    }

    public boolean isPersistenceActive() {
        return persistenceActive;
    }

    public void setDataReference(DatabaseReference dataReference) {
        this.dataReference = dataReference;
    }

    /**
     * Replacing the database here does not run the persistence setup again and does not update the
     * copy kept in SingletonInAppBilling.
     */
    public void setDatabase(FirebaseDatabase database) {
        this.database = database;
    }
}

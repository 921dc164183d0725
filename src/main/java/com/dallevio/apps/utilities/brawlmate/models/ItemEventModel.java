/*
 * Reads a list of events stored under a caller-supplied Firebase path and hands them to a
 * FinishEventsListener as ItemEventModel objects with string and int fields. getCurrentEvents
 * expects the node's value to come back as a Firebase array, that is a List, turns each slot into
 * a model and delivers the list once. A Timer started at the same time calls
 * MainActivity.noInternet if the read has not completed within MainActivity's global timeout,
 * using a one-element boolean array that the value listener sets; the context is cast to
 * MainActivity for that timeout and call.
 */
package com.dallevio.apps.utilities.brawlmate.models;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishEventsListener;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ItemEventModel {

    /**
     * Fields default to "" and 0, the values any missing key or null slot leaves.
     */
    private String color = "";
    private int end = 0;
    private int start = 0;
    private String eventBG = "";
    private String eventI = "";
    private int map = 0;
    private String mapN = "";
    private String mode = "";
    private int r = 0;
    private String rt = "";

    public static void getCurrentEvents(final Context context, String path, final FinishEventsListener listener) {
        Query myRef = SingletonInAppBilling.getFirebaseHelper().getDataReference(path).getRef();
        myRef.keepSynced(true);
        myRef.limitToFirst(30);

        final boolean[] loaded = {false};

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // loaded is set before any parsing, so empty or unparsable data still stops the
                // timer from reporting no internet.
                ArrayList<ItemEventModel> list = new ArrayList<>();
                loaded[0] = true;

                Object data = dataSnapshot.getValue();
                if(data!=null) {

                    ItemEventModel model = new ItemEventModel();
                    if( dataSnapshot.getValue() != null) {
                        try {
                            // Firebase returns a List only when the child keys are array-like
                            // integers; otherwise getValue gives a Map, the cast throws, and the
                            // catch leaves the list empty.
                            List<Object> items = (List<Object>) dataSnapshot.getValue();

                            Map<String, Object> value;
                            for(int i = 0; i< items.size(); i++) {

                                model = new ItemEventModel();
                                // Firebase fills missing indices with null, and such slots still
                                // add a default model, so the result has one entry per index; for
                                // example keys 1 and 2 give a list of three with an empty first
                                // entry.
                                if (items.get(i) != null) {
                                    value = (Map<String, Object>) items.get(i);
                                    if (value.containsKey("color")) {
                                        model.setColor(String.valueOf(value.get("color")));
                                    }
                                    if (value.containsKey("end")) {
                                        // A value that is not an int, such as "3.5" or one beyond
                                        // int range, makes parseInt throw; because the try
                                        // surrounds the whole loop, that model and every later one
                                        // are dropped and only the entries before it are
                                        // delivered.
                                        model.setEnd(Integer.parseInt(String.valueOf(value.get("end"))));
                                    }
                                    if (value.containsKey("start")) {
                                        model.setStart(Integer.parseInt(String.valueOf(value.get("start"))));
                                    }
                                    if (value.containsKey("eventBG")) {
                                        model.setEventBG(String.valueOf(value.get("eventBG")));
                                    }
                                    if (value.containsKey("eventI")) {
                                        model.setEventI(String.valueOf(value.get("eventI")));
                                    }
                                    if (value.containsKey("map")) {
                                        model.setMap(Integer.parseInt(String.valueOf(value.get("map"))));
                                    }
                                    if (value.containsKey("mapN")) {
                                        model.setMapN(String.valueOf(value.get("mapN")));
                                    }
                                    if (value.containsKey("mode")) {
                                        model.setMode(String.valueOf(value.get("mode")));
                                    }
                                    if (value.containsKey("r")) {
                                        model.setR(Integer.parseInt(String.valueOf(value.get("r"))));
                                    }
                                    if (value.containsKey("rt")) {
                                        model.setRt(String.valueOf(value.get("rt")));
                                    }
                                }
                                list.add(model);
                            }
                        } catch (Exception e) {
                            Log.d("", e.getMessage());
                        }
                    }

                    // FinishEvents is called once per completed read, with a possibly partial or
                    // empty list.
                    listener.FinishEvents(list);
                } else listener.FinishEvents(new ArrayList<ItemEventModel>());

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Cancellation delivers an empty list without setting loaded, so noInternet also
                // follows after the timeout.
                ArrayList<ItemEventModel> list = new ArrayList<>();
                listener.FinishEvents(list);
            }
        };

        // The single-value listener is attached to a query limited to the last 20 children of the
        // node.
        myRef.limitToLast(20).addListenerForSingleValueEvent(valueEventListener);

        final Timer timer = new Timer();
        timer.schedule( new TimerTask()
        {
            public void run()
            {
                // Cancelling inside run ends the Timer's background thread after this single
                // check, and noInternet is called from that thread.
                timer.cancel();
                if(!loaded[0] && context != null) {
                    ((MainActivity) context).noInternet( );
                }
            }
        }, ((MainActivity) context).getGLOBAL_TIMEOUT());
    }

    public String getColor() {
        return color;
    }

    public int getEnd() {
        return end;
    }

    public String getEventBG() {
        return eventBG;
    }

    public String getEventI() {
        return eventI;
    }

    public int getMap() {
        return map;
    }

    public String getMapN() {
        return mapN;
    }

    public String getMode() {
        return mode;
    }

    public int getR() {
        return r;
    }

    public String getRt() {
        return rt;
    }

    public int getStart() {
        return start;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setEventBG(String eventBG) {
        this.eventBG = eventBG;
    }

    public void setEventI(String eventI) {
        this.eventI = eventI;
    }

    public void setMap(int map) {
        this.map = map;
    }

    public void setMapN(String mapN) {
        this.mapN = mapN;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setStart(int start) {
        this.start = start;
    }
}

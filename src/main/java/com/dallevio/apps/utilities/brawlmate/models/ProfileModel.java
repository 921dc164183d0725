/*
 * Holds one player profile and offers two asynchronous lookups, both of which need the context to
 * be a MainActivity. getProfile picks a player tag, reads that player's database node once, builds
 * a ProfileModel from the "profile" child with Gson and attaches the brawlers parsed from the
 * "brawlers" child, then reports through FinishProfileInterface. A Timer runs alongside the read;
 * it shares a flag with the listener, and if no data arrived within the activity's global timeout
 * it calls noInternet and detaches the listener. getProfilePlayerFromAPI asks the web API for a
 * profile and hands back only a success flag and the returned tag.
 */
package com.dallevio.apps.utilities.brawlmate.models;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishApiProfileInterface;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishProfileInterface;
import com.dallevio.mainmenu.api.ApiConfig;
import com.dallevio.mainmenu.api.RetrofitClient;
import com.dallevio.mainmenu.helpers.DialogsHelper;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;
import com.dallevio.mainmenu.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileModel {
    /**
     * Gson fills these fields by matching JSON key names, so keys missing from the "profile"
     * object leave the defaults here (0 or ""), not null.
     */
    private int avatar = 0, duoV = 0, exp = 0, expLevel = 0,hTrophies = 0, nextTimeline = 0, soloV = 0, trioV = 0, trophies = 0;
    private String boss = "", cName = "", cTag = "", league = "", level = "", name = "", rRumble = "", tag = "";
    private int cBadge = 0;

    /**
     * Starts empty so a model built without brawler data still returns a non-null list; getProfile
     * replaces it through the setter.
     */
    private List<ProfileBrawleresModel> profileBrawleresModelList = new ArrayList<>();


    public static void getProfile(Context context, final CoordinatorLayout coordinatorLayout, final FinishProfileInterface callback, String fTag) {
        final FirebaseHelper firebaseHelper = SingletonInAppBilling.getFirebaseHelper();
        // An empty fTag means "use the saved player": the tag comes from the app's private
        // preferences, or "" if none was ever saved; any other fTag is used as given.
        String Tag = (fTag.isEmpty())? context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE).getString(context.getString(R.string.tagPlayer), "") : fTag;
        // A one-element array lets the listener and the timer task, both anonymous classes, share
        // one mutable flag.
        final boolean[] Loaded = {false};
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
            ProfileModel profileModel = new ProfileModel();
            List<ProfileBrawleresModel> brawleresModelList = new ArrayList<>();
            ProfileBrawleresModel profileBrawleresModel;
            // Set before any parsing, so a reply that fails to parse still counts as an answer and
            // the timer will not also report no connection.
            Loaded[0] = true;
            try {
                if (snapshot.getValue() != null) {
                    JSONObject json = new JSONObject((Map<String, Object>) snapshot.getValue());
                    for (DataSnapshot snap : snapshot.getChildren()) {
                        // compareTo(...) == 0 is a plain string-equality test; children other than
                        // "profile" and "brawlers" are ignored.
                        if (snap.getKey().compareTo("profile") == 0) {
                            JSONObject value = new JSONObject((Map<String, Object>) snap.getValue());
                            // The map is turned into JSON text and back through Gson to fill the
                            // typed fields; if no "profile" child exists, the empty model created
                            // above is kept and still returned with its brawlers.
                            profileModel = new Gson().fromJson(String.valueOf(value), ProfileModel.class);
                        } else if (snap.getKey().compareTo("brawlers") == 0) {
                            try {
                                // A database node whose keys are sequential numbers comes back as
                                // a List, with null slots where an index is missing.
                                List<Object> childObject = (List<Object>) snap.getValue();
                                for (int i = 0; i < childObject.size(); i++) {
                                    // Null slots from missing indexes are skipped, so the list
                                    // holds only real entries.
                                    if(childObject.get(i) != null) {
                                        profileBrawleresModel = new Gson().fromJson(String.valueOf(childObject.get(i)), ProfileBrawleresModel.class);
                                        brawleresModelList.add(profileBrawleresModel);
                                    }
                                }

                            }catch (Exception e)
                            {
                            }
                        }
                    }
                }else {
                    // Nothing is stored at this path, so the caller gets a failure with a null
                    // model.
                    callback.finishProfileModel(false, null);
                    return;
                }
            }catch (Exception error)
            {
                // Any cast or parse failure in the block above reports failure the same way as a
                // missing node.
                error.printStackTrace();
                callback.finishProfileModel(false, null);
                return;
            }
            // When a model exists, it is returned with its brawler list; otherwise the loading
            // dialog is hidden and an error snackbar is shown, and the callback is not called.
            if(profileModel!= null) {
                profileModel.setProfileBrawleresModelList(brawleresModelList);
                callback.finishProfileModel(true, profileModel);
            }   else
            {
                ((MainActivity) context).getDialogsHelper().hideLoading();
                String msg = context.getResources().getString(R.string.error_internet);
                int color = context.getResources().getColor(R.color.alert_snackbar);
                DialogsHelper.showSnackBar(coordinatorLayout, msg, color);
            }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        // The path template is filled with the chosen tag; keepSynced keeps a local copy of this
        // node current, so later reads can be answered from the cache.
        final DatabaseReference ref = firebaseHelper.getDataReference(String.format(FirebaseHelper.getPROFILE_PATH(), Tag)).getRef();
        ref.keepSynced(true);
        // A single-value listener fires once with the node's current value and is then detached.
        ref.addListenerForSingleValueEvent(valueEventListener);
        final Timer timer = new Timer();
        // Timeout: report no connection and stop listening if no data arrived in time
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs only once; cancelling lets the Timer's background thread end.
                timer.cancel(); //stop Timer
                // This task runs on the Timer's own thread and acts only if onDataChange has not
                // started by the time the timeout passes.
                if (!Loaded[0]) {
                    if(context != null) {
                        ((MainActivity) context).noInternet();
                        if (ref != null)
                            try {
                                // Detaching the listener stops a late reply from reaching the
                                // callback after noInternet has already been reported.
                                ref.removeEventListener(valueEventListener);
                            }catch (Exception e)
                            {
                                Log.d("Erro Timer", e.getMessage());
                            }
                    }
                }
            }
        }, ((MainActivity) context).getGLOBAL_TIMEOUT());
    }

    /**
     * Sends the tag to the API along with the client's key and source values, and receives the
     * answer asynchronously through the Retrofit callback.
     */
    public static void getProfilePlayerFromAPI(Context context, String tag,final CoordinatorLayout coordinatorLayout, final FinishApiProfileInterface callback) {
        ApiConfig apiConfig = RetrofitClient.getApi().create(ApiConfig.class);
        Call<ResponseModel> response = apiConfig.getProfile(RetrofitClient.getAPIKEY(), RetrofitClient.getSourceCode(), RetrofitClient.getSourceLoc(),  tag);
        response.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                if (response != null) {
                    // The success part of the response body is read as a Gson JsonObject.
                    JsonObject Corpo = response.body() != null ? (JsonObject) response.body().getResponse().getSuccess() : null;
                    // toString on a JSON string value keeps its quotes, so substring(1, length-1)
                    // strips them: "\"success\"" becomes success, which is then trimmed and
                    // compared.
                    if((response.body() != null) && (Corpo.has("status")) && (Corpo.get("status").toString().substring(1, Corpo.get("status").toString().length()-1).trim().compareTo("success") == 0)){

                        String tag = "";

                        if(Corpo.has("tag")){
                            // The same quote stripping applies here, for example "\"#ABC\""
                            // becomes #ABC; if there is no "tag" key, success is still reported,
                            // with "".
                            tag = Corpo.get("tag").toString().substring(1, Corpo.get("tag").toString().length()-1).trim();
                        }

                        callback.finishProfileModel(true, tag);

                    }else {
                        // A missing body, a missing status or any status other than success is
                        // reported as failure with an empty tag.
                        callback.finishProfileModel(false, "");
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // On a network or conversion failure the caller hears first, and then the loading
                // dialog is hidden.
                callback.finishProfileModel(false, "");
                ((MainActivity) context).getDialogsHelper().hideLoading();
            }
        });
    }

    /**
     * These accessors map one to one onto the fields; Gson writes the fields directly, so these
     * methods are for callers.
     */
    public int getAvatar() {
        return avatar;
    }

    public String getBoss() {
        return boss;
    }

    public int getcBadge() {
        return cBadge;
    }

    public String getcName() {
        return cName;
    }

    public String getcTag() {
        return cTag;
    }

    public int getDuoV() {
        return duoV;
    }

    public int getExp() {
        return exp;
    }

    public int getExpLevel() {
        return expLevel;
    }

    public int gethTrophies() {
        return hTrophies;
    }

    public String getLeague() {
        return league;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getNextTimeline() {
        return nextTimeline;
    }

    public List<ProfileBrawleresModel> getProfileBrawleresModelList() {
        return profileBrawleresModelList;
    }

    public String getrRumble() {
        return rRumble;
    }

    public int getSoloV() {
        return soloV;
    }

    public String getTag() {
        return tag;
    }

    public int getTrioV() {
        return trioV;
    }

    public int getTrophies() {
        return trophies;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public void setcBadge(int cBadge) {
        this.cBadge = cBadge;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public void setcTag(String cTag) {
        this.cTag = cTag;
    }

    public void setDuoV(int duoV) {
        this.duoV = duoV;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setExpLevel(int expLevel) {
        this.expLevel = expLevel;
    }

    public void sethTrophies(int hTrophies) {
        this.hTrophies = hTrophies;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextTimeline(int nextTimeline) {
        this.nextTimeline = nextTimeline;
    }

    /**
     * Stores the given list object itself, so later changes the caller makes to it show up in this
     * model.
     */
    public void setProfileBrawleresModelList(List<ProfileBrawleresModel> profileBrawleresModelList) {
        this.profileBrawleresModelList = profileBrawleresModelList;
    }

    public void setrRumble(String rRumble) {
        this.rRumble = rRumble;
    }

    public void setSoloV(int soloV) {
        this.soloV = soloV;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTrioV(int trioV) {
        this.trioV = trioV;
    }

    public void setTrophies(int trophies) {
        this.trophies = trophies;
    }


}

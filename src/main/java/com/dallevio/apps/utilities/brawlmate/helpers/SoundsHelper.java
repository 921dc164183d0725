/*
 * Fetches a sound file with one shared OkHttp client and saves it through Utilities.saveToDisk. It
 * then shares it or sets it as the default ringtone or notification sound. Network callbacks
 * arrive off the main thread, so every result and snackbar is posted to the main looper. Snackbars
 * use the coordinator stored in the billing singleton.
 */
package com.dallevio.apps.utilities.brawlmate.helpers;

import android.content.Context;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.dallevio.mainmenu.helpers.DialogsHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a sound from the sound file server and shares it or makes it a default sound.
 */
public class SoundsHelper {

    /**
     * Only TYPE_SHARE shares and only TYPE_RINGTONE sets the ringtone. Any other value, not just
     * TYPE_NOTIFICATION, sets the notification sound.
     */
    public static final int TYPE_SHARE = 0;
    public static final int TYPE_RINGTONE = 1;
    public static final int TYPE_NOTIFICATION = 2;

    /**
     * One client is shared by every download.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads path + file (for example "shelly/" and "attack.ogg") and saves it with
     * Utilities.saveToDisk; then type 0 shares it, 1 makes it the ringtone and 2 the notification
     * sound. A failed download is told in a snackbar.
     */
    public static void getSound(String path, final String file, final Context context, boolean isVideo, final int type) {
        // OkHttp calls onFailure and onResponse on a background thread. This handler moves the
        // snackbar and the ringtone work onto the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // The parts are joined with no separator added, so path must end with "/". For example,
        // "shelly/" and "attack.ogg" are appended directly to url_sound_files.
        Request request = new Request.Builder().url(context.getString(R.string.url_sound_files) + path + file).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> failed(context));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed here, because the code returns before the close at
                // the end.
                if (!response.isSuccessful()) {
                    response.close();
                    main.post(() -> failed(context));
                    return;
                }
                // saveToDisk gets the body and the file name. Its callback reports whether the
                // save worked and the saved path, which then picks failure, share or default
                // sound.
                Utilities.saveToDisk(context, response.body(), (saved, savedPath) -> main.post(() -> {
                    if (!saved) {
                        failed(context);
                    } else if (type == TYPE_SHARE) {
                        Utilities.shareFile(context, savedPath);
                    } else {
                        RingtoneManager.setActualDefaultRingtoneUri(context,
                                type == TYPE_RINGTONE ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION,
                                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(savedPath)));
                        DialogsHelper.showSnackBar(SingletonInAppBilling.Instance().getCoordinatorLayout(),
                                context.getString(R.string.sound_set), context.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }), file);
                // The response is closed once saveToDisk has returned.
                response.close();
            }
        });
    }

    private static void failed(Context context) {
        // Shows the download_failed snackbar in the alert colour, on the coordinator MainActivity
        // registered with the billing singleton.
        DialogsHelper.showSnackBar(SingletonInAppBilling.Instance().getCoordinatorLayout(),
                context.getString(R.string.download_failed), context.getResources().getColor(R.color.alert_snackbar));
    }
}

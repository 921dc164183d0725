/*
 * Static helpers for the menu module. They apply the saved language and post feedback through
 * Retrofit, reporting the outcome as a snackbar on the coordinator layout held by
 * SingletonInAppBilling. They also hide or toggle the soft keyboard, color the status bar, format
 * currency and open a URL with an ACTION_VIEW intent. The only shared state is
 * COUNT_FOR_INTERSTITIAL, which is exposed through a getter.
 */
package com.dallevio.mainmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dallevio.mainmenu.api.ApiConfig;
import com.dallevio.mainmenu.api.RetrofitClient;
import com.dallevio.mainmenu.helpers.DialogsHelper;
import com.dallevio.mainmenu.helpers.LocaleHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;
import com.dallevio.mainmenu.model.ResponseModel;

import java.text.NumberFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModuleMenuUtilities {
    /**
     * Not final, but nothing in the class changes it, so getCountForInterstitial returns 2.
     */
    private static int COUNT_FOR_INTERSTITIAL=2;

    public static void ChangeLanguage(Context context) {

        SharedPreferences sh = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // When no language has been saved, the empty default is passed on to LocaleHelper.
        String language = sh.getString(context.getString(R.string.preferences_language), "");
        LocaleHelper.setLocale(context, language);

    }

    public static void SendMailToAPi(Context context, String email, String feedback, CoordinatorLayout coordinatorLayout, String name) {

        // The request carries the key, source code, source location and OS from RetrofitClient,
        // plus the feedback text, the app name and name. enqueue returns at once, and one of the
        // callbacks below reports the result later.
        RetrofitClient.getApi().create(ApiConfig.class).sendMail(RetrofitClient.getAPIKEY(),RetrofitClient.getSourceCode(),feedback,RetrofitClient.getSourceLoc(),RetrofitClient.getOS(),
                context.getResources().getString(R.string.app_name), name).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                Log.d("onResponse", "");
                SingletonInAppBilling.Instance().getDialogsHelper();
                // Only an accepted request is thanked; a refused one is reported as a failure.
                if (!response.isSuccessful()) {
                    // The Throwable passed here is null, which onFailure's body never reads.
                    onFailure(call, null);
                    return;
                }
                DialogsHelper.showSnackBar(SingletonInAppBilling.Instance().getCoordinatorLayout(),context.getResources().getString(R.string.feedback_success),
                        context.getResources().getColor(R.color.colorPrimaryDark));

            }
            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Log.d("onFailure", "");
                DialogsHelper.showSnackBar(SingletonInAppBilling.Instance().getCoordinatorLayout(),context.getResources().getString(R.string.error_internet),
                        context.getResources().getColor(R.color.alert_snackbar));

            }

        });   }

    /**
     * Assumes context is an Activity. The keyboard is hidden only while some view holds focus,
     * because that view's window token is needed.
     */
    public static void closeKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (null != imm) {
            if (null != ((Activity) context).getCurrentFocus())
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }

    }

    public static void colorStatusBar(Context context,Window window) {

        // The system bar background flag must be set and the translucent status flag cleared, or
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    public static int getCountForInterstitial() {
        return COUNT_FOR_INTERSTITIAL;
    }

    /**
     * Uses the default locale's currency, so in a US locale 4.5f becomes "$4.50".
     */
    public static String getNumberString(float number) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        return numberFormat.format(number);

    }

    public static void goToLinks(Context context,String url) {
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
        // Whatever app handles ACTION_VIEW for this URI opens it, whether a web page or a store
        // listing.
        launchBrowser.setData(Uri.parse(url));
        context.startActivity(launchBrowser);
    }

    public static void openKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (null != imm) {

                // Toggles rather than shows, so calling this while the keyboard is already up can
                // hide it.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        }
    }



}

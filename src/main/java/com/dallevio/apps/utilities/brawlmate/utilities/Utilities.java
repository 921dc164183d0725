/*
 * Static helpers that an Android app's screens call directly: ad loading and pacing, reward and
 * rating counters kept in one private SharedPreferences file, date and number formatting, keyboard
 * control, and saving or sharing downloaded audio. The interstitial path runs from
 * AddInterstitialWithCount through todayMayorRegisterDay to addIntestitial, which parks the loaded
 * ad in a shared static field. The counters it uses are read and written through keys taken from
 * string resources, so several methods share state only through those preference entries. Several
 * helpers cast their Context to Activity, so they must be called with an Activity.
 */
package com.dallevio.apps.utilities.brawlmate.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.SplashActivity;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishGetSoundListener;
import com.dallevio.apps.utilities.brawlmate.stickers.EntryActivity;
import com.dallevio.mainmenu.Popup;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

public class Utilities {
    /**
     * Shared across all callers; set when an interstitial finishes loading and cleared to null
     * when a load fails, so it holds only the most recent result.
     */
    public static InterstitialAd interstitialAd;
    public static void AddInterstitialWithCount(Context context)
    {
        // Nothing is counted or shown until the stored interstitial date exists and the current
        // time has passed it.
        if(todayMayorRegisterDay(context))
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            int currentCount = prefs.getInt(context.getString(R.string.preferences_interstitial_count),0);
            // The counter climbs from 0 up to the limit and is reset on the next call, so with a
            // limit of 3 the calls run 0→1, 1→2, 2→3, and the fourth call resets to 0 and requests
            // an ad, giving one ad per limit+1 eligible calls.
            if(currentCount < SingletonInAppBilling.Instance().getCountForInterstitial())
            {
                //Si es menor la cantidad actual que el limite se incrementa
                currentCount++;
                editor.putInt(context.getString(R.string.preferences_interstitial_count),currentCount);
            }else
            {
                //De lo contrario se reinicia el contador y se muestra el Interstitial
                currentCount = 0;
                editor.putInt(context.getString(R.string.preferences_interstitial_count),currentCount);
                Utilities.addIntestitial(context);
            }
            //Se guardan los cambios
            editor.commit();
        }

    }
    public static void PackStickers(Context context)
    {
        if(context != null)
        {
            try {

                Intent intent = new Intent();
                intent.setClass(context, EntryActivity.class);
                context.startActivity(intent);


            }catch (Exception e)
            {
                Log.d("St", "");
            }
        }
    }
    /**
     * Returns the MD5 digest of the string as lowercase hexadecimal, two digits per byte, so the
     * result is always 32 characters; it returns an empty string only if the MD5 algorithm is
     * unavailable, and a null argument throws.
     */
    public static final String TestDevice(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Integer.toHexString drops leading zeros, so a byte of 0x0A would come out as
                // "a"; padding keeps it at "0a" and the fixed width intact.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }
    public static AdRequest addBanner(Context context, int i) {

        AdRequest adRequest = null;
        // The returned request is null only when initialization or hashing throws; otherwise it is
        // a default request with no extra settings.
        try {
            MobileAds.initialize(context);
            String deviceId = TestDevice(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID)).toUpperCase();
            adRequest = new AdRequest.Builder()
                    .build();
            return adRequest;
        }catch (Exception e)
        {
            Log.d("Ads","Error");
            return adRequest;
        }
    }

    public static void checkForBigBanner(Context context,RelativeLayout relativeLayout)
    {
        if(context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            // The banner is shown only while the shareAndRewarded key is absent; once that key
            // exists the container is hidden entirely.
            if(!prefs.contains(context.getString(R.string.shareAndRewarded)))
            {
                relativeLayout.setVisibility(View.VISIBLE);
                // The cast requires the container's layout params to be RelativeLayout params,
                // which holds only when its parent is a RelativeLayout.
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                relativeLayout.setLayoutParams(layout);
                AdView adView = new AdView(context);
                int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
                // The 728dp leaderboard is chosen only when the screen is at least that wide; a
                // narrower screen gets a smart banner.
                adView.setAdSize(screenWidthDp >= 728 ? AdSize.LEADERBOARD : AdSize.SMART_BANNER);
                adView.setAdUnitId(context.getResources().getString(R.string.banner_ad_unit_id));
                // The view is added to the container before loading so the ad renders inside it.
                relativeLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();

                adView.setAdListener(new AdListener(){
                    public void onAdFailedToLoad(int errorCode) {
                        adView.loadAd(adRequest);
                    }
                });
                adView.loadAd(adRequest);
            }else
            {
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }


    public static boolean checkVideoRingstone(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // If no ha hecho un purchase el usuario, se compara el contador de Rewarded con el limite
        if(!prefs.contains(context.getString(R.string.purchaseOrder))) {
            int rewardedCount = prefs.getInt(context.getString(R.string.rewardedCount), 0);
            // The comparison is strict, so with a limit of 5 the method turns true only once the
            // stored count reaches 6.
            if (rewardedCount > SingletonInAppBilling.getCountForVideoRewarded()) {
                return true;
            }
        }
        return false;
    }
    public static void closeKeyboard(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null) {
            // Casting requires an Activity context; with no focused view there is no window token
            // and the keyboard is left alone.
            if (((Activity) context).getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }
    public static Number getNumberDecimal(String price)
    {
        Number number = 0;
        // An empty string returns 0 without parsing; TextUtils.isDigitsOnly would otherwise accept
        // it.
        if(!price.isEmpty()) {
            if (TextUtils.isDigitsOnly(price)) {
                number = Double.parseDouble(price);
            } else {
                try {
                    // Locale-aware parsing handles grouping and decimal separators, e.g. "1,234.5"
                    // parses to 1234.5 under a locale with comma grouping; the fraction-digit
                    // settings affect formatting, not parsing.
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(4);
                    numberFormat.setMinimumFractionDigits(2);
                    number = numberFormat.parse(price);
                } catch (Exception e) {
                    try {
                        // Reached only when locale parsing throws, as for text with no leading
                        // number; a string that neither parser accepts yields 0.
                        number = Double.parseDouble(price);
                    } catch (Exception ex) {
                        number = 0;
                    }
                }
            }
        }
        return number;
    }
    public static String getCurrencyDefault(SplashActivity splashActivity) {
        String currencies = "?";
        try {
            // Currency.getInstance throws IllegalArgumentException for a locale with no supported
            // country, in which case "?" is returned.
            Currency currency = Currency.getInstance(Locale.getDefault());
            currencies = String.valueOf(currency);
        }catch (IllegalArgumentException e)
        {

        }
        return currencies;

    }

    public static String getCurrentLocalDateTimeStamp(boolean isShowTime) {

        SimpleDateFormat dateFormat;
        if(!isShowTime) {
            dateFormat = new SimpleDateFormat("MMM dd''yy");
        }else
        {
            dateFormat = new SimpleDateFormat("MMM dd''yy HH:mm a");
        }
        String localDate = dateFormat.format(new Date());
        // Some locales produce lowercase month abbreviations, so the first character is
        // uppercased; the formatted string is never empty, so substring(0,1) is safe.
        localDate = localDate.substring(0,1).toUpperCase() + localDate.substring(1);
        return localDate;
    }
    public static long getCurrentTimeStamp(){
        // Seconds since the epoch, the unit getHour expects.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        return currentTimeStamp;
    }

    public static String getDateFromUnixTimestamp(long timeStamp){
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The value goes straight into Date, so this method treats its argument as milliseconds,
        // unlike getHour, which takes seconds.
        Date netDate = (new Date(timeStamp));
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(netDate);
    }
    public static long getDateToUnixTimeStamp(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        long unixtime = 0;
        try {
            date = sdf.parse(time);
            // Yields milliseconds at local midnight of the given day, which
            // getDateFromUnixTimestamp turns back into the same text; unparseable text returns 0.
            unixtime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixtime;

    }
    public static String getFormatedDate(String date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd'' yyyy");
        Date date1 = null;
        try {
            date1 = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String r = targetFormat.format(date1);
        // Same first-letter capitalization as getCurrentLocalDateTimeStamp, applied to the month
        // abbreviation.
        r = r.substring(0,1).toUpperCase() + r.substring(1);
        return r;
    }
    public static String getFormatedDateOnlyTime(String date) {

        // The input is seconds, possibly fractional with a comma as decimal separator; "1,5"
        // becomes 1.5 and then 1500 milliseconds.
        double millis = Double.valueOf(date.replace(",",".")) * 1000;
        Date date1 = new Date((long) millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd''yy'T'HH:mm a");
        return simpleDateFormat.format(date1);
    }

    public static String getHour(long time, Context context)
    {
        // time is in seconds, as returned by getCurrentTimeStamp, and is scaled to milliseconds.
        Date date = new Date((time) * 1000L);
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(TimeZone.getDefault());
        return timeFormat.format(date);
    }
    public static String getNumberString(double newValue)
    {
        // Always shows 2 to 4 decimals with locale grouping, e.g. 1234.5 becomes "1,234.50" and
        // 0.123456 becomes "0.1235" under an English locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(4);
        numberFormat.setMinimumFractionDigits(2);
        String result = numberFormat.format(newValue);
        return result;
    }
    public static String getTimeStart(Context context, int countTime)
    {
        int hours = 0;
        int minutes = 0;
        int days = 0;
        String timeString = "";
        int mod = 0;
        int minuteAll = 0;
        // Under one hour only whole minutes are shown, so 59 seconds yields "0" followed by the
        // minute suffix.
        if(countTime < 3600)
        {
            minuteAll = countTime / 60;
            timeString = minuteAll+context.getResources().getString(R.string.minute);
            return timeString;
        }else
        {
            hours = countTime / 3600;
            // mod starts as the full hour count and keeps it unless more than 24 hours have
            // passed.
            mod = hours;
            if(hours > 24)
            {
                // For 90000 seconds, hours is 25, so days becomes 1 and mod becomes 1, giving one
                // day and one hour.
                days = mod / 24;
                mod = hours % 24;
            }
            // Remaining minutes within the current hour
            minutes = (countTime % 3600) / 60;
            if(days > 0)
            {
                timeString += days+context.getResources().getString(R.string.day);
            }
            if(mod > 0)
            {
                timeString += mod+context.getResources().getString(R.string.hour);
            }
            // Minutes are dropped once at least a day is shown; 3660 seconds gives one hour and
            // one minute.
            if(days < 1)
            {
                if(minutes > 0)
                {
                    timeString += minutes+context.getResources().getString(R.string.minute);
                }
            }
        }
        return timeString;
    }

    public static void goToLinks(Context context, String link)
    {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // With no app able to view the link, startActivity throws ActivityNotFoundException back
        // to the caller.
        context.startActivity(intent);
    }

    public static int incrementRewardedCont(Context context,boolean isWallpaper) {
        int rewardedCount = 0;
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // If no ha hecho un purchase el usuario, se cuenta el Rewarded; de lo contrario se reinicia a 0
        if(!prefs.contains(context.getString(R.string.purchaseOrder))) {
            if(!isWallpaper) {
                rewardedCount = prefs.getInt(context.getString(R.string.rewardedCount), 0) + 1;
            }
        }
        editor.putInt(context.getString(R.string.rewardedCount),rewardedCount);
        editor.commit();
        // Returns the value just stored, which checkVideoRingstone later compares with its limit.
        return rewardedCount;
    }
    public static boolean isExplicitPermissionRequired(@NonNull Context context,int permission) {

        // Returns whether access is granted: 1 selects the write-system-settings permission, and
        // any other value checks external storage write permission.
        if(permission == 1)
            return Settings.System.canWrite(context);
        else
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    public static String makeOperationWithFormat(double sizeParse, Double durationAudio, Double maxDuration) {
        // Scales a duration by the ratio of a size to a maximum, e.g. 50 × 10.0 / 100.0 gives 5.0,
        // formatted as "5.00".
        double timeT =  (sizeParse * durationAudio / maxDuration);

        return getNumberString(timeT);
    }
    public static void openKeyboard(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null) {
            // SHOW_FORCED keeps the keyboard open until it is closed explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
    public static void addIntestitial(final Context context)
    {
        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            // Runs asynchronously once loading finishes; the ad is shown at once on the passed
            // context, which must be an Activity.
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitial) {
                // The interstitialAd reference will be null until
                // an ad is loaded.
                interstitialAd = interstitial;
                Log.i("SwipyRefreshLayout", "onAdLoaded");
                if(interstitialAd != null)
                {
                    interstitialAd.show((Activity) context);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d("SwipyRefreshLayout", loadAdError.toString());
                interstitialAd = null;
            }
        };

        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String id = TestDevice(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The ad unit id comes from resources; the callback above decides what happens on success
        // or failure.
        InterstitialAd.load(context,context.getResources().getString(
                R.string.interstitial_ad_unit_id), adRequest,interstitialAdLoadCallback);



    }

    public static void saveToDisk(Context context, ResponseBody response, FinishGetSoundListener listener, String customName) {
        try {
            // Creates the folder under the external storage root if missing; idPath below points
            // into the same folder.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/brawlmate");
            if(!folder.exists())
            {
                folder.mkdirs();
            }
            String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/brawlmate/";
            String idPath = mPath+customName;
            if(!new File(idPath).exists())
            {
                new File(idPath).createNewFile();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the size is unknown, which makes the logged progress
                // ratio negative; the copy itself does not depend on it.
                long fileSize = response.contentLength();
                Log.d("download", "File Size=" + fileSize);
                long fileSizeDownloaded = 0;

                inputStream = response.byteStream();
                outputStream = new FileOutputStream(idPath);

                // Copies in 4096-byte chunks until read reports end of stream with -1, writing
                // only the bytes actually read each time.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("download", "Progress: " + fileSizeDownloaded + "/" + fileSize + " >>>> " + (float) fileSizeDownloaded / fileSize);
                }

                outputStream.flush();
                // Success is reported after flushing but before the finally block closes the
                // streams.
                listener.getSound(true,idPath);
                Log.d("download", "File saved successfully!");

            } catch (IOException e) {
                e.printStackTrace();
                Log.d("download", "Failed to save the file!");
                // On a copy failure the listener gets false and an empty path.
                listener.getSound(false,"");
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("download", "Failed to save the file!");
            listener.getSound(false,"");
        }
    }

    public static void shareFile(Context context, String url) {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        File file = new File(Environment.getExternalStorageDirectory(), "brawlmate");
        // The folder prefix is stripped from the given path to get the file name, which is then
        // rebuilt inside the same folder.
        File file1 = new File(file,url.replace(Environment.getExternalStorageDirectory().getAbsolutePath() + "/brawlmate/",""));
        Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
        intentShareFile.setType("audio/*");
        // setAction replaces the ACTION_VIEW given in the constructor, so the intent sends the
        // file rather than viewing it.
        intentShareFile.setAction(Intent.ACTION_SEND);
        intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file1));
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );

        context.startActivity(Intent.createChooser(intentShareFile, "Share images..."));
        }

    public static void showSomeLove(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(
                context.getResources().getString(R.string.preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The prompt is considered only while the rated flag is false.
        if(prefs.getBoolean(context.getResources().getString(R.string.preferences_rate),false) == false) {
            // Fires once the stored count is at least 3, then resets it to 0, so the counter is
            // only read and reset here.
            if(prefs.getInt(context.getResources().getString(R.string.preferences_count_some_love),0) > 2)
            {
                Popup.RatePopup(context);
                SingletonInAppBilling.Instance().setShowPopUp(true);
                editor.putInt(context.getResources().getString(R.string.preferences_count_some_love),0);
                editor.commit();
            }
        }

    }
    public static boolean todayMayorRegisterDay(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        if(prefs.contains(context.getString(R.string.dateForInterstitial)))
        {
            String rawDate = prefs.getString(context.getString(R.string.dateForInterstitial),"");
            // The stored date has no time part, so parsing gives local midnight at the start of
            // that day.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date registerDate = formatter.parse(rawDate);
                long userLongDate = System.currentTimeMillis();
                long registerPlusDayLongDate = registerDate.getTime();
                // True only once the current time is past that midnight; a missing key or
                // unparseable text gives false, which keeps AddInterstitialWithCount idle.
                return userLongDate > registerPlusDayLongDate;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }else
        {
            return false;
        }
    }

}

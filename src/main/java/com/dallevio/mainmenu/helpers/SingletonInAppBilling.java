/*
 * Keeps process-wide app state in one place: in-app product IDs, purchase flags and prices, ad
 * counters, list limits, request codes, and the last item IDs seen for each Firebase feed. Many
 * values are static and shared directly. The rest live on one instance that Instance() creates on
 * its first call, while getInstance() only returns that instance and stays null until Instance()
 * has run. FirebaseHelper stores its database here so persistence is enabled once, and
 * getDetailPackageSelected reads price data out of a SKU-details Bundle.
 */
package com.dallevio.mainmenu.helpers;

import android.content.ServiceConnection;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SingletonInAppBilling {

    private String IS_FREE_OR_PREMIUM;
    private static SingletonInAppBilling instance = null;
    /**
     * Creates the shared instance if needed; use this instead of getInstance when the instance may
     * not exist yet.
     */
    public static SingletonInAppBilling Instance() {
        if (instance == null) {
            instance = new SingletonInAppBilling();
        }
        return instance;
    }

    private static boolean haveDonationPRO1 = false;
    private static boolean haveDonationPRO2 = false;
    private static boolean haveDonationPRO3 = false;
    private static String finalPricepackage_PRO1 = "";
    private static String finalPricepackage_PRO2 = "";
    private static String finalPricepackage_PRO3 = "";
    /**
     * Product IDs compared with the productId field of each SKU-details entry; getSKUList returns
     * them in PRO1, PRO2, PRO3 order.
     */
    private static String SKU_PACKAGE_PRO1 = "com.dallevio.apps.utilities.brawlmate.pro_1";
    private static String SKU_PACKAGE_PRO2 = "com.dallevio.apps.utilities.brawlmate.pro_2";
    private static String SKU_PACKAGE_PRO3 = "com.dallevio.apps.utilities.brawlmate.pro_3";

    /**
     * Read through static getters; COUNT_FOR_INTERSTITIAL can be changed at run time through
     * setCountForInterstitial, while COUNT_FOR_VIDEO_REWARDED has no setter.
     */
    private static  int COUNT_FOR_INTERSTITIAL=3;
    private static  int COUNT_FOR_VIDEO_REWARDED=1;
    /**
     * Read through static getters with no setters, so they stay at 21 and 25.
     */
    private static int limitItemsLocker=21;
    private static int limitItemsTops=25;

    private int TWEET_COMPOSER_REQUEST_CODE = 65642;
    private int FACEBOOK_REQUEST_CODE = 64207;

    private String UDID;

    private CoordinatorLayout coordinatorLayout;
    private ServiceConnection mServiceConn;
    private boolean isInvalidated;
    private Bundle skuDetailsProducts;

    private DialogsHelper dialogsHelper;

    public static int getCountForInterstitial() {
        return COUNT_FOR_INTERSTITIAL;
    }

    public static int getCountForVideoRewarded() {
        return COUNT_FOR_VIDEO_REWARDED;
    }

    // Returns price and currency code of the given product from the SKU details bundle
    public static String[] getDetailPackageSelected(Bundle bundle , String packageSelected){
        // The result always has two slots, index 0 for the price and index 1 for the currency
        // code; both stay null when the bundle is null, has no DETAILS_LIST, or no entry matches.
        String list[] =new String[2];

        if(bundle!=null && bundle.getStringArrayList("DETAILS_LIST")!=null) {
            ArrayList<String> list2 = bundle.getStringArrayList("DETAILS_LIST");
            // Every entry is checked and the loop never breaks, so when two entries share the
            // productId the last one wins; for example, {"productId": SKU_PACKAGE_PRO1,
            // "price":"1.99", "price_currency_code":"EUR"} with that package selected yields
            // ["1.99", "EUR"].
            for (String json : list2) {

                try {
                    JSONObject productData = new JSONObject(json);
                    if(productData.getString("productId").equals(packageSelected)){
                      list[0] =  productData.getString("price");
                      list[1] =  productData.getString("price_currency_code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static String getFinalPricepackage_PRO1() {
        return finalPricepackage_PRO1;
    }

    public static String getFinalPricepackage_PRO2() {
        return finalPricepackage_PRO2;
    }

    public static String getFinalPricepackage_PRO3() {
        return finalPricepackage_PRO3;
    }

    /**
     * Set by FirebaseHelper's constructor after its persistence attempt; a non-null value tells
     * later FirebaseHelper constructions not to enable persistence again.
     */
    private static FirebaseDatabase firebaseDatabase;
    private static FirebaseHelper firebaseHelper;


    public static FirebaseDatabase getFirebaseDatabase() {
        return firebaseDatabase;
    }

    public static FirebaseHelper getFirebaseHelper() {
        return firebaseHelper;
    }

    /**
     * Returns null until Instance() has been called at least once; this method never creates the
     * object.
     */
    public static SingletonInAppBilling getInstance() {
        return instance;
    }

    public static int getLimitItemsLocker() {
        return limitItemsLocker;
    }

    public static int getLimitItemsTops() {
        return limitItemsTops;
    }

    /**
     * Builds a new list on each call, so callers can change it without touching the stored IDs.
     */
    public static ArrayList<String> getSKUList() {
        ArrayList<String>SKUs= new ArrayList<>();
        SKUs.add(SKU_PACKAGE_PRO1);
        SKUs.add(SKU_PACKAGE_PRO2);
        SKUs.add(SKU_PACKAGE_PRO3);
        return SKUs;
    }

    public static String getSkuPackagePro1() {
        return SKU_PACKAGE_PRO1;
    }

    public static String getSkuPackagePro2() {
        return SKU_PACKAGE_PRO2;
    }

    public static String getSkuPackagePro3() {
        return SKU_PACKAGE_PRO3;
    }

    public static boolean isHaveDonationPRO1() {
        return haveDonationPRO1;
    }

    public static boolean isHaveDonationPRO2() {
        return haveDonationPRO2;
    }

    public static boolean isHaveDonationPRO3() {
        return haveDonationPRO3;
    }

    public static void setCountForInterstitial(int countForInterstitial) {
        COUNT_FOR_INTERSTITIAL = countForInterstitial;
    }

    public static void setFinalPricepackage_PRO1(String finalPricepackage_PRO1) {
        SingletonInAppBilling.finalPricepackage_PRO1 = finalPricepackage_PRO1;
    }

    public static void setFinalPricepackage_PRO2(String finalPricepackage_PRO2) {
        SingletonInAppBilling.finalPricepackage_PRO2 = finalPricepackage_PRO2;
    }

    public static void setFinalPricepackage_PRO3(String finalPricepackage_PRO3) {
        SingletonInAppBilling.finalPricepackage_PRO3 = finalPricepackage_PRO3;
    }

    public static void setFirebaseDatabase(FirebaseDatabase firebaseDatabase) {
        SingletonInAppBilling.firebaseDatabase = firebaseDatabase;
    }

    public static void setFirebaseHelper(FirebaseHelper firebaseHelper) {
        SingletonInAppBilling.firebaseHelper = firebaseHelper;
    }

    /**
     * Purchase flags are static, so they last for the life of the process and are shared by all
     * callers; this class does not save them anywhere.
     */
    public static void setHaveDonationPRO1(boolean haveDonationPRO1) {
        SingletonInAppBilling.haveDonationPRO1 = haveDonationPRO1;
    }

    public static void setHaveDonationPRO2(boolean haveDonationPRO2) {
        SingletonInAppBilling.haveDonationPRO2 = haveDonationPRO2;
    }

    public static void setHaveDonationPRO3(boolean haveDonationPRO3) {
        SingletonInAppBilling.haveDonationPRO3 = haveDonationPRO3;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public DialogsHelper getDialogsHelper() {
        return dialogsHelper;
    }

    public int getFACEBOOK_REQUEST_CODE() {
        return FACEBOOK_REQUEST_CODE;
    }

    public String getIS_FREE_OR_PREMIUM() {
        return IS_FREE_OR_PREMIUM;
    }

    public String getLAST_LOCKER_ID_FIREBASE() {
        return LAST_LOCKER_ID_FIREBASE;
    }

    public String getLAST_MUSIC_LIST_ID_FIREBASE() {
        return LAST_MUSIC_LIST_ID_FIREBASE;
    }

    public String getLAST_NEWS_ID_FIREBASE() {
        return LAST_NEWS_ID_FIREBASE;
    }

    public String getLAST_TOP_BRAWLERS_ID_FIREBASE() {
        return LAST_TOP_BRAWLERS_ID_FIREBASE;
    }

    public String getLAST_TOP_CLUBS_ID_FIREBASE() {
        return LAST_TOP_CLUBS_ID_FIREBASE;
    }

    public String getLAST_TOP_PLAYERS_ID_FIREBASE() {
        return LAST_TOP_PLAYERS_ID_FIREBASE;
    }

    /**
     * Per-feed markers for the last item read; news and locker start at "0", and the top lists and
     * the music list start at "-1".
     */
    private String LAST_NEWS_ID_FIREBASE="0";
    private String LAST_LOCKER_ID_FIREBASE="0";
    private String LAST_TOP_PLAYERS_ID_FIREBASE="-1";
    private String LAST_TOP_BRAWLERS_ID_FIREBASE="-1";
    private String LAST_TOP_CLUBS_ID_FIREBASE="-1";
    private String LAST_MUSIC_LIST_ID_FIREBASE="-1";

    public Bundle getSkuDetailsProducts() {
        return skuDetailsProducts;
    }

    public int getTWEET_COMPOSER_REQUEST_CODE() {
        return TWEET_COMPOSER_REQUEST_CODE;
    }

    public String getUDID() {
        return UDID;
    }

    public ServiceConnection getmServiceConn() {
        return mServiceConn;
    }

    public boolean isInvalidated() {
        return isInvalidated;
    }

    public boolean isShowPopUp() {
        return showPopUp;
    }

    private boolean showPopUp;


    /**
     * Resets the news, locker, top players, top brawlers and top clubs markers to their starting
     * values; the music list marker is not touched here and has no setter, so it keeps "-1".
     */
    public void resetSingleton(){
        LAST_NEWS_ID_FIREBASE="0";
        LAST_LOCKER_ID_FIREBASE="0";
        LAST_TOP_PLAYERS_ID_FIREBASE="-1";
        LAST_TOP_BRAWLERS_ID_FIREBASE="-1";
        LAST_TOP_CLUBS_ID_FIREBASE="-1";
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    public void setDialogsHelper(DialogsHelper dialogsHelper) {
        this.dialogsHelper = dialogsHelper;
    }

    public void setIS_FREE_OR_PREMIUM(String IS_FREE_OR_PREMIUM) {
        this.IS_FREE_OR_PREMIUM = IS_FREE_OR_PREMIUM;
    }

    public void setInvalidated(boolean invalidated) {
        isInvalidated = invalidated;
    }

    public void setLAST_LOCKER_ID_FIREBASE(String LAST_LOCKER_ID_FIREBASE) {
        this.LAST_LOCKER_ID_FIREBASE = LAST_LOCKER_ID_FIREBASE;
    }

    public void setLAST_NEWS_ID_FIREBASE(String LAST_NEWS_ID_FIREBASE) {
        this.LAST_NEWS_ID_FIREBASE = LAST_NEWS_ID_FIREBASE;
    }

    public void setLAST_TOP_BRAWLERS_ID_FIREBASE(String LAST_TOP_BRAWLERS_ID_FIREBASE) {
        this.LAST_TOP_BRAWLERS_ID_FIREBASE = LAST_TOP_BRAWLERS_ID_FIREBASE;
    }

    public void setLAST_TOP_CLUBS_ID_FIREBASE(String LAST_TOP_CLUBS_ID_FIREBASE) {
        this.LAST_TOP_CLUBS_ID_FIREBASE = LAST_TOP_CLUBS_ID_FIREBASE;
    }

    public void setLAST_TOP_PLAYERS_ID_FIREBASE(String LAST_TOP_PLAYERS_ID_FIREBASE) {
        this.LAST_TOP_PLAYERS_ID_FIREBASE = LAST_TOP_PLAYERS_ID_FIREBASE;
    }

    public void setShowPopUp(boolean showPopUp) {
        this.showPopUp = showPopUp;
    }

    public void setSkuDetailsProducts(Bundle skuDetailsProducts) {
        this.skuDetailsProducts = skuDetailsProducts;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }

    public void setmServiceConn(ServiceConnection mServiceConn) {
        this.mServiceConn = mServiceConn;
    }
}

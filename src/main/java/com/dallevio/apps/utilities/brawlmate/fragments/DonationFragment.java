/*
 * Shows three donation tiers (burger, taco, beer), each with its price or a thanks label, and
 * starts an in-app purchase when an unowned tier is tapped. onCreateView binds the views, borrows
 * the billing helper from the host MainActivity and builds the purchase-finished listener.
 * onViewClicked launches the flow for the tapped tier's SKU with that listener. When a purchase
 * finishes, a popup reports the result. Once the popup confirms success, the listener marks the
 * tier owned in the shared SingletonInAppBilling state, refreshes the labels through setPrices and
 * writes encrypted order data through the activity's preferences editor.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.brawlmate.MainActivity;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.helpers.IabHelper;
import com.dallevio.apps.utilities.brawlmate.helpers.IabResult;
import com.dallevio.apps.utilities.brawlmate.helpers.Purchase;
import com.dallevio.apps.utilities.brawlmate.interfaces.PurchaseDialog;
import com.dallevio.apps.utilities.brawlmate.utilities.CipherAES;
import com.dallevio.apps.utilities.brawlmate.utilities.Popup;
import com.dallevio.mainmenu.ModuleMenuUtilities;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

public class DonationFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView;
     * setPrices checks each TextView for null, so before binding or after the view is destroyed it
     * changes nothing.
     */
    @BindView(R.id.txtBurger)
    TextView txtBurger;
    @BindView(R.id.linBurger)
    LinearLayout linBurger;
    @BindView(R.id.txtTaco)
    TextView txtTaco;
    @BindView(R.id.linTaco)
    LinearLayout linTaco;
    @BindView(R.id.txtBeer)
    TextView txtBeer;
    @BindView(R.id.linBeer)
    LinearLayout linBeer;


    /**
     * Holds the host activity only when it implements OnFragmentInteractionListener; otherwise it
     * stays null and onButtonPressed does nothing.
     */
    private OnFragmentInteractionListener mListener;

    public DonationFragment() {
    }

    public Unbinder unbinder;
    /**
     * Taken from MainActivity rather than created here, and may be null, which onViewClicked
     * checks before every use.
     */
    private  IabHelper mHelper;
    /**
     * Rebuilt on each onCreateView and handed to launchPurchaseFlow, so its callback runs against
     * whichever view was current when the flow started.
     */
    public IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;
    /**
     * Holds the price string of the last tier confirmed as bought; it stays empty if the SKU
     * matches no tier.
     */
    private String priceBought = "";

    /**
     * Factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @return A new instance of fragment DonationFragment.
     */
    public static DonationFragment newInstance(String param1, String param2) {
        DonationFragment fragment = new DonationFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so onButtonPressed cannot call into an activity the fragment has left.
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_donation, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        ModuleMenuUtilities.ChangeLanguage(getActivity());

        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        mHelper = ((MainActivity)getActivity()).getmHelper();
        purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

                // The popup gets a success flag that is the negation of result.isFailure(), plus
                // the result message; tier state changes only if its callback then reports
                // isSuccess.
                Popup.purchaseFinish(getActivity(),!result.isFailure(),result.getMessage(), new PurchaseDialog() {
                    @Override
                    public void PurchaseDialogFinish(boolean isSuccess) {
                        if(isSuccess) {
                            SingletonInAppBilling.Instance();
                            SingletonInAppBilling.setCountForInterstitial(8);
                            // The three checks are independent, so a SKU matching none of them
                            // changes no flag and leaves priceBought as it was, yet the order data
                            // below is still stored.
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackagePro1()) == 0) {
                                SingletonInAppBilling.setHaveDonationPRO1(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackage_PRO1();
                            }
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackagePro2()) == 0) {
                                SingletonInAppBilling.setHaveDonationPRO2(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackage_PRO2();
                            }
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackagePro3()) == 0) {
                                SingletonInAppBilling.setHaveDonationPRO3(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackage_PRO3();
                            }
                            // Refreshes all labels from the flags just set; for example, after the
                            // second tier is bought, txtTaco shows the thanks text and linTaco
                            // stops being clickable.
                            setPrices();

                            // Persist the purchase, encrypted
                            SharedPreferences.Editor editor = ((MainActivity) getActivity()).getEd();
                            // The order id is stored under two keys and a fixed marker under a
                            // third, each encrypted; if any cipher call throws, commit is skipped,
                            // and puts already made stay pending on the shared editor.
                            try {
                                editor.putString(getString(R.string.purchaseOrder), CipherAES.cipher(purchase.getOrderId()));
                                editor.putString(getString(R.string.shareAndRewarded), CipherAES.cipher(purchase.getOrderId()));
                                editor.putString(getString(R.string.preferences_stickers),CipherAES.cipher("onRewardedVideoCompleted"));
                                editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else{
                            Log.d("Purchase","error donation line 122");
                        }
                    }
                });
            }
        };
        // Fills the labels once the view is bound, using prices and ownership flags already held
        // by SingletonInAppBilling.
        setPrices();
        return rootView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so a later setPrices call (for example from a
        // purchase callback) leaves every row untouched.
        unbinder.unbind();
    }
    @OnClick({R.id.linBurger, R.id.linTaco, R.id.linBeer})
    public void onViewClicked(View view) {
        // This runs on every tap, before the tier checks, even when the tapped tier is already
        // owned or setup is not done.
        if  (mHelper != null)
            mHelper.flagEndAsync();


        // Each case launches only when the helper exists, setup is done and that tier is not
        // owned; otherwise the tap is silently ignored. The request code comes from
        // MainActivity.getFinishPurchase and the app name is passed as the payload.
        switch (view.getId()) {
            case R.id.linBurger:
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationPRO1() && mHelper.isSetupDone()) {
                    try {
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackagePro1(),
                                ((MainActivity)getActivity()).getFinishPurchase(), purchaseFinishedListener,getString(R.string.app_name));
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        // If another async billing operation is still running, the exception is
                        // printed and no flow starts.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.linTaco:
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationPRO2() && mHelper.isSetupDone()) {
                    try {
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackagePro2(),
                                ((MainActivity)getActivity()).getFinishPurchase(), purchaseFinishedListener,getString(R.string.app_name));
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.linBeer:
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationPRO3() && mHelper.isSetupDone()) {
                    try {
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackagePro3(),
                                ((MainActivity)getActivity()).getFinishPurchase(), purchaseFinishedListener,getString(R.string.app_name));
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }



    /**
     * Implemented by a host activity that wants to receive
     * interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * For each tier, an owned flag shows the thanks text and makes the row non-clickable;
     * otherwise the stored price string is shown. Nothing here sets a row clickable again, so once
     * owned it stays disabled for this view.
     */
    public void setPrices(){
        if (txtBurger != null){
            if (SingletonInAppBilling.isHaveDonationPRO1()) {
                linBurger.setClickable(false);
                txtBurger.setText(getActivity().getString(R.string.thanks));
            } else {
                txtBurger.setText(SingletonInAppBilling.getFinalPricepackage_PRO1());
            }
        }

        if (txtTaco != null){
            if (SingletonInAppBilling.isHaveDonationPRO2()) {
                linTaco.setClickable(false);
                txtTaco.setText(getActivity().getString(R.string.thanks));
            } else {
                txtTaco.setText(SingletonInAppBilling.getFinalPricepackage_PRO2());
            }
        }
        if (txtBeer != null){
            if (SingletonInAppBilling.isHaveDonationPRO3()) {
                linBeer.setClickable(false);
                txtBeer.setText(getActivity().getString(R.string.thanks));
            } else {
                txtBeer.setText(SingletonInAppBilling.getFinalPricepackage_PRO3());
            }
        }
    }
}

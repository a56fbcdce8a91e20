/*
 * Shows a chips store with four paid chip packs and a rewarded-video offer, with every view sized
 * at runtime from a 720-unit reference layout. onCreate binds and scales the views. Then, when the
 * device is online and DashBoard's shared billing client exists, it queries the four products; the
 * async reply is moved to the UI thread, stored per slot and shown as button prices. A buy tap
 * launches the billing flow for its slot. Results arrive as messages on the static messageHandler:
 * 1011 grants a pending purchase, 1012 warns of an incomplete one and 1024 credits a video reward.
 * finish clears that handler so no later message reaches a closed screen.
 */
package com.fenraro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.fenraro.R;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChipsStore extends Activity {
    /**
     * Static so that code outside this activity can post purchase and video results here; it is
     * created in onCreate and nulled in finish.
     */
    public static Handler messageHandler;

    private String logPrefix = ">>>STORE ";
    /**
     * Set in hideSystemUi and read again in onWindowFocusChanged; it stays 0 until hideSystemUi
     * runs.
     */
    int sdkVersion;

    ImageView closeButton;
    AdManager adHelper;
    TextView headerText;
    Dialog dialog;

    TextView freeGoldText, counterText;

    TextView[] chipsValueViews = new TextView[4];
    TextView[] buyButtons = new TextView[4];

    LuckyCardHelper screenScaler = LuckyCardHelper.getInstance();


    /**
     * Chips per pack, in the same slot order as skuIds, so slot 0 ("spadeoffline12") grants
     * 1580000 chips.
     */
    long[] chipPrices = {
            1580000,
            1080000,
            495000,
            90000
    };
    /**
     * Slot order must match chipPrices, the buy_now1..4 buttons and queryIds in queryProducts,
     * because grantPurchase and onSkuDetailsLoaded pair entries by index.
     */
    String[] skuIds = {"spadeoffline12", "spadeoffline9", "spadeoffline5", "spadeoffline1"};
    long selectedChips;
    /**
     * Formatted store prices per slot, filled by onSkuDetailsLoaded and shown on the buy buttons.
     */
    String[] skuPrices = new String[4];
    /**
     * Details per slot, in the order of skuIds; a slot stays null when the store did not return
     * its product.
     */
    ProductDetails[] skuDetailsList = new ProductDetails[4];
    /**
     * Time of the last accepted buy tap, from elapsedRealtime, used to ignore taps less than 1000
     * ms apart.
     */
    long lastClickTime = 0;

    /**
     * Reward for the n-th video, indexed by the stored video count, which wraps modulo 10; with a
     * count of 2 the next video pays 500 chips.
     */
    long[] videoRewards = {800, 200, 500, 300, 200, 100, 600, 400, 200, 700};



    ImageView watchIcon, videoIcon;
    FrameLayout watchButtonFrame;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chips_store);
        LuckyCardHelper.logScreenView("CHIPS_STORE");
        adHelper = AdManager.getInstance(this);
        // The handler is created before billing starts so that result messages always have a
        // receiver.
        initHandler();
        // Must run before the animation and counter text below, because both use views that
        // bindViews looks up.
        bindViews();
        hideSystemUi();
        // Any exception from the network check or the billing query is printed and ignored, so the
        // store still opens with unpriced buttons.
        try {
            if (PreferenceManager.isNetworkConnected(ChipsStore.this)) {
                connectBilling();
            } else {
                showDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Moves the video icon up by scale(15) pixels and back each second, reversing forever, so
        // it keeps bobbing.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, scale(-15));

        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        videoIcon.startAnimation(translateAnimation);

        // Videos left until the reward cycle of five restarts
        counterText.setText(""+ Math.abs(5 -PreferenceManager.getVideoStore() % 5));
        DebugLog.log(logPrefix + " Video Counter " + PreferenceManager.getVideoStore());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared helper context at this activity whenever it returns to the foreground.
        LuckyCardHelper.appContext = this;
    }

    private void bindViews() {
        RelativeLayout.LayoutParams layoutParams;
        LinearLayout.LayoutParams linearParams;
        FrameLayout.LayoutParams frameLayoutParams;

        headerText = findViewById(R.id.header);
        layoutParams = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(601);
        layoutParams.height = scale(74);
        layoutParams.topMargin = scale(20);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        headerText.setTypeface(AppFonts.typeface);

        closeButton = findViewById(R.id.close);
        layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.width = scale(90);
        layoutParams.height = scale(90);
        layoutParams.topMargin = scale(10);
        layoutParams.rightMargin = LuckyCardHelper.scaleWidth(10);
        closeButton.setOnClickListener(view -> onCloseClicked(view));

        // Each slot's views are found by name with the suffix index + 1, so slot 0 uses
        // store_back1, chips_value1, icon1 and buy_now1.
        for (int index = 0; index < buyButtons.length; index++) {
            linearParams = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("store_back" + (index + 1) , "id", getPackageName())).getLayoutParams();
            linearParams.width = LuckyCardHelper.scaleWidth(254);
            linearParams.height = scale(264);
            linearParams.topMargin = scale(10);
            linearParams.bottomMargin = scale(10);
            chipsValueViews[index] = findViewById(getResources().getIdentifier("chips_value" + (index + 1), "id", getPackageName()));
            layoutParams = (RelativeLayout.LayoutParams) chipsValueViews[index].getLayoutParams();
            layoutParams.topMargin = scale(4);
            chipsValueViews[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(26));
            chipsValueViews[index].setTypeface(AppFonts.typeface);
            // The pack label shows the chips granted, not the price; prices appear on the buttons
            // only once the store replies.
            chipsValueViews[index].setText(PreferenceManager.formatCompactNumber(chipPrices[index]));
            frameLayoutParams = (FrameLayout.LayoutParams) findViewById(getResources().getIdentifier("icon" + (index + 1), "id", getPackageName())).getLayoutParams();
            frameLayoutParams.width = LuckyCardHelper.scaleWidth(186);
            frameLayoutParams.height = scale(121);
            buyButtons[index] = findViewById(getResources().getIdentifier("buy_now" + (index + 1), "id", getPackageName()));
            layoutParams = (RelativeLayout.LayoutParams) buyButtons[index].getLayoutParams();
            layoutParams.width = LuckyCardHelper.scaleWidth(178);
            layoutParams.height = scale(64);
            layoutParams.bottomMargin = scale(20);
            buyButtons[index].setPadding(0,0,0,scale(10));
            buyButtons[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
            buyButtons[index].setTypeface(AppFonts.typeface);
            // A final copy is needed for the lambda, so each button reports its own slot rather
            // than the loop's last value.
            final int slot = index;
            buyButtons[index].setOnClickListener(view -> onBuyClicked(slot, view));
        }

        layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.free_gold_rel).getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(514);
        layoutParams.height = scale(134);
        layoutParams.topMargin = scale(40);
        watchIcon = findViewById(R.id.icon_watch);
        layoutParams = (RelativeLayout.LayoutParams) watchIcon.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(186);
        layoutParams.height = scale(120);
        layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.data_lin).getLayoutParams();
        layoutParams.leftMargin = LuckyCardHelper.scaleWidth(-30);

        freeGoldText = findViewById(R.id.free_gold_txt);
        linearParams = (LinearLayout.LayoutParams) freeGoldText.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(330);
        linearParams.height = scale(40);
        freeGoldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
        freeGoldText.setTypeface(AppFonts.typeface);
        // The two-argument fromHtml overload exists only from API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            freeGoldText.setText(Html.fromHtml(getString(R.string.free_chips_store), Html.FROM_HTML_MODE_COMPACT));
        } else {
            freeGoldText.setText(Html.fromHtml(getString(R.string.free_chips_store)));
        }

        watchButtonFrame = findViewById(R.id.watch_btn_frm);
        linearParams = (LinearLayout.LayoutParams) watchButtonFrame.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(170);
        linearParams.height = scale(64);
        linearParams.topMargin = scale(10);

        counterText = findViewById(R.id.counter_video);
        frameLayoutParams = (FrameLayout.LayoutParams) counterText.getLayoutParams();
        frameLayoutParams.width = scale(34);
        frameLayoutParams.height = scale(34);
        frameLayoutParams.leftMargin = LuckyCardHelper.scaleWidth(-10);
        frameLayoutParams.topMargin = scale(-10);
        counterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
        counterText.setTypeface(AppFonts.typeface);

        TextView watchText = findViewById(R.id.claim_reward);
        watchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(26));
        watchText.setTypeface(AppFonts.typeface);

        videoIcon = findViewById(R.id.video_icon);
        frameLayoutParams = (FrameLayout.LayoutParams) videoIcon.getLayoutParams();
        frameLayoutParams.width = LuckyCardHelper.scaleWidth(39);
        frameLayoutParams.height = scale(39);
        frameLayoutParams.leftMargin = LuckyCardHelper.scaleWidth(-10);
        frameLayoutParams.topMargin = scale(-10);

        watchButtonFrame.setOnClickListener(view-> onWatchVideoClicked(view));

    }

    private void queryProducts() {
        // Same IDs and order as skuIds, so a result matched here fills the same slot that
        // grantPurchase and onBuyClicked use.
        String[] queryIds = {"spadeoffline12", "spadeoffline9", "spadeoffline5", "spadeoffline1"};
        ArrayList<QueryProductDetailsParams.Product> skulist = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // "inapp" is the one-time product type, which onSkuDetailsLoaded relies on when it
            // reads the one-time offer price.
            skulist.add(QueryProductDetailsParams.Product.newBuilder().setProductType("inapp").setProductId(queryIds[i]).build());
        }
        QueryProductDetailsParams queryskuDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skulist).build();
        DashBoard.billingClient.queryProductDetailsAsync(queryskuDetailsParams, (billingResult, productList) -> {
            onSkuDetailsResponse(queryIds, billingResult, productList);
        });
    }

    private void initHandler() {
        // Wraps handleMessage as a Handler callback on the thread that runs onCreate, so messages
        // are handled on the UI thread.
        messageHandler = new Handler(message -> {
            return handleMessage(message);
        });

    }

    private void connectBilling() {
        DebugLog.log(logPrefix + " service connect called ");
        // Queries only when DashBoard's client exists; without it every slot stays null and buy
        // taps show the error dialog.
        if(DashBoard.billingClient != null){
            queryProducts();
        }
    }

    private void grantPurchase(Purchase purchase) {
        DebugLog.log(logPrefix + "added chips to account: ");

        // Matches only the purchase's first product ID. The loop stops at the first match, and an
        // ID that matches no slot grants nothing and shows no dialog. For example, "spadeoffline5"
        // matches slot 2 and adds 495000 chips.
        for (int i = 0; i < skuIds.length; i++) {
            DebugLog.log(logPrefix + "purchse" + purchase.getProducts().get(0) + "skuvalue" + skuIds[i]);
            if (purchase.getProducts().get(0).equals(skuIds[i])) {
                selectedChips = chipPrices[i];
                LuckyCardHelper.logChipsPurchase();
                DebugLog.log(logPrefix + "add chips to account " + PreferenceManager.getChips() + selectedChips);
                // The new total is saved before the dashboard is told to refresh, so its refresh
                // reads the updated balance.
                PreferenceManager.setChips(PreferenceManager.getChips() + selectedChips);
                if (DashBoard.uiHandler != null) {
                    DashBoard.uiHandler.sendEmptyMessage(0);
                }

                showDialog("PURCHASED" ,PreferenceManager.formatCompactNumber(selectedChips) + " chips Added in your Account.", "OK");
                return;
            }
        }
    }

    // Scales a size given for a 720-unit reference layout to the screen
    private int scale(int i) {
        // Multiplies before dividing so integer division loses little precision. With designHeight
        // 1440, scale(90) is 180 and scale(-15) is -30.
        return (LuckyCardHelper.designHeight * i) / 720;
    }

    private void hideSystemUi() {
        DebugLog.log(logPrefix + " hideSystemUI calledS");

        sdkVersion = Build.VERSION.SDK_INT;
        // The flag value is applied again on every visibility change and on focus regain, so the
        // bars are hidden again once they reappear.
        if (sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> applySystemUiFlags(decorView, visibility));
        }
    }

    private static void applySystemUiFlags(View decorView, int visibility) {
        // Reapplies the flags only when the fullscreen bit has been cleared, which stops the
        // listener from reacting to its own change.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(5894);
        }
    }

    @SuppressLint("WrongViewCast")
    private void showDialog(String title, String message, String buttonLabel) {
        // While a dialog is showing, any new request is dropped, so a second result that arrives
        // at the same time is never shown.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new Dialog(ChipsStore.this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        // Not cancelable, so the dialog closes only through its button, which calls dismissDialog.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.main_back).getLayoutParams();
        frameLayoutParams.width = LuckyCardHelper.scaleWidth(802);
        frameLayoutParams.height = scale(456);

        TextView titleText = dialog.findViewById(R.id.title);
        frameLayoutParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        frameLayoutParams.topMargin = scale(12);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        titleText.setTypeface(AppFonts.typeface);

        frameLayoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.main_center_linear).getLayoutParams();
        frameLayoutParams.height = scale(260);
        frameLayoutParams.bottomMargin = scale(60);

        TextView messageText = dialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageText.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(730);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        messageText.setTypeface(AppFonts.typeface);

        layoutParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.button_linear).getLayoutParams();
        layoutParams.topMargin = scale(40);

        TextView dialogButton = dialog.findViewById(R.id.button1);
        layoutParams = (LinearLayout.LayoutParams) dialogButton.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(178);
        layoutParams.height = scale(78);
        dialogButton.setPadding(0,0,0,scale(10));
        dialogButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        dialogButton.setTypeface(AppFonts.typeface);
        dialogButton.setText(buttonLabel);

        titleText.setText(title);
        messageText.setText(message);

        dialogButton.setOnClickListener(view -> dismissDialog(view));
        dialog.show();
    }

    private void onCloseClicked(View view) {
        adHelper.playClick();
        finish();
    }

    private void onBuyClicked(int index, View view) {
        // Debounce: a second tap within 1000 ms of the last accepted one is ignored, so the
        // billing flow cannot start twice.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Null when this product's details never loaded: no network, no billing client, or the
        // store did not return it.
        if (skuDetailsList[index] == null) {
            showDialog("Error", getString(R.string.google_err)
                    , "OK");
        } else {
        ProductDetails skuDetails = skuDetailsList[index];
        // The branch above has already ruled out null, so this check always passes here.
        if (skuDetails != null) {
            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Arrays.asList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build())).build();
            // The response only reports whether the flow launched; the purchase result arrives
            // later as message 1011 or 1012.
            int responseCode = DashBoard.billingClient.launchBillingFlow(this, purchaseParams).getResponseCode();
            DebugLog.log(logPrefix + " responsecode " + responseCode);
            // A non-zero code means the flow did not launch (0 is the library's OK code), and the
            // user sees the generic error.
            if (responseCode != 0) {
                showDialog("Error", getString(R.string.google_err), "OK");
            }
        }
    }
    }

    /**
     * Plays the click, then requests a video. The chips are granted later in handleMessage on
     * message 1024.
     */
    private void onWatchVideoClicked(View view) {
        adHelper.playClick();

        // The flag marks this video request as coming from the store.
        LuckyCardHelper.storeVideoFlag = true;
        PreferenceManager.showLoader(this, "Video is Loading...");
        LuckyCardHelper.showVideo("");

    }
    private void onSkuDetailsLoaded(List<ProductDetails> skuDetails, BillingResult billingResult, String[] queryIds) {

        // An empty list returns before the response code is checked, so buttons keep their
        // previous text.
        if (skuDetails.size() == 0) {
          DebugLog.log(logPrefix + " return from here");
            return;
        }
        DebugLog.log("Billingcllien code ok " + skuDetails.toString());
        // Each query ID takes the first product whose ID matches it ignoring case. A slot with no
        // match keeps its earlier price and details, which are null at the start.
        if (billingResult.getResponseCode() == 0) {
            for (int i = 0; i < queryIds.length; i++) {
                for (int j = 0; j < skuDetails.size(); j++) {
                    if (queryIds[i].equalsIgnoreCase(skuDetails.get(j).getProductId())) {
                        skuPrices[i] = skuDetails.get(j).getOneTimePurchaseOfferDetails().getFormattedPrice();
                        skuDetailsList[i] = skuDetails.get(j);
                        break;
                    }
                }
            }
            // Writes every slot, including ones the store did not return, so all four buttons are
            // updated in one pass.
            for (int i = skuPrices.length - 1; i >= 0; i--) {
                buyButtons[i].setText(skuPrices[i]);
            }
        }
    }
    private void onSkuDetailsResponse(String[] queryIds, BillingResult billingResult, List<ProductDetails> skuDetails) {
            // The view updates in onSkuDetailsLoaded must run on the UI thread, so the billing
            // callback posts its result there.
            runOnUiThread(() -> {
                onSkuDetailsLoaded(skuDetails, billingResult, queryIds);

            });

        }


    private boolean handleMessage(Message message) {
        switch (message.what) {
            case 1011:
                // The flag is cleared before granting, so the same pending purchase cannot be
                // credited twice by a repeated 1011.
                if(LuckyCardHelper.purchaseDone){
                    LuckyCardHelper.purchaseDone = false;
                    grantPurchase(LuckyCardHelper.pendingPurchase);
                }else {
                    showDialog("Error","Something Wants Wrong Please Try Again After Some Time.Thank You!", "OK");
                }

                break;
            case 1012:
                showDialog("Alert!!!", "Your purchased not complete yet.", "OK");
                break;
            case 1024:
                DebugLog.log(logPrefix + " FromStoreWatchVideo called " + PreferenceManager.getVideoStore());
                // Reads the count before incrementing it, so the reward matches the video just
                // watched. With a count of 4, the player gets 200 chips, the count becomes 5 and
                // the counter shows 5.
                long rewardChips =videoRewards[PreferenceManager.getVideoStore()];
                PreferenceManager.setChips(PreferenceManager.getChips() + rewardChips);
                // Wrapping modulo 10 keeps the next read inside videoRewards' ten entries.
                PreferenceManager.setVideoStore((PreferenceManager.getVideoStore() +1) % 10);
                showDialog("Alert!!!", PreferenceManager.formatCompactNumber(rewardChips) + " Credited to your account." , "OK");
                // Recomputes videos left in the cycle of five from the new count: count 7 gives 5
                // - 2 = 3.
                counterText.setText(""+ Math.abs(5 -PreferenceManager.getVideoStore() % 5));
                break;
        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing pending messages and nulling the static field stops later results from reaching
        // this closed activity and stops the handler from keeping the activity alive.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // Replaces the default exit animation with transition_out and no enter animation.
        overridePendingTransition(0, R.anim.transition_out);

    }

    /**
     * Back is disabled, so the close button is the only exit.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags only on focus gain and only after hideSystemUi has set sdkVersion to
        // 19 or higher.
        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    private void dismissDialog(View view) {
        // Closes whichever dialog showDialog created last; the button exists only inside that
        // dialog, so the field is set whenever this runs.
        dialog.dismiss();
    }
}

package com.fenraro.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import app.moregames.DeckSelection;

/**
 * Decks and table backgrounds. An owned entry is selected; a locked one is unlocked after its
 * TotalVideo videos (1021 counts one for a deck, 1023 for a background) and rented for deckDay
 * days. The first entry (id 1) is the free default that a run-out rental falls back to.
 */
public class DeckSelectionActivity extends Activity {
    public static Handler messageHandler;

    private String logPrefix = ">>>DECK ";
    int sdkVersion;
    AdManager adHelper;
    DeckSelection deckSelection;
    boolean isDeck = true;
    int videoPos;
    TextView deckTab, backgroundTab;
    LinearLayout itemList;
    TextView[] timeTexts;
    Runnable timeTicker = this::updateTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deck_selection);
        adHelper = AdManager.getInstance(this);
        messageHandler = new Handler(message -> handleMessage(message));
        bindViews();
        hideSystemUi();
        showList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuckyCardHelper.appContext = this;
    }

    private void bindViews() {
        TextView headerText = findViewById(R.id.header);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(601);
        layoutParams.height = scale(74);
        layoutParams.topMargin = scale(20);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        headerText.setTypeface(AppFonts.typeface);

        TextView closeButton = findViewById(R.id.close);
        layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.width = layoutParams.height = scale(90);
        layoutParams.topMargin = scale(10);
        layoutParams.rightMargin = LuckyCardHelper.scaleWidth(10);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        closeButton.setOnClickListener(view -> onCloseClicked(view));

        deckTab = findViewById(R.id.tab_deck);
        backgroundTab = findViewById(R.id.tab_background);
        for (TextView tab : new TextView[]{deckTab, backgroundTab}) {
            LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            tabParams.width = LuckyCardHelper.scaleWidth(220);
            tabParams.height = scale(64);
            tabParams.setMargins(LuckyCardHelper.scaleWidth(10), scale(10), LuckyCardHelper.scaleWidth(10), scale(20));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
            tab.setTypeface(AppFonts.typeface);
            tab.setOnClickListener(view -> {
                adHelper.playClick();
                showList(view == deckTab);
            });
        }
        itemList = findViewById(R.id.item_list);
    }

    /**
     * Reloads the stored deck or background data and draws one tile per entry. The entry whose id
     * is the stored deck or background name shows SELECTED.
     */
    private void showList(boolean deck) {
        isDeck = deck;
        deckTab.setSelected(deck);
        backgroundTab.setSelected(!deck);
        deckSelection = new DeckSelection(this, deck);
        itemList.removeAllViews();
        timeTexts = new TextView[deckSelection.decks.length()];
        for (int i = 0; i < timeTexts.length; i++) {
            View item = getLayoutInflater().inflate(R.layout.deck_item, itemList, false);
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) item.getLayoutParams();
            itemParams.width = LuckyCardHelper.scaleWidth(260);
            itemParams.leftMargin = itemParams.rightMargin = LuckyCardHelper.scaleWidth(10);
            item.setPadding(0, scale(10), 0, scale(10));

            ImageView image = item.findViewById(R.id.item_img);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image.getLayoutParams();
            imageParams.width = LuckyCardHelper.scaleWidth(deck ? 120 : 220);
            imageParams.height = scale(deck ? 168 : 146);
            image.setBackgroundResource(getResources().getIdentifier((deck ? "deck_" : "background_small_") + deckSelection.getDeckId(i), "drawable", getPackageName()));

            TextView nameText = item.findViewById(R.id.item_name);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(28));
            nameText.setTypeface(AppFonts.typeface);
            nameText.setText(deckSelection.getDeckName(i));

            timeTexts[i] = item.findViewById(R.id.item_time);
            timeTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
            timeTexts[i].setTypeface(AppFonts.typeface);

            TextView button = item.findViewById(R.id.item_btn);
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            buttonParams.width = LuckyCardHelper.scaleWidth(200);
            buttonParams.height = scale(64);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(26));
            button.setTypeface(AppFonts.typeface);
            if (deckSelection.getPurchased(i) == 1) {
                boolean selected = deckSelection.getDeckId(i) == selectedId();
                button.setSelected(selected);
                button.setText(selected ? R.string.deck_selected : R.string.deck_select);
            } else {
                button.setText(getString(R.string.deck_watch, deckSelection.getUserWatchVideo(i), deckSelection.getTotalVideo(i)));
            }
            final int pos = i;
            button.setOnClickListener(view -> onItemClicked(pos));
            itemList.addView(item);
        }
        updateTimes();
    }

    private int selectedId() {
        return isDeck ? PreferenceManager.getDeckName() : PreferenceManager.getBackgroundName();
    }

    /**
     * Runs every second: a locked entry shows its rental days, a rented one its time left. A
     * rental that has run out sends the list to expireRentals.
     */
    private void updateTimes() {
        messageHandler.removeCallbacks(timeTicker);
        for (int i = 0; i < timeTexts.length; i++) {
            long seconds = deckSelection.getRemainingTime(i) / 1000;
            if (deckSelection.getPurchased(i) == 0) {
                timeTexts[i].setText(getString(R.string.deck_days, deckSelection.getDeckDay(i)));
            } else if (seconds > 0) {
                timeTexts[i].setText(getString(R.string.deck_time_left, seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
            } else if (i > 0) {
                expireRentals();
                return;
            }
        }
        messageHandler.postDelayed(timeTicker, 1000);
    }

    /**
     * Rereads the data (DashBoard's timer may have saved it), locks every run-out rental again and
     * falls back to the first entry (id 1) when the selected one ran out.
     */
    private void expireRentals() {
        deckSelection = new DeckSelection(this, isDeck);
        for (int i = 1; i < deckSelection.decks.length(); i++) {
            if (deckSelection.getPurchased(i) == 1 && deckSelection.getRemainingTime(i) < 1000) {
                DebugLog.log(logPrefix + " rental over " + deckSelection.getDeckId(i));
                deckSelection.setPurchased(i, 0);
                deckSelection.setSelected(i, 0);
                deckSelection.setEndDate(i, -1);
                deckSelection.setUserWatchVideo(i, 0);
                if (deckSelection.getDeckId(i) == selectedId())
                    select(0);
            }
        }
        saveData();
        showList(isDeck);
    }

    private void select(int pos) {
        for (int i = 0; i < deckSelection.decks.length(); i++)
            deckSelection.setSelected(i, i == pos ? 1 : 0);
        if (isDeck)
            PreferenceManager.setDeckName(deckSelection.getDeckId(pos));
        else
            PreferenceManager.setBackgroundName(deckSelection.getDeckId(pos));
    }

    /**
     * Stores the list and restarts DashBoard's expiry timer for it, so that timer works on the
     * data just saved; DashBoard then saves it to the cloud copy.
     */
    private void saveData() {
        if (isDeck) {
            PreferenceManager.setDeckData(deckSelection.decks.toString());
            DashBoard.startPremiumTimers();
        } else {
            PreferenceManager.setBackgroundData(deckSelection.decks.toString());
            DashBoard.startFreeTimers();
        }
        if (DashBoard.uiHandler != null)
            DashBoard.uiHandler.sendEmptyMessage(0);
    }

    private void onItemClicked(int pos) {
        adHelper.playClick();
        deckSelection = new DeckSelection(this, isDeck);
        if (deckSelection.getPurchased(pos) == 1) {
            select(pos);
            saveData();
            showList(isDeck);
        } else {
            // The reward arrives on messageHandler: 1021 for a deck, 1023 for a background.
            videoPos = pos;
            if (isDeck)
                LuckyCardHelper.deckVideoFlag = true;
            else
                LuckyCardHelper.backgroundVideoFlag = true;
            PreferenceManager.showLoader(this, "Video is Loading...");
            LuckyCardHelper.showVideo("");
        }
    }

    /**
     * 1021 (deck) and 1023 (background) count one watched video for the entry that asked for it;
     * the last one unlocks it for deckDay days and selects it.
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            case 1021:
            case 1023:
                isDeck = message.what == 1021;
                deckSelection = new DeckSelection(this, isDeck);
                int watched = deckSelection.getUserWatchVideo(videoPos) + 1;
                DebugLog.log(logPrefix + " video watched " + watched + " of " + deckSelection.getTotalVideo(videoPos));
                deckSelection.setUserWatchVideo(videoPos, watched);
                if (watched >= deckSelection.getTotalVideo(videoPos)) {
                    deckSelection.setPurchased(videoPos, 1);
                    deckSelection.setEndDate(videoPos, deckSelection.getDeckDay(videoPos) * 86400);
                    select(videoPos);
                }
                saveData();
                showList(isDeck);
                break;
        }
        return false;
    }

    private void onCloseClicked(View view) {
        adHelper.playClick();
        finish();
    }

    // Scales a size given for a 720-unit reference layout to the screen
    private int scale(int i) {
        return (LuckyCardHelper.designHeight * i) / 720;
    }

    private void hideSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // No more rewards or expiry ticks reach a closed screen; DashBoard shows its expiry
        // pop-up again while this is null.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        overridePendingTransition(0, R.anim.transition_out);
    }
}

/*
 * Tests ChipsStore's purchase and video paths with DashBoard's billing client installed in its
 * static field. Each test opens the store through an Intent and idles the main looper so the
 * store's posted work runs. It then drives the store by button clicks or by messages on the static
 * ChipsStore.messageHandler. Results are read from the newest dialog and from the chip balance
 * kept by PreferenceManager.
 */
package com.fenraro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.fenraro.R;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChipsStoreTest {

    @Before
    public void billing() {
        // Built as DashBoard.onCreate builds it, with DashBoard as the purchase listener.
        DashBoard.billingClient = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).enablePendingPurchases()
                .setListener(Robolectric.buildActivity(DashBoard.class).get()).build();
        // A known balance of 2000 lets each test check exactly what was credited.
        PreferenceManager.setChips(2000);
    }

    // Started the way DashBoard's buy button starts it.
    private ChipsStore open() {
        ChipsStore store = Robolectric.buildActivity(ChipsStore.class,
                new Intent(RuntimeEnvironment.getApplication(), ChipsStore.class)).setup().get();
        // Two seconds of idle let the work the store posts at start-up finish before the test
        // acts.
        idle();
        return store;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is on screen, then reads the TextView with the given id
        // inside it.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void buy(ChipsStore store, int slot) {
        // Buttons are looked up by resource name (buy_now1, buy_now2 and so on), so slot is the
        // number in the layout id.
        store.findViewById(store.getResources().getIdentifier("buy_now" + slot, "id", store.getPackageName())).performClick();
        idle();
    }

    @Test
    public void unpaidPurchaseEndsInNoticeWithoutChips() {
        ChipsStore store = open();
        // The fourth pack's billing flow ends without payment, so the store shows its notice and
        // the balance stays at 2000.
        buy(store, 4);
        assertEquals("Your purchased not complete yet.", dialogText(R.id.msg));
        assertEquals(2000, PreferenceManager.getChips());
    }

    @Test
    public void verifiedPurchaseCreditsItsPackOnce() throws Exception {
        open();
        // What DashBoard hands on once the server accepts the purchase.
        LuckyCardHelper.pendingPurchase = new Purchase("{\"productId\":\"spadeoffline5\",\"purchaseToken\":\"t\"}", "s");
        LuckyCardHelper.purchaseDone = true;
        // The message is sent twice, yet the balance rises by a single pack of 495000, so the
        // second delivery finds nothing left to credit.
        ChipsStore.messageHandler.sendEmptyMessage(1011);
        ChipsStore.messageHandler.sendEmptyMessage(1011);
        idle();
        assertEquals(2000 + 495000, PreferenceManager.getChips());
        assertEquals("PURCHASED", dialogText(R.id.title));
    }

    @Test
    public void missingProductDoesNotShiftLaterButtons() throws Exception {
        // The store is opened while no billing client is set; the client is put back afterwards so
        // the test can run the product query below with a list it chooses.
        BillingClient client = DashBoard.billingClient;
        DashBoard.billingClient = null;
        ChipsStore store = open();
        DashBoard.billingClient = client;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : new String[]{"spadeoffline12", "spadeoffline9", "spadeoffline1"})
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductType("inapp").setProductId(id).build());
        // onSkuDetailsResponse is private, so it is reached by reflection and fed the store's own
        // skuIds along with the query's answer.
        Method response = ChipsStore.class.getDeclaredMethod("onSkuDetailsResponse", String[].class, BillingResult.class, List.class);
        response.setAccessible(true);
        // The store answers without spadeoffline5, the third button's pack.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, list) -> {
            try {
                response.invoke(store, store.skuIds, result, list);
            } catch (Exception e) {
                // Reflection throws checked exceptions, which the listener lambda cannot throw, so
                // they are rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        idle();
        // Slot 3's pack is missing from the answer, so that slot reports google_err. Slot 4 still
        // reaches its own billing flow and the unpaid notice, which shows the gap did not shift
        // later slots onto the wrong product.
        buy(store, 3);
        assertEquals(store.getString(R.string.google_err), dialogText(R.id.msg));
        // The dialog is dismissed so the next lookup finds the new dialog and not this one.
        ShadowDialog.getLatestDialog().dismiss();
        buy(store, 4);
        assertEquals("Your purchased not complete yet.", dialogText(R.id.msg));
    }

    @Test
    public void watchedVideoCreditsChipsAndCountsDown() {
        PreferenceManager.setVideoStore(2);
        ChipsStore store = open();
        // With 2 videos stored the counter reads 3, and after one more video it reads 2, so the
        // label counts down as the stored count rises.
        assertEquals("3", ((TextView) store.findViewById(R.id.counter_video)).getText().toString());
        // What DashBoard sends when the store's rewarded video ends.
        ChipsStore.messageHandler.sendEmptyMessage(1024);
        idle();
        // One video pays 500, so the balance goes from 2000 to 2500.
        assertEquals(2500, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.getVideoStore());
        assertEquals("2", ((TextView) store.findViewById(R.id.counter_video)).getText().toString());
    }

    @Test
    public void closeFinishesAndDropsHandler() {
        ChipsStore store = open();
        store.findViewById(R.id.close).performClick();
        // Closing both finishes the activity and clears the static handler, so messages sent later
        // find no store.
        assertTrue(store.isFinishing());
        assertNull(ChipsStore.messageHandler);
    }
}

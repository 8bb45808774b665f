/*
 * Drives the coin bank, coin pack, coin statement, payment, share and push screens end to end
 * through MainActivity, against the backend started by AppTest. The tests check both what the
 * screens show and what the backend recorded. Payment goes through the static
 * PaytmPGService.gateway. payThrough wraps whichever gateway it is given, so that the order
 * parameters the app sent end up in the order field. restorePaymentStandIn puts the starting
 * gateway back after each test. The helpers open screens by drawer position or by card click, then
 * wait through waitUntil and frame for list answers and layout before the tests read any rows.
 */
package com.quavanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.paytm.pgsdk.PaytmPGService;
import com.quavanor.api.CoinsApi;
import com.quavanor.api.DashboardApi;
import com.quavanor.api.ProfileApi;
import com.quavanor.api.response.LoginResponse;
import com.quavanor.extentions.NavigationExtentionsKt;
import com.quavanor.fcm.MyFireBaseMessagingService;
import com.quavanor.ui.coinbank.CoinBankFragment;
import com.quavanor.ui.coinbank.CoinPricingFragment;
import com.quavanor.ui.coinbank.CoinStatementFragment;
import com.quavanor.ui.dashboard.MainActivity;
import com.quavanor.ui.paytm.CheckSumServiceHelper;
import com.quavanor.ui.paytm.Constants;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sets a tall 400 by 1000 dp screen. findViewByPosition and findViewHolderForAdapterPosition, used
 * by the helpers and the tests, only find rows that are laid out on it.
 */
@Config(qualifiers = "w400dp-h1000dp")
public class CoinTest extends AppTest {

    /**
     * Read when the test instance is built; JUnit builds one instance per test, so this is the
     * gateway that was in place before that test changed it.
     */
    private final PaytmPGService.Gateway standIn = PaytmPGService.gateway;
    private Map<String, String> order;

    @After
    public void restorePaymentStandIn() {
        // The gateway is a static field; without this, one test's payThrough would carry over into
        // later tests.
        PaytmPGService.gateway = standIn;
    }

    /** Keeps the order the payment screen was given, and answers as the given gateway. */
    private void payThrough(PaytmPGService.Gateway gateway) {
        // Records the parameters the payment screen sent, then lets the wrapped gateway produce
        // its answer unchanged.
        PaytmPGService.gateway = params -> {
            order = params;
            return gateway.answer(params);
        };
    }

    static CoinBankFragment openCoinBank(MainActivity activity) {
        // Drawer position 3 is the coin bank; the wait ends once a new GetProfile request has been
        // answered and no progress dialog is showing.
        tapDrawerEntry(activity, 3, "User/GetProfile?");
        return (CoinBankFragment) shownFragment(activity);
    }

    /** The coin packs, opened from the coin bank's earn-and-buy card. */
    static RecyclerView openPacks(MainActivity activity) {
        openCoinBank(activity).requireView().findViewById(R.id.card_earn_and_buy).performClick();
        // shownFragment idles the main looper, so the navigation commits before the list is looked
        // up.
        return rowsOf(shownFragment(activity));
    }

    static RecyclerView rowsOf(Fragment screen) {
        RecyclerView list = screen.requireView().findViewById(R.id.recyclerView);
        // A non-empty adapter means the list answer has arrived; frame then lets the RecyclerView
        // lay out its rows, so the view holders exist.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        frame();
        return list;
    }

    static AlertDialog latestAlert() {
        // Null when no dialog has been shown yet, which is why callers check for null before
        // isShowing.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void coinBankShowsStoredThenServerCoinsAndOpensItsCards() throws Exception {
        LoginResponse me = newUser("Bela Roy", "Female", "Male");
        api(DashboardApi.class).claimCoin(me.getUserID()).execute(); // the server now holds 25
        // The local copy holds 7 while the server holds 25, so the number on screen shows which
        // source the screen is displaying.
        me.setCoins(7);
        MainActivity activity = startMain(me);
        NavigationExtentionsKt.navigateToCoinPage(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        View bank = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        // Read before any idling, so only the stored login data can have reached the screen at
        // this point.
        assertEquals("7", text(bank, R.id.coins));
        waitUntil(() -> "25".equals(text(bank, R.id.coins)));
        // The server value also reaches the toolbar counter, not just the coin bank.
        assertEquals("25", text(activity.findViewById(R.id.toolbar), R.id.textViewCoins));

        bank.findViewById(R.id.card_coin_statement).performClick();
        assertTrue(shownFragment(activity) instanceof CoinStatementFragment);
        // Back from the statement returns to the coin bank, which then opens the packs screen from
        // its other card.
        activity.onBackPressed();
        frame();
        assertTrue(shownFragment(activity) instanceof CoinBankFragment);
        shownFragment(activity).requireView().findViewById(R.id.card_earn_and_buy).performClick();
        assertTrue(shownFragment(activity) instanceof CoinPricingFragment);
    }

    @Test
    public void leavingTheCoinScreensBeforeTheirAnswersEndsQuietly() throws Exception {
        MainActivity activity = startMain(newUser("Gauri Rao", "Female", "Male"));
        NavigationExtentionsKt.navigateToCoinPage(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        leave(activity); // before the profile's answer
        // Letting the pending answer arrive after its screen is gone must not crash; the test
        // passes by reaching its end.
        waitUntil(AppTest::loaded);

        NavigationExtentionsKt.navigateToCoinPage(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        waitUntil(AppTest::loaded);
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView()
                .findViewById(R.id.card_earn_and_buy).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Checked right after the transaction commits, before the packs answer is let in.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CoinPricingFragment);
        leave(activity); // before the coin packs' answer
        waitUntil(AppTest::loaded);
        assertTrue(shownFragment(activity) instanceof CoinBankFragment);

        shownFragment(activity).requireView().findViewById(R.id.card_coin_statement).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        leave(activity); // before the statement's answer, a failure for a user with no payments
        waitUntil(AppTest::loaded);
    }

    @Test
    public void unpaidPurchaseFailsAndAddsNothing() throws Exception {
        LoginResponse me = newUser("Chitra Rao", "Female", "Male");
        MainActivity activity = startMain(me);
        RecyclerView packs = openPacks(activity);
        // The backend offers four packs; the first gives 50 coins for a price of 49.
        assertEquals(4, packs.getAdapter().getItemCount());
        View first = packs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("50 Coins", text(first, R.id.text_view_coin_nos));
        assertEquals("\u20b949", text(first, R.id.text_view_rs));

        // Wraps the unchanged gateway only to record the order; its answer is an incomplete
        // payment, as the alert below shows.
        payThrough(PaytmPGService.gateway);
        // Counted before the tap, so the later equality shows that no payment record was sent.
        long inserts = requests("User/InsertPaymentHistory");
        first.findViewById(R.id.priceCoin_adapter_Main).performClick();
        waitUntil(() -> latestAlert() != null && latestAlert().isShowing());
        assertEquals("Transaction Failed", dialogText(androidx.appcompat.R.id.alertTitle));
        assertEquals("Payment not completed", dialogText(android.R.id.message));
        // The order the app sent carries a CHECKSUMHASH that verifies over the sent parameters,
        // and its amount matches the pack's price.
        assertTrue(CheckSumServiceHelper.getCheckSumServiceHelper().verifycheckSum(Constants.MerchantKEY, order, order.get("CHECKSUMHASH")));
        assertEquals("49", order.get("TXN_AMOUNT"));
        assertEquals(inserts, requests("User/InsertPaymentHistory"));
        // A fresh user's balance of 25 is unchanged after the failed purchase.
        assertEquals(25L, (long) api(ProfileApi.class).getUserProfile(me.getUserID()).execute().body().getCoins());
        assertTrue(api(CoinsApi.class).getPaymentHistory(me.getUserID()).execute().body().isEmpty());
    }

    @Test
    public void paidPurchaseIsRecordedAndShownInStatementAndBalance() throws Exception {
        LoginResponse me = newUser("Deepa Rao", "Female", "Male");
        MainActivity activity = startMain(me);
        RecyclerView packs = openPacks(activity);

        // A gateway that reports success and echoes the app's ORDER_ID back as ORDERID, so the
        // recorded payment carries the order id the app generated.
        payThrough(params -> {
            Bundle paid = new Bundle();
            paid.putString("STATUS", "TXN_SUCCESS");
            paid.putString("RESPMSG", "Txn Success");
            paid.putString("ORDERID", params.get("ORDER_ID"));
            return paid;
        });
        long inserts = requests("User/InsertPaymentHistory");
        // Position 1 is the second pack, worth 120 coins according to the success message below.
        packs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.priceCoin_adapter_Main).performClick();
        // Exactly one payment record is sent for one successful payment.
        waitUntil(() -> requests("User/InsertPaymentHistory") == inserts + 1);
        waitUntil(() -> "Transaction Success".equals(dialogText(androidx.appcompat.R.id.alertTitle)));
        assertEquals("120 coins have been added to your account", dialogText(android.R.id.message));

        activity.onBackPressed();
        frame();
        Fragment bank = shownFragment(activity);
        // 145 is the fresh user's 25 plus the 120 just bought; the wait covers the profile reload
        // after returning to the coin bank.
        waitUntil(() -> "145".equals(text(bank.requireView(), R.id.coins)));
        bank.requireView().findViewById(R.id.card_coin_statement).performClick();
        // The first statement row is the purchase, with a signed amount, the echoed order id, a
        // date and the Purchase label.
        View row = rowsOf(shownFragment(activity)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+120", text(row, R.id.text_view_rs));
        assertEquals(order.get("ORDER_ID"), text(row, R.id.text_view_referral_id));
        assertFalse(text(row, R.id.text_view_date).isEmpty());
        assertEquals("Purchase", text(row, R.id.text_view_referral_label));
    }

    @Test
    public void emptyStatementShowsTheProviderMessage() throws Exception {
        MainActivity activity = startMain(newUser("Esha Rao", "Female", "Male"));
        openCoinBank(activity).requireView().findViewById(R.id.card_coin_statement).performClick();
        // With no payments, the statement request fails, and the provider's message is shown as a
        // toast.
        waitForToast("No users found");
    }

    @Test
    public void checksumOfChangedParametersDoesNotVerify() throws Exception {
        CheckSumServiceHelper helper = CheckSumServiceHelper.getCheckSumServiceHelper();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("ORDER_ID", "order1");
        params.put("TXN_AMOUNT", "49");
        String checksum = helper.genrateCheckSum("key", params);
        // The hash is added to the map, as it is in a real order, and verification must still pass
        // with it present.
        params.put("CHECKSUMHASH", checksum);
        assertTrue(helper.verifycheckSum("key", params, checksum));
        // A different key and a changed amount must each fail verification.
        assertFalse(helper.verifycheckSum("other key", params, checksum));
        params.put("TXN_AMOUNT", "1");
        assertFalse(helper.verifycheckSum("key", params, checksum));
    }

    @Test
    public void shareShowsTheCodeAndSharesAppAndCode() throws Exception {
        LoginResponse me = newUser("Fatima Rao", "Female", "Male");
        MainActivity activity = startMain(me);
        // Drawer position 5 opens the share screen, tapped without waiting on any endpoint; the
        // code it shows must equal the one in the stored login data.
        tapDrawerEntry(activity, 5);
        View share = shownFragment(activity).requireView();
        assertEquals(me.getReferralCode(), text(share, R.id.textViewCode));

        share.findViewById(R.id.buttonShareApp).performClick();
        // Each share button starts a chooser that wraps an ACTION_SEND text intent; the wrapped
        // intent holds the subject and the text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent app = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, app.getAction());
        assertEquals("text/plain", app.getType());
        assertEquals("Share App", app.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.quavanor", app.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.buttonShareCode).performClick();
        Intent code = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share Referral code", code.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(me.getReferralCode(), code.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheMainScreen() {
        MyFireBaseMessagingService service = Robolectric.buildService(MyFireBaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        // The bundle becomes the message's fields; title, text and type are what the service turns
        // into the notification and the intent it opens.
        data.putString("from", "123456");
        data.putString("title", "New match");
        data.putString("text", "Say hi to Arjun");
        data.putString("type", "match");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the one message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New match", shadowOf(notification).getContentTitle().toString());
        assertEquals("Say hi to Arjun", shadowOf(notification).getContentText().toString());
        // The tap target is MainActivity, flagged as coming from a push and carrying the message
        // type.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("is_from_push", false));
        assertEquals("match", opens.getStringExtra("notification_type"));
    }
}

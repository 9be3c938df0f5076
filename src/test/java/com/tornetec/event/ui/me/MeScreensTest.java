/*
 * Covers the points, coins and settings screens: exchanging prizes, converting points into coins,
 * and switching the server URL, app key and servicer id. login resets the backend, sets the token
 * and the login flag, and seeds the locally cached points balance. Results are checked on screen
 * and in the store's first user. The server test changes values shared by the whole process, the
 * API URL and MainApplication's static fields, and puts them back at the end so later tests start
 * from the built defaults.
 */
package com.tornetec.event.ui.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.libs.base.MainApplication;
import com.dalmenex.http.Api;
import com.dalmenex.http.XApi;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.prize.PrizeActivity;
import com.tornetec.event.ui.service.AppKeyAndServiceIdActivity;
import com.tornetec.event.ui.service.ServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    private static JsonObject user(Backend backend) {
        return backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static Backend login() throws Exception {
        Backend backend = TestBackend.reset();
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
        // The cached points match the store user: 700 left after the 500-point prize gives 1200 at
        // the start, and 1100 after converting 100.
        SharedPreferencesHelper.getInstance().putData("bounty_balance", 1200L);
        return backend;
    }

    @Test
    public void prizesAreExchangedForPointsWhileThePointsLast() throws Exception {
        Backend backend = login();
        PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrizeActivity.class).putExtra("title", "奖励")).setup().get();
        RecyclerView list = prize.findViewById(R.id.recyclerView);
        // The list has to show the two prizes that the backend serves.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("奖励", ((TextView) prize.findViewById(R.id.tvTitle)).getText().toString());
        // Measuring and laying out the list creates the child rows that are read and clicked
        // below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("500积分", ((TextView) list.getChildAt(0).findViewById(R.id.tvPoints)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tvExchange).performClick();
        TextView balance = prize.findViewById(R.id.tvBalance);
        TestBackend.idleUntil(() -> balance.getText().toString().contains("700"));
        assertEquals(700, user(backend).get("bounty_balance").getAsLong());

        // The second prize costs more than the 700 points left, so the server refuses it and the
        // store keeps 700.
        list.getChildAt(1).findViewById(R.id.tvExchange).performClick();
        TestBackend.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(700, user(backend).get("bounty_balance").getAsLong());
    }

    @Test
    public void pointsAreExchangedIntoCoins() throws Exception {
        Backend backend = login();
        ExchangeCoinActivity exchange = Robolectric.buildActivity(ExchangeCoinActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.etAmount)).setText("100");
        exchange.findViewById(R.id.tvExchange).performClick();
        TextView balance = exchange.findViewById(R.id.tvBalance);
        // The points balance is shown with a thousands separator, so the wait looks for 1,100 and
        // not 1100.
        TestBackend.idleUntil(() -> balance.getText().toString().contains("1,100"));
        assertEquals(1100, user(backend).get("bounty_balance").getAsLong());
        // After the conversion the store holds 60000 coins for the user.
        assertEquals(60000, user(backend).get("virtual_balance").getAsLong());
        assertTrue(balance.getText().toString().contains("600"));
    }

    @Test
    public void serverAndAppKeyAreSwitched() throws Exception {
        TestBackend.reset();
        // The URL the app uses before any override; the server screen must show it first.
        String built = Api.getURL();
        ServerActivity server = Robolectric.buildActivity(ServerActivity.class).setup().get();
        EditText url = server.findViewById(R.id.etOne);
        assertEquals(built, url.getText().toString());
        // Only the host changes, so the new URL still reaches the same local backend.
        String other = built.replace("127.0.0.1", "localhost");
        url.setText(other);
        server.findViewById(R.id.tvSave).performClick();
        try {
            assertEquals(other, Api.getURL());
            assertTrue(server.isFinishing());
        } finally {
            // Clearing server_url and calling XApi.reset in finally puts back the built URL for
            // later tests, even if an assertion fails.
            SharedPreferencesHelper.getInstance().putData("server_url", "");
            XApi.reset();
        }

        AppKeyAndServiceIdActivity keys = Robolectric.buildActivity(AppKeyAndServiceIdActivity.class).setup().get();
        ((EditText) keys.findViewById(R.id.etOne)).setText("key9");
        ((EditText) keys.findViewById(R.id.etTwo)).setText("sv9");
        keys.findViewById(R.id.tvSave).performClick();
        assertEquals("key9", MainApplication.appKey);
        assertEquals("sv9", MainApplication.servicerId);
        assertEquals("sv9", SharedPreferencesHelper.getInstance().getString("servicer_id", ""));
        // The static fields outlive this test, so they are emptied at the end.
        MainApplication.appKey = MainApplication.servicerId = "";
    }
}

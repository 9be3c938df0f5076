/*
 * Robolectric tests of the web screens. SingleWebActivity is built from title and webUrl extras,
 * and the recharge route must start X5PopActivity with a json extra holding the page's location
 * and title. TestBackend.reset runs before each test.
 */
package me.zalverel;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenex.router.RouterActivityPath;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.tencent.smtt.sdk.WebView;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.x5.SingleWebActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.events.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelWebTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void singleWebShowsTheTitledPageFromTheMainAppsPlace() throws Exception {
        // Built on the api_base_url resource; Backend answers any path under img/ with its
        // placeholder.png.
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "img/page.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleWebActivity.class)
                .putExtra("title", "充值说明").putExtra("webUrl", url);
        SingleWebActivity activity = Robolectric.buildActivity(SingleWebActivity.class, intent).setup().get();
        assertEquals("充值说明", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup parent = activity.findViewById(R.id.x5view_index);
        // The WebView is taken as the container's last child, so children added before it are
        // skipped.
        WebView web = (WebView) parent.getChildAt(parent.getChildCount() - 1);
        assertEquals(url, web.getUrl());
        // without extras there is nothing to show
        assertTrue(Robolectric.buildActivity(SingleWebActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theMainAppsRechargeRouteOpensTheCachedPageInX5Pop() throws Exception {
        // The recharge route reads this preference, which the test puts first. The json extra must
        // carry it as location, together with a fixed title.
        SharedPreferencesHelper.getInstance().putData("awt.recharge.module.url", "http://127.0.0.1/pay.html");
        RouterActivityPath.toRecharge();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5PopActivity.class.getName(), intent.getComponent().getClassName());
        JSONObject json = new JSONObject(intent.getStringExtra("json"));
        assertEquals("http://127.0.0.1/pay.html", json.getString("location"));
        assertEquals("获得积分", json.getString("title"));
    }
}

package me.zalverel;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.x5.SingleWebActivity;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZalverelWebTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void singleWebShowsTheTitledPageFromTheMainAppsPlace() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "img/page.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleWebActivity.class)
                .putExtra("title", "充值说明").putExtra("webUrl", url);
        SingleWebActivity activity = Robolectric.buildActivity(SingleWebActivity.class, intent).setup().get();
        assertEquals("充值说明", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup parent = activity.findViewById(R.id.x5view_index);
        WebView web = (WebView) parent.getChildAt(parent.getChildCount() - 1);
        assertEquals(url, web.getUrl());
        // without extras there is nothing to show
        assertTrue(Robolectric.buildActivity(SingleWebActivity.class).setup().get().isFinishing());
    }
}

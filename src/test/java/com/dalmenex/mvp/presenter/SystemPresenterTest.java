/*
 * Drives SystemPresenter through its status, navigation and advert calls against the test backend
 * and collects every callback in one ordered list. Failure codes are stored negated, so they stay
 * distinct from success codes in that list.
 */
package com.dalmenex.mvp.presenter;

import android.net.Uri;

import com.dalmenex.base.XApplication;
import com.dalmenex.http.Api;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** App status, navigation lists by key, and refusals, through SystemPresenter against the backend. */
@RunWith(RobolectricTestRunner.class)
public class SystemPresenterTest {
    private final List<Object> got = new ArrayList<>();
    private final SystemContract.View view = new SystemContract.View() {
        public void onNavigationList(NavigationListBean data) { got.add(data); }
        public void onAdvertList(List<AdvertBean> list) { got.add(list); }
        public void onSuccess(int code) { got.add(code); }
        public void onFailure(int code) { got.add(-code); }
    };

    /**
     * Waits until any callback has arrived, then returns the oldest one.
     */
    private Object next() throws InterruptedException {
        TestBackend.idleUntil(() -> !got.isEmpty());
        return got.remove(0);
    }

    @Test
    public void statusNavigationAndRefusals() throws Exception {
        Backend backend = TestBackend.reset();
        SystemPresenter presenter = new SystemPresenter(RuntimeEnvironment.getApplication(), view);

        // Status 0 is review mode.
        backend.store().get("system").getAsJsonObject("status").addProperty("official", 0);
        presenter.getStatus("official", "device");
        assertEquals(0, next());
        // The presenter must also record the status in XApplication and in the shared preferences.
        assertTrue(XApplication.APP_CHECK_CACHE);
        assertEquals(0, (int) SharedPreferencesHelper.getInstance().getInteger("tornetec_app_statue"));

        presenter.getNavigation("awt.nav.personal.cut");
        NavigationListBean navigation = (NavigationListBean) next();
        assertEquals("awt.nav.personal.cut", navigation.getKey());
        assertEquals("awt.nav.personal.ticket", navigation.getRows().get(0).getKey());

        presenter.getNavigation("awt.nav.none");
        // A key the backend does not have fails with this code, negated by the view.
        assertEquals(-404, next());

        // No server: the request fails on the way.
        backend.stop();
        // The finally restarts the server on the port of Api's base URL, so later tests can still
        // reach it.
        try {
            presenter.getAdvertList("awt.adverts.guidepage");
            assertEquals(-500, next());
        } finally {
            backend.start(Uri.parse(Api.getURL()).getPort());
        }
    }
}

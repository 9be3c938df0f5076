/*
 * Shows the user's bought schemes from one request for page 1 with 20 per page. The scheme_list
 * replaces the contents of the list the adapter shares. Paging is off, so once any scheme is
 * present the adapter adds its hint row, built from my_scheme_hint and the stored pop_no.
 */
package me.zalverel.module.user.schemepop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.PurchaseSchemeResp;
import me.zalverel.module.user.schemepop.adapter.SchemeAdapter;
import me.zalverel.net.RequestCallback;
import me.zalverel.net.RequestManager;
import me.zalverel.utils.ApiUrls;
import me.zalverel.utils.SpUtil;

/** My schemes tab: the latest bought schemes. */
public class SchemeFragment extends Fragment {
    /**
     * The same list object the adapter reads; it is refilled in place, so notifyDataSetChanged
     * alone updates the view.
     */
    private final List<PurchaseSchemeResp.DataBean.SchemeListBean> schemes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        final SchemeAdapter adapter = new SchemeAdapter(getContext(), schemes, R.string.my_scheme_hint, SpUtil.get(getContext(), "pop_no"));
        // No further pages are loaded, so the hint row can appear as soon as data arrives.
        adapter.setHasMore(false);
        list.setAdapter(adapter);
        MoneyBallParams params = new MoneyBallParams();
        params.setPage("1");
        params.setPage_size("20");
        RequestManager.getInstance().request(getActivity(), ApiUrls.SCHEME_LIST, params, PurchaseSchemeResp.class, new RequestCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                PurchaseSchemeResp result = (PurchaseSchemeResp) resp;
                // A response without data keeps what is already shown.
                if (result.getData() == null) return;
                schemes.clear();
                schemes.addAll(result.getData().getScheme_list());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        return list;
    }
}

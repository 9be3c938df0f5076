/*
 * Renders a bet outcome entirely from its arguments bundle and closes on OK; it makes no requests
 * of its own.
 */
package me.zalverel.module.pop;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetec.events.R;

/** The result of a bet: success with its order number, or the reason it failed. */
public class PopFragment extends DialogFragment {

    /**
     * type is used as the fragment tag for show.
     */
    public void showDialog(FragmentManager manager, String type) {
        show(manager, type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pop_result, container, false);
        Bundle args = getArguments();
        // isSuccess picks both the title and whether the last line shows the order id or
        // errorReason; when absent it reads as false. The bet line joins multiType, label, multi
        // and betValue, so multi "1.85" and betValue "100" end in "@1.85  投入100".
        boolean success = args.getBoolean("isSuccess");
        ((TextView) root.findViewById(R.id.tv_pop_title)).setText(success ? "投注成功" : "投注失败");
        ((TextView) root.findViewById(R.id.tv_pop_match)).setText(args.getString("matchName"));
        ((TextView) root.findViewById(R.id.tv_pop_bet)).setText(args.getString("multiType") + "  " + args.getString("label")
                + " @" + args.getString("multi") + "  投入" + args.getString("betValue"));
        ((TextView) root.findViewById(R.id.tv_pop_result)).setText(success ? "订单号：" + args.getString("id") : args.getString("errorReason"));
        root.findViewById(R.id.tv_pop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}

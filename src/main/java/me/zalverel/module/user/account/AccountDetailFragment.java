/*
 * Draws one fund record passed as a Serializable argument and leaves the unit to subclasses, so
 * the same layout serves different currencies. The unit is appended with no space to both amount
 * and balance, and the creation time goes through DateUtil.formatTime.
 */
package me.zalverel.module.user.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetec.events.R;

import me.zalverel.bean.resp.FundRecordListResp;
import me.zalverel.util.DateUtil;

/** One account record (arg accountInfo): what, amount, balance after, time, note. */
public abstract class AccountDetailFragment extends Fragment {
    /** The unit the amounts are in. */
    protected abstract String unit();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_detail, container, false);
        FundRecordListResp.DataBean.RecordListBean record =
                (FundRecordListResp.DataBean.RecordListBean) getArguments().getSerializable("accountInfo");
        // Without a record the layout's default texts stay in place, but the arguments bundle
        // itself must exist. For example, amount 50 under IntegralDetailFragment shows "50锦鲤分".
        if (record != null) {
            ((TextView) root.findViewById(R.id.tv_detail_title)).setText(record.getTitle());
            ((TextView) root.findViewById(R.id.tv_detail_amount)).setText(record.getAmount() + unit());
            ((TextView) root.findViewById(R.id.tv_detail_balance)).setText(record.getBalance() + unit());
            ((TextView) root.findViewById(R.id.tv_detail_time)).setText(DateUtil.formatTime(record.getCreate_time(), true));
            ((TextView) root.findViewById(R.id.tv_detail_remark)).setText(record.getRemark());
        }
        return root;
    }
}

/*
 * A bottom popup where the user picks a gear, then a file within it, a quantity and an optional
 * coupon, and sees the running total. Choosing a gear clears the file choice and the quantity, and
 * choosing a file resets the quantity. Plus and minus stay between 1 and the file's stock. The
 * constructor requests the coupon list, which arrives through onTicketCouponList. Callers must
 * call setTicket before that reply arrives, setAnchor before show, and setBuyDialogListener before
 * confirm. confirm packs the choice into an Intent, shows the loading dialog, closes the popup and
 * hands the intent to the listener.
 */
package com.tornetec.event.ticket.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketFileBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.contract.TicketContract;
import com.dalmenex.mvp.presenter.TicketPresenter;
import com.dalmenex.utils.NumberUtils;
import com.tornetec.event.ticket.R;
import com.tornetec.event.ticket.adapter.TicketFileAdapter;
import com.tornetec.event.ticket.adapter.TicketGearAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 购票弹窗: 场次, 票档 (缺货不可选), 数量, 兑换券; 确定后显示 loadingDialog 并把订单交给 listener.
 */
public class BuyDialog extends PopupWindow implements TicketContract.View {

    public interface BuyDialogListener {
        void handleIntent(Intent intent);
    }

    /**
     * Public so the caller can close it once the order request ends; confirm shows it, but nothing
     * in this class hides it.
     */
    public ProgressDialog loadingDialog;
    private final Activity activity;
    private final View rootView;
    private final TextView numView;
    private final TextView totalView;
    private final Spinner couponSpinner;
    /**
     * The view the popup is shown against; show() needs it set first.
     */
    private View anchor;
    /**
     * Set by setTicket. isCoupon and total read it, so it must be set before a file is picked or
     * the coupon list arrives.
     */
    private TicketBean ticket;
    private final List<TicketGearBean> gears = new ArrayList<>();
    private final List<TicketFileBean> files = new ArrayList<>();
    /**
     * Holds coupons in spinner order after the leading "no coupon" entry, so spinner position i
     * maps to coupons[i-1].
     */
    private final List<ShopOrderBean> coupons = new ArrayList<>();
    private TicketGearAdapter gearAdapter;
    private TicketFileAdapter fileAdapter;
    /**
     * The chosen file. It stays null until the user taps one and goes back to null on every gear
     * change.
     */
    private TicketFileBean file;
    /**
     * The quantity, which never drops below 1 and resets to 1 whenever the gear or file changes.
     */
    private int num = 1;
    /**
     * Must be set before the user confirms, because confirm calls it without a check.
     */
    private BuyDialogListener listener;

    public BuyDialog(Activity activity) {
        // A focusable popup of full width and content height, inflated without a parent.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_ticket_buy, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        rootView = getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("下单中...");
        numView = rootView.findViewById(R.id.tvNum);
        totalView = rootView.findViewById(R.id.tvTotal);
        couponSpinner = rootView.findViewById(R.id.spCoupon);

        RecyclerView gearView = rootView.findViewById(R.id.rvGear);
        gearView.setLayoutManager(new GridLayoutManager(activity, 2));
        gearAdapter = new TicketGearAdapter(activity, gears, R.layout.item_ticket_buy);
        // Tapping a gear tile selects it by position; the extra argument is not used.
        gearAdapter.setListener((position, extra) -> selectGear(position));
        gearView.setAdapter(gearAdapter);

        RecyclerView fileView = rootView.findViewById(R.id.rvFile);
        fileView.setLayoutManager(new GridLayoutManager(activity, 2));
        fileAdapter = new TicketFileAdapter(activity, files, R.layout.item_ticket_buy);
        fileAdapter.setListener((position, extra) -> {
            // Only one file is checked at a time. num resets so that a count allowed by the
            // previous file's stock never carries over.
            for (TicketFileBean f : files) f.setCheck(false);
            file = files.get(position);
            file.setCheck(true);
            num = 1;
            fileAdapter.notifyDataSetChanged();
            showTotal();
        });
        fileView.setAdapter(fileAdapter);

        rootView.findViewById(R.id.tvMinus).setOnClickListener(v -> {
            if (num > 1) num--;
            showTotal();
        });
        rootView.findViewById(R.id.tvPlus).setOnClickListener(v -> {
            // The upper bound is the chosen file's stock, so with stock 3 the taps stop at 3.
            // Without a chosen file, plus does nothing.
            if (file != null && num < file.getStock_num()) num++;
            showTotal();
        });
        rootView.findViewById(R.id.tvSure).setOnClickListener(v -> confirm());
        // The coupon list is fetched once, at construction; the reply arrives through
        // onTicketCouponList.
        new TicketPresenter(activity, this).getTicketCouponList();
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Shows the count passed in; it is not derived from the fetched coupon list.
     */
    public void setUsableOrderNum(long usableOrderNum) {
        ((TextView) rootView.findViewById(R.id.tvUsable)).setText("可用兑换券" + usableOrderNum + "张");
    }

    public void setTicket(TicketBean ticket) {
        this.ticket = ticket;
        ((TextView) rootView.findViewById(R.id.tvName)).setText(ticket.getTicket_name());
    }

    public void setGearList(List<TicketGearBean> gearList) {
        gears.clear();
        gears.addAll(gearList);
        // The first gear is selected at once, so gearList must not be empty.
        selectGear(0);
    }

    public void setBuyDialogListener(BuyDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void selectGear(int position) {
        for (TicketGearBean gear : gears) gear.setCheck(false);
        gears.get(position).setCheck(true);
        files.clear();
        // Files come from the chosen gear; a gear without files leaves the file grid empty.
        if (gears.get(position).getFiles() != null) files.addAll(gears.get(position).getFiles());
        // Clears checks left over from an earlier visit to this gear.
        for (TicketFileBean f : files) f.setCheck(false);
        file = null;
        num = 1;
        gearAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
        showTotal();
    }

    private boolean isCoupon() {
        // A ticket with either coupon bound above zero is paid for in coupons instead of money.
        return ticket.getMin_coupon_num() > 0 || ticket.getMax_coupon_num() > 0;
    }

    private String total() {
        // Coupon tickets cost min_coupon_num coupons each, so a minimum of 2 and num 3 gives
        // "6张兑换券".
        if (isCoupon()) return ticket.getMin_coupon_num() * num + "张兑换券";
        // The price is in cents. For example, price 12800 with num 2 gives 256.0, which is then
        // passed to NumberUtils.thousands.
        return NumberUtils.thousands(file.getPrice() / 100.0 * num, true) + "元";
    }

    private void showTotal() {
        numView.setText(String.valueOf(num));
        // total() reads file, so it is called only after a file is chosen.
        totalView.setText(file == null ? "请选择票档" : "合计：" + total());
    }

    private void confirm() {
        // Without a file there is no price, so the order is refused with a toast.
        if (file == null) {
            com.dalmenex.utils.T.ToastShowContent("请选择票档");
            return;
        }
        int index = couponSpinner.getSelectedItemPosition();
        Intent intent = new Intent();
        intent.putExtra("bean", ticket);
        intent.putExtra("ticketFileBean", file);
        intent.putExtra("money", file.getPrice() / 100.0);
        intent.putExtra("num", num);
        intent.putExtra("total", total());
        // Spinner position 0 means "no coupon" and sends null; position 2, for example, sends the
        // _id of coupons[1].
        intent.putExtra("coupon_id", index > 0 ? coupons.get(index - 1).get_id() : null);
        // The loading dialog is a separate window, so it stays up after the popup is dismissed.
        loadingDialog.show();
        dismiss();
        listener.handleIntent(intent);
    }

    @Override
    public void onTicketCouponList(List<ShopOrderBean> list) {
        coupons.clear();
        if (list != null) coupons.addAll(list);
        List<String> names = new ArrayList<>();
        // This fixed first entry is why confirm offsets coupon indices by one.
        names.add("不使用兑换券");
        for (ShopOrderBean coupon : coupons) names.add(coupon.getGoods_name() + " " + coupon.getOrder_number());
        couponSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        // For coupon tickets, the first real coupon is preselected when any exist; otherwise the
        // spinner stays on "no coupon".
        if (isCoupon() && coupons.size() > 0) couponSpinner.setSelection(1);
    }

    @Override
    public void onTicketInfo(TicketBean bean) {
    }

    @Override
    public void onTicketOrderInfo(TicketBean bean) {
    }

    @Override
    public void onTicketList(List<TicketBean> list) {
    }

    @Override
    public void onTicketGearList(List<TicketGearBean> list) {
    }
}

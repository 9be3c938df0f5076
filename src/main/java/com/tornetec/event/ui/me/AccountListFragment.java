/*
 * Shows one fund's bill history as a paged list grouped by date, with a balance card in the list
 * header. The fund is virtual coin when the fund type is 0 and points otherwise. initData reads
 * the fund type, picks the matching rate string and builds both presenters. initViews then builds
 * the adapter, the header and the refresh listener, and starts the first load. A pull refresh
 * clears the list, asks for fund info and reloads page one, while load-more pages on from the last
 * real record. onList merges each page, keeps one placeholder row at the end and gives every row a
 * header id and a background type for AccountAdapter to draw.
 */
package com.tornetec.event.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.libs.base.MainApplication;
import com.app.libs.utils.adapter.SpaceItemDecoration;
import com.app.libs.utils.wrapRecycler.WrapRecyclerView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.contract.AccountContract;
import com.dalmenex.mvp.contract.WalletContract;
import com.dalmenex.mvp.presenter.AccountPresenter;
import com.dalmenex.mvp.presenter.WalletPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.ui.me.adapter.AccountAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单列表
 */
public class AccountListFragment extends BaseFragment implements  AccountContract.View, WalletContract.View {

    private MaterialRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    AccountAdapter adapter;
    private View balanceLayout;
    private TextView balanceText;
    private TextView balanceTypeText;
    private TextView frozenText;

    private AccountPresenter accountPresenter;
    private WalletPresenter walletPresenter;
    /**
     * Sent to the server as the page size, and also the threshold for more pages: a page with
     * fewer than 10 rows ends paging.
     */
    final int pageSize = 10;    //分页大小
    /**
     * Shared with the adapter, which gets this same list in its constructor, so onList edits it in
     * place and then notifies. Whenever it is non-empty, it ends with one placeholder row.
     */
    private List<AccountBean> accounts = new ArrayList<>();

    /**
     * Paging cursor: null asks for the first page, otherwise it holds the order number of the last
     * real record loaded. onList also reads it to tell whether a page is the first.
     */
    private String lastOrderNumber;
    private int fundType;              //0：虚拟币  其他：积分
    /**
     * Parsed with Integer.parseInt in initViews, so it must be set to an integer string before
     * initViews runs.
     */
    String rateString;              //币种比例

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_account_list3;
    }

    /**
     * Binds the header's balance views and draws them once; updateBalance needs these views bound.
     */
    private void initBalanceViews(View headView) {
        balanceLayout = headView.findViewById(R.id.rlBalance);
        balanceText = headView.findViewById(R.id.tvBalance);
        balanceTypeText = headView.findViewById(R.id.tvBalanceType);
        frozenText = headView.findViewById(R.id.tvFrozen);
        updateBalance();
    }

    /**
     * The fund type is stored under "fund_type", which initData reads back.
     */
    public static AccountListFragment newInstance(int fundType) {

        Bundle args = new Bundle();

        AccountListFragment fragment = new AccountListFragment();
        args.putInt("fund_type", fundType);
        fragment.setArguments(args);
        return fragment;
    }

    protected void initViews(View view) {
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.viewRefresh);
        recyclerView = (WrapRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the shared list, the parsed rate and the fund type; it divides every
        // amount and balance by that rate.
        adapter  = new AccountAdapter(getContext(), accounts, R.layout.account_list_item,
                Integer.parseInt(rateString),fundType);
        adapter.setEmptyLayout(R.layout.list_no_data_item_100dp_account);
        adapter.setNoMoreLayout(R.layout.list_no_more_data_item);
        adapter.setStickyLayout(R.layout.item_sticky_account);//添加悬浮
        // Adds the spacing decoration only when none is present, so running initViews again on the
        // same RecyclerView does not stack a second one.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(adapter));
        }
        recyclerView.setAdapter(adapter);
        //设置头布局
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.account_list_head, recyclerView,false);
        recyclerView.addHeaderView(headView);
        initBalanceViews(headView);

        refreshLayout.finishRefresh();
        //加载监听事件
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //加载刷新数据；
                accounts.clear();
                // A null cursor requests page one, and onList then flags the adapter as showing
                // the first page.
                lastOrderNumber = null;
                // The fund-info result arrives through onSuccess, which redraws the balance card.
                walletPresenter.getFundInfo();
                loadAccounts();
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多数据
                lastOrderNumber = accounts.get(accounts.size()-2).getOrder_number();
                loadAccounts();
            }
        });
        // Runs the listener's onRefresh, which loads the fund info and the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        // Both presenters are built before initViews because the refresh started at its end calls
        // both of them.
        accountPresenter = new AccountPresenter(getContext(),this);
        walletPresenter = new WalletPresenter(getContext(), this);
        // Without arguments fundType stays 0, which shows the coin account.
        if(getArguments()!=null){
            fundType = getArguments().getInt("fund_type");
        }

        rateString =fundType==0?UserManager.getInstance().getCoinRateString():UserManager.getInstance().getIntegralRateString();
        initViews(rootView);
    }

    /**
     * Draws one of three cards from the values cached in UserManager: coin, points in split mode,
     * or points in single mode, chosen by a preference. It needs initBalanceViews to have bound
     * the views first.
     */
    public void updateBalance() {
        if(fundType==0){
            //虚拟币
            balanceLayout.setBackgroundResource(R.mipmap.gold_balance_detail);
            //余额类型操作
            balanceTypeText.setText(MainApplication.getAppContext().getString(R.string.last_string, UserManager.getInstance().getCoinName()));
            balanceText.setText(UserManager.getInstance().getVirtualBalanceDoubleQian());
            frozenText.setText("已冻结"+UserManager.getInstance().getVirtualFrozenDoubleQian()+UserManager.getInstance().getCoinName());
        }else{//积分
            //余额类型操作
            balanceTypeText.setText(MainApplication.getAppContext().getString(R.string.last_string, UserManager.getInstance().getIntegralName()));
            // A missing key reads as "false" and so takes the split branch; any other stored value
            // selects single mode.
            if(SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single","false").equals("false")){//非单一积分模式
                balanceLayout.setBackgroundResource(R.mipmap.integral_balance_detail);
                balanceText.setText(UserManager.getInstance().getBountyBalanceDoubleQian());
                frozenText.setText("已冻结"+UserManager.getInstance().getBountyFrozenDoubleQian()+UserManager.getInstance().getIntegralName());
            }else{//单一积分模式
                balanceLayout.setBackgroundResource(R.mipmap.capital_balance_detail);
                balanceText.setText(UserManager.getInstance().getTotalCapitalDoubleQian());
                frozenText.setText("已冻结"+UserManager.getInstance().getCapitalFrozenDoubleQian()+UserManager.getInstance().getIntegralName());
            }
        }
    }

    /**
     * 加载账单列表
     */
    private void loadAccounts() {
        // The type and size go as strings; a null cursor means the first page. The result comes
        // back in onList.
        accountPresenter.getCapitalList(fundType+"",pageSize+"",lastOrderNumber);
    }

    @Override
    public void onList(List<AccountBean> data) {
        // Drops the previous placeholder so the new records follow straight after the last real
        // one. For example, 10 records plus the placeholder become 10, then 20 after a full page,
        // then 21 with a new placeholder.
        if(accounts!=null && accounts.size()>0){
            LogUtil.log(accounts.get(accounts.size()-1).toString());
            if(accounts.get(accounts.size()-1).isEnd()){
                LogUtil.log("移除最后一条空数据");
                //移除最后一条空数据
                accounts.remove(accounts.size()-1);
            }
        }

        int lengths = 0;
        if(data!=null && data.size()>0){
            lengths = data.size();
            accounts.addAll(data);
        }

        // A short page, including a null or empty one, turns off load-more and shows the no-more
        // footer. A full page of 10 keeps load-more on.
        if(lengths < pageSize){
            refreshLayout.setLoadMore(false);
            adapter.setNoMoreData(true);
        }else{
            refreshLayout.setLoadMore(true);
            adapter.setNoMoreData(false);
        }

        //添加空置最后一条
        if(accounts!=null && accounts.size()>0){
            // The placeholder copies the last record's create time, so it falls into the last date
            // group and shares its header id. The adapter draws it as an empty gap.
            AccountBean accountBean = new AccountBean();
            accountBean.setEnd(true);
            accountBean.setCreate_time(accounts.get(accounts.size()-1).getCreate_time());
            accounts.add(accountBean);
            LogUtil.log("添加最后一条空数据");
        }

        if(lastOrderNumber==null){
            adapter.setFirstPage(true);
            adapter.firstPage=true;
        }

        //按日期分组，设置每条记录的背景类型和悬浮头id
        if(accounts!=null){

            // The header id goes up by one at each date change; rows with the same id share one
            // sticky date header.
            long headerId = 0;
            for (int i=0;i<accounts.size();i++){

                AccountBean bean = accounts.get(i);
                bean.setType(0);

                // Dates are compared as formatted strings, so records with the same formatted day
                // form one group.
                String dateStr = DateUtils.formatDate(bean.getCreate_time()+"",true);
                if(i>0){
                    String previousDateStr = DateUtils.formatDate(accounts.get(i-1).getCreate_time()+"",true);
                    // A date change makes this row a group top (1). The previous row becomes a
                    // one-row group (3), or a group bottom (2) if the row before it shares its
                    // date.
                    if(!dateStr.equals(previousDateStr)){
                        //与上一个item日期不同,说明是新一组的第一个item
                        headerId++;
                        accounts.get(i).setType(1);

                        accounts.get(i-1).setType(3);
                        if(i>1 &&
                                previousDateStr.equals(DateUtils.formatDate(accounts.get(i-2).getCreate_time()+"",true))){
                            accounts.get(i-1).setType(2);
                        }


                    }

                }else{
                    bean.setType(1);
                }
                bean.setHeaderId(headerId);

            }

            // The second pass settles the ends that the first pass leaves open. With A and B on
            // day 1, C on day 2 and the placeholder P, the first pass gives A=1, B=2, C=1 and P=0.
            // Here C, the second-to-last item, follows a 2 and becomes 3.
            for (int i=0;i<accounts.size();i++) {

                //处理只有两个item的情况
                if(i==0 && accounts.size()==2){
                    accounts.get(i).setType(3);
                }

                if(i==0 && accounts.size()>2){
                    if(accounts.get(i+1).getType()==1){
                        accounts.get(i).setType(3);
                    }
                }

                //中间的item：上一个是2且下一个是新一组的开始
                if(i>0 && accounts.size()>3
                        && (accounts.size()-3>=i)){
                    int lastType = accounts.get(i-1).getType();
                    int nextType = accounts.get(i+1).getType();
                    if(lastType==2||lastType==3){
                        if(nextType==1){
                            accounts.get(i).setType(3);
                        }
                    }
                }

                //处理倒数第二个item
                if(i>0 &&
                        (accounts.size()-2)==i){
                    int lastType = accounts.get(i-1).getType();
                    if(lastType==0||lastType==1){
                        accounts.get(i).setType(2);
                    }
                    if(lastType==2||lastType==3){
                        accounts.get(i).setType(3);
                    }
                }

            }


        }


        // Ends both the refresh and load-more indicators before the list is redrawn.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPayBean(PayBean payBean) {

    }

    @Override
    public void onPayChannelBeanList(List<PayChannelBean> list) {

    }

    @Override
    public void onRechargeBeanList(List<RechargeBean> list) {

    }

    @Override
    public void onPayBeanState(PayBean bean) {

    }


    @Override
    public void onFailure(int code) {
        // The indicators end so a pull can try again; a list the refresh cleared shows empty and
        // has nothing to load more after.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        if (accounts.isEmpty()) {
            refreshLayout.setLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int code) {
        // Only this code redraws the balance; the fragment ignores other success codes.
        if((code == 1003)){
            //更新金额
            updateBalance();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

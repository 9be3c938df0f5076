/*
 * Wraps any adapter that is set in a WrapAdapter so header views can sit above the items, and
 * gives RecyclerView the wrapper. An observer on the caller's adapter forwards each change to the
 * wrapper, shifting positions past the headers. It also shows or hides an empty view based on the
 * caller's item count. Click and long-click listeners are stored on the view and handed to the
 * wrapper both when they are set and in every setAdapter call, so either call order works. Headers
 * can only be added after an adapter has been set.
 */
package me.zalverel.views.wrapRecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView的HeaderView包裹类
 */
public class WrapRecyclerView extends RecyclerView{

    /**
     * Stored here so that setAdapter can hand it to each new wrapper.
     */
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    /**
     * The adapter RecyclerView actually holds. It is the same object as adapter when the caller
     * passed a WrapAdapter.
     */
    private WrapAdapter wrapAdapter;
    /**
     * The caller's adapter, which the observer watches. It is null before any adapter is set and
     * after a null one is set.
     */
    private Adapter adapter;
    /**
     * Shown while the caller's adapter has no items. Nothing happens to it while it is null.
     */
    private View emptyView;
    /**
     * Hidden whenever a new adapter is set.
     */
    private View loadingView;

    /**
     * 观察者
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (adapter==null)
                return;
            // When the caller's adapter is itself the wrapper, it already notifies RecyclerView
            // directly, so forwarding the change would report it twice.
            if (wrapAdapter!=adapter)
                wrapAdapter.notifyDataSetChanged();
            //更新EmptyView
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (adapter==null)
                return;
            if (wrapAdapter!=adapter){
                // Inner positions are shifted past the headers. With 2 headers, a change at inner
                // position 0 is reported at wrapper position 2.
                wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeadersCount(), itemCount);
            }
            //更新EmptyView
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (adapter==null)
                return;
            if (wrapAdapter!=adapter){
                //刷新修改过后的Item
                wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeadersCount(), itemCount, payload);
            }
            //更新EmptyView
            updateEmptyView();
        }

        // Inserts, removals and moves reach the wrapper too, shifted past the headers.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (adapter==null)
                return;
            if (wrapAdapter!=adapter){
                wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.getHeadersCount(), itemCount);
            }
            // An insert can make an empty list non-empty, so the empty view is checked again.
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (adapter==null)
                return;
            if (wrapAdapter!=adapter){
                wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.getHeadersCount(), itemCount);
            }
            // Removing the last item brings the count to zero, which shows the empty view.
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (adapter==null)
                return;
            // A move does not change the item count, so the empty view is not checked here.
            if (wrapAdapter!=adapter){
                wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.getHeadersCount(), toPosition + wrapAdapter.getHeadersCount());
            }
        }
    };


    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 将传入的Adapter包裹
     */
    @Override
    public void setAdapter(Adapter newAdapter) {

        // The observer is unregistered first so the old adapter can no longer send changes to the
        // new wrapper.
        if (adapter!=null){
            //移除旧Adapter的observer
            adapter.unregisterAdapterDataObserver(dataObserver);
            adapter = null;
        }
        adapter = newAdapter;


        //判断传入newAdapter是不是一个WrapAdapter 如果是不需要重新包裹,如果不是进行包裹操作
        if (newAdapter instanceof WrapAdapter){
            wrapAdapter = (WrapAdapter) newAdapter;
        }else {
            // Any other adapter, null included, gets a new WrapAdapter on each call.
            wrapAdapter = new WrapAdapter(newAdapter);
        }
        super.setAdapter(wrapAdapter);

        //注册观察者 (null 清空列表时没有)
        if (adapter!=null){
            // Registration comes after super.setAdapter, so the observer only forwards changes
            // once the wrapper is attached.
            adapter.registerAdapterDataObserver(dataObserver);
        }



        wrapAdapter.adjustSpanSize(this);

        if (loadingView!=null&&loadingView.getVisibility()==View.VISIBLE){
            loadingView.setVisibility(GONE);
        }

        // Listeners that were set before any adapter existed are applied to the new wrapper here.
        if (onItemClickListener!=null){
            wrapAdapter.setOnItemClickListener(onItemClickListener);
        }

        if (onItemLongClickListener!=null){
            wrapAdapter.setOnItemLongClickListener(onItemLongClickListener);
        }

    }

    /**
     * 添加header
     */
    public void addHeaderView(View view){
        // With no adapter set yet there is no wrapper, so the header is dropped without any error.
        if (wrapAdapter!=null){
            //添加view
            wrapAdapter.addHeaderView(view);
        }
    }



    /**
     * 更新emptyView的显示隐藏
     */
    private void updateEmptyView() {
        // Only the caller's items are counted, not the headers, so the empty view can show while
        // headers are visible. This is called only from the observer, after it has checked that
        // adapter is non-null.
        if (adapter.getItemCount()==0){
            if (emptyView!=null)
                emptyView.setVisibility(VISIBLE);
        }else {
            if (emptyView!=null)
                emptyView.setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // If there is no wrapper yet, the listener waits in the field until setAdapter runs.
        if (wrapAdapter!=null){
            wrapAdapter.setOnItemClickListener(this.onItemClickListener);
        }
    }

    public void setOnLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        // Like the click setter, this passes the listener on only if a wrapper exists. Otherwise
        // setAdapter applies it later.
        if (wrapAdapter!=null){
            wrapAdapter.setOnItemLongClickListener(this.onItemLongClickListener);
        }
    }
}

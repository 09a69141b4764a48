/*
 * Wraps another RecyclerView adapter and forwards creation, binding, counts, ids, view types and
 * observers to it. After each bind it stretches the item view to the pager's inner width or
 * height, depending on the direction the layout manager scrolls.
 */
package app.fragmentpager;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Wrapper class for your adapter. This adapter is used to
 * resize the width/height to meet the parent view
 */
public class PagerAdapterWrapper<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Every call on this wrapper is forwarded to this adapter.
     */
    public RecyclerView.Adapter<VH> adapter;

    public final RecyclerViewPager pager;
    public PagerAdapterWrapper(RecyclerViewPager pager, RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
        this.pager = pager;
        // Passes the wrapped adapter's flag through setHasStableIds below, which sets it on both
        // adapters.
        setHasStableIds(adapter.hasStableIds());
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        // Keeps the stable-ids flag the same on both adapters.
        adapter.setHasStableIds(hasStableIds);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, position);

        // Assumes the item's layout params are MarginLayoutParams; any other kind makes this cast
        // throw.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (pager.getLayoutManager().canScrollHorizontally()) {
            // For example, a pager 1080 wide with 40 padding on each side gives items a width of
            // 1000. Only the dimension along the scroll direction is changed.
            lp.width = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        } else {
            lp.height = pager.getHeight() - pager.getPaddingTop() - pager.getPaddingBottom();
        }
    }


    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // The observer is registered on both adapters, so changes reported by either one reach it.
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }
}

package app.fragmentpager;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Wrapper class for your adapter. This adapter is used to
 * resize the width/height to meet the parent view
 */
public class PagerAdapterWrapper<VH extends RecyclerView.c0> extends RecyclerView.f_2<VH> {
    public RecyclerView.f_2<VH> adapter;

    public final RecyclerViewPager pager;
    public PagerAdapterWrapper(RecyclerViewPager pager, RecyclerView.f_2<VH> adapter) {
        this.adapter = adapter;
        this.pager = pager;
        // Passes the wrapped adapter's c_4 through a(boolean) below, which sets it on both
        // adapters.
        a(adapter.c_4);
    }

    @Override
    public void a(boolean hasStableIds) {
        super.a(hasStableIds);
        adapter.a(hasStableIds);
    }

    @Override
    public VH b(ViewGroup parent, int viewType) {
        return adapter.b(parent,viewType);
    }

    /**
     * Runs after the wrapped adapter's bind, so the size set here overrides its own. The item view
     * must carry MarginLayoutParams, or the cast throws.
     */
    @Override
    public void b(VH holder, int position) {
        adapter.b(holder, position);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.b_4.getLayoutParams();
        // Only one side is stretched. For example, a width of 1080 with padding 40 and 40 gives
        // 1000.
        if (pager.getLayoutManager().a()) {
            lp.width = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        } else {
            lp.height = pager.getHeight() - pager.getPaddingTop() - pager.getPaddingBottom();
        }
    }


    @Override
    public int a() {
        return adapter.a();
    }

    @Override
    public long a(int position) {
        return adapter.a(position);
    }

    @Override
    public void a(RecyclerView.h_2 observer) {
        // Registered both here and on the wrapped adapter, so notifications from either reach the
        // observer.
        b_4.registerObserver(observer);
        adapter.a(observer);
    }

    @Override
    public int b(int position) {
        return adapter.b(position);
    }

    @Override
    public void b(RecyclerView.h_2 observer) {
        b_4.unregisterObserver(observer);
        adapter.b(observer);
    }
}

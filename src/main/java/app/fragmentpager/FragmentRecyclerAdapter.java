/*
 * Hosts one fragment inside each RecyclerView item view. When an item view is attached to the
 * window, the holder asks the subclass for a fragment and adds it into the item's container. When
 * the view is detached or recycled, the fragment's instance state is saved into savedStates and
 * the fragment is removed. Each fragment is tagged with its position shifted by one, and the
 * detach and recycle paths find it by that tag. Every transaction is committed and run at once, so
 * the next callback always starts with no transaction open.
 */
package app.fragmentpager;

import android.annotation.TargetApi;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashSet;
import java.util.Set;

/**
 * Hosts one fragment per item view, adding it when the view is attached and
 * removing it (keeping its saved state) when the view is detached or recycled.
 */
@TargetApi(12)
public abstract class FragmentRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Every add and remove in this adapter goes through this manager, and each tag lookup uses it
     * too.
     */
    public final FragmentManager fragmentManager;
    /**
     * Holds the open transaction between beginTransaction and commit. Each commit path sets it
     * back to null, so the next callback begins a new one.
     */
    public FragmentTransaction currentTransaction = null;

    /**
     * Keyed by the shifted tag value, not the adapter position. An entry is written or overwritten
     * each time a fragment is removed, and it is handed back to createFragment when that slot is
     * attached again.
     */
    public SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
    public Set<Integer> containerIds = new HashSet<>();

    public FragmentRecyclerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * May return null, and then nothing is added for that view. The saveState argument is null
     * when no state was saved for that slot.
     */
    public abstract Fragment createFragment(int position, Fragment.SavedState saveState);
    public abstract void onFragmentDetached(int position, Fragment fragment);

    public class FragmentViewHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener{

        public FragmentViewHolder(View itemView) {
            super(itemView);
            itemView.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            // The tag is the position plus one, so 0 gives tag "1". createFragment below gets the unshifted
            // value, while savedStates is keyed by the shifted one.
            int fragmentPosition = toFragmentPosition(getAdapterPosition());
            Fragment fragment = createFragment(getAdapterPosition(), savedStates.get(fragmentPosition));
            if (fragment == null) {
                return;
            }
            // The fragment goes into the item view's own id, which onCreateViewHolder set to a
            // small unique number, so each fragment lands in its own holder's container.
            currentTransaction.add(itemView.getId(), fragment, String.valueOf(fragmentPosition));
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            // Runs the commit at once, so findFragmentByTag in the detach and recycle callbacks
            // can see the fragment straight away.
            fragmentManager.executePendingTransactions();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            int fragmentPosition = toFragmentPosition(getAdapterPosition());
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(fragmentPosition));
            if(fragment == null){
                return;
            }

            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            // The state is saved before the remove, while the fragment is still attached to the
            // manager.
            savedStates.put(fragmentPosition, fragmentManager.saveFragmentInstanceState(fragment));
            currentTransaction.remove(fragment);
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
            // The subclass is told only after the removal has run.
            onFragmentDetached(getAdapterPosition(), fragment);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Assumes every holder is a FragmentViewHolder, which onCreateViewHolder guarantees.
        FragmentViewHolder fvh = (FragmentViewHolder) viewHolder;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Uses the layout position, while the attach and detach callbacks use the adapter
        // position.
        int fragmentPosition = toFragmentPosition(fvh.getLayoutPosition());
        Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(fragmentPosition));
        if (fragment != null) {
            savedStates.put(fragmentPosition, fragmentManager.saveFragmentInstanceState(fragment));
            currentTransaction.remove(fragment);
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
        // Clears any views left in the container before the holder is reused.
        if(fvh.itemView instanceof ViewGroup){
            ((ViewGroup)fvh.itemView).removeAllViews();
        }
        super.onViewRecycled(viewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FragmentViewHolder fvh = (FragmentViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View containerView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.rvp_fragment_container,parent,false);
        // each container gets its own id so fragments can be added into it
        int containerId = containerIds.size()+1;
        // Container ids come from the set's size, so the first holder gets id 1, the second id 2,
        // and so on. The set only grows, so no id is given out twice.
        containerView.findViewById(ViewIds.rvp_fragment_container).setId(containerId);
        containerIds.add(containerId);

        return new FragmentViewHolder(containerView);
    }

    // fragment tags are the holder position shifted by one
    public int toFragmentPosition(int viewHolderPosition){
        // For example, adapter position 0 gives 1. RecyclerView.NO_POSITION (-1) gives 0, which
        // makes the tag "0".
        return viewHolderPosition + 1;
    }
}

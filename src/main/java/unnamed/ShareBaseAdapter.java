package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Adapter of a share list: items of type T shown through view holders VH. */
public abstract class ShareBaseAdapter<T, VH extends ListAdapterBase.ShareViewHolderBase> {
    private final List<T> items = new ArrayList<>();
    private Runnable observer;

    public abstract View inflateItemView(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH viewHolder, T item, int position, int viewType);

    public abstract VH createViewHolder(View view, ViewGroup parent, int viewType);

    /**
     * Copies the elements into its own list, so later changes to the caller's list do not show.
     * Null clears all items, and the observer runs after every call.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        if (observer != null) {
            observer.run();
        }
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The bound row for the item at position. */
    public View getView(ViewGroup parent, int position) {
        // Inflates and binds a fresh row on every call, always with view type 0, so no row is
        // reused.
        View view = inflateItemView(parent, 0);
        VH holder = createViewHolder(view, parent, 0);
        bindViewHolder(holder, getItem(position), position, 0);
        return view;
    }

    /** Called (by the list) whenever the items change. */
    public void setObserver(Runnable observer) {
        this.observer = observer;
    }
}

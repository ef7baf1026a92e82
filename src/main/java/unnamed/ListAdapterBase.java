/*
 * Abstract list adapter whose change hooks do nothing until a subclass overrides them. Subclasses
 * must supply createItem for each position, and ShareViewHolderBase only keeps one row's view.
 */
package unnamed;

public abstract class ListAdapterBase {

    public void onDataSetChanged() {
    }

    public void onItemChanged(int position) {
    }

    public void onRangeChanged(int startPos, int itemCount) {
    }

    public void onRefresh() {
    }

    public abstract ListItem createItem(int position);

    /** Holder of one row view of a share list. */
    public static class ShareViewHolderBase {
        public final android.view.View itemView;

        public ShareViewHolderBase(android.view.View itemView) {
            this.itemView = itemView;
        }
    }

}

package unnamed;

/**
 * Change hooks do nothing by default; subclasses override the ones they need. Only createItem is
 * required.
 */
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

}

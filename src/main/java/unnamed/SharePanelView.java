/*
 * Builds a share panel layer: a list of share items, an optional title and a cancel button,
 * inflated once in the constructor. An item tap is forwarded to the single ShareListener as
 * onItemPicked, while a cancel tap, a touch outside the content view or the back key becomes
 * onClose. The panel never removes or hides itself; closing it is left to the listener. The
 * adapter and view holder are inner classes that route clicks back to the enclosing panel through
 * selectItem.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdevia.share.core.R$id;
import com.valdevia.share.core.R$layout;
import com.valdevia.share.core.ui.SimpleList;

import java.util.List;

public class SharePanelView implements PageLayer {

    public interface ShareListener {
        void onItemPicked(ShareItem item);
        void onClose();
    }

    /**
     * Root returned by getView; it has no parent at inflation time.
     */
    public View rootView;
    public View contentView;
    public SimpleList shareList;
    public View cancelView;
    /**
     * May be null, in which case picks and close requests are silently dropped.
     */
    public ShareListener listener;

    public ShareAdapter shareAdapter;

    public SharePanelView(Context context, List<ShareItem> shareItems, String title, ShareListener listener) {
        // The adapter must exist before initViews, which attaches it to the list; items are set
        // afterwards, once the list is wired.
        this.shareAdapter = new ShareAdapter(context);
        this.listener = listener;
        initViews(context, title);
        shareAdapter.setItems(shareItems);
    }

    public final void initViews(Context context, String title) {
        rootView = LayoutInflater.from(context).inflate(R$layout.share_view_layer_layout, null);
        contentView = rootView.findViewById(R$id.share_content_view);
        shareList = (SimpleList) rootView.findViewById(R$id.share_list);
        shareList.setAdapter(shareAdapter);
        cancelView = rootView.findViewById(R$id.cancel);

        TextView panelTitle = (TextView) rootView.findViewById(R$id.panel_title);
        // A null or empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            panelTitle.setVisibility(View.GONE);
        } else {
            panelTitle.setText(title);
        }

        // 点击内容区域之外时关闭面板
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked, but true is returned for every event so the whole
                // gesture is consumed by the root and never reaches what lies beneath the layer.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();

                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    Rect globalVisibleRect = new Rect();
                    // Raw screen coordinates are compared with the content's global visible rect,
                    // so a down at (500, 200) with content starting at y=1200 counts as outside.
                    getContentView(SharePanelView.this).getGlobalVisibleRect(globalVisibleRect);
                    if (!globalVisibleRect.contains(rawX, rawY)) {
                        dismiss(SharePanelView.this);
                    }
                }
                return true;
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(SharePanelView.this);
            }
        });
    }

    /**
     * Static helpers give the anonymous listeners and inner classes access to the panel's members.
     */
    public static void selectItem(SharePanelView panel, ShareItem item) {
        panel.dispatchItemSelected(item);
    }

    public static View getContentView(SharePanelView panel) {
        return panel.contentView;
    }

    /**
     * Dismissing only notifies the listener; the view stays attached until the listener removes
     * it.
     */
    public static void dismiss(SharePanelView panel) {
        panel.dispatchClose();
    }


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setActive(boolean active) {

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

    }

    /**
     * Always consumes the back press and reports it as a close, so the host does not handle it
     * again.
     */
    @Override
    public boolean onBackPressed() {
        dispatchClose();
        return true;
    }

    public final void dispatchItemSelected(ShareItem item) {
        if (listener != null) {
            listener.onItemPicked(item);
        }
    }

    public final void dispatchClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Inflates rows with the list as parent but attachToRoot false, so rows get the list's layout
     * params without being added twice.
     */
    public class ShareAdapter extends ShareBaseAdapter<ShareItem, SharePanelView.ShareItemViewHolder> {
        public Context context;
        public ShareAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View inflateItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(context).inflate(R$layout.view_share_item, parent, false);
        }

        @Override
        public void bindViewHolder(ShareItemViewHolder viewHolder, ShareItem item, int position, int viewType) {
            // A null item is skipped, so the holder keeps its previous item and content.
            if (item != null) {
                viewHolder.bind(item);
            }
        }

        @Override
        public SharePanelView.ShareItemViewHolder createViewHolder(View view, ViewGroup parent, int viewType) {
            return new ShareItemViewHolder(view);
        }
    }

    /**
     * Holds one row's views; a single click listener is shared by the icon and the row, so tapping
     * either selects the currently bound item.
     */
    public class ShareItemViewHolder extends ListAdapterBase.ShareViewHolderBase {
        public ShareItem item;
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is null until bind runs, so clicks before binding do nothing.
                if (item != null) {
                    selectItem(SharePanelView.this, item);
                }
            }
        };

        public View itemView;

        public ImageView iconView;
        public TextView titleView;

        public ShareItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            iconView = (ImageView) itemView.findViewById(R$id.icon);
            titleView = (TextView) itemView.findViewById(R$id.text);

            iconView.setOnClickListener(this.clickListener);
            this.itemView.setOnClickListener(clickListener);
        }

        public void bind(ShareItem item) {
            // The item is stored before the content is drawn, so after recycling, clicks select
            // the newly bound item.
            this.item = item;
            bindContent(item);
        }

        public void bindContent(ShareItem item) {
            // An item without info leaves the previous icon and label in place.
            if (item != null && item.info != null) {
                iconView.setImageResource(item.info.iconResId);
                titleView.setText(item.info.label);
            }
        }
    }
}

/*
 * Shows a full-screen dialog that pages through a copied list of image paths or URIs. Each page is
 * loaded with a Picasso owned by the dialog, whose LRU cache gets a tenth of the app's memory
 * class. The title shows the one-based page number and the total, and follows page changes. When a
 * PreviewListener is given, the right title button slides in a footer whose delete button removes
 * the current path, tells the listener, and dismisses the dialog once the list is empty.
 * Dismissing shuts that Picasso down and clears its cache, and GIF results animate only while
 * their page view is visible.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.autonavi.minimap.ajx3.image.PictureFactory;
import com.autonavi.minimap.ajx3.image.PictureParams;
import com.autonavi.minimap.ajx3.loader.picasso.LruCache;
import com.autonavi.minimap.ajx3.loader.picasso.Picasso;
import com.autonavi.minimap.ajx3.loader.picasso.Request;
import com.autonavi.minimap.ajx3.loader.picasso.RequestHandler;
import com.autonavi.minimap.ajx3.loader.picasso.Target;
import com.autonavi.minimap.ajx3.util.ViewUtils;
import com.autonavi.minimap.common.R;
import com.autonavi.widget.gif.GifImageView;
import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class ImagePreviewDialog extends CallbackDialog implements View.OnClickListener {
    public TextView deleteBtn;
    public LinearLayout footer;
    public ImageView leftBtn;
    public PreviewListener listener;
    public ImageButton rightBtn;
    public TextView titleSubName;
    public PreviewPagerAdapter adapter;
    /**
     * True while the delete footer is hidden. touchListener returns its negation, so the touch
     * view consumes touches only while the footer is shown.
     */
    public boolean cfooterHidden = true;
    public ViewPager horizontalPager;
    /**
     * Time of the last accepted delete, used to ignore taps that come within one second of it.
     */
    public long lastDeleteTime;
    public ArrayList<String> paths;
    public android.view.View.OnTouchListener touchListener = new android.view.View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            return !cfooterHidden;
        }
    };
    public TextView deleteTxt;

    /**
     * index is one-based: index 3 with five paths shows "3/5" and opens page 2. The list is
     * copied, so deletions do not change the caller's list. initViews must run first, because the
     * listener branch and the title use the views it finds.
     */
    public ImagePreviewDialog(Activity context, ArrayList<String> paths, PreviewListener listener, int index) {
        super(context, R.style.custom_declare_dlg);
        this.paths = new ArrayList(paths);
        initViews(context);
        // Without a listener the edit and delete buttons are hidden, so the delete branch of
        // onClick, which calls the listener, cannot be reached from them.
        if (listener == null) {
            rightBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        } else {
            this.listener = listener;
        }
        titleSubName.setText(index + "/" + this.paths.size());
        horizontalPager.setCurrentItem(index - 1);
    }

    /**
     * Static accessors used by the inner adapter and by the page-change listener.
     */
    public static boolean isFooterHidden(ImagePreviewDialog dialog) {
        return dialog.cfooterHidden;
    }

    public static ArrayList getPaths(ImagePreviewDialog dialog) {
        return dialog.paths;
    }

    public static TextView getTitleView(ImagePreviewDialog dialog) {
        return dialog.titleSubName;
    }

    public static int getMemoryBudget() {
        return computeMemoryBudget();
    }

    public static Uri resolveUri(ImagePreviewDialog dialog, String path) {
        return dialog.toUri(path);
    }

    /**
     * After dismissal the adapter is notified and then released, which shuts down its Picasso and
     * empties its cache.
     */
    public void dismiss() {
        super.dismiss();
        adapter.notifyDataSetChanged();
        adapter.release();
    }

    public final void initViews(Context context) {
        setContentView(R.layout.error_pic_viewpager_layout);
        Window mWindow = getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        mWindow.setLayout(-1, -1);
        footer = (LinearLayout) mWindow.findViewById(R.id.delete_footer);
        titleSubName = (TextView) mWindow.findViewById(R.id.title_text_name);
        deleteTxt = (TextView) mWindow.findViewById(R.id.footer_cancle_btn);
        deleteBtn = (TextView) mWindow.findViewById(R.id.footer_delete_btn);
        titleSubName = (TextView) mWindow.findViewById(R.id.title_text_name);
        leftBtn = (ImageView) mWindow.findViewById(R.id.title_btn_left);
        rightBtn = (ImageButton) mWindow.findViewById(R.id.title_btn_right);
        horizontalPager = (ViewPager) mWindow.findViewById(R.id.error_pic_horizontal_pager);
        mWindow.findViewById(R.id.touch).setOnTouchListener(touchListener);
        titleSubName.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        adapter = new PreviewPagerAdapter();
        horizontalPager.setAdapter(adapter);
        horizontalPager.setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen.error_padding_low));
        horizontalPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Pager positions are zero-based: index 0 with four paths shows "1/4".
            public void onPageSelected(int index) {
                String textValue = ((index + 1) + "") + "/" + paths.size();
                getTitleView(ImagePreviewDialog.this).setText(textValue);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * An absolute path that exists on disk becomes a file Uri. Anything else, including an
     * absolute path that is missing, is parsed as it stands, so content Uris reach the MediaStore
     * handler unchanged.
     */
    public final Uri toUri(@NonNull String path) {
        if (path.startsWith("/")) {
            if (new File(path).exists()) {
                return Uri.fromFile(new File(path));
            }
            return Uri.parse(path);
        }
        return Uri.parse(path);
    }

    /**
     * Paints the delete button with a rounded background in the configured theme colour;
     * Color.parseColor throws IllegalArgumentException if that string is not a colour. Skipped
     * when there is no listener.
     */
    public final void applyDeleteButtonStyle() {
        if (listener != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(2.0f);
            int color = Color.parseColor(AppConfig2.getThemeColor());
            bg.setColor(color);
            deleteBtn.setBackground(bg);
        }
    }


    public class PreviewPagerAdapter extends PagerAdapter {
        /**
         * Sized by computeMemoryBudget, so each dialog's cache holds about a tenth of the memory
         * class, in bytes.
         */
        public LruCache cache = new LruCache(getMemoryBudget());
        public Picasso picasso;

        public PreviewPagerAdapter() {
            Picasso.Builder builder = new Picasso.Builder(AMapAppGlobal.getApplication());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.addRequestHandler(new MediaStoreRequestHandler());
            }
            picasso = builder.memoryCache(cache).build();
        }

        public void release() {
            picasso.shutdown();
            cache.clear();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        public int getCount() {
            if (paths != null) {
                return paths.size();
            }
            return 0;
        }

        /**
         * Creates a page for the path, adds it to the container, and starts an asynchronous
         * Picasso load into the page's ImageTarget.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            final String path = paths.get(position);
            GifPageView gifPageView = new GifPageView(getContext(), toUri(path));
            gifPageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(gifPageView, 0);
            if (path != null) {
                gifPageView.load(picasso);
            }
            return gifPageView;
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged rebuilds every page; this is
         * what makes a deleted image disappear.
         */
        public int getItemPosition(Object object) {
            return -2;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Page view that records whether it has shown a GifDrawable, so that later visibility changes
     * can play or pause it.
     */
    public class GifPageView extends GifImageView {
        public boolean isGif = false;
        public ImageTarget target;
        public Uri uri;

        public GifPageView(Context context, Uri uri) {
            super(context);
            setScaleType(ImageView.ScaleType.FIT_CENTER);
            target = new ImageTarget(this);
            this.uri = uri;
        }

        public void load(Picasso picasso) {
            picasso.load(uri).into(target);
        }

        public void setBackground(Drawable background) {
            super.setBackground(background);
            if (background instanceof GifDrawable) {
                if (getVisibility() == View.VISIBLE) {
                    play();
                }
                isGif = true;
            }
        }

        public void setImageDrawable(@Nullable Drawable drawable) {
            super.setImageDrawable(drawable);
            if (drawable instanceof GifDrawable) {
                if (getVisibility() == View.VISIBLE) {
                    play();
                }
                isGif = true;
            }
            // Any background set earlier is removed once an image drawable has been applied.
            ViewUtils.setBackground(this, null);
        }

        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            if (isGif) {
                // GIFs play when shown and pause otherwise.
                if (visibility == View.VISIBLE) {
                    play();
                } else {
                    pause();
                }
            }
        }
    }

    /**
     * Picasso target that puts loaded images into the page; failures and placeholders leave the
     * view unchanged.
     */
    public class ImageTarget implements Target {
        public ImageView imageView;

        public ImageTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            PictureParams params = new PictureParams();
            // Bitmaps go through PictureFactory.edit with default PictureParams; a null result
            // leaves the page empty.
            Drawable drawable = PictureFactory.edit(imageView.getContext(), bitmap, params);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }

        public void onGifDrawableLoaded(GifDrawable drawable, Picasso.LoadedFrom from) {
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }

        public void onBitmapFailed(Drawable errorDrawable) {
        }

        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    public interface PreviewListener {
        void onPositionDeleted(int position);

        void onPathDeleted(String path);
    }

    /**
     * Returns a tenth of the heap class in bytes, using the large class when bit 1048576
     * (ApplicationInfo.FLAG_LARGE_HEAP) is set in the app flags. A memory class of 256 MB gives
     * 268435456 / 10 = 26843545 bytes. Without an ActivityManager the budget is 0. The int product
     * stays in range only for classes below 2048 MB.
     */
    public static int computeMemoryBudget() {
        Context context = AMapAppGlobal.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLargeHeap = (context.getApplicationInfo().flags & 1048576) != 0;
        int memoryBudgetMb = 0;
        if (am != null) {
            memoryBudgetMb = am.getMemoryClass();
            if (isLargeHeap) {
                memoryBudgetMb = am.getLargeMemoryClass();
            }
        }
        return (1048576 * memoryBudgetMb) / 10;
    }

    /**
     * Handles the four title and footer controls: edit shows the footer, delete removes the
     * current path, cancel hides the footer and the left button dismisses the dialog.
     */
    public void onClick(View w) {
        if (w == rightBtn) {// 编辑
            if (footer.getVisibility() == View.GONE) {
                applyDeleteButtonStyle();
                cfooterHidden = false;
                footer.setVisibility(View.VISIBLE);
                Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.autonavi_bottom_in);
                inAnimation.setDuration(100);
                footer.setAnimation(inAnimation);
            }
        } else if (w == deleteBtn) {// 删除
            // Throttles deletes: a tap at 5800 ms after a delete accepted at 5000 ms gives a gap
            // of 800, which is not over 1000, so the tap is ignored.
            if (System.currentTimeMillis() - lastDeleteTime > 1000) {
                synchronized (paths) {
                    lastDeleteTime = System.currentTimeMillis();
                    int position = horizontalPager.getCurrentItem();
                    // Guards against a current item beyond the end of the list; in that case only
                    // the footer is hidden.
                    if (position < paths.size()) {
                        String path = paths.get(position);
                        // The path is removed and the pager refreshed before the listener hears of
                        // it. The listener then gets the removed path first and its former
                        // position second.
                        paths.remove(position);
                        adapter.notifyDataSetChanged();
                        listener.onPathDeleted(path);
                        listener.onPositionDeleted(position);
                        // The last deletion dismisses the dialog and returns, leaving the footer
                        // state untouched.
                        if (paths.size() == 0) {
                            dismiss();
                            return;
                        }
                        // Reads the pager's current item after the refresh, so the title matches
                        // whichever page the pager now shows.
                        titleSubName.setText((horizontalPager.getCurrentItem() + 1 + "") + "/" + paths.size());
                    }
                    // After a delete the footer slides out, returning the dialog to view mode.
                    if (footer.getVisibility() == View.VISIBLE) {
                        cfooterHidden = true;
                        footer.setVisibility(View.GONE);
                        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.autonavi_bottom_out);
                        outAnimation.setDuration(100);
                        footer.setAnimation(outAnimation);
                    }
                }
            }
        } else if (w == deleteTxt) {// 取消
            if (footer.getVisibility() == View.VISIBLE) {
                cfooterHidden = true;
                footer.setVisibility(View.GONE);
                Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.autonavi_bottom_out);
                outAnimation.setDuration(100);
                footer.setAnimation(outAnimation);
            }
        } else if (w == leftBtn) {// 返回
            dismiss();
        }
    }

    /**
     * Serves content Uris whose authority is media; other requests go to Picasso's other handlers.
     */
    public static class MediaStoreRequestHandler extends RequestHandler {
        public MediaStoreRequestHandler() {
        }

        public boolean canHandleRequest(Request data) {
            Uri uri = data.uri;
            return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
        }

        @RequiresApi(
                api = 29
        )
        public RequestHandler.Result load(Request data, int networkPolicy) {
            try {
                ContentResolver resolver = AMapAppGlobal.getApplication().getContentResolver();
                Bitmap thumbnail = null;

                // When the request has a target size, a thumbnail at that size is tried first; an
                // IOException or a null thumbnail falls through to a full decode.
                if (data.hasSize()) {
                    try {
                        thumbnail = resolver.loadThumbnail(data.uri, new Size(data.targetWidth, data.targetHeight), null);
                        if (thumbnail != null) {
                            return new Result(thumbnail, Picasso.LoadedFrom.DISK);
                        }
                    } catch (IOException ignored) {
                    }
                }
                ImageDecoder.Source source = ImageDecoder.createSource(resolver, data.uri);
                thumbnail = ImageDecoder.decodeBitmap(source);
                return new Result(thumbnail, Picasso.LoadedFrom.DISK);
            } catch (IOException e) {
                return null;
            }

        }
    }

}

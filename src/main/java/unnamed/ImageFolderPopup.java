/*
 * A popup that lists image folders in a vertical RecyclerView, sized to the screen width and 60%
 * of the screen height. The constructor stores the context and the folder list and then calls
 * initViews, which inflates the layout, attaches the adapter and passes the root to
 * applyContentView. Both fields must therefore be set before initViews runs. A touch outside the
 * popup closes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcw.library.imagepicker.R$id;
import com.lcw.library.imagepicker.R$layout;
import com.lcw.library.imagepicker.adapter.ImageFoldersAdapter;

import java.util.List;

//文件夹切换布局
public class ImageFolderPopup extends PopupWindow{
    public Context context;
    public ImageFoldersAdapter adapter;
    public RecyclerView recyclerView;
    public List<ItemGroup> folders;

    public ImageFolderPopup(Context context,List<ItemGroup> folders) {
        this.context = context;
        this.folders = folders;
        initViews();
    }

    public ImageFoldersAdapter getAdapter() {
        return adapter;
    }

    public final void applyContentView(View rootView) {
        this.setContentView(rootView); //设置显示view
        int[] screenSize = ViewUtils2.getScreenSize(context);
        this.setWidth(screenSize[0]);      //设置弹出窗口的宽和高
        // For example, a screen height of 2000 px gives 1200 px; the cast drops any fraction.
        this.setHeight((int) (screenSize[1]*0.6));    //60%屏幕高度
        ColorDrawable dw = new ColorDrawable();        //设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);               //设置点击外部可以关闭弹出窗
        // Focusable together with outside-touchable lets taps outside the window reach the
        // interceptor below as ACTION_OUTSIDE.
        this.setFocusable(true);
        this.setTouchInterceptor(new View.OnTouchListener() { //设置点击外部弹出框消失
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    // Both branches return false, so the popup's own touch handling still runs
                    // after a dismiss.
                    return false;
                }
                return false;
            }
        });
    }

    public final void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R$layout.window_image_folders, null);
        recyclerView = rootView.findViewById(R$id.rv_main_imageFolders);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //添加文件夹信息
        adapter = new ImageFoldersAdapter(context,folders,0);
        recyclerView.setAdapter(adapter);

        applyContentView(rootView);
    }
}

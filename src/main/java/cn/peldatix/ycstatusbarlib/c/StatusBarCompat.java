package cn.peldatix.ycstatusbarlib.c;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.sydevik.lib_ads.topon.util.ScreenUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏入口：半透明状态栏的公开调用，及其所需的偏移、尺寸与深色图标处理
 */
public class StatusBarCompat {

    public static void setTranslucent(Activity activity, @ColorInt int statusBarColor) {
        StatusBarUtils.setTranslucent(activity, statusBarColor);
    }

    /** Keeps the content below an action bar of the given height. */
    static void setActionBarOffset(Activity activity, int offset) {
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            contentView.setPadding(contentView.getPaddingLeft(), offset, contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
    }

    static int dpToPx(Context context, float dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    /** Dark status bar icons through MIUI's window flag; false where the system is not MIUI. */
    static boolean setMiuiDarkStatusIcon(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Dark status bar icons through Flyme's window flag; false where the system is not Flyme. */
    static boolean setMeizuDarkStatusIcon(Activity activity, boolean dark) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        try {
            int flag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(null);
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int value = meizuFlags.getInt(params);
            meizuFlags.setInt(params, dark ? value | flag : value & ~flag);
            activity.getWindow().setAttributes(params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.yh.android.libnetwork.RxHttpManager;

/**
 * Toast工具类
 * <p/>
 * 使用:
 * 默认Toast
 * <blockquote><pre>ToastUtils.showText("ToastUtil!");</pre></blockquote>
 * <p/>
 * 带Toast长短的 默认short
 * <blockquote><pre>ToastUtils.showToast("ToastUtil!", Toast.LENGTH_LONG);</pre></blockquote>
 */
public class ToastUtils {

    /**
     * The context is read once, when the class is first loaded.
     */
    public static Context context = RxHttpManager.getContext();
    public static Toast toast;


    /**
     * 显示String.xml文字内容
     *
     * @param resId String.xml文件的ID
     */
    public static void showResText(int resId) {
        showToast(context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 显示String.xml文字内容
     *
     * @param resId    String.xml文件的ID
     * @param duration 显示的持续时间
     */
    public static void showResText(int resId, int duration) {
        showToast(context.getResources().getText(resId), duration);
    }

    /**
     * 显示String.xml文字内容
     *
     * @param resId    String.xml文件的ID
     * @param duration 显示的持续时间
     * @param args     动态参数
     */
    public static void showResFormatWithDuration(int resId, int duration, Object... args) {
        // args must match the placeholders in the resource string, or String.format throws.
        showToast(String.format(context.getResources().getString(resId), args), duration);
    }

    /**
     * 显示String.xml文字内容
     *
     * @param resId String.xml文件的ID
     * @param args  动态参数
     */
    public static void showResFormat(int resId, Object... args) {
        showToast(String.format(context.getResources().getString(resId), args), Toast.LENGTH_SHORT);
    }

    /**
     * 显示字符串内容
     *
     * @param text 内容
     */
    public static void showText(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast，复用同一个实例；内容为空时提示检查网络
     *
     * @param text     内容
     * @param duration 显示的持续时间
     */
    public static void showToast(CharSequence text, int duration) {
        // Null or empty text is replaced with the network hint, so showText(null) still shows a
        // message.
        if (TextUtils.isEmpty(text == null ? "" : text.toString())) {
            text = "请检查您的网络！";
        }
        // One Toast is reused, so a new message replaces the text of the current one instead of
        // queuing. duration is only applied when the Toast is first created; later calls keep the
        // first duration.
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * @param text     格式化前的字符串
     * @param duration 显示的持续时间
     * @param args     显示的参数
     */
    public static void showFormatWithDuration(String text, int duration, Object... args) {
        showToast(String.format(text, args), duration);
    }


    /**
     * @param text 格式化前的字符串
     * @param args 显示的参数
     */
    public static void showFormat(String text, Object... args) {
        showToast(String.format(text, args), Toast.LENGTH_SHORT);
    }
}

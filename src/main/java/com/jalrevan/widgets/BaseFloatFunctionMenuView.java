/*
 * Floating menu pinned to the left or right screen edge. The constructor adds it through
 * FloatWindowHelper as a GONE window and inflates the layout for its side. show() moves it to the
 * caller's y, grows the function area out of the icon and then fades in the exit button. hide()
 * shrinks it back, reports to OnHideListener and sets it GONE, and it does nothing before the
 * first show(). Dragging the icon area slides the window vertically, a tap there or a down on the
 * menu itself reports button 0, and the exit button reports 1.
 */
package com.jalrevan.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yuewanw.leyuan.R;

public abstract class BaseFloatFunctionMenuView extends RelativeLayout  {

    private static final String TAG = BaseFloatFunctionMenuView.class.getSimpleName();

    /**
     * 功能菜单的横坐标是否处于屏幕左侧
     */
    private boolean isLeft;

    /**
     * 功能菜单默认纵坐标
     */
    private int defaultY = 0;

    /**
     * Holds the window this view lives in, and is used for adding and moving it, for dp-to-pixel
     * conversion and for screen size.
     */
    private FloatWindowHelper floatManager;



    /**
     * Drag handle: its touches go to touchListener, and its square size is animated by show and
     * hide.
     */
    private FrameLayout iconArea;
    /**
     * show makes only the background for this view's side visible; both are hidden when hide
     * finishes.
     */
    private View iconBgLeft;
    private View iconBgRight;
    /**
     * Set by show. hide returns at once while it is still null, and only its y is ever read.
     */
    private WindowManager.LayoutParams showParams;
    /**
     * Distance from the window's top-left corner to the finger at ACTION_DOWN, kept so the window
     * does not jump under the finger while dragging.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Window position and size in pixels. This class only ever sets x to the edge position for its
     * side, so only y changes when dragging.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * A value of 2 selects the 40dp icon size in show and hide; any other value selects the 48dp
     * size.
     */
    private int showType;
    /**
     * 隐藏时回传给 {@link OnHideListener} 的尺寸模式
     */
    private int sizeMode;
    private OnHideListener onHideListener;

    /**
     * Most recent event seen by touchListener; updatePosition reads its raw coordinates.
     */
    private MotionEvent lastEvent;
    /**
     * Non-null between a down and the next up; an up with no recorded down counts as a tap.
     */
    private MotionEvent downEvent;
    private MotionEvent moveEvent;
    /**
     * Window bounds captured at ACTION_DOWN and compared with the bounds at ACTION_UP to tell a
     * drag from a tap.
     */
    private RectF downRect;

    /**
     * Drag-or-tap handler for the icon area. Example: with the window at y 800, a down at rawY 850
     * gives offsetY 50, and a move to rawY 1000 puts the window at y 950 via updatePosition.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            lastEvent = event;

            int action = event.getAction();


            switch (action) {
                case MotionEvent.ACTION_DOWN: // 按下

                    downEvent = event;

                    // The bounds come from windowParams, so they hold the window's current pixel
                    // position and size, not the touch point.
                    downRect = new RectF(
                            windowParams.x,
                            windowParams.y,
                            windowParams.x + windowParams.width,
                            windowParams.y + windowParams.height
                    );

                    offsetX = lastEvent.getRawX() - downRect.left;
                    offsetY = lastEvent.getRawY() - downRect.top;

                    break;
                case MotionEvent.ACTION_UP: // 松开


                    // 如果没有移动行为，或者移动结束后位置不变，则为点击事件
                    if (
                            downEvent != null
                            && !isRectUnchanged()
                    ) {
                        // 移动
                    } else {
                        // 点击
                        if (onFunctionButtonClickListener != null) {
                            onFunctionButtonClickListener.onFunctionButtonClick(0);
                        }
                    }
                    // Cleared so that a later up without a fresh down is treated as a tap.
                    downEvent = null;
                    moveEvent = null;

                    break;
                case MotionEvent.ACTION_MOVE: // 滑动

                    moveEvent = event;

                    // Moves are ignored until a down has been seen in the current gesture.
                    if (downEvent != null) {
                        updatePosition();
                    }

                    break;
            }

            // Returning false leaves every event unconsumed, so the touched view's own
            // onTouchEvent still runs after this handler.
            return false;
        }
    };
    private OnFunctionButtonClickListener onFunctionButtonClickListener;
    private LinearLayout functionArea;
    private LinearLayout exitButton;

    /**
     * getLocationType is called here, before any subclass field initializers run, so
     * implementations must not depend on subclass instance fields.
     */
    public BaseFloatFunctionMenuView(Context context, FloatWindowHelper floatManager) {
        super(context);

        this.floatManager = floatManager;

        // 判断应使用左侧布局还是右侧布局
        if (getLocationType() == 0) { // 左侧
            isLeft = true;
        } else { // 右侧
            isLeft = false;
        }

        // The window starts at the expanded size of 116dp by 48dp, even though the view stays GONE
        // until show.
        windowParams = FloatWindowHelper.createLayoutParams(
                floatManager.dp2px(116),
                floatManager.dp2px(48)
        );
        windowParams.x = 0;
        // On the right side, e.g. screenRect.right 1080 and a width of 348px (116dp at 3x density)
        // give x 732, so the window's right edge meets the screen edge.
        if (!isLeft) {
            // 贴在屏幕右侧
            windowParams.x = floatManager.getScreenInfo().screenRect.right - windowParams.width;
        }
        // Default y is 40% of screen height, e.g. 2000px gives 800. updatePosition falls back to
        // it when no touch event has been seen.
        windowParams.y = defaultY = (int) (floatManager.getScreenInfo().screenHeight * 0.4);


        // 设置默认为不可见
        setVisibility(GONE);

        // The view is added to the window while still empty, so windowParams must be complete
        // before this call; initViews then inflates into it.
        floatManager.addView(this, windowParams);

        initViews();
    }

    /**
     * Shared settings for every animator here: 300ms, one run, decelerating. The listener is added
     * rather than replaced, so each call adds one more.
     */
    private void configureAnimator(ValueAnimator valueAnimator, Animator.AnimatorListener animatorListener) {
        valueAnimator.setDuration(300);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addListener(animatorListener);
    }
    /**
     * Keeps the grab point under the finger: y follows lastEvent, but x is then overwritten with
     * the side's edge position, so a drag only slides the window vertically.
     */
    private void updatePosition() {

        Rect screenRect = floatManager.getScreenInfo().screenRect;

        if (lastEvent == null) {
            windowParams.x = 0;
            windowParams.y = defaultY;
        } else {
            windowParams.x = (int) (lastEvent.getRawX() - offsetX);
            windowParams.y = (int) (lastEvent.getRawY() - offsetY);
        }

        if (isLeft) {
            windowParams.x = 0;
        } else {
            windowParams.x = screenRect.right - windowParams.width;
        }



        floatManager.updateViewLayout(this, windowParams);
    }

    /**
     * The layout is looked up by resource name at runtime, one per side, and inflated as children
     * of this view.
     */
    private void initViews() {
        // 获取此floatView的布局文件id
        int layoutId = 0;
        if (isLeft) {
            layoutId = getResources().getIdentifier("view_float_func_menu_left", "layout", getContext().getPackageName());
        } else {
            layoutId = getResources().getIdentifier("view_float_func_menu_right", "layout", getContext().getPackageName());
        }
        LayoutInflater.from(getContext()).inflate(layoutId, this);
        // Both layouts must contain these ids, with these view types.
        functionArea = findViewById(R.id.llFunctionArea);
        exitButton = findViewById(R.id.llExitGame);
        iconArea = findViewById(R.id.flIconArea);
        iconBgLeft = findViewById(R.id.vIconBgLeft);
        iconBgRight = findViewById(R.id.vIconBgRight);

        // 注册点击事件
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFunctionButtonClickListener != null) {
                    // The exit button always reports index 1.
                    onFunctionButtonClickListener.onFunctionButtonClick(1);
                }
            }
        });


        // 注册移动事件
        iconArea.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sends icon-area touches to the shared drag-or-tap handler.
                return touchListener.onTouch(v, event);
            }
        });


    }


    /**
     * RectF.equals compares all four coordinates, so a gesture that ends even one pixel off its
     * start counts as a move, while one that returns to its start counts as a tap.
     */
    private boolean isRectUnchanged() {
        RectF newRect = new RectF(
                windowParams.x,
                windowParams.y,
                windowParams.x + windowParams.width,
                windowParams.y + windowParams.height
        );
        return newRect.equals(downRect);
    }

    /**
     * 获取弹窗的显示位置类型
     *
     * @return 0: 左；其他: 右
     */
    protected abstract int getLocationType();


    public OnFunctionButtonClickListener getOnFunctionButtonClickListener() {
        return onFunctionButtonClickListener;
    }

    public void setOnFunctionButtonClickListener(OnFunctionButtonClickListener onFunctionButtonClickListener) {
        this.onFunctionButtonClickListener = onFunctionButtonClickListener;
    }

    public OnHideListener getOnHideListener() {
        return onHideListener;
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    /**
     * Returns the live windowParams object, the same one show and updatePosition change.
     */
    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowParams;
    }

    /**
     * Collapses the menu back to icon size. It runs only after show has stored showParams and only
     * while the view is VISIBLE.
     */
    public void hide() {
        if (showParams == null) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }

        final RelativeLayout.LayoutParams functionParams = (RelativeLayout.LayoutParams) functionArea.getLayoutParams();
        final RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconArea.getLayoutParams();
        int fromWidth;
        int toWidth;
        int fromHeight;
        int toHeight;
        // With showType 2 the width runs from 116dp to 40dp and the height from 48dp to 40dp, and
        // sizeMode 2 is reported. Otherwise the width runs from 116dp to 48dp with the height
        // fixed at 48dp, and sizeMode 1 is reported.
        if (showType == 2) {
            fromWidth = floatManager.dp2px(116);
            toWidth = floatManager.dp2px(40);
            fromHeight = floatManager.dp2px(48);
            toHeight = floatManager.dp2px(40);
            sizeMode = 2;

        } else {
            fromWidth = floatManager.dp2px(116);
            toWidth = floatManager.dp2px(48);
            fromHeight = floatManager.dp2px(48);
            toHeight = floatManager.dp2px(48);
            sizeMode = 1;

        }

        // The sizes are first set to their end values; the animators' update callbacks then
        // overwrite them frame by frame.
        functionParams.width = toWidth;
        functionParams.height = toHeight;
        functionArea.setLayoutParams(functionParams);
        iconParams.width = toWidth;
        iconParams.height = toWidth;
        iconArea.setLayoutParams(iconParams);


        ValueAnimator widthAnim = ValueAnimator.ofInt(fromWidth, toWidth);
        ValueAnimator heightAnim = ValueAnimator.ofInt(fromHeight, toHeight);
        widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Subtracting the icon size leaves the function area's own width: it runs from
                // 76dp to 0dp for showType 2, otherwise from 68dp to 0dp.
                value -= (showType == 2 ? floatManager.dp2px(40) : floatManager.dp2px(48));
                functionParams.width = value;
                functionArea.setLayoutParams(functionParams);
            }
        });

        // Height drives both the function area's height and the square icon size; with a showType
        // other than 2 it stays at 48dp throughout.
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                functionParams.height = value;
                functionArea.setLayoutParams(functionParams);

                iconParams.width = value;
                iconParams.height = value;
                iconArea.setLayoutParams(iconParams);
            }
        });



        // This listener is attached to both animators, so each callback runs once per animator:
        // onHide is called twice and two delayed hides are posted.
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                exitButton.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onHideListener != null) {
                    // The listener receives this view's own windowParams object itself, along with
                    // the size mode chosen above.
                    onHideListener.onHide(windowParams, sizeMode);
                }

                //隐藏动画结束后，延时将功能菜单隐藏
                postDelayed(new Runnable() {
                    // Runs 10ms after the end callback and hides both backgrounds together with
                    // the whole view.
                    @Override
                    public void run() {
                        iconBgLeft.setVisibility(INVISIBLE);
                        iconBgRight.setVisibility(INVISIBLE);
                        setVisibility(GONE);
                    }
                }, 10);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        configureAnimator(widthAnim, listener);
        configureAnimator(heightAnim, listener);

        // Both animators share the same duration and interpolator, so width and height finish
        // together.
        widthAnim.start();
        heightAnim.start();

    }

    /**
     * A down that reaches this view itself, after no child has consumed it, reports index 0 and is
     * consumed when a click listener is set. Otherwise default RelativeLayout handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (onFunctionButtonClickListener != null) {
                onFunctionButtonClickListener.onFunctionButtonClick(0);
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 展示菜单弹层
     */
    public void show(WindowManager.LayoutParams showParams, final int showType) {
        this.showParams = showParams;
        this.showType = showType;

        // The menu takes the caller's vertical position, and x stays at this view's edge.
        windowParams.y = showParams.y;

        floatManager.updateViewLayout(this, windowParams);

        final RelativeLayout.LayoutParams functionParams = (RelativeLayout.LayoutParams) functionArea.getLayoutParams();
        final RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconArea.getLayoutParams();


        int fromWidth;
        int toWidth;
        int fromHeight;
        int toHeight;
        // showType 2 grows the width from 40dp to 116dp and the height from 40dp to 48dp; any
        // other type grows the width from 48dp to 116dp at a fixed 48dp height. sizeMode is 1 in
        // both branches.
        if (showType == 2) {
            fromWidth = floatManager.dp2px(40);
            toWidth = floatManager.dp2px(116);
            fromHeight = floatManager.dp2px(40);
            toHeight = floatManager.dp2px(48);
            sizeMode = 1;


        } else {
            fromWidth = floatManager.dp2px(48);
            toWidth = floatManager.dp2px(116);
            fromHeight = floatManager.dp2px(48);
            toHeight = floatManager.dp2px(48);
            sizeMode = 1;
        }

        // Only the background on this view's own side is shown.
        if (isLeft) {
            iconBgLeft.setVisibility(VISIBLE);
            iconBgRight.setVisibility(INVISIBLE);
        } else {
            iconBgLeft.setVisibility(INVISIBLE);
            iconBgRight.setVisibility(VISIBLE);
        }
        // The exit button stays hidden while the menu grows and is faded in only after the size
        // animators end.
        exitButton.setVisibility(INVISIBLE);

        // The function area starts at zero width so that the first visible frame shows just the
        // icon; the width animator then widens it to 76dp or 68dp.
        functionParams.width = 0;
        functionParams.height = fromHeight;
        functionArea.setLayoutParams(functionParams);

        iconParams.width = fromWidth;
        iconParams.height = fromWidth;
        iconArea.setLayoutParams(iconParams);


        ValueAnimator widthAnim = ValueAnimator.ofInt(fromWidth, toWidth);
        ValueAnimator heightAnim = ValueAnimator.ofInt(fromHeight, toHeight);
        widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                value -= (showType == 2 ? floatManager.dp2px(40) : floatManager.dp2px(48));
                functionParams.width = value;
                functionArea.setLayoutParams(functionParams);
            }
        });

        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                functionParams.height = value;
                functionArea.setLayoutParams(functionParams);

                iconParams.width = value;
                iconParams.height = value;
                iconArea.setLayoutParams(iconParams);
            }
        });

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible only once the animators start, after the start sizes
                // have been applied.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This end callback runs once for each of the two size animators, so the exit
                // button's 300ms fade from alpha 0 to 1 is started twice.
                exitButton.setAlpha(0);
                exitButton.setVisibility(VISIBLE);
                ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1);
                alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        exitButton.setAlpha(alpha);
                    }
                });
                configureAnimator(alphaAnim, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                alphaAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        configureAnimator(widthAnim, listener);
        configureAnimator(heightAnim, listener);

        widthAnim.start();
        heightAnim.start();
    }





    // 点击事件回调接口
    public interface OnFunctionButtonClickListener {
        /**
         * 点击回调接口
         *
         * @param buttonIndex 功能按键index。0-点击图标；1-点击“退出游戏”；
         */
        public void onFunctionButtonClick(int buttonIndex);
    }

    /**
     * Receives the window params together with the size mode set by hide: 2 after a showType 2
     * menu, 1 otherwise.
     */
    public interface OnHideListener {

        /**
         * 隐藏事件回调
         */
        public void onHide(WindowManager.LayoutParams layoutParams, int sizeMode);
    }
}

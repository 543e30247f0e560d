// Stand-in for the xUtils library's ViewUtils, written for this project: fills the fields marked
// @ViewInject / @ImgViewInject with the views of their ids, sizes them (and their @MarginsInject /
// @PaddingInject) from the design resolution to the screen, and wires the methods marked @OnClick,
// @OnItemClick, @OnTouch and @OnKey as listeners of the views of their ids.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lidroid.xutils.view.ResolutionType;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnKey;
import com.lidroid.xutils.view.annotation.event.OnTouch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ViewUtils {

    /** 注解里的尺寸都是这个分辨率的设计稿像素 */
    private static final ResolutionType DESIGN_RESOLUTION = ResolutionType.r720x1280;

    private ViewUtils() {
    }

    public static void inject(View view) {
        injectObject(view, view);
    }

    public static void inject(Activity activity) {
        injectObject(activity, activity.getWindow().getDecorView());
    }

    /**
     * @param handler 带注解字段和方法的对象
     * @param view    在其中按 id 查找控件的根视图
     */
    public static void inject(Object handler, View view) {
        injectObject(handler, view);
    }

    private static void injectObject(Object handler, View root) {
        // 父类先注入，子类的同 id 监听后设置，覆盖父类的
        ArrayList<Class<?>> types = new ArrayList<Class<?>>();
        // This scans every class from the handler's own class up to the first android. or java.
        // class. xUtils reads only the declared fields and methods of handler.getClass(), so
        // annotated superclass members are injected only here.
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            types.add(0, c);
        }
        Scaler scaler = new Scaler(root.getResources().getDisplayMetrics());
        try {
            for (Class<?> type : types) {
                // Only view fields are filled here, while xUtils also loads @ResInject fields from
                // resources.
                for (Field field : type.getDeclaredFields()) {
                    injectField(handler, root, field, scaler);
                }
                for (Method method : type.getDeclaredMethods()) {
                    injectEvents(handler, root, method);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void injectField(Object handler, View root, Field field, Scaler scaler)
            throws IllegalAccessException {
        ViewInject viewInject = field.getAnnotation(ViewInject.class);
        ImgViewInject imgViewInject = field.getAnnotation(ImgViewInject.class);
        if (viewInject == null && imgViewInject == null) {
            return;
        }
        View view = root.findViewById(viewInject != null ? viewInject.id() : imgViewInject.id());
        if (view == null) {
            return;
        }
        field.setAccessible(true);
        field.set(handler, view);

        if (viewInject != null) {
            scaler.size(view, viewInject.width(), viewInject.height());
            if (viewInject.background() != 0) {
                view.setBackgroundResource(viewInject.background());
            }
        } else {
            ImageView imageView = (ImageView) view;
            if (imgViewInject.src() != 0) {
                imageView.setImageResource(imgViewInject.src());
            }
            scaler.size(view, imgViewInject.width(), imgViewInject.height());
            if (imgViewInject.scaleType().length > 0) {
                imageView.setScaleType(imgViewInject.scaleType()[0]);
            }
        }

        MarginsInject margins = field.getAnnotation(MarginsInject.class);
        if (margins != null && layoutParams(view) instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.leftMargin = scaler.x(margins.left(), lp.leftMargin);
            lp.topMargin = scaler.y(margins.top(), lp.topMargin);
            lp.rightMargin = scaler.x(margins.right(), lp.rightMargin);
            lp.bottomMargin = scaler.y(margins.bottom(), lp.bottomMargin);
            view.setLayoutParams(lp);
        }

        PaddingInject padding = field.getAnnotation(PaddingInject.class);
        if (padding != null) {
            view.setPadding(scaler.x(padding.left(), view.getPaddingLeft()),
                    scaler.y(padding.top(), view.getPaddingTop()),
                    scaler.x(padding.right(), view.getPaddingRight()),
                    scaler.y(padding.bottom(), view.getPaddingBottom()));
        }
    }

    private static void injectEvents(Object handler, View root, Method method) {
        OnClick onClick = method.getAnnotation(OnClick.class);
        OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
        OnTouch onTouch = method.getAnnotation(OnTouch.class);
        OnKey onKey = method.getAnnotation(OnKey.class);
        if (onClick == null && onItemClick == null && onTouch == null && onKey == null) {
            return;
        }
        method.setAccessible(true);
        EventListener listener = new EventListener(handler, method);
        if (onClick != null) {
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
        if (onItemClick != null) {
            for (int id : onItemClick.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    ((AdapterView<?>) view).setOnItemClickListener(listener);
                }
            }
        }
        if (onTouch != null) {
            for (int id : onTouch.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnTouchListener(listener);
                }
            }
        }
        if (onKey != null) {
            for (int id : onKey.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnKeyListener(listener);
                }
            }
        }
    }

    /** 没有布局参数的控件（如未加入父布局的根视图）先给一个包裹内容的参数 */
    private static ViewGroup.LayoutParams layoutParams(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view.getLayoutParams();
    }

    /**
     * 设计稿像素到屏幕像素：横向按屏宽/设计宽，纵向按屏高/设计高，向上取整；
     * 宽高相等时都按宽度比例，保持正方形。
     */
    private static class Scaler {
        final int screenWidth, screenHeight, designWidth, designHeight;

        Scaler(DisplayMetrics dm) {
            // 枚举名形如 r720x1280，竖屏应用取较小的一边为宽
            String[] wh = DESIGN_RESOLUTION.name().substring(1).split("x");
            int a = Integer.parseInt(wh[0]), b = Integer.parseInt(wh[1]);
            designWidth = Math.min(a, b);
            designHeight = Math.max(a, b);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        /** value 为 0 时返回 current（保留原值） */
        int x(int value, int current) {
            return value > 0 ? (int) ((value * (long) screenWidth + designWidth - 1) / designWidth) : current;
        }

        int y(int value, int current) {
            return value > 0 ? (int) ((value * (long) screenHeight + designHeight - 1) / designHeight) : current;
        }

        void size(View view, int width, int height) {
            if (width <= 0 && height <= 0) {
                return;
            }
            ViewGroup.LayoutParams lp = layoutParams(view);
            lp.width = x(width, lp.width);
            lp.height = width == height ? lp.width : y(height, lp.height);
            view.setLayoutParams(lp);
        }
    }

    /** 把事件转给注解的方法 */
    private static class EventListener implements View.OnClickListener, AdapterView.OnItemClickListener,
            View.OnTouchListener, View.OnKeyListener {
        private final Object handler;
        private final Method method;

        EventListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            call(v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            call(parent, view, position, id);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return Boolean.TRUE.equals(call(v, event));
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return Boolean.TRUE.equals(call(v, keyCode, event));
        }

        private Object call(Object... args) {
            try {
                return method.invoke(handler, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

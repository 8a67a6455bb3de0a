/*
 * Wraps Java reflection to reach hidden framework resources, system properties and device-specific
 * methods without compile-time dependencies. Resource helpers funnel into getField, property
 * helpers into getObjectMethod, and the generic invoke family resolves a method by walking up the
 * class hierarchy through getMethod. Most helpers catch reflection failures and return a fallback
 * such as 0, null or the default. In contrast, invoke and its callers rethrow failures wrapped in
 * RuntimeException. No state is kept between calls, so every lookup is repeated on each call.
 */
package com.vivo.weather.independent.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;

import com.vivo.weather.utils.WeatherLog;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    /**
     * Each getInternal…ResId helper names one nested class of the internal R and delegates to
     * getField, so a missing name yields 0, the id Android treats as no resource.
     */
    public static int getInternalDrawableResId(String filedName) {
        return getField("com.android.internal.R$drawable", filedName);
    }
    public static int getInternalDimensResId(String filedName) {
        return getField("com.android.internal.R$dimen", filedName);
    }

    public static int getInternalStyleableResId(String filedName) {
        return getField("com.android.internal.R$styleable", filedName);
    }

    /**
     * The cast shows these styleable entries are int arrays of attribute ids, which getField
     * cannot read as an int; this variant returns null on failure and logs it.
     */
    public static int[] getInternalStyleableResIdArray(String filedName){
        int[] filed = null;
        try {
            final Class<?> clzz = Class.forName("com.android.internal.R$styleable");
            final Object object = clzz.newInstance();
            filed = (int[]) clzz.getField(filedName).get(object);
        } catch (Exception localException) {
            WeatherLog.logThrowable(TAG, "getInternalStyleableResId exception : ", localException);
        }
        return filed;
    }

    public static int getInternalAttrResId(String filedName) {
        return getField("com.android.internal.R$attr", filedName);
    }

    public static int getInternalStyleResId(String filedName) {
        return getField("com.android.internal.R$style", filedName);
    }

    public static int getInternalStringResId(String filedName) {
        return getField("com.android.internal.R$string", filedName);
    }

    public static int getInternalIdResId(String filedName) {
        return getField("com.android.internal.R$id", filedName);
    }

    public static int getInternalLayoutResId(String filedName) {
        return getField("com.android.internal.R$layout", filedName);
    }

    /**
     * Instantiates the class before reading the field, so the class must have an accessible
     * no-argument constructor; any failure, including a non-int field, silently becomes 0.
     */
    public static int getField(String className, String filedName) {
        int value = 0;
        try {
            final Class<?> clzz = Class.forName(className);
            final Object object = clzz.newInstance();
            final Field filed = clzz.getField(filedName);
            value = filed.getInt(object);
        } catch (Exception localException) {
        }
        return value;
    }

    /**
     * Reads a public static field of any type by passing null as the receiver; it returns null and
     * logs when the class or field is missing.
     */
    public static Object getStaticProperty(String className, String fieldName) {
        Object object = null;
        try {
            Class<?> classz = Class.forName(className);
            Field field = classz.getField(fieldName);
            object = field.get(null);
        } catch (Exception localException) {
            WeatherLog.logThrowable(TAG, "getStaticProperty exception : className = " + className + "; resName = " + fieldName, localException);
        }
        return object;
    }

    /**
     * Only methods declared directly on classz are found, not inherited ones; access checks are
     * disabled so non-public methods can be invoked, and a missing method is thrown to the caller.
     */
    public static Method getObjectMethod(Class<?> classz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = classz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    public static String getSystemProperties(String key) {
        return getSystemProperties(key, "");
    }
    public static String getSystemProperties(String key, String defValue) {
        String value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = getObjectMethod(c,"get",String.class,String.class);
            // The static get is invoked with a null receiver; any failure, including the
            // NoSuchMethodException from getObjectMethod, leaves defValue.
            value = (String) get.invoke(null,key,defValue);
        } catch (Exception e) {
            WeatherLog.error(TAG,"getSystemProperties exception, e = "+e);
        }
        return value;
    }
    public static int getIntSystemProperties(String key, int defValue){
        int value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method getInt = getObjectMethod(c,"getInt",String.class,int.class);
            value = (int) getInt.invoke(null,key,defValue);
        } catch (Exception e) {
            WeatherLog.error(TAG,"getIntSystemProperties exception, e = "+e);
        }
        return value;
    }

    public static boolean getBooleanSystemProperties(String key, boolean defValue){
        boolean value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method getInt = getObjectMethod(c,"getBoolean",String.class,boolean.class);
            value = (boolean) getInt.invoke(null,key,defValue);
        } catch (Exception e) {
            WeatherLog.error(TAG,"getBooleanSystemProperties exception, e = "+e);
        }
        return value;
    }

    /**
     * Searches declared methods first, then public ones including inherited, then recurses into
     * the superclass so non-public inherited methods are found too; for example, a private method
     * on the parent of clazz is reached on the second level. Returns null once the superclass of
     * Object, which is null, is reached without a match. Parameter types must match exactly.
     */
    public static Method getMethod(Class clazz, String name, Class[] params) {
        Method method;
        try {
            method = clazz.getDeclaredMethod(name, params);
        } catch (NoSuchMethodException e) {
            try {
                method = clazz.getMethod(name, params);
            } catch (NoSuchMethodException e1) {
                if (clazz.getSuperclass() == null)
                    return null;
                return getMethod(clazz.getSuperclass(), name, params);
            }
        }
        return method;
    }

    public static Object invoke(Object receiver, String methodName, Class[] parameterTypes, Object[] parameters) {
        Object result = null;
        try {
            // A null receiver, a lookup error or an exception thrown by the target is wrapped in
            // RuntimeException, unlike the other helpers here; an unresolved name simply gives
            // null.
            Method method = getMethod(receiver.getClass(), methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
                result = method.invoke(receiver,parameters);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static Object invoke(Object receiver, String methodName, Class[] parameterTypes) {
        return invoke(receiver, methodName, parameterTypes, new Object[]{});
    }

    public static Object invoke(Object receiver, String methodName) {
        return invoke(receiver, methodName, new Class[]{}, new Object[]{});
    }

    /**
     * Calls receiver.methodName(args); each boxed argument stands for its primitive parameter
     * (Integer for int, Float for float, Boolean for boolean...).
     */
    public static Object invokeMethod(Object receiver, String methodName, Object... args) {
        // Boxed Integer, Float, Boolean, Long and Double map to primitive types, and every other
        // argument uses its exact runtime class. So a target declared with a supertype parameter,
        // such as a String passed to a CharSequence parameter, is not found and null is returned.
        // A null argument throws NullPointerException here, before invoke's handling.
        Class[] parameterTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Integer) {
                parameterTypes[i] = int.class;
            } else if (arg instanceof Float) {
                parameterTypes[i] = float.class;
            } else if (arg instanceof Boolean) {
                parameterTypes[i] = boolean.class;
            } else if (arg instanceof Long) {
                parameterTypes[i] = long.class;
            } else if (arg instanceof Double) {
                parameterTypes[i] = double.class;
            } else {
                parameterTypes[i] = arg.getClass();
            }
        }
        return invoke(receiver, methodName, parameterTypes, args);
    }

    public static Integer getGestureBarHeight(Context context){
        Integer value = null;
        try{
            Class<?> c = Class.forName("android.util.FtDeviceInfo");
            Method get = c.getDeclaredMethod("getGestureBarHeight",
                    Context.class);
            // Invoked statically, so the Class object passed as receiver is ignored; null signals
            // that the device class or method is absent.
            value = (Integer) get.invoke(c,context);
        } catch (Exception e) {
            WeatherLog.warn(TAG,"getGestureBarHeight exception = "+e.getMessage());
        }
        return value;
    }

    /**
     *
     * @param object 反射目标： HorizontalScrollView
     * @param type 反射方法
     * @param isShow 参数
     */
    public static void setMaterialEffect(Object object, String type, boolean isShow){
        Method method = null;
        try{
            // Lookup and invocation are caught separately so the log shows which step failed;
            // invoking on an object that is not a HorizontalScrollView fails in the second block
            // and is only logged.
            Class<?> c = Class.forName("android.widget.HorizontalScrollView");
            method = c.getMethod(type, boolean.class);
        }catch (Exception e){
            WeatherLog.warn(TAG,"setMaterialEffect, "+type+", getMethod fail e: "+e.getMessage());
        }
        try{
            if(method != null){
                method.invoke(object,isShow);
            }
        } catch (Exception e) {
            WeatherLog.warn(TAG,"setMaterialEffect, "+type+", invoke e: "+ e.getMessage());
        }
    }

    /**
     * setNightMode
     * @param target VivoBaseView / View
     * @param nightMode
     */
    public static void setNightMode(View target, int nightMode){
        String className = "android.view.VivoBaseView";
        // From Android Q the method is looked up on View, and below it on an older base view
        // class; either way a missing method only logs and leaves the view unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            className = "android.view.View";
        }
        Method method = null;
        try{
            Class<?> c = Class.forName(className);
            method = c.getMethod("setNightMode", int.class);
        }catch (Exception e){
            WeatherLog.warn(TAG,"setNightMode , getMethod fail e: "+e.getMessage());
        }
        try{
            if(method != null){
                method.invoke(target, nightMode);
            }
        } catch (Exception e) {
            WeatherLog.warn(TAG,"setNightMode,invoke e: "+ e.getMessage());
        }
    }

    /**
     * setNightModeForCanvas
     */
    public static void setNightModeForCanvas(Canvas canvas, int nightMode){
        String className = "android.graphics.BaseCanvas";
        Method method = null;
        try{
            Class<?> c = Class.forName(className);
            // Failure at either the lookup or the call is logged, and the canvas is left as it
            // was.
            method = c.getMethod("setNightMode", int.class);
        }catch (Exception e){
            WeatherLog.warn(TAG,"setNightMode , getMethod fail e: "+e.getMessage());
        }
        try{
            if(method != null){
                method.invoke(canvas, nightMode);
            }
        } catch (Exception e) {
            WeatherLog.warn(TAG,"setNightMode,invoke e: "+ e.getMessage());
        }
    }

    public static String getProductSeries(){
        String value = null;
        try {
            Class c = Class.forName("android.os.FtBuild");
            Method getProductSeries= c.getDeclaredMethod("getProductSeries");
            // Invoked statically with a null receiver; null is returned and logged when the class
            // is absent.
            value = (String) getProductSeries.invoke(null);
        }catch (Exception e) {
            WeatherLog.warn(TAG, "getProductSeries,invoke e:" + e.getMessage());
        }
        WeatherLog.debug(TAG, "getProductSeries:"+ value);
        return value;
    }

    /**
     * 关闭 Default Focus Highlight
     * @param object View
     */
    public static void setDefaultFocusHighlightEnabled(View object){
        // Goes through invoke, so an exception from the call propagates as RuntimeException
        // instead of being logged, while a missing method is a silent no-op.
        invoke(object, "setDefaultFocusHighlightEnabled", new Class[]{boolean.class},
                new Object[]{false});
    }

    /**
     * 通过反射设置菜单是否显示图标
     * @param menu menu
     * @param isShow isShow
     */
    public static void setIconEnable(Menu menu, boolean isShow){
        try {
            @SuppressLint("PrivateApi")
            Class<?> aClass = Class.forName("com.android.internal.view.menu.MenuBuilder");
            Method setOptionalIconsVisible = aClass.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            // Access is forced because getDeclaredMethod may return a non-public method; menu must
            // be an instance of that builder class, or invoke throws and the failure is only
            // logged.
            setOptionalIconsVisible.setAccessible(true);
            setOptionalIconsVisible.invoke(menu, isShow);
        }catch (Exception e){
            WeatherLog.logThrowable(TAG, "setIconEnable failed : ", e);
        }
    }

    /**
     * 震动反馈
     * @param context context
     */
    @SuppressLint({"PrivateApi", "BlacklistedInterface"})
    public static long vibratorPro(Context context) {
        long value = 0L;
        Vibrator vibrator = context.getApplicationContext().getSystemService(Vibrator.class);
        // getDeclaredMethod below searches only this runtime class, not its superclasses.
        Class<? extends Vibrator> vibratorClass = vibrator.getClass();
        try {
            @SuppressLint("SoonBlockedPrivateApi")
            Method vibratorPro = vibratorClass.getDeclaredMethod("vibratorPro",
                    int.class, long.class, int.class);
            if (vibratorPro != null){
                // The long result is logged as the effect's playing time in milliseconds; 0 is
                // returned when the method is absent or the call throws.
                value = (long) vibratorPro.invoke(vibrator, 127, -1, -1);
                WeatherLog.debug(TAG, "effect will play millis:"+ value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}

/*
 * Holds the configuration for a screen button, parsed from a JSON string once in the constructor
 * and then exposed through getters. Numeric fields are read with -1 passed as the fallback, and
 * isScreenButtonConfigUsable treats -1 as a missing value when it decides whether the
 * configuration is complete enough for its type. Two transient volatile fields, a task object and
 * a load-success flag, are set by callers after construction and are left out of the serialized
 * form. The two string constants are preset configurations that use the keys the constructor
 * reads.
 */
package com.vivo.adsdk.common.model;

import android.text.TextUtils;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ScreenButton implements Serializable {
     /**
      * The action type constants span -3 to 7, the same range isScreenButtonConfigUsable accepts
      * for type; any other value makes the configuration unusable.
      */
     public static final int ACTION_TYPE_BUTTON_RIGHT = 3;
     public static final int ACTION_TYPE_BUTTON_SHAKE = 4;
     public static final int ACTION_TYPE_BUTTON_SHAKE_SLIDE = 6;
     public static final int ACTION_TYPE_BUTTON_SLIDE = 5;

     public static final int ACTION_TYPE_BUTTON_TWIST_RIGHT = 7;
     public static final int ACTION_TYPE_BUTTON_UP = 2;
     public static final int ACTION_TYPE_BUTTON_ONLY = 1;
     public static final int ACTION_TYPE_FULLSCREEN = 0;
     public static final int ACTION_TYPE_DEFAULT = -1;
     public static final int ACTION_TYPE_DEFAULT_SHAKE = -2;
     public static final int ACTION_TYPE_DEFAULT_SLIDE = -3;

     /**
      * Preset whose defaultId of -2 matches ACTION_TYPE_DEFAULT_SHAKE and whose type of 7 matches
      * ACTION_TYPE_BUTTON_TWIST_RIGHT; it can be passed to the String constructor.
      */
     public static final String DEFAULT_SHAKE_SCREEN_BUTTON_STR = "{\"defaultId\":-2,\"defaultText\":\"跳转详情页或第三方应用\",\"cartoonW\":\"1080\",\"cartoonH\":\"400\",\"cyclePlay\":\"1\",\"cartoonO\":\"6\",\"cartoonY1\":\"114\",\"cartoonY2\":\"295\",\"type\":7,\"hotW\":\"1\",\"hotH\":\"1\",\"hotX\":\"0\",\"hotY\":\"0\",\"url\":\"https://static.example/Y72boqwTE4HYhUsT/202308226/fe52c65b48b354bd8541835416d1dd5f.json\",\"acSpeed\":15,\"shakeDegree\":30}";
	/**
	 * Preset with type 2, matching ACTION_TYPE_BUTTON_UP, carrying slideY rather than acSpeed, so
	 * the shake-specific checks in isScreenButtonConfigUsable do not apply to it.
	 */
	public static final String PERFORMANCE_SCREEN_BUTTON_STR = "{\"defaultText\":\"跳转详情页或第三方应用\",\"cartoonW\":\"1080\",\"cartoonH\":\"300\",\"cyclePlay\":\"0\",\"cartoonO\":\"6\",\"cartoonY1\":\"116\",\"cartoonY2\":\"296\",\"type\":2,\"hotW\":\"1\",\"hotH\":\"1\",\"hotX\":\"0\",\"hotY\":\"0\",\"url\":\"https://static.example/Y72boqwTE4HYhUsT/202111306/b4105737b612e4955c72c5dc95360a05.json\",\"slideY\":200,\"shakeDegree\":30}";
	public static final int CYCLE_PLAY = 1;
	public static final int NOT_CYCLE_PLAY = 0;
     public static final int O_TOP = 5;
     public static final int O_BOTTOM = 6;
         public static final int USER_ACTION_PLAY = 2;
	private double acSpeed;

        private double backAcSpeed;
        private double backDegree;
        private String id;
	private String customText;
	private String defaultText;
	private int type;
	private int cyclePlay;
	private String url;

	private double cartoonW;
	private double cartoonH;
	private double cartoonY1;
	private double cartoonY2;
	private int cartoonO;
	private double hotW;
	private double hotH;
	private double hotX;
	private double hotY;
	/**
	 * Transient, so a deserialized instance has a null task and a false load flag; volatile, so a
	 * value written on one thread is seen by readers on another.
	 */
	private transient volatile Object mLottieTask;
	private transient volatile boolean mScreenButtonLoadSuccess;
	private int defaultId;
	private double shakeDegree;
	private double slideX;
	private double slideY;
	/**
	 * Raw input, stored before parsing so it is kept even when parsing fails.
	 */
	private String jsonStr;

        /**
         * Any exception while parsing, including invalid or null JSON, is swallowed and leaves
         * unread fields at Java defaults; for example type 0 and a null url, which
         * isScreenButtonConfigUsable then rejects because the url is empty.
         */
        public ScreenButton(String json) {
            jsonStr = json;
            try {
                JSONObject jsonObject = new JSONObject(json);
                this.id = JsonFieldReader.getString( "id", jsonObject);
                this.customText = JsonFieldReader.getString( "customText", jsonObject);
                this.defaultText = JsonFieldReader.getString( "defaultText", jsonObject);
                // A missing type stays -1, which passes the range check in
                // isScreenButtonConfigUsable but fails its second check.
                this.type = JsonFieldReader.getInt( "type", jsonObject, -1);
                this.cyclePlay = JsonFieldReader.getInt( "cyclePlay", jsonObject, -1);
                this.url = JsonFieldReader.getString( "url", jsonObject);
                this.cartoonW = JsonFieldReader.getDouble( "cartoonW", jsonObject, -1.0f);
                this.cartoonH = JsonFieldReader.getDouble( "cartoonH", jsonObject, -1.0f);
                this.cartoonY1 = JsonFieldReader.getDouble( "cartoonY1", jsonObject, -1.0f);
                this.cartoonY2 = JsonFieldReader.getDouble( "cartoonY2", jsonObject, -1.0f);
                this.cartoonO = JsonFieldReader.getInt( "cartoonO", jsonObject, -1);
                this.hotW = JsonFieldReader.getDouble( "hotW", jsonObject, -1.0f);
                this.hotH = JsonFieldReader.getDouble( "hotH", jsonObject, -1.0f);
                this.hotX = JsonFieldReader.getDouble( "hotX", jsonObject, -1.0f);
                this.hotY = JsonFieldReader.getDouble( "hotY", jsonObject, -1.0f);
                this.acSpeed = JsonFieldReader.getDouble( "acSpeed", jsonObject, -1.0f);
                this.slideX = JsonFieldReader.getDouble( "slideX", jsonObject, -1.0f);
                this.slideY = JsonFieldReader.getDouble( "slideY", jsonObject, -1.0f);
                this.defaultId = JsonFieldReader.getInt( "defaultId", jsonObject, -1);
                this.shakeDegree = JsonFieldReader.getInt( "shakeDegree", jsonObject, -1);
                this.backAcSpeed = JsonFieldReader.getInt( "backAcSpeed", jsonObject, -1);
                this.backDegree = JsonFieldReader.getInt( "backDegree", jsonObject, -1);
            } catch (Exception ignored) {
            }
        }

     /**
      * Setting type to -1 means the instance from getDefault is always rejected by
      * isScreenButtonConfigUsable.
      */
     public ScreenButton() {
             type = -1;
     }

     public static ScreenButton getDefault() {
             return new ScreenButton();
     }

     public double getAcSpeed() {
             return acSpeed;
     }

        public double getBackAcSpeed() {
            return backAcSpeed;
        }

        public double getBackDegree() {
            return backDegree;
        }

        public double getCartoonH() {
             return cartoonH;
     }

     public int getCartoonO() {
             return cartoonO;
     }

     public double getCartoonW() {
             return cartoonW;
     }

     public double getCartoonY1() {
             return cartoonY1;
     }

     public double getCartoonY2() {
             return cartoonY2;
     }

     public String getCustomText() {
             return customText;
     }

     public int getCyclePlay() {
             return cyclePlay;
     }

     public int getDefaultId() {
             return defaultId;
     }

     public String getDefaultText() {
             return defaultText;
     }

     public double getHotH() {
             return hotH;
     }

     public double getHotW() {
             return hotW;
     }

     public double getHotX() {
             return hotX;
     }

     public double getHotY() {
             return hotY;
     }

     public String getId() {
             return id;
     }

        public Object getLottieTask() {
            return mLottieTask;
        }

     public double getShakeDegree() {
             return shakeDegree;
     }

     public double getSlideX() {
             return slideX;
     }

        public double getSlideY() {
            return slideY;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }


     /**
      * Checks run in order and the first failure returns false: type must lie in -3..7, core
      * fields must differ from -1 with a non-empty url, types other than -1 and 0 need hotH, hotX
      * and hotY, and types 4 and 6 need acSpeed of at least 0.001.
      */
     public boolean isScreenButtonConfigUsable() {
             if (type < -3 || type > 7) {
                 return false;
             }
             // type == -1 is caught here even though it passes the range check, so
             // ACTION_TYPE_DEFAULT never counts as usable.
             if (this.type == -1 || this.cyclePlay == -1 || TextUtils.isEmpty(this.url) || this.cartoonW == -1.0d || this.cartoonH == -1.0d || this.cartoonY1 == -1.0d || this.cartoonY2 == -1.0d || this.cartoonO == -1) {
                 return false;
             }
             int buttonType = this.type;
             // Non-default, non-fullscreen buttons need a complete hot area
             if (buttonType != -1 && buttonType != 0 && (this.hotH == -1.0d || this.hotX == -1.0d || this.hotY == -1.0d)) {
                 return false;
             }
             // Shake buttons need a usable acceleration threshold
             if ((buttonType == 4 || buttonType == 6) && this.acSpeed < 0.001d) {
                 return false;
             }
             // Type 7 fails only when both acSpeed and shakeDegree are below 0.001; for example
             // acSpeed 0 with shakeDegree 30 passes, and every other type that reaches this line
             // returns true.
             return buttonType != 7 || !(this.acSpeed < 0.001d) || !(this.shakeDegree < 0.001d);
     }

     public boolean isScreenButtonLoadSuccess() {
             return mScreenButtonLoadSuccess;
     }

     /**
      * Stores whatever task object the caller supplies; this class only hands it back through
      * getLottieTask.
      */
     public void setLottieTask(Object lottieTask) {
             mLottieTask = lottieTask;
     }

     /**
      * Read back by isScreenButtonLoadSuccess; starts false and is not serialized.
      */
     public void setScreenButtonLoadSuccess(boolean loadSuccess) {
             mScreenButtonLoadSuccess = loadSuccess;
     }
}

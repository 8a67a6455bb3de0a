/*
 * Button handler for the privacy dialog. Type 0 and all other types run two flows, and both stop
 * at once when owner.callback is null. Type 0 forwards the click to callback.tertiary. Other types
 * first apply defaults, then forward to callback.secondary.
 */
package app.dialog.listener;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PermissionUtils;
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
   public final PrivacyDialog owner;
   public final int type;

   public PermissionDialogClickListener(PrivacyDialog owner,int type) {
      this.type = type;
      this.owner = owner;
   }
   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch (type) {
         case 0:{
               if (owner.callback == null) {
                  return;
               }
               // tertiary and secondary are stored untyped and cast to
               // DialogInterface.OnClickListener, so any other object there throws
               // ClassCastException.
               if (owner.callback.tertiary != null) {
                  ((DialogInterface.OnClickListener) owner.callback.tertiary).onClick(dialog, which);
               }
               // A failed dismissal is only logged. The finally block clears
               // PermissionUtils.policyAlertDialog whether or not dismissal succeeded.
               try {
                  if (PermissionUtils.policyAlertDialog instanceof PrivacyDialog) {
                     ((PrivacyDialog) PermissionUtils.policyAlertDialog)
                             .dismissAlert();
                  }
               } catch (Exception e) {
                  WeatherLog.error(
                          "PermissionUtils",
                          "cancelDialog error" + e.getMessage());
               } finally {
                  PermissionUtils.policyAlertDialog = null;
               }
            }
            break;
         default:{
               if (owner.callback == null) {
                  return;
               }
               ContentResolver resolver = WeatherUtils.contentResolver;
               // When earthquake alerts are on by default, this sets the calendar policy flag and
               // initializes earthquake defaults. callback.primary must be a Context here and
               // below.
               if (PreferenceUtils.getBoolean2("earthquake_alert_service_is_enabled_by_default", false)) {
                  PreferenceUtils.putBoolean2("sp_key_calendar_policy", true);
                  PermissionUtils.initEarthquakeDefaults((Context) owner.callback.primary);
               }

               // The secure setting is written as 1 only while the provider is not authorized. A
               // failure, such as lacking permission to write secure settings, is logged and the
               // flow continues.
               if (!WeatherUtils.isWeatherProviderAuthorized((Context) owner.callback.primary)) {
                  try {
                     Settings.Secure.putInt(((Context) owner.callback.primary).getContentResolver(), "weather_provider_sensitive_behavior", 1);
                  } catch (Exception e) {
                     WeatherLog.errorWithException("PermissionUtils", "set weather provider error!", e);
                  }
               }

               // The secondary listener runs after these defaults are applied, so it sees the
               // updated preferences.
               if (owner.callback.secondary != null) {
                  ((DialogInterface.OnClickListener) owner.callback.secondary).onClick(dialog, which);
               }
               try {
                  if (PermissionUtils.policyAlertDialog instanceof PrivacyDialog) {
                     ((PrivacyDialog) PermissionUtils.policyAlertDialog)
                             .dismissAlert();
                  }
               } catch (Exception e) {
                  WeatherLog.error(
                          "PermissionUtils",
                          "cancelDialog error" + e.getMessage());
               } finally {
                  PermissionUtils.policyAlertDialog = null;
               }
            }
            break;
      };

   }
}

/*
 * Handles clicks on EarthquakeAnnounceFragment views, where the constructor's type chooses between
 * closing the host activity, starting the next step behind a loading dialog, or scrolling to the
 * top.
 */
package app.earthquake

import android.app.Activity
import android.content.Intent
import android.view.View
import com.vivo.weather.R
import com.vivo.weather.utils.PreferenceUtils
import com.vivo.weather.utils.WeatherLog
import kotlin.jvm.internal.SystemNetworkUtils

class EarthquakeClickListener(
    @JvmField val fragment: EarthquakeAnnounceFragment,
    @JvmField val type: Int
) : View.OnClickListener {

    /**
     * Type 0 finishes the host with status false. Type 1 shows a loading dialog, then calls SystemNetworkUtils.q.
     * Any other type scrolls to the top.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                WeatherLog.v("EarthquakeAnounceFragment", "set false result and finish")
                val resultIntent = Intent().apply {
                    putExtra("status", false)
                }
                // The caller receives RESULT_FIRST_USER with a status extra of false before the
                // activity finishes.
                fragment.activity.setResult(Activity.RESULT_FIRST_USER, resultIntent)
                fragment.activity.finish()
            }

            1 -> {
                // The loading dialog is stored on the fragment before SystemNetworkUtils.q runs.
                // requireActivity throws IllegalStateException if the fragment is detached.
                fragment.dialog = PreferenceUtils.showLoadingDialog(
                    fragment.requireActivity(),
                    fragment.getString(R.string.wait_next_step),
                    true
                )
                SystemNetworkUtils.q(
                    fragment.requireActivity(),
                    1,
                    fragment,
                    false
                )
            }

            else -> fragment.scrollToTop()
        }
    }
}

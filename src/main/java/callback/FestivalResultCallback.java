package callback;

import java.util.ArrayList;

/**
 * Gets the festivals and holidays a query or a holiday update found: a list (empty when none), or
 * null when the query or update failed.
 */
public interface FestivalResultCallback {
    void onFestivalGot(ArrayList festivals);
}

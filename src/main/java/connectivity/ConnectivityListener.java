package connectivity;

import android.os.Bundle;

/** Told by the connectivity receiver when the network changes (netInfo: the new network's state). */
public interface ConnectivityListener {
    void onConnectivityChanged(Bundle netInfo);
}

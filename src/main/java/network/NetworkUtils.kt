package network

import android.net.ConnectivityManager

object NetworkUtils {
    /** Looked up once, on first use, by the call adapter. */
    @JvmStatic
    var connectivityManager: ConnectivityManager? = null
}

package telvivia.id.tracking.extension

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Empty rather than null if the build has no release string.
 */
fun getAndroidOSVersion(): String = Build.VERSION.RELEASE.orEmpty()

fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

/**
 * The current time as ISO 8601 with the device's offset, e.g. 2024-05-01T10:15:30.123+07:00.
 */
fun getDateTime(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(Date())

/**
 * The app's version name, "0" when the package has none.
 */
fun Context.getAppVersion(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: "0"

/**
 * Transport of the active network: wifi, cellular, other, or none when offline.
 */
fun Context.getConnectionType(): String {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetwork needs API 23 and the ACCESS_NETWORK_STATE permission.
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?: return "none"
    return when {
        // Wifi wins when a network has both transports.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        else -> "other"
    }
}

/**
 * The device's Android ID. A plain function: Context has its own getDeviceId() member since API 34.
 */
fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

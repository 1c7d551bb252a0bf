/*
 * Reads device, app and network facts as one stateless object: Build fields, display metrics,
 * system services and package info are read again on every call, and only the fixed ABI list is
 * held as data. getUdId and getUdid return a fresh random UUID when given a context, and otherwise
 * fall back to getMd5Hash of the device name plus a timestamp. Failures mostly turn into an empty
 * string, null or false, but the two version getters rethrow as RuntimeException.
 * hasInternetAccess first asks isNetworkAvailable and makes its network request only when that
 * returns true.
 */
package com.dorrelia.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import com.dorrelia.config.CommonBuildConfig
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object DeviceUtil {
	private const val TAG = "DeviceUtils"

	/**
	 * Number of trailing characters taken from the matched mmc directory name as the short card id
	 * that getSdCardId logs.
	 */
	private const val BASE_RANGE_CID_DIR = 4
	private const val SPARATOR_COMA = ","

	private const val ABI_ARM_64 = "arm64-v8a"
	private const val ABI_ARM = "armeabi-v7a"
	private const val NOT_SUPPORTED_X86_64 = "x86_64"
	private const val ABI_X86 = "x86"

	/**
	 * Connect timeout for the probe in hasInternetAccess.
	 */
	private const val CONNECTION_TIMEOUT_MILLIS = 1500
	private const val RESPONSE_CODE_204 = 204

	private const val TAG_CRASHLYTICS_LOG = "supported-abi"

	/**
	 * Values used by the device helpers.
	 */
	object Constant {
		const val VIBRATE_DURATION = 100L
		const val MILLIS = 1000
		const val RADIX_LENGTH = 16
		const val MD5_LENGTH = 32
	}

	/**
	 * Builds a mobile browser user agent for this device.
	 */
	fun getUserAgent(): String = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " +
			Build.MODEL + " Build/" + Build.ID + ") AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"

	/**
	 * Get the Android release version of the device.
	 *
	 * @return            String value of the release version
	 */
	fun getDeviceVersionRelease(): String = Build.VERSION.RELEASE

	fun getDeviceBrandAndModel(): String = "${Build.BRAND} ${Build.MODEL}"

	fun getSdCardId(): String {
		try {
			val cidPath = "/sys/class/mmc_host/mmc1"
			val dirMMCId = File(cidPath)
			var exactDir: String? = null
			val files = dirMMCId.listFiles()
			// Scans the host directory for the first entry whose path contains "mmc1:". If
			// listFiles returns null, or nothing matches, the later dereference or the !! on
			// exactDir throws, and the catch makes the method return an empty string.
			for (i in files.indices) {
				val uniqueId = files[i].toString()
				if (uniqueId.contains("mmc1:")) {
					exactDir = files[i].toString()
					// Find sd card id     Better test if it is mount or not.
					val cid = files[i].toString().subSequence(exactDir.length - BASE_RANGE_CID_DIR, exactDir.length)
					Log.d(TAG, " SID of MMC = $cid")
					break
				}
			} // end of if it is mount
			// The full card id is read from the "cid" file inside the matched directory, not from
			// the directory name.
			val cidFilePath = "${exactDir!!}/cid"
			val fw = FileReader(cidFilePath)
			// Only the first line of the cid file is returned; the reader is closed after it.
			val bfrCR = BufferedReader(fw)
			val sdCid = bfrCR.use { it.readLine() }
			Log.d(TAG, "CID of the MMC = $sdCid")
			return sdCid
		} catch (e: Exception) {
			Log.e("CID_APP", "Can not read SD-card cid")
		}
		return ""
	}

	fun getUniquePermanentDeviceId(context: Context?): String {
		val androidId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
		Log.e("DeviceUtil 🤩", "androidId : $androidId")
		return androidId
	}

	fun getDeviceInfo(commonBuildConfig: CommonBuildConfig): String {
		var deviceData = ""
		try {
			val appVersion = commonBuildConfig.getConfigFromMap("VERSION_NAME", "")
			val json = JSONObject()
			// The kernel version property and the build incremental are joined, e.g. "4.14.0" and
			// "123" give "4.14.0(123)"; a missing property leaves "(123)".
			json.put("os_version", "${System.getProperty("os.version") ?: ""}(${Build.VERSION.INCREMENTAL})")
			json.put("os_api_level", Build.VERSION.SDK_INT)
			json.put("device", Build.DEVICE)
			json.put("model", Build.MODEL)
			json.put("android_release", Build.VERSION.RELEASE)
			json.put("brand", Build.BRAND)
			json.put("build_id", Build.ID)
			json.put("manufacturer", Build.MANUFACTURER)
			json.put("app_version", appVersion)
			// The result holds nine keys; if anything above throws, deviceData stays the empty
			// string.
			deviceData = json.toString()
		} catch (exception: Exception) {
			Log.e("DeviceUtil 🤩", "getDeviceInfo : ${exception.message}")
			exception.printStackTrace()
		}
		return deviceData
	}

	fun getUdId(context: Context?): String {
		if (context == null) {
			return getCurrentDeviceMd5()
		}
		try {
			// With a context, every call returns a new random UUID, so repeated calls give
			// different values.
			val udId = UUID.randomUUID().toString()
			if (TextUtils.isEmpty(udId)) {
				return getCurrentDeviceMd5()
			}
			return udId
		} catch (t: Exception) {
			Log.e("DeviceUtil 🤩", "getUdId : ${t.message}")
		}
		return getCurrentDeviceMd5()
	}

	private fun getCurrentDeviceMd5(): String {
		// Because the timestamp is whole seconds (12345 ms becomes 12), two calls within the same
		// second on the same device produce the same hash.
		return getMd5Hash(Build.DEVICE + getCurrentTimestamp()).orEmpty()
	}

	private fun getCurrentTimestamp(): Long = System.currentTimeMillis() / Constant.MILLIS

	private fun getMd5Hash(input: String): String? {
		return try {
			val messageDigest = MessageDigest.getInstance("MD5").run {
				update(input.toByteArray())
				digest()
			}
			// Signum 1 makes the digest read as a positive number. BigInteger drops leading zero
			// bytes, so a digest starting with 0x0a prints as 31 hex characters, and the loop pads
			// it back to 32.
			val bigInt = BigInteger(1, messageDigest)
			var hashText = bigInt.toString(Constant.RADIX_LENGTH)
			while (hashText.length < Constant.MD5_LENGTH) {
				hashText = "0$hashText"
			}
			hashText
		} catch (e: NoSuchAlgorithmException) {
			Log.e("DeviceUtil 🤩", "getMd5Hash : ${e.localizedMessage}")
			null
		}
	}

	fun isNetworkAvailable(context: Context): Boolean {
		val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE)
		val connMgr = conn as? ConnectivityManager
		// From API 23, the active network counts only if it reports Wi-Fi, cellular or Ethernet
		// transport, and any other transport gives false. Older versions rely on
		// NetworkInfo.isConnected. A missing ConnectivityManager or active network also returns
		// false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			val network = connMgr?.activeNetwork ?: return false
			val capabilities = connMgr.getNetworkCapabilities(network) ?: return false
			return when {
				capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
				capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
				capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
				else -> false
			}
		} else {
			val activeNetwork = connMgr?.activeNetworkInfo ?: return false
			return activeNetwork.isConnected
		}
	}


	/**
	 * Returns the width of the android screen in dp.
	 */
	fun getScreenWidth(context: Context): Int {
		val dm: DisplayMetrics = context.resources.displayMetrics
		val density: Float = dm.density
		// Converts pixels to dp by dividing by density, e.g. 1080 px at density 2.625 gives
		// 411.43, truncated to 411.
		return (dm.widthPixels / density).toInt()
	}

	//Usage: doVibrate(application,100)
	fun doVibrate(context: Context, duration: Long = Constant.VIBRATE_DURATION) {
		val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
		vibrator?.let {
			// A device without vibration hardware returns early; if the service itself is null,
			// both vibrate calls are skipped through the safe call.
			if (!it.hasVibrator()) return
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			vibrator?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
		} else {
			vibrator?.vibrate(duration)
		}
	}

	fun getAppVersion(context: Context): Int {
		try {
			val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
			return packageInfo.versionCode
		} catch (e: PackageManager.NameNotFoundException) {
			// A missing package is rethrown unchecked, so callers get an exception rather than a
			// default value.
			throw RuntimeException("Could not get package name: $e")
		}
	}
	fun getAppVersionName(context: Context): String {
		try {
			val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
			return packageInfo.versionName
		} catch (e: PackageManager.NameNotFoundException) {
			throw RuntimeException("Could not get package name: $e")
		}
	}


	/**
	 *  Use to get a unique id for android device
	 *
	 * @param context Application context
	 *
	 * @return Unique device id
	 */
	fun getUdid(context: Context?): String? {
		// Same fallback scheme as getUdId, but the timestamp comes from TimeUtil and a failed hash
		// yields null instead of an empty string.
		return if (context == null) {
			getMd5Hash(Build.DEVICE + TimeUtil.currentTimestamp())
		} else try {
			val udid = UUID.randomUUID().toString()
			if (!TextUtils.isEmpty(udid)) {
				Log.d(TAG, "Device ID : $udid")
				udid
			} else {
				getMd5Hash(Build.DEVICE + TimeUtil.currentTimestamp())
			}
		} catch (t: Exception) {
			getMd5Hash(Build.DEVICE + TimeUtil.currentTimestamp())
		}
	}

	private fun hasInternetAccess(context: Context): Boolean {
		return if (isNetworkAvailable(context)) {
			try {
				// Blocking request on the calling thread. It counts as online only when the probe
				// answers 204 with a zero content length, so a portal that returns a page or
				// redirect reads as offline.
				val urlConnection = URL("http://clients3.google.com/generate_204").openConnection() as HttpURLConnection
				urlConnection.apply {
					setRequestProperty("User-Agent", "Android")
					setRequestProperty("Connection", "close")
					setConnectTimeout(CONNECTION_TIMEOUT_MILLIS)
					connect()
				}.run {
					responseCode == RESPONSE_CODE_204 && contentLength == 0
				}
			} catch (e: IOException) {
				Log.e(TAG, "Error checking internet connection", e)
				false
			}
		} else {
			Log.d(TAG, "No network available!")
			false
		}

	}

	/**
	 * Use to get screen width in pixels for device.
	 *
	 * @return screenWidth in pixels
	 */
	fun getScreenWidthInPixel(context: Context): Int {
		val displayMetrics: DisplayMetrics = context.resources.displayMetrics
		return displayMetrics.widthPixels
	}

	fun getScreenHeight(context: Context): Int {
		val metrics: DisplayMetrics = context.resources.displayMetrics
		// Height in dp, truncated the same way as getScreenWidth.
		val height = metrics.heightPixels / metrics.density
		return height.toInt()
	}

	/**
	 * Use to get accurate App name.
	 * @return appName
	 */
	fun getAppName(context: Context): String {
		val applicationInfo: ApplicationInfo = context.applicationInfo
		val labelRes: Int = applicationInfo.labelRes
		// A labelRes of 0 means the label is not a resource, so the raw nonLocalizedLabel text is
		// used.
		return if (labelRes == 0) {
			applicationInfo.nonLocalizedLabel.toString()
		} else {
			context.getString(labelRes)
		}
	}

	/**
	 * A list of supported ABIs that are allowed by the PlayStore
	 */
	private val supportedAbis = arrayListOf(
		ABI_ARM,
		ABI_ARM_64,
		ABI_X86
	)

	/**
	 * Validates if a user's device is supported or not.
	 */
	fun isSupportCpu(): Boolean {
		// If reading the ABI list throws, an empty array results and the method returns false.
		val abis = try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Build.SUPPORTED_ABIS
			} else
				arrayOf(Build.CPU_ABI2, Build.CPU_ABI)
		} catch (x: Exception) {
			arrayOf<String>()
		}
		// Any device listing x86_64 is rejected even if it also lists x86, e.g. [x86_64, x86]
		// gives false while [arm64-v8a, armeabi-v7a] gives true.
		return if (abis.contains(NOT_SUPPORTED_X86_64)) false
		else abis.any { it in supportedAbis }
	}
}

/*
 * Collects date and time helpers: pattern constants, parsing and formatting through
 * SimpleDateFormat, ISO 8601 parsing through Gson's ISO8601Utils, and arithmetic on durations and
 * calendar fields. Most formatters take currentLocale, which is built lazily from the
 * Koin-injected CommonBuildConfig, so Koin must supply that config before the first such call.
 * Methods that set GMT or UTC on a formatter read or write UTC text, and the rest use the device
 * zone. One Calendar is shared: four methods overwrite its time and two return that same instance,
 * so a later call changes a Calendar a caller still holds. Most parse failures become fallback
 * values instead of exceptions.
 */
package com.dorrelia.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.gson.internal.bind.util.ISO8601Utils
import com.dorrelia.config.CommonBuildConfig
import com.dorrelia.data.Time
import com.dorrelia.ext.orZero
import java.sql.Timestamp
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.koin.core.KoinComponent
import org.koin.core.inject

@SuppressLint("SimpleDateFormat")
object TimeUtil: KoinComponent {

    /**
     * Resolved by Koin on first access. Only currentLocale and formatDateWithTimeZone read it.
     */
    private val commonBuildConfig: CommonBuildConfig by inject()

    private val TAG = TimeUtil::class.java.simpleName

    /**
     * Shared instance created once with the device zone and default locale. getCalenderFromDate,
     * getCalenderFromDateISO8601ByCurrentLocale, getMonthNameLocal and getDayOfWeekLocal(Long) set
     * its time, and getLocalTimezoneRfc8601 formats whatever time it holds at that moment.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Default zone ID of formatDateWithTimeZone.
     */
    const val GMT7 = "GMT+7"

    const val FORMAT_YEAR = "yyyy"
    const val FORMAT_MONTH = "MM"
    const val FORMAT_SHORT_MONTH = "MMM"
    const val FORMAT_DAY = "dd"

    const val DEFAULT_VALUE_DATE = "-"

    const val MONTH_NAME = "MMMM yyyy"

    private const val FORMAT_MINUTE = "mm:ss"
    private const val FORMAT_HOUR = "HH:mm:ss"

    const val STUDYPLANNER_DATE_FORMAT = "yyyy-MM-dd"
    const val STUDYPLANNER_ACTIVITY_DATE_FORMAT = "EEEE, dd MMM yyyy"
    const val STUDYPLANNER_EVENT_DATE_FORMAT = "EEEE, dd MMMM yyyy"
    const val DEFAULT_DATE_FORMAT_WITHOUT_HOUR_V2 = "yyyy-MM-dd"
    const val DEFAULT_DATE_FORMAT_WITHOUT_HOUR = "yyyy/MM/dd"
    const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val DEFAULT_VALUE_DATE_UTC = "Today"
    /**
     * ZZZ prints an RFC 822 offset such as +0700 with no colon; insertRfc8601Colon is what adds
     * one.
     */
    const val DEFAULT_DATE_RFC8266 = "yyyy-MM-dd'T'HH:mm:ssZZZ"
    const val DEFAULT_DATE_RFC8266_2 = "yyyy-MM-dd'T'HH:mm:ssZ"
    const val DATE_RFC822_TIMEZONE = "yyyy-MM-dd HH:mm:ss ZZZZ zzz"
    const val FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss"
    const val FORMAT_UTC_FORUM = "yyyy-MM-dd'T'HH:mm:ss"
    const val FORMAT_DUMMY_DATE = "yyyy-MM-dd'T'"
    const val DEFAULT_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * The quoted 'Z' is literal text, so the zone comes only from the formatter's own setting.
     * Most users here set it to GMT or UTC, but getConvertedMonthDateUTC parses this pattern in
     * the device zone.
     */
    const val DEFAULT_FORMAT_UTC_PAYMENT_V2 = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    const val DEFAULT_FORMAT_UTC_SEVER_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val DEFAULT_FORMAT_UTC_PAYMENT_WIBTAT_V3 = "EEEE',' dd MMMM yyyy',' HH:mm z"
    const val DATE_FORMAT_LMS = "dd MMM HH:mm"
    const val DATE_FORMAT_LMS_WITH_YEAR = "dd MMM yyyy HH:mm"
    const val DATE_FORMAT_WITHOUT_SECONDS = "dd/MM/yyyy HH:mm"
    const val DATE_FORMAT_BIRTH_DATE = "dd-MM-yyyy"
    const val DATE_FORMAT_LMS_V2 = "dd MMM yyyy, HH:mm"
    const val DATE_FORMAT_SEPARATOR_COMMA = "dd/MM/yyyy, HH:mm"
    const val RUANGUJI_DATE_FORMAT = "EEEE, d MMMM yyyy"
    const val RUANGUJI_DATE_DAY_ONLY = "d"
    const val RUANGUJI_DATE_RESULT_FORMAT = "d MMMM yyyy"
    const val RUANGUJI_DATE_SHORT_FORMAT = "d MMM yyyy"
    const val RUANGUJI_DATE_WEB_HISTORY_FORMAT = "yyyy-MM-dd"
    const val RUANGUJI_DATE_MONTH = "d MMM"
    const val RUANGUJI_DATE_MONTH_ONLY = "MMM"
    const val RUANGUJI_DATE_TIME_FORMAT = "d MMM yyyy, HH:mm"
    const val RUANGUJI_TIME_FORMAT = "HH:mm"
    const val DATE_LOCAL: String = "dd/MM/yyyy"
    const val DATE_SIMPLE_PATTERN = "yyyy-MM-dd"
    const val FULL_DAY_NAME_DATE_SHORT_MONTH_YEAR_FORMAT = "EEEE, dd MMM yyyy"
    const val HOURS_WITHOUT_SECOND = "HH:mm"
    const val HOURS_WITH_SECOND = "HH:mm:ss"
    const val DATE_WITH_MONTH_NAME_PATTERN = "dd MMM yyyy"
    const val DATE_WITH_MONTH_NAME_V2 = "dd MMMM yyyy"
    const val DATE_WITH_MONTH_NAME_V3 = "dd/MM/yyyy"
    const val DATE_WITH_MONTH_NAME_V4 = "dd MMM yyyy"
    const val DATE_WITH_MONTH_NAME_V5 = "dd/M/yyyy"
    const val DATE_WITH_MONTH_NAME_V6 = "dd MMMM yyyy, HH:mm"
    const val FORMAT_RFC3339 = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    const val HOURS = "HH"
    const val MINUTES = "mm"
    const val TIME_AM_PM = "HH:mm aa"
    const val HOURS_FORMAT_NOTIFICATION = "HH:mm:ss'Z'"
    const val DATE_WITHOUT_SEPARATOR = "ddMMyyyy"
    const val DAY_OF_WEEK = 7L
    const val DAY_OF_MONTH = 30L
    const val UTC = "UTC"

    /**
     * getDateRangeOfTwoWeek yields this many dates: today and the 12 days after it.
     */
    private const val DAY_OF_TWO_WEEK_COUNT = 13
    private const val DOUBLE_O = "00"

    const val SAMPEL_DATE = "1970-01-01"
    private const val ZULU_PATTERN = "z"
    private const val RFC822_PATTERN = "ZZZ"
    /**
     * Pads to at least two digits: 9 becomes "09", while 123 stays "123".
     */
    private const val TIME_FORMAT_WITH_ZERO = "%02d"
    private const val GMT = "GMT"
    private const val COLON = ':'
    /**
     * convertRfc822toIso8601 looks this far from the end for an existing colon. insertRfc8601Colon
     * puts the colon at lastIndex minus LAST_COLON_TIMEZONE_OFFSET, which is before the last two
     * characters.
     */
    private const val LAST_COLON_TIMEZONE_INDEX = 2
    private const val LAST_COLON_TIMEZONE_OFFSET = 1

    /**
     * Min_Number, Number_One and Max_Number bound the single-digit range 1..9 that the padding
     * code prefixes with a zero. Min_Number is a Long so it compares with the Long remainders in
     * getTime and getHourMinSecString.
     */
    private const val Max_Number = 9
    private const val Min_Number = 0L
    private const val Number_10 = 10
    private const val Number_One = 1

    /**
     * Second-based units read by the duration helpers. ONE_MINUTE_IN_SECOND also serves as the 60
     * minutes per hour in getHourMinSec and getHourMinSecWithZeroAdded.
     */
    const val ONE_MINUTE_IN_SECOND = 60
    const val ONE_SECOND = 1
    const val ONE_HOUR_IN_SECOND = 3600
    const val ONE_DAY_IN_HOUR = 24
    /**
     * Each const val is declared after the constants it reads, which the compiler requires. One
     * day is 3,600,000 × 24 = 86,400,000 ms and one week is 604,800,000 ms. One month is a flat 30
     * days, 2,592,000,000 ms, which only fits because the chain is Long from ONE_MINUTE_IN_MILLIS
     * on.
     */
    private const val MILLIS = 1000
    const val ONE_MINUTE_IN_MILLIS = 1 * MILLIS * 60L
    const val ONE_HOUR_IN_MILLIS = ONE_MINUTE_IN_MILLIS * 60L
    const val ONE_DAY_IN_MILLIS = ONE_HOUR_IN_MILLIS * ONE_DAY_IN_HOUR
    const val ONE_WEEK_IN_MILLIS = 7 * ONE_DAY_IN_MILLIS
    const val ONE_SECOND_IN_MILLIS = 1 * MILLIS.toLong()
    const val ONE_SECOND_IN_MILLIS_INT = 1 * MILLIS
    const val ONE_MONTH_IN_MILLIS = ONE_DAY_IN_MILLIS * 30L

    /**
     * Inserts a colon before the last two characters: "+0700" has lastIndex 4, so the colon goes
     * in at index 3, giving "+07:00". The value needs at least two characters, or the insert index
     * is negative.
     */
    private fun insertRfc8601Colon(value: String) : String {
        return StringBuilder(value).insert(
            value.lastIndex - LAST_COLON_TIMEZONE_OFFSET,
            COLON
        ).toString()
    }

    /**
     * Whole seconds since the epoch. Integer division drops the millisecond part, so
     * 1,587,265,200,999 ms becomes 1,587,265,200.
     */
    fun currentTimestamp(): Long {
        return System.currentTimeMillis() / MILLIS
    }

    /**
     * DateFormatSymbols.getWeekdays is indexed from Calendar.SUNDAY (1) to Calendar.SATURDAY (7),
     * so the list has eight entries and the first one is empty.
     */
    fun getListOfDay(): List<String>{
        val symbols = DateFormatSymbols.getInstance(currentLocale)
        val dayNames = symbols.weekdays
        return dayNames.toList()
    }

    // get local timezone ex : +08:00
    fun getLocalTimezoneRfc8601(): String {
        // Reads the shared calendar's current time, so the offset is the one in force at whatever
        // instant another method last stored there. This matters across daylight-saving changes.
        val format = SimpleDateFormat(RFC822_PATTERN, currentLocale ).format(calendar.time)
        return insertRfc8601Colon(format)
    }

    // short name of the local time zone, ex: WIB
    fun getLocalTimezoneWithZuluPattern() : String {
        val date = Date()
        // Uses Locale.getDefault, not currentLocale, so the abbreviation follows the device
        // locale.
        val formatter = SimpleDateFormat(ZULU_PATTERN, Locale.getDefault())
        return formatter.format(date)
    }

    // add : between timezone ex : GMT+0800 to GMT+08:00
    fun convertRfc822toIso8601(value : String) : String {
        // Values of two characters or fewer are returned as they are. Otherwise "GMT+0700" has '0'
        // at lastIndex - 2, so a colon goes in and gives "GMT+07:00". "GMT+07:00" already has ':'
        // there and is kept unchanged.
        return if (value.length <= LAST_COLON_TIMEZONE_INDEX){
            value
        } else if (value[value.lastIndex - LAST_COLON_TIMEZONE_INDEX] != COLON){
            insertRfc8601Colon(value)
        }else {
            value
        }
    }

    /**
     * Built once, on first use, from the LANGUAGE_CODE config value as a language-only Locale.
     * Later changes to the config are not seen.
     */
    private val currentLocale by lazy {
        Locale(commonBuildConfig.getConfigFromMap("LANGUAGE_CODE", ""))
    }

    /**
     * Holds the result of the last successful parse, in seconds. When a parse fails it is left
     * untouched, and getTimestampFromDate returns 0.
     */
    internal var unixtime: Long = 0

    /**
     * Parses in the device zone and returns whole seconds. For example, "1970-01-02" with
     * "yyyy-MM-dd" on a GMT+7 device is 86,400,000 - 25,200,000 ms, which gives 61,200. A
     * ParseException returns 0, the same value as the epoch.
     */
    fun getTimestampFromDate(time: String, format: String): Long {
        val dateFormat = SimpleDateFormat(format, currentLocale)
        try {
            val date = dateFormat.parse(time)
            unixtime = date.time
            unixtime /= MILLIS
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }

        return unixtime
    }

    /**
     * Stores the parsed time in the shared calendar and returns that same instance. When parsing
     * fails, the calendar keeps whatever time it last held; it is not reset to now.
     */
    fun getCalenderFromDate(time: String?, format: String): Calendar {
        val dateFormat = SimpleDateFormat(format, currentLocale)
        try {
            calendar.time = dateFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return calendar
    }

    /**
     * Takes epoch seconds and counts whole days between now and then, in either direction, plus
     * one. A moment 36 hours away gives 129,600,000 / 86,400,000 = 1, so the result is 2. The
     * current moment gives 1, and past and future moments at equal distance give the same value.
     */
    fun getRemainingDays(timestamp: Long): Int {
        val today = Calendar.getInstance()
        val yourDay = Calendar.getInstance()
        yourDay.timeInMillis = timestamp * MILLIS
        val difference = Math.abs((today.timeInMillis - yourDay.timeInMillis) / ONE_DAY_IN_MILLIS)
        val remainingDay = difference + 1
        return remainingDay.toInt()
    }

    /**
     * Both fields come from a fresh Calendar in the device zone and are padded by %02d, so 9:05
     * becomes "09:05".
     */
    fun getCurrentHoursMinutesString(): String {
        val calendar = Calendar.getInstance()
        val hours = String.format(TIME_FORMAT_WITH_ZERO, calendar.get(Calendar.HOUR_OF_DAY))
        val minute = String.format(TIME_FORMAT_WITH_ZERO, calendar.get(Calendar.MINUTE))
        return "$hours:$minute"
    }

    /**
     * Returns null for a missing format, a missing date, or text that does not parse. Parsing uses
     * the device zone and currentLocale.
     */
    fun getDateByString(dateString: String?, format: String?): Date? {
        if (format.isNullOrEmpty()) {
            Log.e(TAG, "Format parameter is null or empty")
            return null
        } else if (dateString.isNullOrEmpty()) {
            Log.e(TAG, "Date parameter is empty")
            return null
        }

        var date: Date? = null
        val dateFormat = SimpleDateFormat(format, currentLocale)
        try {
            date = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            Log.e(TAG, "Failed to convert date")
            e.fillInStackTrace()
        }

        return date
    }

    /*
        To get date difference between a date with now date in day unit
    */
    fun getRemainDaysFromUtc(
        utcDate: String
    ): Long {
        // The input pattern quotes Z, so the GMT zone set below is what makes the text read as
        // UTC. TimeUnit.DAYS.convert truncates toward zero: 2.5 days ahead gives 2, 1.5 days ago
        // gives -1, and anything within a day either way gives 0, which is also what any failure
        // returns.
        return try {
            val dateFormatUTC = SimpleDateFormat(DEFAULT_FORMAT_UTC_PAYMENT_V2, currentLocale)
            val currentLocalTime = Calendar.getInstance().time
            dateFormatUTC.timeZone = TimeZone.getTimeZone(GMT)
            val date = dateFormatUTC.parse(utcDate)
            val diff = date.time - currentLocalTime.time
            TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /*
       To get date difference between a date with now date in milisecond
   */
    fun getDiffTimeFromNowUtc(
        utcDate: String,
        format: String = DEFAULT_FORMAT_UTC
    ): Long {
        // Milliseconds from now to the moment, positive for the future. The text is read as GMT
        // because the default pattern carries no zone. Any exception gives 0.
        return try {
            val sdf = SimpleDateFormat(format, currentLocale)
            val currentLocalTime = Calendar.getInstance().time
            sdf.timeZone = TimeZone.getTimeZone(GMT)
            val date = sdf.parse(utcDate)
            date?.time.orZero() - currentLocalTime.time
        } catch (e: Exception) {
            0
        }
    }

    fun getDiffTimeFromNow(
        date: String,
        format: String = DEFAULT_FORMAT_UTC
    ): Long {
        // Same as getDiffTimeFromNowUtc, except the text is read in the device zone. On a GMT+7
        // device the same string therefore yields 25,200,000 ms less than the UTC variant.
        return try {
            val sdf = SimpleDateFormat(format, currentLocale)
            val currentLocalTime = Calendar.getInstance().time
            val dateObj = sdf.parse(date)
            dateObj?.time.orZero() - currentLocalTime.time
        } catch (e: Exception) {
            0
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDateFormat(currentFormat: String, date: String, desiredFormat: String): String {

        // These checks only log and never return, so every input still goes to the parse below.
        if (currentFormat.isBlank()) {
            Log.e(TAG, "Current date format parameter is null or empty")
        }
        if (date.isBlank()) {
            Log.e(TAG, "Date data is null or empty")
        }
        if (desiredFormat.isBlank()) {
            Log.e(TAG, "Desired date format parameter is null or empty")
        }

        // Any exception, including one from a bad pattern, returns "-". Example: "yyyy-MM-dd",
        // "2020-04-19" and "dd/MM/yyyy" give "19/04/2020".
        try {
            val sdft = SimpleDateFormat(currentFormat, currentLocale)
            val date = sdft.parse(date)
            val sdfu = SimpleDateFormat(desiredFormat, currentLocale)
            return sdfu.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Problem in parsing date format")
            return DEFAULT_VALUE_DATE
        }

    }

    @SuppressLint("SimpleDateFormat")
    fun formatStringDate(inputDateStr: String?, inputFormat: String, outputFormat: String): String {
        if (inputDateStr.isNullOrEmpty()) {
            Log.e(TAG, "formatStringDate: cannot reformat Date, inputDateStr is null or empty")
            return DEFAULT_VALUE_DATE
        }

        val format = SimpleDateFormat(inputFormat, currentLocale)
        val outFormat = SimpleDateFormat(outputFormat, currentLocale)
        var formattedDate = inputDateStr
        // Only a ParseException is caught. In that case the original text is returned unchanged,
        // not "-".
        try {
            formattedDate = outFormat.format(format.parse(inputDateStr))
        } catch (e: ParseException) {
            Log.e(TAG, "formatStringDate: Unparseable date: $inputDateStr")
        }
        return formattedDate
    }

    // 65 sec - 1 Menit 5 Detik
    fun formatTimeWithString(seconds: Int): String {
        // Splits seconds into hours, minutes and seconds, and writes only the nonzero parts with
        // their unit labels. For 3,725, minute is 62, hour 1 and second 5; minute then becomes 2,
        // giving "1 Jam 2 Menit 5 Detik". When seconds are zero the text ends with a space, as in
        // "1 Jam " for 3,600, and 0 yields an empty string.
        val timeString = StringBuilder()
        var second: Long
        var minute: Long
        var hour: Long

        minute = seconds / 60L
        hour = (minute / 60L)
        second = seconds % 60L

        minute %= 60L

        var secondDigit = second.toString()
        var minuteDigit = minute.toString()
        var hourDigit = hour.toString()

        if (second == 0L) {
            secondDigit = ""
        }

        if (minute == 0L) {
            minuteDigit = ""
        }

        if (hour == 0L) {
            hourDigit = ""
        }

        if (hourDigit.isNotEmpty()) {
            timeString.append(hourDigit).append(" Jam ")
        }

        if (minuteDigit.isNotEmpty()) {
            timeString.append(minuteDigit).append(" Menit ")
        }

        if (secondDigit.isNotEmpty()) {
            timeString.append(secondDigit).append(" Detik")
        }

        return timeString.toString()
    }

    /**
     * Reads text in DEFAULT_DATE_FORMAT and rebuilds it as day, local month name and year.
     * "2020-04-19 10:00:00" gives "19", the name getConvertedLocalMonth returns for 4, and "2020".
     * Text that does not parse is returned unchanged; only null or empty input returns "-".
     */
    @SuppressLint("SimpleDateFormat")
    fun getConvertedMonthDate(context: Context, dateString: String?): String {
        if (dateString.isNullOrEmpty()) {
            Log.e(TAG, "getConvertedMonthDate: dateString is null or empty")
            return DEFAULT_VALUE_DATE
        }

        var result = dateString
        val defaultFormat = DEFAULT_DATE_FORMAT
        val date: Date? = getDateByString(dateString, defaultFormat)
        if (date == null) {
            Log.e(TAG, "default format yyyy-MM-dd hh:mm:ss")
        } else {
            val simpleFormatter = SimpleDateFormat(FORMAT_YEAR, currentLocale)
            val yearPart = simpleFormatter.format(date)

            simpleFormatter.applyPattern(FORMAT_MONTH)
            val month = simpleFormatter.format(date)
            val monthPart = getConvertedLocalMonth(month.toInt())

            simpleFormatter.applyPattern(FORMAT_DAY)
            val dayPart = simpleFormatter.format(date)

            result = "$dayPart $monthPart $yearPart"
        }
        return result
    }

    /**
     * monthInt is 1-based while DateFormatSymbols.getMonths is 0-based, so 4 reads index 3. A
     * value of 0 or below throws ArrayIndexOutOfBoundsException.
     */
    fun getConvertedLocalMonth(monthInt: Int): String {
        val list = DateFormatSymbols.getInstance(currentLocale).months
        return list[monthInt - 1]
    }



    /**
     * Returns true once the parsed moment lies before now. The text is read in the device zone,
     * and unparseable text gives false.
     */
    fun isTimeAfterNow(dateString: String): Boolean {
        // "HH" is the 24-hour field, so 12:30 is read as just after noon.
        val date = getDateByString(dateString, DEFAULT_DATE_FORMAT) ?: return false
        val timestamp = Timestamp(date.time)
        val now = Timestamp(System.currentTimeMillis())
        return now.after(timestamp)
    }

    /**
     * Formats now as UTC text in the same pattern, then parses it back in the device zone. Both
     * sides then hold wall-clock fields, so dateString is compared as if it were UTC. At 10:00
     * local on a GMT+7 device, now becomes 03:00, so a string at 02:00:00 gives true and one at
     * 04:00:00 gives false. Unparseable input gives false.
     */
    fun isTimeAfterNowUtc(dateString: String, format: String = DEFAULT_DATE_FORMAT): Boolean {
        val date = getDateByString(dateString, format) ?: return false
        val now = getCurrentDateTimeUtc(format).getMillisFromDate(format)
        val timestamp = Timestamp(date.time)
        return Timestamp(now).after(timestamp)
    }


    /*
       To format milisecond to hour:min:sec
    */
    fun getHourMinSecFormattedString(timeInMillis: Long): String {
        // 3,661,000 ms gives "01:01:01".
        val (hour, minutes, seconds) = getTime(timeInMillis)
        return "$hour:$minutes:$seconds"
    }

    /**
     * Pads minutes and seconds to two digits, and hours to at least two: 45,296,000 ms gives "12",
     * "34", "56", and 3,661,000 ms gives "01", "01", "01". Hours do not wrap at 24. Negative input
     * leaves negative remainders unpadded, such as "-5" seconds for -5,000 ms.
     */
    fun getTime(timeInMillis: Long): Time {
        val second = timeInMillis / 1000
        val minute = (second / 60)
        val hour = (minute / 60)
        var secondDigit = (second % 60).toString()
        var minuteDigit = ((minute % 60)).toString()
        var hourDigit = hour.toString()

        if (second % 60 == Min_Number) secondDigit = DOUBLE_O
        if (second % 60 in Number_One..Max_Number) secondDigit = "0$secondDigit"

        if (minute % 60 == Min_Number) minuteDigit = DOUBLE_O
        if (minute % 60 in Number_One..Max_Number) minuteDigit = "0$minuteDigit"

        if (hour == Min_Number) hourDigit = DOUBLE_O
        if (hour in Number_One..Max_Number) hourDigit = "0$hourDigit"

        return Time(hourDigit, minuteDigit, secondDigit)
    }

    /*
        To format milisecond to hour:min:sec
        Input in milisecond, output to string format hour:minute:second
    */
    fun getHourMinSecStringDuration(milliseconds: Long): String {
        // Hours are left out when zero and are never padded: 3,725,000 ms gives "1:02:05", and
        // 125,000 ms gives "02:05".
        val seconds = milliseconds / 1000 % 60
        val minutes = milliseconds / (60 * 1000) % 60
        val hours = milliseconds / (60 * 60 * 1000)
        val formattedSeconds = if (seconds < 10) "0$seconds" else "$seconds"
        val formattedMinutes = if (minutes < 10) "0$minutes" else "$minutes"
        val formattedHours = "$hours"
        return if (hours > 0) {
            "$formattedHours:$formattedMinutes:$formattedSeconds"
        } else "$formattedMinutes:$formattedSeconds"
    }

    /*
        To format minutes to hour:min:sec
        Input in minutes, output to string format hour:minute:second
    */
    fun getHourMinSecFullDurationByMinutes(minutes: Int): String {
        // Multiplying by a Long keeps large minute counts from overflowing Int. For example, 90
        // becomes 5,400 seconds and then "01:30:00".
        val seconds = minutes * ONE_MINUTE_IN_SECOND.toLong()
        return getHourMinSecFullDuration(seconds)
    }

    /*
            To format seconds to hour:min:sec
            Input in seconds, output to string format hour:minute:second
        */
    fun getHourMinSecDuration(time: Long): String =
        "%02d:%02d:%02d".format(
            time / 60 / 60,
            time / 60 % 60,
            time % 60
        )

    /*
            To format seconds to hour:min:sec
            Input in seconds, output to string format hour:minute:second
        */
    fun getHourMinSecFullDuration(seconds: Long): String =
        "%02d:%02d:%02d".format(
            (seconds / 60 / 60 % 24) + (24*(seconds / 60 / 60 / 24)),
            seconds / 60 % 60,
            seconds % 60
        )

    /**
     * Divides in Float and truncates each field with toLong, so 3,723,500 ms gives "01:02:03". A
     * Float holds whole numbers exactly only up to 16,777,216, about 4.66 hours in milliseconds,
     * so larger inputs arrive already rounded.
     */
    fun getHourMinSecString(milliseconds: Float): String {
        val second = milliseconds / 1000
        val minute = (second / 60)
        val hour = (minute / 60)
        var secondDigit = (second.toLong() % 60).toString()
        var minuteDigit = ((minute.toLong() % 60)).toString()
        var hourDigit = hour.toLong().toString()

        if (second.toLong() % 60 == Min_Number) secondDigit = DOUBLE_O
        if (second.toLong() % 60 in Number_One..Max_Number) secondDigit = "0$secondDigit"

        if (minute.toLong() % 60 == Min_Number) minuteDigit = DOUBLE_O
        if (minute.toLong() % 60 in Number_One..Max_Number) minuteDigit = "0$minuteDigit"

        if (hour.toLong() == Min_Number) hourDigit = DOUBLE_O
        if (hour.toLong() in Number_One..Max_Number) hourDigit = "0$hourDigit"

        return "$hourDigit:$minuteDigit:$secondDigit"
    }

    /**
     * No padding is added: 3,725 seconds gives "1", "2", "5". Hours do not wrap at 24.
     */
    fun getHourMinSec(seconds: Int): Time {
        val tempDivMinute: Int = seconds / ONE_MINUTE_IN_SECOND
        val tempDivHour: Int = tempDivMinute / ONE_MINUTE_IN_SECOND
        val tempSecond: Int = seconds % ONE_MINUTE_IN_SECOND
        val tempMinute: Int = tempDivMinute % ONE_MINUTE_IN_SECOND

        val currentHour: String = tempDivHour.toString()
        val currentMinute: String = tempMinute.toString()
        val currentSecond: String = tempSecond.toString()

        return Time(currentHour, currentMinute, currentSecond)
    }

    /**
     * Same split as getHourMinSec, with zero padding: 3,725 gives "01", "02", "05", and 0 gives
     * "00" in each field.
     */
    fun getHourMinSecWithZeroAdded(rawValue: Int): Time {
        val tempDivMinute: Int = rawValue / ONE_MINUTE_IN_SECOND
        val tempDivHour: Int = tempDivMinute / ONE_MINUTE_IN_SECOND
        val tempSecond: Int = rawValue % ONE_MINUTE_IN_SECOND
        val tempMinute: Int = tempDivMinute % ONE_MINUTE_IN_SECOND

        var currentHour: String = tempDivHour.toString()
        var currentMinute: String = tempMinute.toString()
        var currentSecond: String = tempSecond.toString()

        if (tempSecond == 0) currentSecond = "00"

        if (tempSecond in Number_One..Max_Number) {
            currentSecond = "0$currentSecond"
        }

        if (tempMinute == 0) currentMinute = "00"

        if (tempMinute in Number_One..Max_Number) currentMinute = "0$currentMinute"

        if (tempDivHour == 0) currentHour = "00"

        if (tempDivHour in Number_One..Max_Number) currentHour = "0$currentHour"

        return Time(currentHour, currentMinute, currentSecond)
    }


    /**
     * method to convert year month daily date
     *
     * @param yyyymmdd date in number. ex: 2020/04/19
     * @return string date. ex: 19/04
     */
    fun getRaportPerSubjectDaily(yyyymmdd: String): String {
        val inputFormat =
            SimpleDateFormat(DEFAULT_DATE_FORMAT_WITHOUT_HOUR, currentLocale)
        var date: Date? = null
        try {
            date = inputFormat.parse(yyyymmdd)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val outputFormat =
            SimpleDateFormat("dd/MM", currentLocale)
        // A failed parse leaves date null, so the result is "-".
        return if (date == null) DEFAULT_VALUE_DATE else outputFormat.format(date)
    }

    /**
     * method formatDate
     *
     * @param timeInMillis
     * @param outputFormat example output : 28/05/2020
     * @return string date
     */
    fun formatDate(
        timeInMillis: Long,
        outputFormat: String = DATE_LOCAL
    ): String {
        // Uses Locale.getDefault and the device zone. DateFormat.format accepts the Long as epoch
        // milliseconds, so 0 on a GMT+7 device gives "01/01/1970".
        return SimpleDateFormat(
            outputFormat,
            Locale.getDefault()
        ).format(timeInMillis)
    }

    fun formatDateWithLocale(timeInMillis: Long, outputFormat: String, locale: String): String {
        // The string becomes a language-only Locale, which controls month and day names. The zone
        // stays the device default.
        return SimpleDateFormat(
            outputFormat,
            Locale(locale)
        ).format(timeInMillis)
    }

    /**
     * method formatTime
     *
     * @param timeInMillis
     * @return string time. ex: 20:32
     */
    fun formatTime(timeInMillis: Long): String {
        // Uses the device zone and Locale.getDefault: 13:32 UTC on a GMT+7 device gives "20:32".
        return SimpleDateFormat(
            HOURS_WITHOUT_SECOND,
            Locale.getDefault()
        ).format(timeInMillis)
    }

    /**
     * method formatTimeAmPm
     *
     * @param timeInMillis
     * @return string time. ex: 20:32 PM
     */
    fun formatTimeAmPm(timeInMillis: Long): String {
        // The hour is the 24-hour HH, so the AM/PM marker is added after it rather than replacing
        // it. The marker's text follows Locale.getDefault.
        return SimpleDateFormat(
            TIME_AM_PM,
            Locale.getDefault()
        ).format(timeInMillis)
    }

    /*
        To get month name
    */

    fun getMonthNameLocal(miliSeconds: Long, isShort: Boolean = false): String{
        // Writes the shared calendar. Calendar.MONTH is 0-based like getMonths, so no offset is
        // needed. The month is taken in the device zone.
        calendar.timeInMillis = miliSeconds
        val month = DateFormatSymbols.getInstance(currentLocale)
        return if(isShort){
            month.shortMonths[calendar.get(Calendar.MONTH)]
        }else{
            month.months[calendar.get(Calendar.MONTH)]
        }
    }

    fun getDayOfWeekLocal(intDay: Int, isShort: Boolean = false): String{
        // intDay is a Calendar day constant, from SUNDAY (1) to SATURDAY (7). Index 0 of both
        // arrays is empty.
        val day = DateFormatSymbols.getInstance(currentLocale)
        return if(isShort){
            day.shortWeekdays[intDay]
        }else{
            day.weekdays[intDay]
        }
    }

    fun getDayOfWeekLocal(miliSeconds: Long, isShort: Boolean = false): String{
        // Writes the shared calendar. Calendar.DAY_OF_WEEK returns 1 to 7, which matches the
        // arrays' indexing.
        calendar.timeInMillis = miliSeconds
        val day = DateFormatSymbols.getInstance(currentLocale)
        return if(isShort){
            day.shortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)]
        }else{
            day.weekdays[calendar.get(Calendar.DAY_OF_WEEK)]
        }
    }


    /*
       To get date based on utc format thats already calculate timezone depend on user phone
    */
    fun getDateTimeFromUTC(
        formatOutput: String,
        convertedDate: String?,
        defaultResult : String? = null,
        formatInput : String = DEFAULT_FORMAT_UTC_PAYMENT_V2
    ): String {
        // Parses the text as GMT and formats it in the device zone: "2020-04-19T03:00:00Z" with
        // output "HH:mm" on a GMT+7 device gives "10:00". Null, empty or unparseable input returns
        // defaultResult, or "Today" when that is null.
        var result = defaultResult ?: DEFAULT_VALUE_DATE_UTC
        if (convertedDate == null || convertedDate.isEmpty()) {
            return result
        }
        try {
            val sdf = SimpleDateFormat(formatInput, currentLocale)
            sdf.timeZone = TimeZone.getTimeZone(GMT)
            val gmt = sdf.parse(convertedDate)

            val sdfOut = SimpleDateFormat(formatOutput, currentLocale)
            result = sdfOut.format(gmt)
        }catch (e:Exception){
            Log.d("Test101","error: $e")
            e.printStackTrace()
        }
        return result
    }

    /*
        To get date based on utc format thats in miliseconds
    */

    fun getMilisFromUTC(formatInput: String, inputDateTime: String): Long{
        // Returns the epoch milliseconds of the text read as GMT, parsed with Locale.getDefault. A
        // ParseException gives 0, the same value as the epoch itself.
        val sdf = SimpleDateFormat(formatInput, Locale.getDefault())
        val date : Date
        try {
            sdf.timeZone = TimeZone.getTimeZone(GMT)
            date = sdf.parse(inputDateTime)
            return date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    fun getDurationFormat(timeInSec: Int): String{
        // Formats the duration as a time of day counted from the epoch in GMT: 3,725 gives
        // "01:02:05", and 125 gives "02:05". The hour field wraps at 24, so 90,000 seconds gives
        // "01:00:00".
        val format = if(timeInSec >= ONE_HOUR_IN_SECOND) FORMAT_HOUR else FORMAT_MINUTE
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        sdf.apply { timeZone = TimeZone.getTimeZone(GMT) }
        val resultDate = Date((timeInSec * ONE_SECOND_IN_MILLIS_INT).toLong())
        return sdf.format(resultDate)
    }

    @Throws(ParseException::class)
    fun formatDateString(date: String, originFormat: String, outputFormat: String): String{
        // Both sides use the device zone and locale, so the wall-clock fields carry over
        // unchanged. A ParseException reaches the caller.
        val sdf = SimpleDateFormat(originFormat, Locale.getDefault())
        val parsedDate = sdf.parse(date)
        val sdfOutPut = SimpleDateFormat(outputFormat, Locale.getDefault())
        return sdfOutPut.format(parsedDate.time)
    }

    @Throws(ParseException::class)
    fun formatDateIS08601StringByCurrentLocale(date: String, outputFormat: String): String{
        // ISO8601Utils reads any offset in the text, so parsedDate is an absolute instant. It is
        // shown in the device zone with currentLocale. Bad text throws ParseException.
        val parsedDate = ISO8601Utils.parse(date, ParsePosition(0))
        val dateFormat = SimpleDateFormat(outputFormat, currentLocale)
        return dateFormat.format(parsedDate.time)
    }

    @Throws(ParseException::class)
    fun getTimeMilisISO8601ByCurrentLocale(date: String): Long{
        // No locale is used; the result is the epoch milliseconds of the ISO 8601 text.
        return ISO8601Utils.parse(date, ParsePosition(0)).time
    }

    fun getCalenderFromDateISO8601ByCurrentLocale(date: String): Calendar {
        // Follows the same shared-calendar rules as getCalenderFromDate: a ParseException leaves
        // the previous time in place, and the same instance is returned.
        try {
            val date = ISO8601Utils.parse(date, ParsePosition(0))
            calendar.time = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return calendar
    }

    /**
     * The quoted Z is literal, and getDateByString uses the device zone, as does the formatter
     * below. The fields therefore come back exactly as written: "2020-04-19T23:30:00Z" gives "19",
     * the month name for 4, and "2020" on any device. Unparseable text is returned unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    fun getConvertedMonthDateUTC(dateString: String?): String {
        if (dateString.isNullOrEmpty()) {
            Log.e(TAG, "getConvertedMonthDate: dateString is null or empty")
            return DEFAULT_VALUE_DATE
        }

        var result = dateString
        val defaultFormat = DEFAULT_FORMAT_UTC_PAYMENT_V2
        val date: Date? = getDateByString(dateString, defaultFormat)

        if (date == null) {
            Log.e(
                TAG,
                "getConvertedMonthDate: Cannot convert Date, Date format invalid, default format yyyy-MM-dd hh:mm:ss"
            )
        } else {
            // The no-argument constructor starts from the default locale's pattern, and
            // applyPattern replaces it before each use.
            val simpleFormatter = SimpleDateFormat()
            simpleFormatter.applyPattern(FORMAT_YEAR)
            val yearPart = simpleFormatter.format(date)

            simpleFormatter.applyPattern(FORMAT_MONTH)
            val month = simpleFormatter.format(date)
            val monthPart = getConvertedLocalMonth(month.toInt())

            simpleFormatter.applyPattern(FORMAT_DAY)
            val dayPart = simpleFormatter.format(date)

            result = "$dayPart $monthPart $yearPart"
        }
        return result
    }

    fun timeLeftFromSecond(time: Long, toTimeUnit: TimeUnit): Long {
        // TimeUnit.convert truncates: 3,599 seconds to HOURS gives 0, and 7,200 gives 2.
        return toTimeUnit.convert(time, TimeUnit.SECONDS)
    }

    fun getCurrentDateTime(format: String = DEFAULT_DATE_FORMAT): String {
        return SimpleDateFormat(format, currentLocale).format(Date())
    }

    fun Date.toDateTimeFormat(format: String = DEFAULT_DATE_FORMAT): String {
        return SimpleDateFormat(format, currentLocale).format(this)
    }

    fun Long.remainingDays(): Int {
        // Reduces the receiver to its local date, then to epoch seconds at local midnight, before
        // calling getRemainingDays. At 20:00 on day D, 10:00 on D+1 has its midnight 4 hours away,
        // giving 0 + 1 = 1. A time on D+2 has its midnight 28 hours away, giving 2.
        return getRemainingDays(getTimestampFromDate(formatDate(this), DATE_LOCAL))
    }

    fun Long.sameDayAs(prevTime: Long): Boolean {
        // The same local date (dd/MM/yyyy) is what decides the match.
        return formatDate(this) == formatDate(prevTime)
    }

    fun Date.minutesInterval() : Long{
        // Whole minutes elapsed since the date, truncated. A future date gives a negative count.
        return TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - this.time)
    }

    fun Date.toDayOfMonth() : Int{
        val cal = Calendar.getInstance()
        cal.time = this
        // 1-based day of the month in the device zone.
        return cal.get(Calendar.DAY_OF_MONTH)
    }

    fun List<String>.getTimeStamp(): Long{
        // Joins the first two elements with nothing between them, so ["2020-04-19", "10:00:00Z"]
        // becomes "2020-04-1910:00:00Z", which is read as GMT. Fewer than two elements throws, and
        // any further elements are ignored.
        return getMilisFromUTC("yyyy-MM-ddHH:mm:ss'Z'", first() + this[1])
    }

    /**
     * Null and unparseable text both give 0L. Parsing uses the device zone.
     */
    fun String?.getMillisFromDate(pattern : String = DATE_LOCAL): Long{
        val format = SimpleDateFormat(pattern, currentLocale)
        return try {
            format.parse(this ?: "").time
        }catch (ex: ParseException){
            0L
        }
    }

    /**
     * Same as getMillisFromDate, but the text is read as GMT. The default pattern's Z is a quoted
     * literal.
     */
    fun String?.getMillisFromDateUtc(pattern : String = FORMAT_RFC3339): Long{
        val format = SimpleDateFormat(pattern, currentLocale)
        format.timeZone = TimeZone.getTimeZone(GMT)
        return try {
            format.parse(this ?: "").time
        }catch (ex: ParseException){
            0L
        }
    }

    /**
     * A null zone keeps the device zone, and TimeZone.getTimeZone turns an unknown ID into GMT.
     * For example, 0L with zone "UTC" gives "1970-01-01T00:00:00Z".
     */
    fun Long.getTimeStampFromMillis(
        pattern: String = FORMAT_RFC3339,
        zone : String? = null
    ): String {
        val sdf = SimpleDateFormat(pattern, currentLocale)
        zone?.let { sdf.timeZone = TimeZone.getTimeZone(it) }
        return sdf.format(this)
    }

    /**
     * Parses text with milliseconds, read as GMT. Any exception gives null.
     */
    fun String.getDateWithServerTimeStamp() : Date?{
        val format = SimpleDateFormat(DEFAULT_FORMAT_UTC_SEVER_TIMESTAMP, currentLocale)
        format.timeZone = TimeZone.getTimeZone(GMT)
        return try {
            format.parse(this)
        }catch (ex : Exception){
            null
        }
    }

    /**
     * Same as getDateWithServerTimeStamp, but for text without milliseconds, such as
     * "2020-04-19T10:00:00Z". Text with a fraction fails here and returns null.
     */
    fun String.getDateWithServerTimeStampV2() : Date?{
        val dateTimeVariant = SimpleDateFormat(FORMAT_RFC3339, currentLocale)
        dateTimeVariant.timeZone = TimeZone.getTimeZone(GMT)
        return try {
            dateTimeVariant.parse(this)
        }catch (ex : Exception){
            null
        }
    }

    fun Date.getIDStringTimeStampWithDate(): String {
        //EEEE, dd MMMM yyyy, HH:mm
        val format = SimpleDateFormat("EEEE, dd MMMM yyyy, HH:mm", currentLocale)
        // Formats in the device zone, so the shown hour shifts with the device offset.
        format.timeZone = TimeZone.getDefault()
        return format.format(this)
    }

    fun Date.getStringDateWithDayNameV2(): String {
        //EEEE, dd/MM/yyy
        val format = SimpleDateFormat( "EEEE, dd/MM/yyy", currentLocale)
        // yyy prints the full year, because SimpleDateFormat truncates only a two-letter year:
        // "2020", not "020".
        format.timeZone = TimeZone.getDefault()
        return format.format(this)
    }


    fun Date.getStringDateWithFullDayName(): String {
        val format = SimpleDateFormat(FULL_DAY_NAME_DATE_SHORT_MONTH_YEAR_FORMAT, currentLocale)
        format.timeZone = TimeZone.getDefault()
        return format.format(this)
    }


    fun Date.getStringDateTimeLocal(format : String): String {
        val dateTimeLocal = SimpleDateFormat(format, currentLocale)
        dateTimeLocal.timeZone = TimeZone.getDefault()
        return dateTimeLocal.format(this)
    }


    fun Date.getStringTimeHourAndMinute(): String {
        val format = SimpleDateFormat(HOURS_WITHOUT_SECOND, currentLocale)
        format.timeZone = TimeZone.getDefault()
        return format.format(this)
    }

    /**
     * Sends today's date through "dd/MM/yyyy" and back to get local midnight in epoch
     * milliseconds.
     */
    fun todayInMillis() : Long{
        return formatDate(System.currentTimeMillis()).getMillisFromDate()
    }

    /**
     * Compares local-midnight values, so any two moments on the same local date match.
     */
    fun Long.isToday() : Boolean {
        return formatDate(this).getMillisFromDate() ==  todayInMillis()
    }

    /**
     * True only when the receiver is after now by at most 86,400,000 ms. Now and the past give
     * false.
     */
    fun Long.isBefore24Hours() : Boolean {
        val diff = this - System.currentTimeMillis()
        return diff in 1..ONE_DAY_IN_MILLIS
    }


    /**
     * Adds whole 24-hour days to the parsed local date: "19/04/2020" with 2 gives midnight of
     * 21/04/2020, as long as no daylight-saving change falls between. Unparseable text starts from
     * 0.
     */
    fun String.getDateMillisWithInterval(daysInterval : Long, inputPattern : String = DATE_LOCAL) : Long{
        return getMillisFromDate(inputPattern) + (daysInterval * ONE_HOUR_IN_MILLIS *  ONE_DAY_IN_HOUR)
    }

    fun getDateRangeOfTwoWeek() : List<Date>{
        val dateList = ArrayList<Date>()
        val calendar: Calendar = Calendar.getInstance()
        // The calendar is reset to now on each pass, so dayOffset counts from today. Each entry
        // keeps the current time of day, and Calendar.getTime returns a new Date, so the entries
        // are distinct objects.
        for (dayOffset in 0 until DAY_OF_TWO_WEEK_COUNT) {
            calendar.time = Date()
            calendar.add(Calendar.DATE, dayOffset)
            dateList.add(calendar.time)
        }
        return dateList
    }

    fun isCurrentWeekOfYear(weekOfYear : Int, startDay: Int = Calendar.MONDAY) : Boolean{
        return weekOfYear == getCurrentWeekOfYear(startDay)
    }

    /**
     * The week number depends on startDay and on the default locale's minimal days in the first
     * week, so the same date can yield different numbers for MONDAY and SUNDAY.
     */
    fun getCurrentWeekOfYear(startDay: Int = Calendar.MONDAY) : Int{
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = startDay
        return cal.get(Calendar.WEEK_OF_YEAR)
    }

    fun getDateRangeOfWeek(startDay: Int = Calendar.MONDAY, weekOfYear : Int = getCurrentWeekOfYear()) : List<Date>{
        val listDate = ArrayList<Date>()
        val startCal = Calendar.getInstance()
        startCal.firstDayOfWeek = startDay
        // The week is taken within the current year, because the calendar starts at now.
        startCal.set(Calendar.WEEK_OF_YEAR, weekOfYear)
        // makes the calendar recompute its fields before the day is adjusted
        startCal.get(Calendar.DAY_OF_WEEK)
        val listSize = 7
        for (i in 0 until listSize){
            // The first pass moves to startDay within that week. Later passes add a day through
            // the lenient calendar, which rolls 30 April + 1 over to 1 May. Each date keeps the
            // current time of day.
            if(i == 0) startCal.set(Calendar.DAY_OF_WEEK,startDay)
            else startCal.set(Calendar.DAY_OF_MONTH, startCal.get(Calendar.DATE) + 1)
            listDate.add(startCal.time)
        }
        return listDate
    }

    fun convertUtcToUnix(date : String, formatInput : String = DEFAULT_FORMAT_UTC_SEVER_TIMESTAMP,) : Long{
        // Formats the UTC text as local DEFAULT_DATE_FORMAT text, then parses it back in the
        // device zone, giving epoch seconds with milliseconds dropped. Unparseable input makes
        // getDateTimeFromUTC return "Today", which then fails to parse, so the result is 0.
        val dateTimeUtcToLocal = getDateTimeFromUTC(DEFAULT_DATE_FORMAT, date, formatInput = formatInput)
        return getTimestampFromDate(dateTimeUtcToLocal, DEFAULT_DATE_FORMAT)
    }

    /**
     * Current moment as UTC text. Any exception gives an empty string.
     */
    fun getCurrentDateTimeUtc(format: String = DEFAULT_FORMAT_UTC_PAYMENT_V2) : String {
        return try {
            val now: Long = Calendar.getInstance().timeInMillis
            val dateFormat = SimpleDateFormat(format, currentLocale)
            dateFormat.timeZone = TimeZone.getTimeZone(UTC)
            dateFormat.format(Date(now))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A Date at 10:00 on a GMT+7 device gives "...T03:00:00Z".
     */
    fun convertDateToUtc(date: Date, format: String = FORMAT_RFC3339): String{
        return try {
            val dateFormat = SimpleDateFormat(format, currentLocale)
            dateFormat.timeZone = TimeZone.getTimeZone(UTC)
            dateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getBirthDateStringFormat(date: Date, format: String = DATE_FORMAT_BIRTH_DATE): String{
        return try {
            val dateFormat = SimpleDateFormat(format, currentLocale)
            dateFormat.format(date)
        }catch (ex: Exception){
            ""
        }
    }

    /**
     * Subtracts one when this year's birthday is still ahead. Because && binds tighter than ||,
     * the test is a later month, or the same month with a later day. For someone born 20 April
     * 2000, the result on 19 April 2020 is 19, and on 20 April it is 20.
     */
    fun getAge(birthDate: Calendar): Int{
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
        if (birthDate[Calendar.MONTH] > today[Calendar.MONTH] ||
            birthDate[Calendar.MONTH] == today[Calendar.MONTH]
            && birthDate[Calendar.DATE] > today[Calendar.DATE]
        ) {
            age--
        }

        return age
    }

    fun getCurrentYear(): String{
        return Calendar.getInstance().get(Calendar.YEAR).toString()
    }

    fun getCurrentYearInt():Int{
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    fun formatDateWithTimeZone(
        timeInMillis: Long,
        outputFormat: String = DATE_LOCAL,
        timeZone: String = GMT7
    ): String {
        // The same config value serves as the Locale's language and, uppercased, as its country;
        // this Locale controls names in the output. The zone defaults to GMT+7, not the device
        // zone.
        val countryLabel = commonBuildConfig.getConfigFromMap("COUNTRY_LABEL", "")
        val countryCode = countryLabel.uppercase(Locale.getDefault())
        val langLocale = Locale(countryLabel, countryCode)
        return SimpleDateFormat(outputFormat, langLocale).apply {
            this.timeZone = TimeZone.getTimeZone(timeZone)
        }.format(timeInMillis)
    }


    fun getHoursMinutesFromMinutes(minutes : Int) : Pair<Int, Int>{
        // Integer division and remainder: 135 gives (2, 15), and -75 gives (-1, -15).
        return (minutes / 60) to (minutes % 60)
    }

    fun Date.addDay(days: Int): Date{
        val c: Calendar = Calendar.getInstance()
        c.time = this
        // Adding to DAY_OF_YEAR rolls over into other years, and a negative count goes back in
        // time.
        c.add(Calendar.DAY_OF_YEAR, days)
        return c.time
    }

    fun getDateTime(): String {
        // Current moment with milliseconds, in the device zone and default locale.
        val dateTimeVariant = SimpleDateFormat(DEFAULT_FORMAT_UTC_SEVER_TIMESTAMP, Locale.getDefault())
        return dateTimeVariant.format(Calendar.getInstance().time)
    }

    fun isSameYear(dateA: Date, dateB: Date): Boolean {
        // Compares the year text, taken in the device zone.
        return dateA.toDateTimeFormat(FORMAT_YEAR) == dateB.toDateTimeFormat(FORMAT_YEAR)
    }

    fun getDateTimeUtc(dateFormat: String = FORMAT_RFC3339): String{
        val dateTimeVariant = SimpleDateFormat(dateFormat, Locale.getDefault())
        dateTimeVariant.timeZone = TimeZone.getTimeZone(UTC)
        return dateTimeVariant.format(Calendar.getInstance().time)
    }

    fun Long.sameTimeAs(prevTime: Long): Boolean {
        // Uses the signed difference: true whenever it is below 60, so any receiver at or before
        // prevTime gives true.
        val difference = this.minus(prevTime)
        return difference < ONE_MINUTE_IN_SECOND
    }
}

/*
 * Looks up the system's current default time zone as a kotlinx-datetime TimeZone.
 */
package gg.fennelix.util

import kotlinx.datetime.TimeZone

fun getCurrentTimeZone(): TimeZone {
    return TimeZone.currentSystemDefault()
}

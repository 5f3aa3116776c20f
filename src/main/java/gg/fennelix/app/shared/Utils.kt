/*
 * Converts camel case to snake case, so "MainScreen" becomes "main_screen" with no leading
 * underscore.
 */
package gg.fennelix.app.shared

fun String.snakeCase() = buildString {
    this@snakeCase.forEach { char ->
        if (char.isUpperCase() && isNotEmpty()) {
            append('_')
        }
        append(char.lowercaseChar())
    }
}

/*
 * Runs a block synchronously on the Swing event thread and returns its result to the caller's
 * thread.
 */
package gg.fennelix.app.desktop

import javax.swing.SwingUtilities

fun <T> runOnUiThread(block: () -> T): T {
    if (SwingUtilities.isEventDispatchThread()) {
        return block()
    } else {
        var error: Throwable? = null
        var result: T? = null

        SwingUtilities.invokeAndWait {
            try {
                result = block()
            } catch (e: Throwable) {
                error = e
            }
        }

        // The block's exception is rethrown as is, instead of the wrapper invokeAndWait would
        // throw.
        error?.also { throw it }

        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}

/*
 * Lists the four platform targets the app tells apart: wasm, iOS, Android and desktop.
 */
package gg.fennelix.app.shared

enum class PlatformType {
    WASM,
    IOS,
    ANDROID,
    DESKTOP
}

/*
 * Saves a state-keeper SerializableContainer to a file as JSON and restores it, with writer and
 * reader sharing one json instance and serializer so each reads what the other wrote.
 */
package gg.fennelix.app.shared

import com.arkivanov.essenty.statekeeper.SerializableContainer
import java.io.File
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

/**
 * Replaces any existing file content; use closes the stream even if encoding throws.
 */
fun SerializableContainer.writeToFile(file: File) {
    file.outputStream().use {
        json.encodeToStream(SerializableContainer.serializer(), this, it)
    }
}

/**
 * A missing file gives null, the same as a corrupt one.
 */
fun File.readSerializableContainer(): SerializableContainer? =
    takeIf(File::exists)
        ?.inputStream()
        ?.use {
            try {
                json.decodeFromStream(SerializableContainer.serializer(), it)
            } catch (e: Exception) {
                // Unreadable or incompatible saved state is treated as absent
                null
            }
        }

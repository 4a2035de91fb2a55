// Ad SDK stand-in: downloader.
package download

import java.io.File
import java.net.URL

object Downloader {
    enum class CacheStrategy { IMMEDIATE }

    /** Copies what the URL holds (file: URLs work offline) into the file. */
    fun save(url: String, file: File) {
        file.parentFile?.mkdirs()
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}

// Ad SDK stand-in: v1 template downloader.
package templatev1

import android.content.Context
import com.greedygame.core.models.core.NativeMediatedAsset
import download.Downloader
import java.io.File
import java.io.IOException
import listeners.AssetInterface
import listeners.CrashInterface
import listeners.TemplateListener

class TemplateDownloader private constructor(private val builder: Builder) {
    class Builder(val context: Context) {
        var assetInterface: AssetInterface? = null
        var crashInterface: CrashInterface? = null
        var unitPathMap = HashMap<String, String>()
        var nativeAdAsset: NativeMediatedAsset? = null
        var templateListener: TemplateListener? = null

        fun build() = TemplateDownloader(this)
    }

    /** Copies each template URL to its path, then tells the listener ready, or the error. */
    fun download() {
        try {
            builder.unitPathMap.forEach { (path, url) -> Downloader.save(url, File(path)) }
        } catch (e: IOException) {
            return builder.templateListener!!.onTemplateError(e.toString())
        }
        builder.templateListener!!.onTemplateReady()
    }
}

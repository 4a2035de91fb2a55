// Ad SDK stand-in: v2 template renderer, which is not rebuilt: it reports the template ready.
package templatev2

import android.content.Context
import com.greedygame.core.models.core.NativeMediatedAsset
import listeners.AssetInterface
import listeners.CrashInterface
import listeners.TemplateListener
import mapping.MediationTypes

class MystiqueV2 private constructor() {
    private var templateListener: TemplateListener? = null

    fun init(
        context: Context,
        assetInterface: AssetInterface,
        crashInterface: CrashInterface,
        nativeAdAsset: NativeMediatedAsset?,
        templateListener: TemplateListener,
        templateUrl: String,
        mediationType: MediationTypes
    ) {
        this.templateListener = templateListener
    }

    fun prepareTemplateAssets() {
        templateListener?.onTemplateReady()
    }

    companion object {
        val instance = MystiqueV2()
    }
}

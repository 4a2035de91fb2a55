package app.ads.mediation

import com.greedygame.core.models.core.NativeMediatedAsset

/**
 * What the mediation base reports back to the processor that built it.
 */
interface MediationListener {
    fun onMediationFailed(error: String)
    fun handleAsset(asset: NativeMediatedAsset)
}

package app.ads.mediation

import com.greedygame.core.network.model.responses.Ad
import com.greedygame.sdkx.core.MediationBase

/**
 * Keeps each ad's mediation base under the ad's session id.
 */
internal class MediationCache {
    val bases = HashMap<String?, MediationBase>()

    fun add(ad: Ad, base: MediationBase) {
        bases[ad.sessionId] = base
    }

    companion object {
        val instance = MediationCache()
    }
}

// Ad SDK stand-in: mediation base and the partner networks behind it.
package com.greedygame.sdkx.core

import android.content.Context
import app.ads.mediation.MediationEventListener
import app.ads.mediation.MediationListener
import com.greedygame.core.AppConfig
import com.greedygame.core.ad.models.UnitConfig
import com.greedygame.core.network.model.responses.Partner
import config.ConfigManager

class MediationBase private constructor(private val builder: Builder) {
    class Builder(val context: Context) {
        var adContainer: AdContainer? = null
        var partner: Partner? = null
        var appConfig: AppConfig? = null
        var configManager: ConfigManager? = null
        var basePath: String? = null
        var assetManager: AssetManager? = null
        var mediationListener: MediationListener? = null
        var listener: MediationEventListener? = null
        var unitConfig: UnitConfig? = null

        /** Null for a partner that no adapter serves. */
        fun build() = if (AdType.from(partner) == AdType.UNKNOWN) null else MediationBase(this)
    }

    /** The partner network: serves the native asset that the ad carries, or fails with no fill. */
    fun loadAd() {
        val listener = builder.mediationListener!!
        val asset = builder.adContainer!!.ad.nativeMediatedAsset
        if (asset != null) listener.handleAsset(asset) else listener.onMediationFailed("No fill from ${builder.partner?.name}")
    }
}

// Ad SDK stand-ins: ad container and ad types.
package com.greedygame.sdkx.core

import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.network.model.responses.Partner

class AdContainer(val ad: Ad)

/** The partner ad types. */
enum class AdType {
    UNKNOWN, ADMOB_NATIVE, FACEBOOK_NATIVE, ADMOB_BANNER, ADMOB_INTERSTITIAL, FACEBOOK_BANNER,
    FACEBOOK_INTERSTITIAL, ADMOB_REWARDED, FACEBOOK_REWARDED, MOPUB_NATIVE;

    companion object {
        fun from(partner: Partner?) = values().firstOrNull { it.name.equals(partner?.name, true) } ?: UNKNOWN
    }
}

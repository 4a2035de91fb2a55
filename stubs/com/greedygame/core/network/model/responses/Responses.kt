// Ad SDK stand-ins: ad response (Ad, its Partner and TemplateMeta). The Ad carries the native asset that the
// stand-in partner network serves for it.
package com.greedygame.core.network.model.responses

import com.greedygame.core.models.core.NativeMediatedAsset

class Partner(val name: String, val placementId: String?)

class TemplateMeta(val url: String, private val version: String) {
    var filePath: String? = null
    fun version() = version
}

class Ad(
    val sessionId: String?,
    val campaignId: String?,
    val partner: Partner?,
    val templateMeta: TemplateMeta,
    val nativeMediatedAsset: NativeMediatedAsset? = null
)

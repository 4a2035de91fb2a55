// Ad SDK stand-in: template manager bridge.
package com.greedygame.sdkx.core

import android.content.Context
import com.greedygame.core.models.core.NativeMediatedAsset
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.network.model.responses.Partner
import listeners.AssetInterface
import listeners.CrashInterface
import listeners.TemplateListener

class TemplateManagerBridge private constructor(builder: Builder) : AssetInterface, CrashInterface {
    enum class State { NOT_STARTED, PROCESSING, SUCCESS, ERROR }

    class Builder(val context: Context) {
        var assetManager: AssetManager? = null
        var ad: Ad? = null
        var partner: Partner? = null
        var nativeMediatedAsset: NativeMediatedAsset? = null
        var templateListener: TemplateListener? = null
        var campaignBasePath: String? = null

        /** One bridge a session: a later builder for the same session gets it back, with its listener registered. */
        fun build(): TemplateManagerBridge {
            val key = (ad!!.sessionId ?: "").hashCode()
            val bridge = instances.getOrPut(key) { TemplateManagerBridge(this) }
            bridge.listeners.getOrPut(key) { mutableListOf() }.add(templateListener!!)
            return bridge
        }
    }

    val context = builder.context
    val ad = builder.ad!!
    val partner = builder.partner
    val nativeAdAsset = builder.nativeMediatedAsset
    val campaignBasePath = builder.campaignBasePath
    val sessionId = ad.sessionId ?: ""
    var state = State.NOT_STARTED
    val listeners = HashMap<Int, MutableList<TemplateListener>>()

    /** Sets SUCCESS or ERROR, tells and clears the registered listeners, and leaves the instance. */
    inner class InnerListener : TemplateListener {
        override fun onTemplateReady() = finish(State.SUCCESS) { it.onTemplateReady() }
        override fun onTemplateError(error: String) = finish(State.ERROR) { it.onTemplateError(error) }
    }

    private fun finish(result: State, tell: (TemplateListener) -> Unit) {
        state = result
        listeners[sessionId.hashCode()]?.forEach(tell)
        listeners[sessionId.hashCode()]?.clear()
    }

    companion object {
        val instances = HashMap<Int, TemplateManagerBridge>()
    }
}

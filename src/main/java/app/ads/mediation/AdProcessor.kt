/*
 * Turns one ad response into a ready ad or a failure. A caller fills the Builder, sets
 * adContainer, success, failure and campaignBasePath, then calls createMediationBase, which builds
 * a partner mediation base, caches it and starts its load. The base reports back through
 * handleAsset or onMediationFailed. Native partner types cache their asset URLs first, then
 * prepareTemplate hands the assets to a template bridge whose state picks a v1 or v2 preparation
 * or an immediate answer. Every path ends in notifySuccess or notifyFailure, which send a signal
 * event and then call the matching callback.
 */
package app.ads.mediation

import android.content.Context

import com.greedygame.commons.models.ResultStatus
import com.greedygame.core.AppConfig
import com.greedygame.core.ad.models.UnitConfig
import com.greedygame.core.models.core.NativeMediatedAsset
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.network.model.responses.TemplateMeta
import com.greedygame.core.signals.AdAvailableSignal
import com.greedygame.core.signals.AdInvalidSignal
import com.greedygame.sdkx.core.AdContainer
import com.greedygame.sdkx.core.AdType
import com.greedygame.sdkx.core.AssetManager
import com.greedygame.sdkx.core.MediationBase
import com.greedygame.sdkx.core.TemplateManagerBridge

import java.io.File

import cache.CacheRequest
import config.ConfigManager
import download.Downloader
import listeners.TemplateListener
import mapping.MediationTypes
import results.ResultHolder
import templatev1.TemplateDownloader
import templatev2.MystiqueV2
import utils.HashUtil
import utils.Logger

internal class AdProcessor : TemplateListener, MediationListener {
    /**
     * Collects the dependencies; the constructor requires every field except the context to be
     * set, or it throws.
     */
    class Builder (val context: Context){
        var appConfig: AppConfig? = null
        var assetManager: AssetManager? = null
        var mediationListener : MediationEventListener? = null
        var unitConfig: UnitConfig?= null
        var configManager : ConfigManager? = null
    }
    private  val mediationCache: MediationCache
    private val context: Context
    private val appConfig: AppConfig
    private var assetManager: AssetManager
    private var mediationListener: MediationEventListener
    private val unitConfig: UnitConfig
    lateinit var adContainer: AdContainer
    /**
     * The lateinit fields must be assigned before createMediationBase or any callback runs, since
     * reading them earlier throws.
     */
    lateinit var success: ( (AdContainer) -> Unit)
    lateinit var failure: ((String) -> Unit)
    lateinit var campaignBasePath:String
    constructor(builder: Builder) {
        mediationCache = MediationCache.instance
        context = builder.context
        // Each `!!` below throws a NullPointerException as soon as a Builder field was left null.
        appConfig = builder.appConfig!!
        // Required, but not kept
        builder.configManager!!
        assetManager = builder.assetManager!!
        mediationListener = builder.mediationListener!!
        unitConfig = builder.unitConfig!!
    }
    /**
     * Template callbacks arrive here because prepareTemplate registers this processor as the
     * bridge's template listener.
     */
    override fun onTemplateReady() {
        notifySuccess(ad)
    }
    override fun onTemplateError(error: String) {
        notifyFailure(error)
    }
    /**
     * Called by the mediation base once the partner's native assets are available.
     */
    override fun handleAsset(asset: NativeMediatedAsset) {
        // Only these ad types get their native assets cached before the template is prepared
        when (AdType.from(ad.partner)) {
            AdType.ADMOB_NATIVE, AdType.FACEBOOK_NATIVE, AdType.MOPUB_NATIVE -> cacheAssets(asset)
            else -> {
                notifySuccess(ad)
            }
        }
    }
    /**
     * Always read through adContainer, so it reflects whichever container is currently assigned.
     */
    val ad: Ad get() = adContainer.ad
    fun notifySuccess(ad: Ad){
        Logger.log("AdProcessor", "Ad processed: ${ ad.sessionId}")
        AdAvailableSignal(
                campaignId = ad.campaignId?: "null_campaign_id",
                sessionId = ad.sessionId?: "null_session_id"
        ).let {
            AdAvailableEvent(signal = it).send()
        }
        // The signal event goes out before the success callback runs.
        success(adContainer)
    }
    fun notifyFailure(error: String){
        // An empty error, such as the one the bridge's ERROR branch sends, is replaced for the
        // signal by a fallback message.
        val errorMessage = if (error.isNotEmpty()) error else "Campaign Unavailable"
        Logger.log("AdProcessor", "[ERROR] ${ ad.sessionId} Ad processing error: $error")
         AdInvalidSignal(
                campaignId = ad.campaignId?: "null",
                sessionId = ad.sessionId?: "null",
                errorMessage = errorMessage
        ).let {
            AdInvalidEvent(signal = it ).send()
        }
        // The callback receives the error text as passed in, not the fallback message.
        failure(error)
    }
    fun cacheAssets(asset: NativeMediatedAsset){
        Logger.log("AdProcessor", "Downloading native assets for ${ ad.sessionId}")

        // The asset URLs are cached under the shared base path with the IMMEDIATE strategy.
        CacheRequest(
                asset.urls(),
                AppConfig.basePath,
                Downloader.CacheStrategy.IMMEDIATE
        ).let { request ->
            assetManager.cache(
                    request,
                    object : AssetManager.Callback {
                        override fun onResult(resultHolder: ResultHolder) {
                            // Both outcomes continue to prepareTemplate, so a failed asset cache
                            // is only logged and does not fail the ad.
                            if (resultHolder.status == ResultStatus.SUCCESS){
                                Logger.log("AdProcessor", "Asset cache success ${ ad.sessionId}")
                                prepareTemplate(this@AdProcessor, asset )
                            }
                            else {
                                Logger.log("AdProcessor", "Asset cache failed: ${resultHolder.message as String} ${ ad.sessionId}")
                                prepareTemplate(this@AdProcessor, asset )
                            }
                        }
                    })
        }
    }
    /**
     * Creates or reuses the mediation base for the ad's partner and starts loading it.
     * */
    fun createMediationBase(){
        val placementId = ad.partner?.placementId
        // A null partner also ends here, because the safe call makes placementId null; past this
        // check the partner is known to be non-null.
        if( placementId == null || placementId.isEmpty()) return notifyFailure("Placment id is either empty or null")
        val builder = MediationBase.Builder(context)
        builder.adContainer = adContainer
        adContainer.ad.partner?.let {
            builder.partner = it
        }
        builder.appConfig = appConfig
        builder.configManager = appConfig.configManager
        builder.basePath = AppConfig.basePath
        builder.assetManager = assetManager
        // This processor receives the base's handleAsset and onMediationFailed calls, while the
        // external listener gets the partner events.
        builder.mediationListener = this
        builder.listener = mediationListener
        builder.unitConfig = unitConfig

        // A null build fails the ad, as no mediation base serves this partner.
        val baseAd = builder.build() ?: return notifyFailure("No mediation base for this partner")

        // The base is stored in the shared cache before its load starts.
        mediationCache.add(ad, baseAd)

        baseAd.loadAd()
    }

    override fun onMediationFailed(error: String) {
        notifyFailure(error)
    }
    companion object{
        /**
         * Static so the asset-cache callback can run it with an explicit processor; bridge
         * listeners and instances are both keyed by the session id's hashCode.
         */
        fun prepareTemplate(processor: AdProcessor, asset: NativeMediatedAsset){
            Logger.log(
                "AdProcessor",
                "Processing Native Ads hashcode: ${asset.hashCode()} ${processor.ad.sessionId}"
            )
            TemplateManagerBridge.Builder(processor.context)
                .let { builder ->
                    builder.assetManager = processor.assetManager
                    builder.ad = processor.ad
                    builder.partner = processor.ad.partner
                    builder.nativeMediatedAsset = asset
                    builder.templateListener = processor
                    builder.campaignBasePath = processor.campaignBasePath
                    builder
                }.build().let { managerBridge ->
                    val templateId = managerBridge.ad.sessionId
                    Logger.log("TMBridg", "Preparing Template $templateId with state ${managerBridge.state}")
                    when (managerBridge.state) {
                        TemplateManagerBridge.State.ERROR -> {
                            // A bridge already in ERROR fails each waiting listener with an empty
                            // message, which AdProcessor.notifyFailure then replaces with its
                            // fallback.
                            managerBridge.listeners[managerBridge.sessionId.hashCode()]?.forEach { it.onTemplateError("") }
                            managerBridge.listeners[managerBridge.sessionId.hashCode()]?.clear()

                            // Dropping the instance after clearing its listeners removes the
                            // bridge from the shared instances map for that session key.
                            TemplateManagerBridge.instances.remove(managerBridge.sessionId.hashCode())
                        }
                        TemplateManagerBridge.State.NOT_STARTED -> {
                            //Set to processing
                            managerBridge.state = TemplateManagerBridge.State.PROCESSING
                            val templateMeta: TemplateMeta = managerBridge.ad.templateMeta
                            val version = templateMeta.version()
                            // The template version from the ad's metadata selects the preparation
                            // path; only "v1" and "v2" are handled.
                            if (version == "v1") {
                                Logger.log("TMBridg", "Preparing V1 template for $templateId")
                                // Local file the template is stored under
                                val templatePath = managerBridge.campaignBasePath + File.separator +
                                        HashUtil.hash(templateMeta.url + managerBridge.ad.sessionId) + ".png"
                                templateMeta.filePath = templatePath
                                TemplateDownloader.Builder(managerBridge.context)
                                    .let { builder ->
                                        builder.assetInterface = managerBridge
                                        builder.crashInterface = managerBridge
                                        // The single entry maps the local path to the URL it is
                                        // downloaded from.
                                        builder.unitPathMap = (hashMapOf(
                                                templatePath to templateMeta.url))
                                        builder.nativeAdAsset = managerBridge.nativeAdAsset
                                        builder.templateListener = managerBridge.InnerListener()
                                        builder
                                    }.build()!!.download()
                            } else if (version == "v2") {
                                Logger.log("TMBridg","Preparing V2 template for $templateId" )
                                // MystiqueV2 is a shared instance, so init must run right before
                                // prepareTemplateAssets to set up this session's template.
                                val mystique = MystiqueV2.instance
                                mystique.init(
                                        context = managerBridge.context,
                                        assetInterface = managerBridge,
                                        crashInterface = managerBridge,
                                        nativeAdAsset = managerBridge.nativeAdAsset,
                                        templateListener = managerBridge.InnerListener(),
                                        templateUrl = templateMeta.url,
                                        mediationType = MediationTypes.fromPartner(managerBridge.partner))
                                mystique.prepareTemplateAssets()
                            } else {
                                // An unrecognised version fails the listeners, then drops them and
                                // the instance, as the ERROR branch does.
                                managerBridge.listeners[managerBridge.sessionId.hashCode()]?.forEach {
                                    Logger.log("TMBridg", "Template prep failed $templateId")
                                    it.onTemplateError("Template version received is invalid") }
                                managerBridge.listeners[managerBridge.sessionId.hashCode()]?.clear()
                                TemplateManagerBridge.instances.remove(managerBridge.sessionId.hashCode())
                            }
                        }
                        TemplateManagerBridge.State.SUCCESS -> {
                            // An already prepared template tells each waiting listener it is ready
                            // at once, with no download.
                            managerBridge.listeners[managerBridge.sessionId.hashCode()]?.forEach { it.onTemplateReady() }
                            managerBridge.listeners[managerBridge.sessionId.hashCode()]?.clear()

                            TemplateManagerBridge.instances.remove(managerBridge.sessionId.hashCode())
                        }
                        else -> {}
                    }
                }
        }
    }
}

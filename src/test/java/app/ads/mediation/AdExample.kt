/*
 * Drives the native-ad path outside the app. processAd wires an AdProcessor with a new config,
 * asset manager, empty event listener and unit config, then sets the ad, callbacks and campaign
 * folder before calling createMediationBase. The test feeds it local file: URLs, then lists the
 * cached image and the saved template. AdProcessorTest shares processAd and checks outcomes right
 * after it returns.
 */
package app.ads.mediation

import android.content.Context
import com.google.android.gms.ads.AdView
import com.greedygame.core.AppConfig
import com.greedygame.core.ad.models.UnitConfig
import com.greedygame.core.mediation.MediatedAd
import com.greedygame.core.models.core.NativeMediatedAsset
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.network.model.responses.Partner
import com.greedygame.core.network.model.responses.TemplateMeta
import com.greedygame.sdkx.core.AdContainer
import com.greedygame.sdkx.core.AssetManager
import config.ConfigManager
import host.BannerHost
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Builds an AdProcessor for the ad as the SDK does, loads it and tells its outcome to [done]. */
internal fun processAd(context: Context, ad: Ad, campaignPath: File, done: (String) -> Unit) {
    AdProcessor(AdProcessor.Builder(context).apply {
        appConfig = AppConfig(ConfigManager())
        configManager = appConfig!!.configManager
        assetManager = AssetManager()
        mediationListener = object : MediationEventListener {}
        unitConfig = UnitConfig()
    }).apply {
        adContainer = AdContainer(ad)
        // done receives "success " plus the ad's session id, or "failure " plus the error text,
        // for example "success example-session".
        success = { done("success ${it.ad.sessionId}") }
        failure = { done("failure $it") }
        campaignBasePath = campaignPath.path
    }.createMediationBase()
}

/**
 * Does the SDK's part for one native ad with a "v1" template, then shows a banner ad's view.
 * Run it with: mvn -q test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner::class)
class AdExample {
    @Test
    fun run() {
        ShadowLog.stream = System.out
        val context = RuntimeEnvironment.getApplication()
        val dir = File("target/ad-example").apply { deleteRecursively(); mkdirs() }
        // basePath is a lateinit static, so it must be set before processAd caches the image under
        // it.
        AppConfig.basePath = File(dir, "assets").path
        val image = File(dir, "image.png").apply { writeText("image") }
        val template = File(dir, "template.png").apply { writeText("template") }
        val ad = Ad("example-session", "example-campaign", Partner("admob_native", "example-placement"),
            TemplateMeta(template.toURI().toString(), "v1"), NativeMediatedAsset(listOf(image.toURI().toString())))
        processAd(context, ad, File(dir, "campaign")) { println("Native ad: $it") }
        listOf("assets", "campaign").flatMap { File(dir, it).walk().filter(File::isFile).toList() }.forEach { println("Written: $it") }
        // This ad carries no native asset; getView returns the AdView wrapped in the MediatedAd.
        val banner = Ad("banner-session", "example-campaign", Partner("admob_banner", "example-placement"), TemplateMeta("", "v1"))
        println("Banner view: " + AdMobBannerAd(object : BannerHost {}, MediatedAd(AdView(context)), banner).getView())
    }
}

/*
 * Robolectric tests of AdProcessor as processAd drives it. Each load builds an ad whose template
 * and image are files in a temporary folder. The tests then check the outcomes collected from the
 * done callback, the files written, the template path set on the ad, and the signals logged under
 * the "Signals" tag. Every load has finished by the time processAd returns, so assertions follow
 * straight after.
 */
package app.ads.mediation

import com.google.android.gms.ads.AdView
import com.greedygame.core.AppConfig
import com.greedygame.core.mediation.MediatedAd
import com.greedygame.core.models.core.NativeMediatedAsset
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.network.model.responses.Partner
import com.greedygame.core.network.model.responses.TemplateMeta
import com.greedygame.sdkx.core.TemplateManagerBridge
import host.BannerHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import utils.HashUtil

@RunWith(RobolectricTestRunner::class)
class AdProcessorTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Filled in load order by every callback in a test, as "success <session>" or "failure
     * <message>".
     */
    private val outcomes = mutableListOf<String>()

    /** A file: URL in the temporary folder, of a file holding its name, or of none. */
    private fun url(name: String, write: Boolean = true) =
        File(tmp.root, name).apply { if (write) writeText(name) }.toURI().toString()

    private fun load(session: String, partner: String = "admob_native", version: String = "v1", placement: String = "p",
                     asset: Boolean = true, template: String = url("template.png")): Ad {
        // Set before every load, because AppConfig.basePath is a lateinit static and the image is
        // cached under it.
        AppConfig.basePath = File(tmp.root, "assets").path
        val ad = Ad(session, "c", Partner(partner, placement), TemplateMeta(template, version),
            if (asset) NativeMediatedAsset(listOf(url("image.png"))) else null)
        processAd(RuntimeEnvironment.getApplication(), ad, File(tmp.root, "campaign")) { outcomes += it }
        return ad
    }

    /**
     * AdAvailableEvent and AdInvalidEvent log each signal's toString under "Signals", and
     * ShadowLog keeps those lines so they can be read back here.
     */
    private fun signals() = ShadowLog.getLogsForTag("Signals").map { it.msg }

    @Test
    fun nativeAdLoadsCachesItsAssetsAndDownloadsItsV1Template() {
        val ad = load("s1")
        assertEquals(listOf("success s1"), outcomes)
        assertNotNull(MediationCache.instance.bases["s1"])
        assertEquals("image.png", File(AppConfig.basePath, HashUtil.hash(url("image.png"))).readText())
        // The template path is the campaign folder, then HashUtil.hash of the template URL plus
        // the session id, then ".png".
        assertEquals(File(tmp.root, "campaign/" + HashUtil.hash(ad.templateMeta.url + "s1") + ".png").path, ad.templateMeta.filePath)
        assertEquals("template.png", File(ad.templateMeta.filePath!!).readText())
        assertEquals(listOf("AdAvailableSignal(campaignId=c, sessionId=s1)"), signals())
    }

    @Test
    fun failuresReachTheFailureCallbackAndTheInvalidSignal() {
        // Three failures in order: an empty placement id, no native asset and so no fill, and the
        // unknown template version "v9".
        load("s2", placement = "")
        load("s3", asset = false)
        load("s4", version = "v9")
        assertEquals(listOf("failure Placment id is either empty or null", "failure No fill from admob_native",
            "failure Template version received is invalid"), outcomes)
        assertEquals("AdInvalidSignal(campaignId=c, sessionId=s4, errorMessage=Template version received is invalid)", signals().last())
    }

    @Test
    fun otherPartnerTypesSkipCachingAndV2TemplatesAreNotDownloaded() {
        load("s5", partner = "admob_banner")
        // An admob_banner ad caches no asset, so the asset folder is never created.
        assertFalse(File(AppConfig.basePath).exists())
        // A "v2" template is not downloaded: filePath stays null, yet the load still succeeds.
        assertNull(load("s6", version = "v2").templateMeta.filePath)
        assertEquals(listOf("success s5", "success s6"), outcomes)
    }

    @Test
    fun bridgeLeftInSuccessOrErrorAnswersTheNextProcessorOfItsSessionAtOnce() {
        val missing = url("missing.png", write = false)
        load("s7")
        // This load reuses the s7 bridge, which was left in SUCCESS, so it succeeds at once
        // although missing.png was never written.
        load("s7", template = missing)
        load("s8", template = missing)
        // The s8 bridge was left in ERROR, so this load fails with an empty message and logs the
        // Campaign Unavailable signal.
        load("s8")
        assertEquals(listOf("success s7", "success s7"), outcomes.take(2))
        assertTrue(outcomes[2].startsWith("failure java.io.FileNotFoundException"))
        assertEquals("failure ", outcomes[3])
        assertTrue(signals().last().endsWith("errorMessage=Campaign Unavailable)"))
        assertFalse(TemplateManagerBridge.instances.containsKey("s7".hashCode()))
    }

    @Test
    fun bannerAdGivesTheMediatedAdView() {
        val view = AdView(RuntimeEnvironment.getApplication())
        val ad = Ad("s9", "c", Partner("admob_banner", "p"), TemplateMeta("", "v1"))
        assertSame(view, AdMobBannerAd(object : BannerHost {}, MediatedAd(view), ad).getView())
    }
}

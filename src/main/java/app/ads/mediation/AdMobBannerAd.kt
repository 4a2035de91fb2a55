/*
 * Exposes an AdMob banner to its host by returning the mediated ad's partner object, cast to an
 * AdView, as the banner view.
 */
package app.ads.mediation

import android.view.View

import ads.BaseAd
import com.google.android.gms.ads.AdView
import com.greedygame.core.mediation.MediatedAd
import com.greedygame.core.network.model.responses.Ad
import host.BannerHost

internal class AdMobBannerAd(host: BannerHost, mediatedAd: MediatedAd<*>, ad: Ad) : BaseAd(host, mediatedAd, ad) {
    override fun getView(): View {
        return mediatedAd.partnerAd as AdView
    }
}

// Ad SDK stand-in: base ad, which its banner host shows.
package ads

import android.view.View
import com.greedygame.core.mediation.MediatedAd
import com.greedygame.core.network.model.responses.Ad
import host.BannerHost

abstract class BaseAd(val host: BannerHost, val mediatedAd: MediatedAd<*>, val ad: Ad) {
    abstract fun getView(): View
}

package app.ads.mediation

import com.greedygame.core.signals.AdAvailableSignal
import com.greedygame.core.signals.AdInvalidSignal
import utils.Logger

/**
 * The signals service is the ad service's, so the events report their signal through the log.
 */
internal class AdAvailableEvent(val signal: AdAvailableSignal) {
    fun send() = Logger.log("Signals", signal.toString())
}

internal class AdInvalidEvent(val signal: AdInvalidSignal) {
    fun send() = Logger.log("Signals", signal.toString())
}

// Ad SDK stand-ins: signals.
package com.greedygame.core.signals

data class AdAvailableSignal(val campaignId: String, val sessionId: String)

data class AdInvalidSignal(val campaignId: String, val sessionId: String, val errorMessage: String)

package app.ads.mediation

/**
 * The outside listener that the SDK's caller hands in for the partner events.
 */
interface MediationEventListener

// Ad SDK stand-in: mediated ad, which holds the partner network's own ad object.
package com.greedygame.core.mediation

class MediatedAd<T>(val partnerAd: T)

// Ad SDK stand-in: ad unit configuration.
package com.greedygame.core.ad.models

class UnitConfig

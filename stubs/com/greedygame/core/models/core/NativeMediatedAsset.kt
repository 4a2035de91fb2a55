// Ad SDK stand-in: native asset of a mediated ad.
package com.greedygame.core.models.core

class NativeMediatedAsset(private val urls: List<String>) {
    fun urls() = urls
}

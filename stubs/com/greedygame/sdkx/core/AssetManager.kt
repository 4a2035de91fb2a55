// Ad SDK stand-in: asset manager.
package com.greedygame.sdkx.core

import cache.CacheRequest
import com.greedygame.commons.models.ResultStatus
import download.Downloader
import java.io.File
import java.io.IOException
import results.ResultHolder
import utils.HashUtil

class AssetManager {
    interface Callback {
        fun onResult(resultHolder: ResultHolder)
    }

    /** Copies each URL into the request's base path, then calls back SUCCESS, or FAILURE with the error. */
    fun cache(request: CacheRequest, callback: Callback) {
        val result = try {
            request.urls.forEach { Downloader.save(it, File(request.basePath, HashUtil.hash(it))) }
            ResultHolder(ResultStatus.SUCCESS)
        } catch (e: IOException) {
            ResultHolder(ResultStatus.FAILURE, e.toString())
        }
        callback.onResult(result)
    }
}

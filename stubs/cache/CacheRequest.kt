// Ad SDK stand-in: cache request.
package cache

import download.Downloader

class CacheRequest(val urls: List<String>, val basePath: String, val strategy: Downloader.CacheStrategy)

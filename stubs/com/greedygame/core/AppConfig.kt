// Ad SDK stand-in: app configuration.
package com.greedygame.core

import config.ConfigManager

class AppConfig(val configManager: ConfigManager) {
    companion object {
        /** The folder that native assets are cached into; the SDK's caller sets it. */
        lateinit var basePath: String
    }
}

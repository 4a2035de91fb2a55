// Ad SDK stand-ins: hash and log helpers.
package utils

import android.util.Log
import java.security.MessageDigest

object HashUtil {
    fun hash(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

object Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}

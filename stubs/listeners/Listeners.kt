// Ad SDK stand-ins: template listener and the interfaces that its template makers are handed.
package listeners

interface TemplateListener {
    fun onTemplateReady()
    fun onTemplateError(error: String)
}

interface AssetInterface

interface CrashInterface

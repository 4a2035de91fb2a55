// Ad SDK stand-in: result holder.
package results

class ResultHolder(val status: Any, val message: Any? = null)

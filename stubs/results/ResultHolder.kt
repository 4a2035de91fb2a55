// Ad SDK stand-in: result holder.
package results

import com.greedygame.commons.models.ResultStatus

class ResultHolder(val status: ResultStatus, val message: Any? = null)

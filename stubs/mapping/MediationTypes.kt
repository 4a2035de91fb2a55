// Ad SDK stand-in: mediation types.
package mapping

import com.greedygame.core.network.model.responses.Partner

enum class MediationTypes {
    ADMOB, FACEBOOK, MOPUB, OTHER;

    companion object {
        fun fromPartner(partner: Partner?) = values().firstOrNull { partner?.name?.startsWith(it.name, true) == true } ?: OTHER
    }
}

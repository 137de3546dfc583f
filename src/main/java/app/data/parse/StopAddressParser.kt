package app.data.parse

import api.IxvaVoApiClient
import kotlinx.serialization.decodeFromString
import vn.ixvavo.app.data.model.ApiResponse
import vn.ixvavo.app.data.model.StopAddressResponse

/**
 * When data is absent, the result is built from stopId alone rather than throwing.
 */
class StopAddressParser(private val stopId: Int) : Function1<Any?, Any?> {
    public override operator fun invoke(raw: kotlin.Any?): kotlin.Any? {
        val r = raw as String
        return IxvaVoApiClient.json
            .decodeFromString<ApiResponse<StopAddressResponse>>(r).data
            ?: StopAddressResponse(stopId)
    }
}

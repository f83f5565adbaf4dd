package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import app.serialization.CaseInsensitiveEnumSerializer

@Serializable(with = TypeOfAccess.TypeOfAccessSerializer::class)
enum class TypeOfAccess {
    /**
     * AVOD is the serializer's fallback, so renaming or removing it breaks decoding.
     */
    AVOD,
    PAID,
    HVOD;

    // Falls back to AVOD for values it does not recognise.
    object TypeOfAccessSerializer : CaseInsensitiveEnumSerializer<TypeOfAccess>(AVOD, values())
}

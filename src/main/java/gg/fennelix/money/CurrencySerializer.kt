/*
 * Serializes Currency by turning it into the CurrencyType enum and reusing that enum's generated
 * serializer and descriptor, so each currency is written and read as an enum value. Decoding maps
 * the entry back to the matching singleton object.
 */
package gg.fennelix.money

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CurrencySerializer : KSerializer<Currency> {

    private val currencyEnumSerializer = CurrencyType.serializer()

    override val descriptor: SerialDescriptor
        get() = currencyEnumSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Currency) {
        // This when covers every case of the sealed class, so a new Currency subclass stops
        // compilation here until it is mapped.
        val type = when (value) {
            is Currency.USD -> CurrencyType.USD
            is Currency.EUR -> CurrencyType.EUR
        }
        return encoder.encodeSerializableValue(
            currencyEnumSerializer,
            type
        )
    }

    override fun deserialize(decoder: Decoder): Currency {
        val type = decoder.decodeSerializableValue<CurrencyType>(
            currencyEnumSerializer
        )
        return when (type) {
            CurrencyType.USD -> Currency.USD
            CurrencyType.EUR -> Currency.EUR
        }
    }
}

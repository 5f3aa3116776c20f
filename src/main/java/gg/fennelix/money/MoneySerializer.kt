/*
 * Stores Money as one string: serialize writes toString, which is the currency's format, and
 * deserialize reads it back with Money.parse, which only accepts a dollar sign followed by an
 * amount.
 */
package gg.fennelix.money

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MoneySerializer : KSerializer<Money> {
    /**
     * Declared as a primitive string so formats encode Money as a plain text value.
     */
    override val descriptor = PrimitiveSerialDescriptor("Money", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): Money {
        val s = decoder.decodeString()
        return Money.parse(s)
    }

    override fun serialize(encoder: Encoder, value: Money) {
        encoder.encodeString(value.toString())
    }
}

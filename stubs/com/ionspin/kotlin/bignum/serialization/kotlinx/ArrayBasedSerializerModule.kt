/*
 * Stand-in for `com.ionspin.kotlin:bignum-serialization-kotlinx`, which no registry serves here.
 * Only the member the project calls, `arrayBasedSerializerModule`, written from its caller
 * (BigDecimalSerializationModule.kt): a module whose BigDecimal serializer writes the number as
 * arrays, the significand's magnitude bytes with its sign and the exponent, and reads it back.
 */
package com.ionspin.kotlin.bignum.serialization.kotlinx

import com.ionspin.kotlin.bignum.decimal.BigDecimal
import com.ionspin.kotlin.bignum.integer.BigInteger
import com.ionspin.kotlin.bignum.integer.Sign
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.SerializersModule

@Serializable
private class BigDecimalArrays(val sign: Int, val magnitude: ByteArray, val exponent: Long)

object BigDecimalArraySerializer : KSerializer<BigDecimal> {
    override val descriptor: SerialDescriptor = BigDecimalArrays.serializer().descriptor

    @OptIn(ExperimentalUnsignedTypes::class)
    override fun serialize(encoder: Encoder, value: BigDecimal) {
        val significand = value.significand
        val arrays = BigDecimalArrays(significand.signum(), significand.abs().toUByteArray().asByteArray(), value.exponent)
        encoder.encodeSerializableValue(BigDecimalArrays.serializer(), arrays)
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    override fun deserialize(decoder: Decoder): BigDecimal {
        val arrays = decoder.decodeSerializableValue(BigDecimalArrays.serializer())
        val sign = when {
            arrays.sign > 0 -> Sign.POSITIVE
            arrays.sign < 0 -> Sign.NEGATIVE
            else -> Sign.ZERO
        }
        val significand = BigInteger.fromUByteArray(arrays.magnitude.asUByteArray(), sign)
        return BigDecimal.fromBigIntegerWithExponent(significand, arrays.exponent)
    }
}

val arrayBasedSerializerModule: SerializersModule = SerializersModule {
    contextual(BigDecimal::class, BigDecimalArraySerializer)
}

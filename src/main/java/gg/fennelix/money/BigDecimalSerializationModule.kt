/*
 * Exposes the bignum library's array-based serializers module for BigDecimal under this name.
 */
package gg.fennelix.money

import com.ionspin.kotlin.bignum.serialization.kotlinx.arrayBasedSerializerModule
import kotlinx.serialization.modules.SerializersModule

val bigDecimalSerializationModule: SerializersModule = arrayBasedSerializerModule

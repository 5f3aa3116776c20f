/*
 * Enum form of Currency; CurrencySerializer maps each entry to its object.
 */
package gg.fennelix.money

import kotlinx.serialization.Serializable

@Serializable
enum class CurrencyType {
    USD,
    EUR
}

/*
 * Wraps a semantics configuration as a modifier element. Equality, hash and text form depend only
 * on that configuration, so two elements with equal configurations are equal.
 */
package semantics

import node.ModifierElement

/**
 * Element for the semantics modifier.
 */
class SemanticsModifier(
    val configuration: SemanticsConfiguration
) : ModifierElement {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SemanticsModifier) return false

        if (configuration != other.configuration) return false

        return true
    }

    override fun hashCode(): Int {
        return configuration.hashCode()
    }

    override fun toString(): String = "SemanticsModifier(configuration=$configuration)"
}

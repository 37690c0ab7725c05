package co.garrebex.mladkit_core.utils

/**
 * Configuration data class for consent form settings.
 *
 * @property deviceHashedId Hashed device ID for consent form identification
 */
data class ConsentFormConfiguration(val deviceHashedId: String)

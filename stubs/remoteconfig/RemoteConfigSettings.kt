package remoteconfig

/** Stand-in for the ads SDK's remote-config settings: the keys the app reads and their defaults. */
class RemoteConfigSettings : RemoteConfigs {
    fun get(key: String): String = getString(key, DEFAULTS[key] ?: "")

    companion object {
        const val PRIVACY_URL = "privacy_url"
        const val TERMS_URL = "terms_url"
        private val DEFAULTS = mapOf(
            PRIVACY_URL to "https://example.com/privacy",
            TERMS_URL to "https://example.com/terms"
        )
    }
}

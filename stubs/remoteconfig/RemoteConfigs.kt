package remoteconfig

/**
 * Stand-in for the ads SDK's remote config. A value comes from this machine's setting of the same
 * name (a system property, else an environment variable); without one, the default answers.
 */
interface RemoteConfigs {
    fun getString(key: String, default: String): String =
        System.getProperty(key) ?: System.getenv(key) ?: default
}

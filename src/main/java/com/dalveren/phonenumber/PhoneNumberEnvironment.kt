package com.dalveren.phonenumber

/**
 * Where the phone number checks run: the server environment that serves the valid number
 * prefixes and the region whose numbers are read without a country code.
 */
object PhoneNumberEnvironment {
    const val ENV_TEST = 0
    const val ENV_UAT = 1
    const val ENV_LIVE = 2

    /** What the validator reads: the prefix server's base URL and the home region ("ES"). */
    interface EnvironmentInfo {
        val baseUrl: String
        val countryCode: String
    }

    class Config(val env: Int, override val countryCode: String, override val baseUrl: String) : EnvironmentInfo

    /** The environment [env] (test, UAT or live) for the region [countryCode]. */
    @JvmStatic
    fun create(env: Int, countryCode: String): Config {
        val baseUrl = when (env) {
            ENV_TEST -> "https://test.market.example/"
            ENV_UAT -> "https://uat.market.example/"
            else -> "https://market.example/"
        }
        return Config(env, countryCode, baseUrl)
    }
}

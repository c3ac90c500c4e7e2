/*
 * Holds three URL strings: url, successUrl and errorUrl.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class PayboxUrl(
        val url: String,
        val successUrl: String,
        val errorUrl: String): Serializable
{

}

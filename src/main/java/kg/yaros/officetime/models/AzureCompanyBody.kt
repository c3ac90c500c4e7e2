/*
 * Serializable, mutable body of three optional strings, each defaulting to null.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class AzureCompanyBody(
    var name: String? = null,
    var userData: String? = null,
    var recognitionModel: String? = null
):Serializable

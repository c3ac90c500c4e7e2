/*
 * Holds a single link string in a Serializable wrapper.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class LinkResponse(val link: String): Serializable

/*
 * Wraps an ArrayList of License objects under a licenses property.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class LicensesResponse(val licenses: ArrayList<License>): Serializable

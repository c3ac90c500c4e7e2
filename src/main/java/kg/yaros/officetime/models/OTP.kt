/*
 * Single-field holder whose property is named OTP, like its class.
 */
package kg.yaros.officetime.models

class OTP(val OTP: String)

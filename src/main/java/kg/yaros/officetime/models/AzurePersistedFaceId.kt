/*
 * Serializable wrapper around one persistedFaceId string.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class AzurePersistedFaceId(val persistedFaceId: String): Serializable

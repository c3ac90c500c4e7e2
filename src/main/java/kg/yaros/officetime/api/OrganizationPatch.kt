package kg.yaros.officetime.api

import java.io.Serializable

/**
 * Changes only the organization's menu lock password.
 */
class OrganizationPatch(
    val orgId: String,
    val lockPassword: String?
) : Serializable

/*
 * Room row in the organizations table keyed by orgId; the class is open, and
 * OrganizationWithConfirmation and OrganizationWithLockPassword extend it, each adding one
 * nullable field.
 */
package kg.yaros.officetime.models

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

import kg.yaros.officetime.helpers.getTimeZone

@Entity(tableName = "organizations")
open class Organization(
        var phoneNumber: String = "",
        var name: String = "",
        var email: String = "",
        @PrimaryKey
        var orgId: String = "",
        var chatId: String? = null,
        var logo: String = "",
        var appOnlyView: Boolean = false,
        var recognitionModel: String = "recognition_03",
        var timeReport: Long = 0,
        var balance: Double = 0.0,
        var plan:License? = null,
        var timezone: Double = getTimeZone(),
        var firebaseAuthToken: String = "",
        var password: String = "",
        var paidUntil: Long = 0,
        var paidDays:Int = 0
): Serializable{
}

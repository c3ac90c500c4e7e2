/*
 * Organization subtype adding a nullable lockPassword, with the same defaults as the parent.
 */
package kg.yaros.officetime.models

import kg.yaros.officetime.helpers.getTimeZone

class OrganizationWithLockPassword(
        phoneNumber: String = "",
        name: String = "",
        email: String = "",
        orgId: String = "",
        chatId: String? = null,
        logo: String = "",
        appOnlyView: Boolean = false,
        recognitionModel: String = "recognition_03",
        timeReport: Long = 0,
        balance: Double = 0.0,
        plan:License? = null,
        timezone: Double = getTimeZone(),
        firebaseAuthToken: String = "",
        password: String = "",
        paidUntil: Long = 0,
        paidDays: Int = 0,
        var lockPassword: String? = null
) : Organization(
        phoneNumber, name, email, orgId ,chatId, logo, appOnlyView, recognitionModel,
        timeReport, balance, plan, timezone, firebaseAuthToken, password, paidUntil, paidDays
) {

}

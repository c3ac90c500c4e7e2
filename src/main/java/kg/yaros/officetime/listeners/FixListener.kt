/*
 * Single-method callback that passes one Fix to its implementer.
 */
package kg.yaros.officetime.listeners

import kg.yaros.officetime.models.Fix

interface FixListener {
    fun onSendFixListener(fix: Fix)
}

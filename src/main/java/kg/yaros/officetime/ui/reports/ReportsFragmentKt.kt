@file:JvmName("ReportsFragmentKt")

package kg.yaros.officetime.ui.reports

/**
 * Periods are compared by these values, so each must stay distinct.
 */
const val PERIOD_START_MOUNT = 101

const val PERIOD_PREV_MOUNT = 102

const val PERIOD_30_DAYS = 100

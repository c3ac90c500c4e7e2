/*
 * Period codes that ReportsFragment's when branches tell apart.
 */
@file:JvmName("ReportsFragmentKt")

package kg.yaros.officetime.ui.reports

const val PERIOD_START_MONTH = 101

const val PERIOD_PREV_MONTH = 102

const val PERIOD_30_DAYS = 100

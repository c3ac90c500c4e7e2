/*
 * Builds a fixed, ordered table of country phone entries, each with a dialing code, a display
 * name, a mask of # characters, a flag drawable and a number that in every row equals the mask's #
 * count. It also picks the first row as a default and looks rows up by display name. Each call to
 * getCountryList creates a new list and loads every drawable again from the given Context.
 * getCountry always uses the global app context instead.
 */
package kg.yaros.officetime.helpers

import android.content.Context
import kg.yaros.officetime.R
import kg.yaros.officetime.app
import kg.yaros.officetime.models.CountryPhoneCode

/**
 * Returns whatever row is first in getCountryList, currently the "+996" one, so reordering the
 * table changes the default.
 */
fun getDefaultCountry(context: Context): CountryPhoneCode =
    getCountryList(context)[0]

fun getCountryList(context: Context): List<CountryPhoneCode> {
    val list = ArrayList<CountryPhoneCode>()
    list.add(CountryPhoneCode("+996", "Кыргызстан", "#########", context.getDrawable(R.drawable.ic_kyrgyzstan), 9))
    // Two rows share "+7", so a code alone does not identify a row; getCountry matches on the name
    // for this reason.
    list.add(CountryPhoneCode("+7", "Казакстан", "##########", context.getDrawable(R.drawable.ic_kazakhstan), 10))
    list.add(CountryPhoneCode("+7", "Россия", "##########", context.getDrawable(R.drawable.ic_russia), 10))
    list.add(CountryPhoneCode("+380", "Украина", "#########", context.getDrawable(R.drawable.ic_ukraine), 9))
    list.add(CountryPhoneCode("+375", "Беларусь", "#########", context.getDrawable(R.drawable.ic_belarus), 9))
    list.add(CountryPhoneCode("+998", "Узбекистан", "#########", context.getDrawable(R.drawable.ic_uzbekistan), 9))
    list.add(CountryPhoneCode("+992", "Таджикистан", "#########", context.getDrawable(R.drawable.ic_tajikistan), 9))
    list.add(CountryPhoneCode("+90", "Турция", "##########", context.getDrawable(R.drawable.ic_turkey), 10))
    list.add(CountryPhoneCode("+994", "Азербайжан", "#########", context.getDrawable(R.drawable.ic_azerbaijan), 9))
    list.add(CountryPhoneCode("+1", "США", "##########", context.getDrawable(R.drawable.ic_us), 10))
    list.add(CountryPhoneCode("+993", "Туркмениcтан", "########", context.getDrawable(R.drawable.ic_turkmenistan), 8))

    list.add(CountryPhoneCode("+33", "Франция", "#########", context.getDrawable(R.drawable.ic_france), 9))
    list.add(CountryPhoneCode("+39", "Италия", "##########", context.getDrawable(R.drawable.ic_italy), 10))
    list.add(CountryPhoneCode("+34", "Испания", "#########", context.getDrawable(R.drawable.ic_spain), 9))

    return list
}

/**
 * Needs an exact match on the stored Cyrillic name and returns null when none matches; if two rows
 * had the same name, find would return the first.
 */
fun getCountry(countryName: String): CountryPhoneCode? =
    getCountryList(app).find { it.country == countryName }

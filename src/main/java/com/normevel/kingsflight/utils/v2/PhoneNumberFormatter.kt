package com.normevel.kingsflight.utils.v2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberFormatter {
    private val util = PhoneNumberUtil.getInstance()

    /**
     * @return the number in E.164 form, or null where it is not a valid number of that country
     */
    fun format(phoneNumber: String, countryCode: String): String? = try {
        val number = util.parse(phoneNumber, countryCode.uppercase())
        if (util.isValidNumber(number)) util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164) else null
    } catch (e: NumberParseException) {
        null
    }
}

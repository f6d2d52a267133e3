/*
 * Checks form input: whether an EditText is empty, and the shape of a phone number.
 */
package me.zalvidex.utils;

import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;

import java.util.regex.Pattern;

public class InputValidator {
    // 11-digit mobile number starting with 1.
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    /**
     * True when the text is empty once trimmed.
     */
    public static boolean isEmpty(EditText editText) {
        return StringUtils.isEmpty(StringUtils.trim(editText.getText().toString()));
    }

    /**
     * Checks the trimmed text; null is not valid.
     */
    public static boolean isValidPhone(String phone) {
        String text = StringUtils.trim(phone);
        // matches() needs the whole trimmed text to fit, so 13800138000 passes, and a number with
        // a +86 prefix or inner spaces fails.
        return text != null && PHONE.matcher(text).matches();
    }
}

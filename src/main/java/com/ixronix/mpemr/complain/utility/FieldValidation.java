/*
 * Email check: null is invalid; otherwise the whole string must match Patterns.EMAIL_ADDRESS.
 */
package com.ixronix.mpemr.complain.utility;

import android.util.Patterns;

public class FieldValidation {

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

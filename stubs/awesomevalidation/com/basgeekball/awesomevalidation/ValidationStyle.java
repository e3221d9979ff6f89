/*
 * Stand-in for com.basgeekball:awesome-validation (see AwesomeValidation): the one style this app
 * uses, the error shown on the field itself.
 */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    /**
     * Only BASIC here; the library has more styles.
     */
    BASIC
}

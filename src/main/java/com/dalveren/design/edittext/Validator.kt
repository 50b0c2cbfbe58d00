/*
 * Base for the rules that CustomRobotoEditText.validate checks; errorMessage is shown when isValid
 * returns false.
 */
package com.dalveren.design.edittext

abstract class Validator(var errorMessage: String) {
    abstract fun isValid(s: CharSequence?, isEmpty: Boolean): Boolean
}

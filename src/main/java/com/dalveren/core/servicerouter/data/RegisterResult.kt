/*
 * Outcome of a registration: 0 means success, 1 already registered, 2 type mismatch, and
 * ServiceRouter uses -1 for caught exceptions.
 */
package com.dalveren.core.servicerouter.data

data class RegisterResult(
    val error: Int,
    val errorMessage: String? = null,
    val throwable: Throwable? = null
) {
    companion object {
        val SUCCESS = RegisterResult(0)
        val ALREADY_REGISTERED = RegisterResult(1)
        val TYPE_MISMATCH = RegisterResult(2)
    }
}

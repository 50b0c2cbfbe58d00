/*
 * Gson model for the user field in the sign-in form data; AppleJsInterface reads only the name
 * parts from it. Fields default to null and have private setters, so Gson fills them by reflection
 * and absent keys stay null. equals, hashCode and toString work by value, including the nested
 * Name.
 */
package com.dalveren.app.ui.auth2.apple

import com.google.gson.annotations.SerializedName

class AppleUserInformation {
    @SerializedName("name")
    var name: Name? = null
        private set

    /**
     * Private and without a getter, so the parsed email is visible only through equals, hashCode
     * and toString.
     */
    @SerializedName("email")
    private var email: String? = null

    class Name {
        @SerializedName("firstName")
        var firstName: String? = null
            private set

        @SerializedName("lastName")
        var lastName: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Name) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            return true
        }

        override fun hashCode(): Int {
            // Computes 31 * h(firstName) + h(lastName), with 0 for null, so two Names that are
            // equal by value hash alike.
            var result = firstName?.hashCode() ?: 0
            result = 31 * result + (lastName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Name(firstName=$firstName, lastName=$lastName)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppleUserInformation) return false
        if (name != other.name) return false
        if (email != other.email) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppleUserInformation(name=$name, email=$email)"
    }
}

/*
 * Carries the user ID of the one contact a caller wants to look up.
 */
package com.dalveren.friends.phonecontact.service.bean

data class GetContactRequest(val userId: Int)

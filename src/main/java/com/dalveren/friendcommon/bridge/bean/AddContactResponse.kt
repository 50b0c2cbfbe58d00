package com.dalveren.friendcommon.bridge.bean

/** The answer of the web bridge's addContact: it carries no data beyond its success or error. */
class AddContactResponse

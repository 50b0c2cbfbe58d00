package com.dalveren.addon.firebaseid.impl

/** The Firebase id add-on of the app component (FirebaseIdProvider); no file calls it. */
class FirebaseIdImpl

package com.dalveren.addon.digitalsignature.impl

/** The digital signature add-on of the app component (DigitalSignatureAddonFactory); no file calls it. */
class DigitalSignatureAddonImpl

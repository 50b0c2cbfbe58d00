package com.dalveren.react.sdk.bridge.modules.app.qrcode

/** Reads QR codes from images for GAQRCodeExtractor; the app supplies the reader. */
interface QRCodeExtractor

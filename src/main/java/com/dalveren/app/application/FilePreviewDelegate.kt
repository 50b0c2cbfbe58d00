package com.dalveren.app.application

/** What every file preview handler of the app shares (FilePreviewProvider); no file calls it. */
object FilePreviewDelegate

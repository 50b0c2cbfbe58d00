package com.dalveren.app.application

/** The app add-on AppAddonFactory builds over the whole app module; no file calls it. */
class MagicListScrollListener(val component: AppComponent)

package com.dalveren.addon.customeventfeatures

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.customeventfeatures.json.CustomEventModel
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/** Takes a page's custom event and answers the page through the resolver. */
interface CustomEventFeaturesProvider {
    fun postCustomEvent(model: CustomEventModel, promiseResolver: PromiseResolver<DataResponse2<CustomEventModel>>)
}

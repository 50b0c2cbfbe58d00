/*
 * React Native module GAShakeDetector, which starts and stops shake detection for the current
 * activity. Its helper holds a detector that the factory builds for the activity. Both methods
 * first check that the call targets this module's react tag and that a current activity exists.
 * Results and caught exceptions come back as JSON DataResponse strings resolved on the promise.
 */
package com.dalveren.addon.shake.bridge.rn

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.ShakeRequest
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNShakeDetectionModule.NAME)
class RNShakeDetectionModule(reactContext: ReactApplicationContext, private val factory: ShakeDetector.ShakeProviderFactory) : ReactBaseModule<RNShakeDetectionHelper>(reactContext) {
    override fun getName(): String {
        return RNShakeDetectionModule.NAME
    }

    /**
     * Returns null when either the activity context or its activity is missing, which leaves no
     * helper to use.
     */
    override fun initHelper(activityContext: ActivityContext?): RNShakeDetectionHelper? {
        if (activityContext != null) {
            val context: Activity? = activityContext.context
            if (context != null) {
                return RNShakeDetectionHelper(
                    getReactApplicationContext(),
                    factory.get(context))
            }
        }
        return null
    }

    @ReactMethod
    fun startShakeDetection(reactTag: Int, params:String, promise: Promise){

        // A call for another react tag, or one made without a current activity, returns without
        // touching the promise.
        if(!isMatchingReactTag(reactTag)){
            return
        }

        if(getCurrentActivity() == null){
            return
        }

        val resolver = PromiseResolver<DataResponse<ProtoBase>>(promise)
        try{
            // A null parse result or a missing helper throws here and lands in the catch. The
            // catch resolves an error carrying the exception message, or an empty message when the
            // exception has none.
            val request = ProtoBase.parse(params, ShakeRequest::class.java)!!
            helper!!.startDetection(request, resolver)
        }catch (e: Exception){
            resolver.promise.resolve(JsonHolder.gson.toJson(DataResponse.errorWithMessage<ProtoBase>(e.message ?: "")))
        }
    }

    @ReactMethod
    fun stopShakeDetection(reactTag: Int, params: String, promise: Promise){

        if(!isMatchingReactTag(reactTag)){
            return
        }

        if(getCurrentActivity() == null){
            return
        }

        try{
            // Stops through the helper's detector directly. A missing helper throws, and the catch
            // resolves it as an error response, as in startShakeDetection.
            var result = helper!!.provider.stopShakeDetection()
            var response: DataResponse<ProtoBase> = if(result) DataResponse.success() else DataResponse.error()
            promise.resolve(JsonHolder.gson.toJson(response))
        }catch (e: Exception){
            var response = DataResponse.errorWithMessage<ProtoBase>(e.message ?: "")
            promise.resolve(JsonHolder.gson.toJson(response))
        }
    }

    companion object{
        const val NAME = "GAShakeDetector"
    }
}

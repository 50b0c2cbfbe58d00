package com.dalveren.sz.mediasdk

import android.app.Activity
import android.text.TextUtils
import com.google.gson.JsonObject
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.navigator.JsonHolder
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig
import com.dalveren.sz.mediasdk.cover.CoverConfigStore
import com.dalveren.sz.mediasdk.cover.CustomCoverConfigStore
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo
import com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunction
import com.dalveren.sz.mediasdk.draftbox.SSZMediaDraftBoxFunction
import com.dalveren.sz.mediasdk.event.TitleEvent
import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.Task2
import com.dalveren.sz.mediasdk.function.TemplateDownloadFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import com.dalveren.sz.mediasdk.function.base.FunctionRequest
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.DetectManager
import com.dalveren.sz.mediasdk.function.magic.MagicFunction
import com.dalveren.sz.mediasdk.function.music.MusicFunction
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewState
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.dalveren.sz.mediasdk.ui.iview.EditView
import com.dalveren.sz.mediasdk.ui.iview.ViewRectCallback
import com.dalveren.sz.mediasdk.ui.uti.compress.MediaCompressTask
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import java.io.File
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Manager deal with jobs and config and data
 */
open class SSZMediaManager {
    val coverChooser: CoverConfigStore = CustomCoverConfigStore()

    /**
     * One draft box function per manager, shared by all jobs.
     */
    private val mediaDraftBoxFunction: ISSZMediaDraftBoxFunction = SSZMediaDraftBoxFunction()
    /**
     * Keyed by jobId. Entries are added by createMediaJob and dropped by removeJob.
     */
    @JvmField
    var jobMap = HashMap<String, SSZMediaJob>()

    fun getMediaDraftBoxFunction() = mediaDraftBoxFunction

    /**
     * Prepare resource for manager
     *
     * @param prepareConfig prepare config
     * @return task, or null if prepareConfig is null
     */
    fun startPrepare(prepareConfig: FunctionRequest?): Task2? {
        FeatureToggle2.log(TAG, "startPrepare : config = $prepareConfig")
        // A null config starts nothing and returns null, so callers must handle a null task.
        return if (prepareConfig == null) null else FunctionManager.prepareFunctions(prepareConfig)
    }

    /**
     * Bind callback
     *
     *
     * This function will register observer for jobId
     * And the callback will notice you base on jobId
     * And nothing will happen if jobId you pass is invalid
     *
     * @param jobId    job id
     * @param callBack callback delegate
     */
    fun registerObserver(jobId: String?, callBack: SSZMediaCallBack?) {
        val job = getJob(jobId)
        FeatureToggle2.log("SSZMediaManager", "registerObserver : jobId = $jobId" + " ; callBackDelegate = " + callBack)
        // A jobId with no job makes this a no-op, and the callback is silently dropped.
        job?.addMediaCallBack(callBack)
    }

    @Deprecated("")
    fun unregisterEditPageObserver(jobId: String?) {
        val job = getJob(jobId)
        FeatureToggle2.log("SSZMediaManager", "unregisterEditPageObserver: jobId = " + jobId)
        job?.mediaEditPageCallBack = null
    }

    /**
     * Unbind callback
     *
     *
     * This function will unregister observer for jobId
     * And the callback will notice you base on jobId
     * And nothing will happen if jobId you pass is invalid
     *
     * @param jobId    job id
     * @param callBack callback delegate
     */
    fun unregisterObserver(jobId: String?, callBack: SSZMediaCallBack?) {
        val job = getJob(jobId)
        FeatureToggle2.log("SSZMediaManager", "unregisterObserver : jobId = $jobId" + " ; mediaCallBack = " + callBack)
        job?.unregisterObserver(callBack)
    }

    @Deprecated("")
    fun registerEditPageObserver(jobId: String?, listener: BottomBarToolListener?) {
        val job = getJob(jobId)
        FeatureToggle2.log("SSZMediaManager", "registerEditPageObserver: jobId = $jobId")
        job?.mediaEditPageCallBack = listener
    }

    /**
     * Unbind callback
     *
     * This function will unregister all observers for jobId
     * And nothing will happen if jobId you pass is invalid
     *
     * @param jobId for callback index
     */
     fun unregisterObserver(jobId: String?) {
        val job = getJob(jobId)
        FeatureToggle2.log("SSZMediaManager", "unregisterObserver : jobId = " + jobId)
        // Removes every callback of the job, unlike the overload that takes a single callback.
        job?.clearMediaCallBack()
    }

    /**
     * To create a new job and return its generated jobId.
     *
     * @param globalConfig global config selected by user
     * @return jobId
     */
    fun createMediaJob(globalConfig: SSZMediaGlobalConfig): String {
        FeatureToggle2.log(TAG, "createMediaJob : globalConfig = $globalConfig")
        // A 36-character UUID becomes a 32-character id once the four hyphens are removed.
        val jobId = UUID.randomUUID().toString().replace("-", "").lowercase()
        // The config gets the same id as the job so that anything holding only the config can find
        // its job.
        globalConfig.jobId = jobId

        val mediaJob = SSZMediaJob()
        mediaJob.jobId = jobId
        mediaJob.setGlobalConfig(globalConfig)
        // A random id makes replacing an existing entry practically impossible here, unlike the
        // overload that takes a caller-supplied id.
        jobMap[jobId] = mediaJob

        FeatureToggle2.log("SSZMediaManager", "createMediaJob : crate job success, job = " + jobId)
        return jobId
    }

    /**
     * To create a new job with the given jobId.
     *
     *
     * An existing job with the same jobId is removed first.
     *
     * @param jobId        the jobId used in media module and any event
     * @param globalConfig global config selected by user
     * @return true or false
     */
    fun createMediaJob(jobId: String?, globalConfig: SSZMediaGlobalConfig?): Boolean {
        FeatureToggle2.log(TAG, "createMediaJob : jobId = $jobId ; globalConfig = $globalConfig")

        // Fails, storing nothing, when jobId is null or empty or globalConfig is null.
        return if (!TextUtils.isEmpty(jobId) && globalConfig != null) {
            val job = getJob(jobId!!)
            // A job already stored under this id goes through removeJob, which resets all
            // functions, before the new job replaces it in the map.
            job?.let { removeJob(jobId) }
            globalConfig.jobId = jobId

            val mediaJob = SSZMediaJob()
            mediaJob.jobId = jobId
            mediaJob.setGlobalConfig(globalConfig)
            jobMap[jobId] = mediaJob

            FeatureToggle2.log("SSZMediaManager", "createMediaJob : crate job success, job = " + jobId)
            true
        } else {
            FeatureToggle2.log("SSZMediaManager", "createMediaJob : crate job fail")
            false
        }
    }

    /**
     * open the media activity
     *
     *
     * @param activity activity
     * @param jobId    jobId
     */
    fun openMediaWithJobId(activity: Activity?, jobId: String?) {
        FeatureToggle2.log("SSZMediaManager", "openMediaWithJobId : activity = $activity ; jobId = $jobId")
        // The page opens only if jobId and activity are non-null and ViewState.canOpenPage is
        // true. The else branch below also covers a null activity and a closed gate, not only a
        // null jobId.
        if (jobId != null && activity != null && ViewState.canOpenPage) {
            val job = getJob(jobId)
            if (job != null) {
                DetectManager.instance.init()

                // prepare here
                val config = FunctionRequest()
                // Fonts and the detection and segmentation models are queued as one single-run
                // request before navigation, so they can load while the page opens.
                config.singleRun = true
                config.addFunIds(
                    listOf(
                        SSZFunctionID.EDIT_TEXT_FONT_PT,
                        SSZFunctionID.EDIT_TEXT_FONT_RB,
                        SSZFunctionID.EDIT_TEXT_FONT_FT,
                        SSZFunctionID.EDIT_TEXT_FONT_AT,
                        SSZFunctionID.HUMAN_DETECT,
                        SSZFunctionID.HUMAN_SEGMENT,
                        SSZFunctionID.MMS_MODEL,
                        SSZFunctionID.HEAD_SEGMENT,
                        SSZFunctionID.TEMPLATE_HEAD_SEGMENT,
                        SSZFunctionID.TEMPLATE_HUMAN_SEGMENT,
                        SSZFunctionID.TEMPLATE_FACE_MORPH,
                        SSZFunctionID.TEMPLATE_FACE_SWAP,
                        SSZFunctionID.EDIT_TEXT_FONT_DEFAULT
                    )
                )
                startPrepare(config)

                // serialize globalConfig
                val ext = JsonHolder.gson.toJsonTree(job.globalConfig) as JsonObject

                // navigation url
                val builder = NavigationPath.Builder()
                builder.activityClass = SSZMediaActivity::class.java
                val url = builder.build()

                // navigate
                SdkHelper.moduleRegistry.navigator.navigateWithData(activity, url, ext)

                // set flag
                ViewState.canOpenPage = false

                FeatureToggle2.log("SSZMediaManager", "openMediaWithJobId : open MediaSDK success, navigationPath = " + url)
            } else {
                FeatureToggle2.log("SSZMediaManager", "openMediaWithJobId : cannot open MediaSDK, job = null")
            }
        } else {
            FeatureToggle2.log("SSZMediaManager", "openMediaWithJobId : cannot open MediaSDK, jobId = null")
        }
    }

    /**
     * clear all resource belong to jobId and bizId
     *
     * @param bizId bizId
     * @param jobId jobId
     */
    fun clearJobAllResources(bizId: String?, jobId: String?) {
        FeatureToggle2.log("SSZMediaManager", "clearJobAllResources : businessId = $bizId; jobId = $jobId")
        // Both ids must be non-empty, otherwise nothing is deleted. The checks guarantee the
        // non-null assertions below hold.
        if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(bizId)) {
            bolts.Task.callInBackground(Callable<Any?> {
                val controller = SSZMediaCacheManager.getInstance().controller
                FeatureToggle2.info("SSZMediaCacheCommonCont", "clearJobAllResource: businessID: $bizId jobID: $jobId")
                val pathHelper = controller.businessCachePathBuilder
                // Deletes the whole job folder under the business path. The result is only logged
                // and never reaches the caller.
                val result = CacheFileUtils.deleteRecursively(File(pathHelper.getJobPath(bizId!!, jobId!!)))
                FeatureToggle2.info(
                    "SSZMediaCacheBusinessRe",
                    "clearJobAllResource: delete result = $result businessID = $bizId jobID = $jobId"
                )
                null
            })
        }
    }

    /**
     * clear all temp resource belong to jobId and bizId
     *
     *
     * If you want to clear some tmp resource,
     * you should call this function
     *
     * @param bizId bizId
     * @param jobId jobId
     */
    fun clearJobTempResources(bizId: String?, jobId: String?) {
        FeatureToggle2.log("SSZMediaManager", "clearJobTempResources : businessId = $bizId ; jobId = $jobId")
        if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(bizId)) {
            bolts.Task.callInBackground(Callable<Any?> {
                val controller = SSZMediaCacheManager.getInstance().controller
                FeatureToggle2.info("SSZMediaCacheCommonCont", "clearJobTmpResource: businessID: $bizId jobID: $jobId")
                val pathHelper = controller.businessCachePathBuilder
                // Only the job's "tmp" subfolder is deleted, and the rest of the job folder is
                // kept.
                val result = CacheFileUtils.deleteRecursively(File(pathHelper.getJobSubFolderPath(bizId!!, jobId!!, "tmp")))
                FeatureToggle2.info(
                    "SSZMediaCacheBusinessRe",
                    "clearJobTmpResource: delete result = $result businessID = $bizId jobID = $jobId"
                )
                null
            })
        }
    }

    /**
     * get the media resource path belong to bizId
     *
     *
     * You can get the path of media resources folder by this function.
     *
     * @param bizId bizId
     * @return path
     */
    fun getBusinessPathByFolderName(bizId: String?): String {
        FeatureToggle2.log("SSZMediaManager", "getBusinessPathByFolderName : businessId = $bizId")
        val businessRootPath = ""

        MediaSDKSupportLibrary.get().getApplicationContext()
        // For a null or empty bizId, businessRootPath is returned and no folder is created.
        if (!TextUtils.isEmpty(bizId)) {
            val controller = SSZMediaCacheManager.getInstance().controller
            FeatureToggle2.info("SSZMediaCacheCommonCont", "resourceBusinessPath: businessID: $bizId")
            val businessPath = controller.businessCachePathBuilder.getBusinessPath(bizId!!)
            CacheFileUtils.ensureDir(businessPath)
            FeatureToggle2.info("SSZMediaCacheBusinessRe", "resourceBusinessPath: business path = $businessPath")

            // create folder
            val businessFolder = File(businessPath)
            // The folder is created if still missing after ensurePath, so the returned path points
            // at an existing directory whenever creation succeeded.
            if (!businessFolder.exists()) businessFolder.mkdirs()
            return businessFolder.path
        }
        return businessRootPath
    }

    /**
     * Posts a close-page event for the job.
     */
    fun closePageAfterJobFinished(jobId: String?) {
        FeatureToggle2.log("SSZMediaManager", "closePageAfterJobFinished : jobId = $jobId")
        if (TextUtils.isEmpty(jobId)) {
            return
        }

        // Subscribers get a TitleEvent carrying this jobId. An empty or null jobId posts nothing.
        org.greenrobot.eventbus.EventBus.getDefault().post(TitleEvent(jobId!!))
    }

    /**
     * get the job by jobId
     *
     * @param jobId jobId
     * @return job
     */
    fun getJob(jobId: String?): SSZMediaJob? {
        FeatureToggle2.log("SSZMediaManager", "getJob: jobId = $jobId")
        // Jobs are only stored under non-null ids by createMediaJob, so a null jobId finds nothing
        // unless jobMap was filled directly.
        return jobMap[jobId]
    }

    /**
     * Remove a job with jobId
     *
     * The job cannot be found by jobId after that
     */
    fun removeJob(jobId: String?) {
        FeatureToggle2.log("SSZMediaManager", "removeJob: jobId = $jobId")
        if (jobMap.containsKey(jobId)) {
            FeatureToggle2.log("SSZMediaManager", "jobMap contains job: jobId = $jobId")
            jobMap[jobId]
            // Resets every function in FunctionManager.functionMap, not only ones tied to this
            // job, so removing any job also resets the shared prepared state.
            FunctionManager.functionMap.forEach { (_, function) -> function.reset() }
        }
        jobMap.remove(jobId)
    }

    /**
     * The amount of jobs for media module
     */
    val mediaJobCount: Int
        get() = jobMap.size

    /**
     * Whether one function is prepared or not
     *
     * @param functionID function id
     * @return is or not
     */
    fun isPrepared(functionID: SSZFunctionID): Boolean {
        FeatureToggle2.log("SSZMediaManager", "isPrepared : functionID =  $functionID")
        // An id with no entry in functionMap counts as not prepared.
        return FunctionManager.functionMap[functionID]?.isReady() ?: false
    }

    /**
     * Cancel prepare magics task
     *
     * @param magicModel model
     */
    fun cancelPrepareMagic(magicModel: SSZMediaMagicModel?) {
        FeatureToggle2.log("SSZMediaManager", "cancelPrepareMagic : magicModel = $magicModel")
        // magic task
        if (magicModel == null) return
        FunctionManager.removeTask(magicModel)
    }

    /**
     * Cancel prepare music task
     *
     * @param sameMusicConfig config
     */
    fun cancelPrepareMusic(sameMusicConfig: SSZSameMusicConfig?) {
        FeatureToggle2.log("SSZMediaManager", "cancelPrepareMusic : sameMusicConfig = $sameMusicConfig")

        // music task
        if (sameMusicConfig == null) return
        FunctionManager.removeTask(sameMusicConfig)
    }

    /**
     * Cancel template task
     *
     * @param templateModel model
     */
    fun cancelTemplate(templateModel: SSZMediaTemplateModel?) {
        FeatureToggle2.log("SSZMediaManager", "cancelTemplate : templateModel = $templateModel")

        // template task
        if (templateModel == null) return
        FunctionManager.removeTask(templateModel)
    }

    /**
     * Returns the edit view registered for the job, if it is still alive
     *
     * @param jobId jobId
     * @return edit view
     */
    fun getEditView(jobId: String?): EditView? {
        FeatureToggle2.log("SSZMediaManager", "getEditView : jobId =  $jobId")
        val wf = MediaSdkRegistry.editViews[jobId]
        // Returns null both when nothing is registered for the id and when the registered entry's
        // get() yields null.
        return if (wf != null && wf.get() != null) wf.get() else null
    }

    /**
     * Returns the camera view registered for the job, if it is still alive
     *
     * @param bizId jobId
     * @return camera view
     */
    fun getCameraView(bizId: String?): ViewRectCallback? {
        FeatureToggle2.log("SSZMediaManager", "getCameraView : jobId =  $bizId")
        val wf = MediaSdkRegistry.fragmentRefs[bizId]
        // The lookup key is bizId, so the camera view is found by the id it was registered with in
        // MediaSdkRegistry.fragmentRefs.
        return if (wf != null && wf.get() != null) wf.get() else null
    }

    /**
     * Prepare music task
     *
     * @param sameMusicConfig config
     * @param progressListener listener
     */
    fun prepareMusic(sameMusicConfig: SSZSameMusicConfig?, progressListener: FunctionProgressListener?) {
        FeatureToggle2.log("SSZMediaManager", "SSZSameMusicConfig : sameMusicConfig = $sameMusicConfig ; listener = $progressListener")
        if (sameMusicConfig == null) return
        // sameMusicConfig is the task key as well as the function's input. cancelPrepareMusic must
        // pass the same config to remove this task.
        FunctionManager.runTask(sameMusicConfig, MusicFunction(sameMusicConfig), progressListener)
    }

    /**
     * Prepare magics task
     *
     * @param magicModel model
     * @param progressListener listener
     */
    fun prepareMagic(magicModel: SSZMediaMagicModel?, progressListener: FunctionProgressListener?) {
        FeatureToggle2.log("SSZMediaManager", "prepareMagic : magicModel = $magicModel ; listener = $progressListener")
        if (magicModel == null) return
        // magicModel is the task key. cancelPrepareMagic passes it to removeTask to cancel this
        // run.
        FunctionManager.runTask(magicModel, MagicFunction(magicModel), progressListener)
    }

    /**
     * Prepare template task
     *
     * @param templateModel model
     * @param progressListener listener
     */
    fun prepareTemplate(templateModel: SSZMediaTemplateModel?, progressListener: FunctionProgressListener?) {
        FeatureToggle2.log("SSZMediaManager", "prepareTemplate : templateModel = $templateModel ; listener = $progressListener")

        // download template
        if (templateModel == null) return
        // templateModel is the task key. cancelTemplate passes it to removeTask to cancel this
        // download.
        FunctionManager.runTask(templateModel, TemplateDownloadFunction(templateModel), progressListener)
    }

    /**
     * @param jobId        jobId
     * @param mediaModels entities
     * @return a task
     */
    fun startCompressTask(jobId: String?, mediaModels: List<MediaEditBottomBarEntity>?): MediaCompressTask? {
        FeatureToggle2.log("SSZMediaManager", "startCompressTask : jobId = $jobId; list = $mediaModels")
        // Returns null without starting anything when jobId is empty or the list is null.
        // Otherwise the task is already executing when returned.
        if (!TextUtils.isEmpty(jobId) && mediaModels != null) {
            val task = MediaCompressTask(jobId!!, mediaModels)
            task.execute()
            return task
        }
        return null
    }

    /**
     * Returns a new device info object
     */
    val androidDeviceInfo: SSZMediaSDKDeviceInfo
        get() = SSZMediaSDKDeviceInfo()

    /**
     * Return the bizId for jobId
     *
     * @param jobId jobId
     * @return bizId
     */
    fun getBusinessId(jobId: String?): String? {
        FeatureToggle2.log("SSZMediaManager", "getBusinessId : jobId =  $jobId")
        // An empty or null jobId returns before any lookup.
        if (TextUtils.isEmpty(jobId)) {
            FeatureToggle2.log("SSZMediaManager", "getBusinessId : because jobId is empty,so return businessId is empty")
            return ""
        }
        val job = getJob(jobId)
        var bizId: String? = ""
        // bizId keeps its initial value when the job, its globalConfig or its generalConfig is
        // missing.
        job?.globalConfig?.generalConfig?.let {
            bizId = it.businessId
        }
        FeatureToggle2.log("SSZMediaManager", "getBusinessId : return businessId =  $bizId")
        return bizId
    }

    companion object {
        const val TAG = "SSZMediaManager"

        @Volatile
        private var sInstance: SSZMediaManager? = null

        /**
         * It's a singleton
         *
         * @return instance
         */
        @JvmStatic
        val instance: SSZMediaManager
            get() {
                if (sInstance == null) {
                    // Double-checked locking: the unsynchronized check skips the lock once the
                    // instance exists, and @Volatile on sInstance makes other threads see a fully
                    // built object. The lock is MediaManagerImpl's class object, and the stored
                    // instance is always a MediaManagerImpl.
                    synchronized(MediaManagerImpl::class.java) { if (sInstance == null) sInstance = MediaManagerImpl() }
                }
                return sInstance!!
            }
    }
}

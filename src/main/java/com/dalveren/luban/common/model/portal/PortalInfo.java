package com.dalveren.luban.common.model.portal;

import java.util.List;
import com.dalveren.luban.common.model.common.CommonInfo;
import com.dalveren.luban.common.model.page.PageInfo;

/** Crash and error report sent to the portal as JSON: one payload holds events, each with its exceptions, threads and the app, device and session state. */
public class PortalInfo {
    private String packageName;
    private String sdkVersion;
    private String version;
    private String appVersion;
    private String appKey;
    private List<Event> events;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }

    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }

    public List<Event> getEvents() { return events; }
    public void setEvents(List<Event> events) { this.events = events; }

    public static class Event {
        private String pageToken;
        private PageInfo pageInfo;
        private String severity;
        private SeverityReason severityReason;
        private EventInfo eventInfo;
        private Boolean unhandled;
        private List<ExceptionInfo> exceptions;
        private List<String> packagePrefixes;
        private UserInfo user;
        private SystemInfo systemInfo;
        private AppInfo app;
        private DeviceInfo device;
        private List<Breadcrumb> breadcrumbs;
        private List<ThreadInfo> threads;
        private SessionInfo session;
        private CommonInfo commonInfo;
        private String crashType;
        private String source;
        private String module;

        public String getPageToken() { return pageToken; }
        public void setPageToken(String pageToken) { this.pageToken = pageToken; }

        public PageInfo getPageInfo() { return pageInfo; }
        public void setPageInfo(PageInfo pageInfo) { this.pageInfo = pageInfo; }

        public String getSeverity() { return severity; }
        public void setSeverity(String severity) { this.severity = severity; }

        public SeverityReason getSeverityReason() { return severityReason; }
        public void setSeverityReason(SeverityReason severityReason) { this.severityReason = severityReason; }

        public EventInfo getEventInfo() { return eventInfo; }
        public void setEventInfo(EventInfo eventInfo) { this.eventInfo = eventInfo; }

        public Boolean getUnhandled() { return unhandled; }
        public void setUnhandled(Boolean unhandled) { this.unhandled = unhandled; }

        public List<ExceptionInfo> getExceptions() { return exceptions; }
        public void setExceptions(List<ExceptionInfo> exceptions) { this.exceptions = exceptions; }

        public List<String> getPackagePrefixes() { return packagePrefixes; }
        public void setPackagePrefixes(List<String> packagePrefixes) { this.packagePrefixes = packagePrefixes; }

        public UserInfo getUser() { return user; }
        public void setUser(UserInfo user) { this.user = user; }

        public SystemInfo getSystemInfo() { return systemInfo; }
        public void setSystemInfo(SystemInfo systemInfo) { this.systemInfo = systemInfo; }

        public AppInfo getApp() { return app; }
        public void setApp(AppInfo app) { this.app = app; }

        public DeviceInfo getDevice() { return device; }
        public void setDevice(DeviceInfo device) { this.device = device; }

        public List<Breadcrumb> getBreadcrumbs() { return breadcrumbs; }
        public void setBreadcrumbs(List<Breadcrumb> breadcrumbs) { this.breadcrumbs = breadcrumbs; }

        public List<ThreadInfo> getThreads() { return threads; }
        public void setThreads(List<ThreadInfo> threads) { this.threads = threads; }

        public SessionInfo getSession() { return session; }
        public void setSession(SessionInfo session) { this.session = session; }

        public CommonInfo getCommonInfo() { return commonInfo; }
        public void setCommonInfo(CommonInfo commonInfo) { this.commonInfo = commonInfo; }

        public String getCrashType() { return crashType; }
        public void setCrashType(String crashType) { this.crashType = crashType; }

        public String getSource() { return source; }
        public void setSource(String source) { this.source = source; }

        public String getModule() { return module; }
        public void setModule(String module) { this.module = module; }
    }

    public static class EventInfo {
        private String type;
        private Boolean unhandled;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }

        public Boolean getUnhandled() { return unhandled; }
        public void setUnhandled(Boolean unhandled) { this.unhandled = unhandled; }
    }

    public static class SeverityReason {
        private String type;
        private Boolean overridden;
        private ReasonAttributes attributes;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }

        public Boolean getOverridden() { return overridden; }
        public void setOverridden(Boolean overridden) { this.overridden = overridden; }

        public ReasonAttributes getAttributes() { return attributes; }
        public void setAttributes(ReasonAttributes attributes) { this.attributes = attributes; }
    }

    public static class ReasonAttributes {
        private String errorClass;

        public String getErrorClass() { return errorClass; }
        public void setErrorClass(String errorClass) { this.errorClass = errorClass; }
    }

    public static class ExceptionInfo {
        private String errorClass;
        private String message;
        private String type;
        private List<StacktraceElement> stacktrace;
        private String source;
        private Object debug;
        private Object productionTime;

        public String getErrorClass() { return errorClass; }
        public void setErrorClass(String errorClass) { this.errorClass = errorClass; }

        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }

        public List<StacktraceElement> getStacktrace() { return stacktrace; }
        public void setStacktrace(List<StacktraceElement> stacktrace) { this.stacktrace = stacktrace; }

        public String getSource() { return source; }
        public void setSource(String source) { this.source = source; }

        public Object getDebug() { return debug; }
        public void setDebug(Object debug) { this.debug = debug; }

        public Object getProductionTime() { return productionTime; }
        public void setProductionTime(Object productionTime) { this.productionTime = productionTime; }
    }

    public static class StacktraceElement {
        private String method;
        private String file;
        private Integer lineNumber;
        private Boolean inProject;

        public String getMethod() { return method; }
        public void setMethod(String method) { this.method = method; }

        public String getFile() { return file; }
        public void setFile(String file) { this.file = file; }

        public Integer getLineNumber() { return lineNumber; }
        public void setLineNumber(Integer lineNumber) { this.lineNumber = lineNumber; }

        public Boolean getInProject() { return inProject; }
        public void setInProject(Boolean inProject) { this.inProject = inProject; }
    }

    public static class ThreadInfo {
        private Boolean crashed;
        private Long id;
        private String name;
        private String type;
        private List<StacktraceElement> stacktrace;

        public Boolean getCrashed() { return crashed; }
        public void setCrashed(Boolean crashed) { this.crashed = crashed; }

        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }

        public List<StacktraceElement> getStacktrace() { return stacktrace; }
        public void setStacktrace(List<StacktraceElement> stacktrace) { this.stacktrace = stacktrace; }
    }

    public static class UserInfo {
        private String id;
        private String email;
        private String name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    public static class AppInfo {
        private String cpuAbi;
        private String processName;
        private String buildUuid;
        private String environment;
        private String platform;
        private String versionName;
        private Integer versionCode;
        private Long durationSinceLaunch;
        private Long foregroundDuration;
        private Boolean inForeground;
        private Long launchTime;
        private String region;

        public String getCpuAbi() { return cpuAbi; }
        public void setCpuAbi(String cpuAbi) { this.cpuAbi = cpuAbi; }

        public String getProcessName() { return processName; }
        public void setProcessName(String processName) { this.processName = processName; }

        public String getBuildUuid() { return buildUuid; }
        public void setBuildUuid(String buildUuid) { this.buildUuid = buildUuid; }

        public String getEnvironment() { return environment; }
        public void setEnvironment(String environment) { this.environment = environment; }

        public String getPlatform() { return platform; }
        public void setPlatform(String platform) { this.platform = platform; }

        public String getVersionName() { return versionName; }
        public void setVersionName(String versionName) { this.versionName = versionName; }

        public Integer getVersionCode() { return versionCode; }
        public void setVersionCode(Integer versionCode) { this.versionCode = versionCode; }

        public Long getDurationSinceLaunch() { return durationSinceLaunch; }
        public void setDurationSinceLaunch(Long durationSinceLaunch) { this.durationSinceLaunch = durationSinceLaunch; }

        public Long getForegroundDuration() { return foregroundDuration; }
        public void setForegroundDuration(Long foregroundDuration) { this.foregroundDuration = foregroundDuration; }

        public Boolean getInForeground() { return inForeground; }
        public void setInForeground(Boolean inForeground) { this.inForeground = inForeground; }

        public Long getLaunchTime() { return launchTime; }
        public void setLaunchTime(Long launchTime) { this.launchTime = launchTime; }

        public String getRegion() { return region; }
        public void setRegion(String region) { this.region = region; }
    }

    public static class DeviceInfo {
        private List<String> cpuAbis;
        private Boolean rooted;
        private String deviceId;
        private String locale;
        private String manufacturer;
        private String model;
        private String osName;
        private String osVersion;
        private OsInfo osBuild;
        private Long totalStorage;
        private Long totalMemory;
        private Long freeMemory;
        private String orientation;
        private String time;
        private Long timestamp;

        public List<String> getCpuAbis() { return cpuAbis; }
        public void setCpuAbis(List<String> cpuAbis) { this.cpuAbis = cpuAbis; }

        public Boolean getRooted() { return rooted; }
        public void setRooted(Boolean rooted) { this.rooted = rooted; }

        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

        public String getLocale() { return locale; }
        public void setLocale(String locale) { this.locale = locale; }

        public String getManufacturer() { return manufacturer; }
        public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }

        public String getModel() { return model; }
        public void setModel(String model) { this.model = model; }

        public String getOsName() { return osName; }
        public void setOsName(String osName) { this.osName = osName; }

        public String getOsVersion() { return osVersion; }
        public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

        public OsInfo getOsBuild() { return osBuild; }
        public void setOsBuild(OsInfo osBuild) { this.osBuild = osBuild; }

        public Long getTotalStorage() { return totalStorage; }
        public void setTotalStorage(Long totalStorage) { this.totalStorage = totalStorage; }

        public Long getTotalMemory() { return totalMemory; }
        public void setTotalMemory(Long totalMemory) { this.totalMemory = totalMemory; }

        public Long getFreeMemory() { return freeMemory; }
        public void setFreeMemory(Long freeMemory) { this.freeMemory = freeMemory; }

        public String getOrientation() { return orientation; }
        public void setOrientation(String orientation) { this.orientation = orientation; }

        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }

        public Long getTimestamp() { return timestamp; }
        public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    }

    public static class OsInfo {
        private Integer apiLevel;
        private String buildDisplay;

        public Integer getApiLevel() { return apiLevel; }
        public void setApiLevel(Integer apiLevel) { this.apiLevel = apiLevel; }

        public String getBuildDisplay() { return buildDisplay; }
        public void setBuildDisplay(String buildDisplay) { this.buildDisplay = buildDisplay; }
    }

    public static class SystemInfo {
        private MemoryInfo memoryInfo;
        private DeviceStatusInfo deviceStatus;

        public MemoryInfo getMemoryInfo() { return memoryInfo; }
        public void setMemoryInfo(MemoryInfo memoryInfo) { this.memoryInfo = memoryInfo; }

        public DeviceStatusInfo getDeviceStatus() { return deviceStatus; }
        public void setDeviceStatus(DeviceStatusInfo deviceStatus) { this.deviceStatus = deviceStatus; }
    }

    public static class MemoryInfo {
        private Long usedMemory;
        private Object foregroundPage;
        private String appName;
        private Boolean lowMemory;
        private Boolean backgroundRestricted;

        public Long getUsedMemory() { return usedMemory; }
        public void setUsedMemory(Long usedMemory) { this.usedMemory = usedMemory; }

        public Object getForegroundPage() { return foregroundPage; }
        public void setForegroundPage(Object foregroundPage) { this.foregroundPage = foregroundPage; }

        public String getAppName() { return appName; }
        public void setAppName(String appName) { this.appName = appName; }

        public Boolean getLowMemory() { return lowMemory; }
        public void setLowMemory(Boolean lowMemory) { this.lowMemory = lowMemory; }

        public Boolean getBackgroundRestricted() { return backgroundRestricted; }
        public void setBackgroundRestricted(Boolean backgroundRestricted) { this.backgroundRestricted = backgroundRestricted; }
    }

    public static class DeviceStatusInfo {
        private String locationStatus;
        private Boolean emulator;
        private String networkType;
        private Boolean charging;
        private Double batteryLevel;
        private Double density;
        private Double dpi;
        private String screenResolution;
        private String brand;

        public String getLocationStatus() { return locationStatus; }
        public void setLocationStatus(String locationStatus) { this.locationStatus = locationStatus; }

        public Boolean getEmulator() { return emulator; }
        public void setEmulator(Boolean emulator) { this.emulator = emulator; }

        public String getNetworkType() { return networkType; }
        public void setNetworkType(String networkType) { this.networkType = networkType; }

        public Boolean getCharging() { return charging; }
        public void setCharging(Boolean charging) { this.charging = charging; }

        public Double getBatteryLevel() { return batteryLevel; }
        public void setBatteryLevel(Double batteryLevel) { this.batteryLevel = batteryLevel; }

        public Double getDensity() { return density; }
        public void setDensity(Double density) { this.density = density; }

        public Double getDpi() { return dpi; }
        public void setDpi(Double dpi) { this.dpi = dpi; }

        public String getScreenResolution() { return screenResolution; }
        public void setScreenResolution(String screenResolution) { this.screenResolution = screenResolution; }

        public String getBrand() { return brand; }
        public void setBrand(String brand) { this.brand = brand; }
    }

    public static class Breadcrumb {
        private String name;
        private String type;
        private String timestamp;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }

        public String getTimestamp() { return timestamp; }
        public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    }

    public static class SessionInfo {
        private String sessionId;
        private String startTime;
        private SessionEvents events;

        public String getSessionId() { return sessionId; }
        public void setSessionId(String sessionId) { this.sessionId = sessionId; }

        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }

        public SessionEvents getEvents() { return events; }
        public void setEvents(SessionEvents events) { this.events = events; }
    }

    public static class SessionEvents {
        private Integer handledCount;
        private Integer unhandledCount;

        public Integer getHandledCount() { return handledCount; }
        public void setHandledCount(Integer handledCount) { this.handledCount = handledCount; }

        public Integer getUnhandledCount() { return unhandledCount; }
        public void setUnhandledCount(Integer unhandledCount) { this.unhandledCount = unhandledCount; }
    }
}

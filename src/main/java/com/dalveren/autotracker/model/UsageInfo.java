package com.dalveren.autotracker.model;

/**
 * The "info" object of a usage record (UsageRecord). No file reads any of its fields, so it keeps
 * none: Gson fills a UsageRecord and skips the keys of this object.
 */
public class UsageInfo {
}

/*
 * Holds one template version: its key, content hash version, default flag and decoded payload.
 */
package com.dalveren.app.ui.home.native_home.template.base

class TemplateDataItem(
        val templateKey: String,    // 模板类型
        val templateMd5Version: String,  // 模板md5版本号
        val isDefault: Boolean,     // 是否为默认模板
        val data: Any?,     // 模板data
) {

    /**
     * Equality uses only templateKey and templateMd5Version, so two items with the same key and
     * version but different data or isDefault are equal and collapse to one entry in a set or map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TemplateDataItem
        if (templateKey != other.templateKey) return false
        return templateMd5Version == other.templateMd5Version
    }

    override fun hashCode(): Int {
        var result = templateKey.hashCode()
        result = 31 * result + templateMd5Version.hashCode()
        return result
    }

    override fun toString(): String {
        return "templateKey: $templateKey \n" +
               "templateMd5Version: $templateMd5Version\n" +
               "isDefault:$isDefault\n" +
               "templateData:$data"
    }
}

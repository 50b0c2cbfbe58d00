/*
 * Holds a changeable list of module names; the property itself can be reassigned.
 */
package com.dalveren.core.dynamicdelivery.globalsplitinstall

class SplitInstallModules(var moduleNames: List<String>)

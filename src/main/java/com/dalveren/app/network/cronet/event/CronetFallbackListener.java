/*
 * A CronetListener that declares no members and relies on whatever CronetListener itself provides.
 */
package com.dalveren.app.network.cronet.event;

import com.dalveren.cronet.service.CronetListener;

public final class CronetFallbackListener implements CronetListener {
}

/*
 * A CronetListener that declares no members of its own.
 */
package com.dalveren.app.network.cronet.event;

import com.dalveren.cronet.service.CronetListener;

public final class CronetNoopListener implements CronetListener {

}

/*
 * Abstract processor identified by a string key; process turns a JSONTAction plus a parameter map
 * into a JSONTElement, with the JSONTEngine passed alongside.
 */
package com.dalveren.marketplacecomponents.jsont.processors;

import com.dalveren.marketplacecomponents.jsont.JSONTAction;
import com.dalveren.marketplacecomponents.jsont.JSONTElement;
import com.dalveren.marketplacecomponents.jsont.JSONTEngine;

import java.util.Map;

public abstract class NodeProcessor {

  public abstract String getKey();

  public abstract JSONTElement process(JSONTAction action, Map<String, ? extends Object> params, JSONTEngine engine);
}

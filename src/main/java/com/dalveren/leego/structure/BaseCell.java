package com.dalveren.leego.structure;

import android.view.View;
import android.widget.ImageView;

import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.support.SimpleClickSupport;
import com.dalveren.leego.util.ImageLoaderListener;
import com.dalveren.leego.util.ImageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One item of a card: its type, its JSON (extras, read through the opt*Param calls) and style.
 * A click on its view goes to the engine's SimpleClickSupport.
 */
public class BaseCell<V extends View> implements View.OnClickListener {
    public String id;
    public String stringType;
    public int pos;
    public Card parent;
    public Style style;
    public JSONObject extras = new JSONObject();
    public ServiceManager serviceManager;
    /**
     * Set while its view is on screen.
     */
    public boolean mIsExposed;
    /**
     * Set while the cell is bound to a view.
     */
    public boolean mIsActivated;

    public boolean hasParam(String key) {
        return extras.has(key);
    }

    public String optStringParam(String key) {
        return extras.optString(key);
    }

    public boolean optBoolParam(String key) {
        return extras.optBoolean(key);
    }

    public int optIntParam(String key) {
        return extras.optInt(key);
    }

    public JSONObject optJsonObjectParam(String key) {
        return extras.optJSONObject(key);
    }

    public JSONArray optJsonArrayParam(String key) {
        return extras.optJSONArray(key);
    }

    public void doLoadImageUrl(ImageView view, String url) {
        ImageUtils.doLoadImageUrl(view, url);
    }

    public void doLoadImageUrl(ImageLoaderListener listener, String url) {
        ImageUtils.doLoadImageUrl(listener, url);
    }

    @Override
    public void onClick(View v) {
        SimpleClickSupport clickSupport = serviceManager != null ? serviceManager.getService(SimpleClickSupport.class) : null;
        if (clickSupport != null) {
            clickSupport.onClick(v, this, 0);
        }
    }
}

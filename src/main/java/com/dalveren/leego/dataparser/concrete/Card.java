package com.dalveren.leego.dataparser.concrete;

import com.dalveren.leego.structure.BaseCell;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of the page: an id, its type and style, and the cells read from its "items".
 */
public class Card {
    public String id;
    public String stringType;
    public Style style = new Style();
    public JSONObject extras = new JSONObject();
    public final List<BaseCell> cells = new ArrayList<>();
}

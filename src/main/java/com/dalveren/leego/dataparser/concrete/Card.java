package com.dalveren.leego.dataparser.concrete;

import com.dalveren.leego.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of the page: an id and the cells read from its "items".
 */
public class Card {
    public String id;
    public final List<BaseCell> cells = new ArrayList<>();
}

package com.dalveren.leego;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.structure.BaseCell;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the page's card JSON (a list of cards, each with an id, type, style and "items") into
 * cards and cells, and shows the cells: types with a registered view class get that view, types
 * with a VirtualView template get the template's view filled with the cell's JSON.
 */
public class TangramEngine extends BaseTangramEngine {
    private final Set<String> virtualViewTypes = new HashSet<>();

    public TangramEngine(Context context) {
        super(context);
        register(VafContext.class, new VafContext(context.getApplicationContext()));
    }

    public void registerVirtualViewTemplate(String type, byte[] template) {
        getService(VafContext.class).getViewManager().loadBinBufferSync(template);
        virtualViewTypes.add(type);
    }

    public void setData(JSONArray data) {
        List<Card> parsed = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                Card card = parseSingleData(data.optJSONObject(i));
                if (card != null) {
                    parsed.add(card);
                }
            }
        }
        setData(parsed);
    }

    /**
     * A card from its JSON; null for null.
     */
    public Card parseSingleData(JSONObject data) {
        if (data == null) {
            return null;
        }
        Card card = new Card();
        card.id = data.optString("id");
        card.stringType = data.optString("type");
        card.extras = data;
        card.style.parseWith(data.optJSONObject("style"));
        JSONArray items = data.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    card.cells.add(parseCell(card, item));
                }
            }
        }
        return card;
    }

    private BaseCell parseCell(Card card, JSONObject item) {
        BaseCell cell = new BaseCell();
        cell.id = item.optString("id");
        cell.stringType = item.optString("type");
        cell.parent = card;
        cell.extras = item;
        cell.style = new Style();
        cell.style.parseWith(item.optJSONObject("style"));
        cell.serviceManager = this;
        return cell;
    }

    @Override
    protected View createView(String type, ViewGroup parent) {
        if (!virtualViewTypes.contains(type)) {
            return super.createView(type, parent);
        }
        return getService(VafContext.class).getContainerService().getContainer(type, true);
    }

    @Override
    protected void bindCreatedView(BaseCell cell, View view) {
        if (!(view instanceof IContainer)) {
            super.bindCreatedView(cell, view);
            return;
        }
        ((IContainer) view).getVirtualView().setVData(cell.extras);
    }
}

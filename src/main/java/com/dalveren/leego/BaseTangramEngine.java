package com.dalveren.leego;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator;
import com.dalveren.leego.support.CellSupport;
import com.dalveren.leego.vlayout.Range;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads cards from their JSON (an id and "items") and shows the cards' cells, one
 * after another, in a RecyclerView: each cell type has the view class
 * registered for it, and views that implement ITangramViewLifeCycle are given their cell when it
 * is bound and unbound; a registered CellSupport takes part in every binding. Also holds the
 * engine's services (BusSupport from the start).
 */
public class BaseTangramEngine implements ServiceManager {
    protected final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, Class<? extends View>> cellViews = new HashMap<>();
    private final Map<String, ViewHolderCreator<?, ?>> cellCreators = new HashMap<>();
    private final List<String> viewTypes = new ArrayList<>();
    protected final List<Card> cards = new ArrayList<>();
    protected final List<BaseCell> cells = new ArrayList<>();
    private final CellAdapter adapter = new CellAdapter();
    private RecyclerView contentView;

    public BaseTangramEngine(Context context) {
        this.context = context;
        register(BusSupport.class, new BusSupport());
    }

    @Override
    public <S> void register(Class<S> type, S service) {
        services.put(type, service);
    }

    @Override
    public <S> S getService(Class<S> type) {
        return type.cast(services.get(type));
    }

    public void registerCell(String type, Class<? extends View> viewClass) {
        cellViews.put(type, viewClass);
    }

    /**
     * A cell type whose views the creator makes (it may hand back a view it keeps).
     */
    public void registerCell(String type, ViewHolderCreator<?, ?> creator) {
        cellCreators.put(type, creator);
    }

    public void bindView(RecyclerView view) {
        contentView = view;
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setAdapter(adapter);
    }

    public RecyclerView getContentView() {
        return contentView;
    }

    /**
     * Puts the given cards in place of the card at index.
     */
    public void replaceData(int index, List<Card> data) {
        List<Card> updated = new ArrayList<>(cards);
        updated.remove(index);
        updated.addAll(index, data);
        setData(updated);
    }

    public void setData(List<Card> data) {
        List<BaseCell> removed = new ArrayList<>(cells);
        cards.clear();
        cards.addAll(data);
        cells.clear();
        for (Card card : cards) {
            for (BaseCell cell : card.cells) {
                cell.pos = cells.size();
                cells.add(cell);
            }
        }
        removed.removeAll(cells);
        CellSupport cellSupport = getService(CellSupport.class);
        if (cellSupport != null) {
            for (BaseCell cell : removed) {
                cellSupport.onCellRemoved(cell);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public List<Card> getCards() {
        return cards;
    }

    public Card getCardById(String id) {
        for (Card card : cards) {
            if (id.equals(card.id)) {
                return card;
            }
        }
        return null;
    }

    /**
     * The adapter positions of the card's first and last cell; null for an unknown or empty card.
     */
    public Range<Integer> getCardRange(String id) {
        Card card = getCardById(id);
        if (card == null || card.cells.isEmpty()) {
            return null;
        }
        return Range.create(card.cells.get(0).pos, card.cells.get(card.cells.size() - 1).pos);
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

    /**
     * The view for a cell type no view class is registered for; the base engine has none.
     */
    protected View createView(String type, ViewGroup parent) {
        throw new IllegalStateException("No view registered for cell type " + type);
    }

    /**
     * Puts the cell's data into a view made by createView.
     */
    protected void bindCreatedView(BaseCell cell, View view) {
        throw new IllegalStateException("No view registered for cell type " + cell.stringType);
    }

    static final class CellHolder extends RecyclerView.ViewHolder {
        BaseCell cell;

        CellHolder(View itemView) {
            super(itemView);
        }
    }

    private final class CellAdapter extends RecyclerView.Adapter<CellHolder> {
        @Override
        public int getItemViewType(int position) {
            String type = cells.get(position).stringType;
            int index = viewTypes.indexOf(type);
            if (index < 0) {
                viewTypes.add(type);
                index = viewTypes.size() - 1;
            }
            return index;
        }

        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            String type = viewTypes.get(viewType);
            ViewHolderCreator<?, ?> creator = cellCreators.get(type);
            if (creator != null) {
                return new CellHolder(creator.create(parent.getContext(), parent));
            }
            Class<? extends View> viewClass = cellViews.get(type);
            if (viewClass == null) {
                return new CellHolder(createView(type, parent));
            }
            try {
                Constructor<? extends View> constructor = viewClass.getConstructor(Context.class);
                return new CellHolder(constructor.newInstance(parent.getContext()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create view for cell type " + type, e);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CellHolder holder, int position) {
            BaseCell cell = cells.get(position);
            View view = holder.itemView;
            CellSupport cellSupport = getService(CellSupport.class);
            if (cellSupport != null && !cellSupport.isValid(cell)) {
                return;
            }
            boolean newCell = holder.cell != cell;
            holder.cell = cell;
            cell.mIsActivated = true;
            try {
                if (cellSupport != null) {
                    cellSupport.bindView(cell, view);
                }
                if (view instanceof ITangramViewLifeCycle) {
                    ITangramViewLifeCycle lifeCycle = (ITangramViewLifeCycle) view;
                    if (newCell) {
                        lifeCycle.cellInited(cell);
                    }
                    lifeCycle.postBindView(cell);
                } else if (!cellViews.containsKey(cell.stringType) && !cellCreators.containsKey(cell.stringType)) {
                    bindCreatedView(cell, view);
                }
                if (cellSupport != null) {
                    cellSupport.postBindView(cell, view);
                }
            } catch (RuntimeException e) {
                if (cellSupport == null) {
                    throw e;
                }
                cellSupport.onBindViewException(cell, view, e);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull CellHolder holder) {
            if (holder.cell != null) {
                holder.cell.mIsExposed = true;
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull CellHolder holder) {
            if (holder.cell != null) {
                holder.cell.mIsExposed = false;
            }
        }

        @Override
        public void onViewRecycled(@NonNull CellHolder holder) {
            BaseCell cell = holder.cell;
            if (cell == null) {
                return;
            }
            cell.mIsActivated = false;
            CellSupport cellSupport = getService(CellSupport.class);
            if (cellSupport != null) {
                cellSupport.unBindView(cell, holder.itemView);
            }
            if (holder.itemView instanceof ITangramViewLifeCycle) {
                ((ITangramViewLifeCycle) holder.itemView).postUnBindView(cell);
            }
            holder.cell = null;
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }
}

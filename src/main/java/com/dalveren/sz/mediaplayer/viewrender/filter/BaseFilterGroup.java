/*
 * Composite filter that treats a list of child filters as one. draw runs the children in list
 * order between prepareDraw and finishDraw, passing the object prepareDraw returns on to
 * finishDraw. onAction forwards only to the children a subclass picks in selectFilters, while
 * release reaches every child.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterGroup implements RenderFilter {

    public List<RenderFilter> filters = new ArrayList<>();

    @Override
    public Renderable getRenderable() {
        // Collects the children's non-null renderables and returns null instead of an empty group.
        ArrayList<Renderable> list = new ArrayList<>();
        for (RenderFilter filter : filters) {
            Renderable renderable = filter.getRenderable();
            if (null != renderable) {
                list.add(renderable);
            }
        }
        return list.isEmpty() ? null : new RenderableGroup(list);
    }

    @Override
    public void draw(RenderContext state) {
        Object tag = prepareDraw(state);
        for (RenderFilter filter : filters) {
            filter.draw(state);
        }
        finishDraw(state, tag);
    }

    @Override
    public void onAction(int action, RenderContext state, Object... args) {
        List<RenderFilter> list = selectFilters(action, state, args);
        // A null selection forwards the action to no child.
        if (null != list) {
            for (RenderFilter filter : list) {
                filter.onAction(action, state, args);
            }
        }
    }

    @Override
    public void release() {
        for (RenderFilter filter : filters) {
            filter.release();
        }
    }

    @Override
    public boolean isClearRequest(Object... args) {
        return FilterHelper.isClearRequest(this, args);
    }

    /**
     * The default hooks do nothing and pass null, so a subclass that overrides finishDraw and
     * needs the tag must also override prepareDraw.
     */
    public Object prepareDraw(RenderContext state) {
        return null;
    }

    public void finishDraw(RenderContext state, Object tag) {

    }

    public abstract List<RenderFilter> selectFilters(int action, RenderContext state, Object... args);
}

/*
 * Fixed top-level pipeline: each frame passes through the rotation, video, effect, image-sequence
 * and aspect-fit filters in that order, and every action reaches all five.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;

import java.util.List;

public class RootFilterGroup extends BaseFilterGroup {

    public RootFilterGroup() {
        filters.add(new RotateFilter());
        filters.add(new VideoFilterGroup());
        filters.add(new EffectFilter());
        filters.add(new ImageSequenceFilter());
        filters.add(new AspectFitFilter());
    }

    @Override
    public List<RenderFilter> selectFilters(int action, RenderContext state, Object... args) {
        return filters;
    }
}

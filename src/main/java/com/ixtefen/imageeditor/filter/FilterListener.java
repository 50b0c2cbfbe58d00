package com.ixtefen.imageeditor.filter;

/**
 * What a filter tells of its changes (the editor's filter host, through its callback).
 */
public interface FilterListener {
}

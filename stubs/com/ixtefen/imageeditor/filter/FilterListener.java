package com.ixtefen.imageeditor.filter;

/**
 * Part of the image editor library's stand-in (the library is in no file). What a filter tells of its changes (the editor's filter host, through its callback).
 */
public interface FilterListener {
}

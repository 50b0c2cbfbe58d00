/*
 * Entry holding a key, a rank, a title and four position integers, ordered only by key. compareTo
 * casts its argument and hands off to compareKeys, where null and empty keys equal each other and
 * sort before any non-empty key, and non-empty keys use String.compareTo. Rank, title and
 * positions play no part in ordering.
 */
package com.dalveren.spspdt.model;

public final class SortableEntry implements Comparable {

    private String key;
    private int rank;
    private String title;
    private int startPos;
    private int endPos;
    private int lineIndex;
    private int columnIndex;

    public int getEndPos() {
        return endPos;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setLineIndex(int i) {
        lineIndex = i;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setColumnIndex(int i) {
        columnIndex = i;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setStartPos(int i) {
        startPos = i;
    }

    @Override
    public int compareTo(Object o) {
        // An argument that is not a SortableEntry throws ClassCastException; a null argument
        // reaches compareKeys and counts as an empty key, giving 0 or 1.
        return compareKeys((SortableEntry) o);
    }

    public void setEndPos(int i) {
        endPos = i;
    }

    public void setTitle(String s) {
        title = s;
    }

    public String getTitle() {
        return title;
    }

    public int compareKeys(SortableEntry other) {
        String k1 = key;
        String k2 = other == null ? null : other.key;
        boolean ei1 = (k1 == null || k1.isEmpty());
        boolean ei2 = (k2 == null || k2.isEmpty());
        if (ei1 && ei2) {
            return 0;
        } else if (ei1 && !ei2) {
            return -1;
        } else if (!ei1 && ei2) {
            return 1;
        }
        // Both keys are non-empty here. Example: "a" against "b" gives a negative result, while ""
        // against "a" already returned -1 above.
        return k1.compareTo(k2);
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int i) {
        rank = i;
    }
}

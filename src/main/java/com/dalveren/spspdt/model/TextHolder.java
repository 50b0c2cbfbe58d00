/*
 * Mutable wrapper around one public string field.
 */
package com.dalveren.spspdt.model;

public class TextHolder {
    public String text;
}

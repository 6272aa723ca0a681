/*
 * Holds one popup entry's text; toString gives that text, which an ArrayAdapter shows in each row.
 */
package com.pelvofen.widget.titlepup;

/**
 * One entry of a TitlePopup.
 */
public class ActionItem {

    private final CharSequence text;

    public ActionItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public String toString() {
        return String.valueOf(text);
    }
}

/*
 * Mutable value holding an id with a native and a foreign text. DataAdapter fills it from word
 * rows, leaving the foreign text empty, and from introduction rows.
 */
package com.model;

public class Word {
    /**
     * Either a row position or the table's id column, depending on which DataAdapter method built
     * it.
     */
    int id;
    String wordNative;
    String wordForegin;

    public Word(int id, String wordNative, String wordForegin) {
        this.id = id;
        this.wordNative = wordNative;
        this.wordForegin = wordForegin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWordForegin() {
        return wordForegin;
    }

    public void setWordForegin(String wordForegin) {
        this.wordForegin = wordForegin;
    }

    public String getWordNative() {
        return wordNative;
    }

    public void setWordNative(String wordNative) {
        this.wordNative = wordNative;
    }
}

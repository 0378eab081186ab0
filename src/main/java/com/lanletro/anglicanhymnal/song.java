/*
 * Mutable record of one hymn, where the constructor fills all ten fields and each getter and
 * setter passes its field through unchanged. The shown loaders set id and song number to the hymn
 * index and take the title from the asset's first line. The description gets the remaining lines,
 * with lang "lu", english "Unknown", mode "0" and the other fields empty.
 */
package com.lanletro.anglicanhymnal;

/**
 * Song row handed to Database.addSong; every field is a String, including the number and mode.
 */
public class song {
    private String id;
    private String title;
    /**
     * Song body: each asset line followed by "\n", so a non-empty body ends with a newline.
     */
    private String description;
    private String lang;
    private String doh;
    private String writer;
    private String english;
    private String verse;
    private String song_number;
    private String mode;



    /**
     * Ten positional Strings in the order id, title, description, lang, doh, writer, english,
     * verse, song_number, mode; callers must keep this exact order, since swapped values compile
     * silently.
     */
    public song(String id, String title, String description, String lang, String doh, String writer, String english,String verse,
                String song_number,String mode){
        this.title = title;
        this.id = id;
        this.description = description;
        this.lang= lang;
        this.doh = doh;
        this.writer = writer;
        this.english = english;
        this.verse = verse;
        this.song_number= song_number;
        this.mode=mode;

    }
    /**
     * Leaves every field null until the setters fill them.
     */
    public song(){}

    public String getDescription() {
        return description;
    }

    public String getDoh() {
        return doh;
    }

    public String getEnglish() {
        return english;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getMode() {
        return mode;
    }

    public String getSong_number() {
        return song_number;
    }

    public String getTitle() {
        return title;
    }

    public String getVerse() {
        return verse;
    }

    public String getWriter() {
        return writer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoh(String doh) {
        this.doh = doh;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSong_number(String song_number) {
        this.song_number = song_number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }
}

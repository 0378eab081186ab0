/*
 * Mutable holder for a language's id, display name and abbreviation, as passed to
 * Database.addLanguage; the shown inserts use "1", "Luganda", "lu".
 */
package com.lanletro.anglicanhymnal;

public class language_entry {
    private String name;
    private String id;
    private String abbr;

    public language_entry(){}
    /**
     * Arguments run id, name, abbr, which is not the field order; song rows carry the same
     * abbreviation in their lang field.
     */
    public language_entry(String id,String name, String abbr ){
        this.name = name;
        this.id = id;
        this.abbr=abbr;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

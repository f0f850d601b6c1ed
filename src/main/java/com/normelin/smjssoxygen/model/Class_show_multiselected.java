package com.normelin.smjssoxygen.model;

/**
 * One row of the language picker: the language's name, its id and "1" when it is chosen, else "0".
 */
public class Class_show_multiselected {
    String name, id, select;

    public Class_show_multiselected(String name, String id, String select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getSelect() {
        return select;
    }
}

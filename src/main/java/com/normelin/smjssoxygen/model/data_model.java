/*
 * Plain record for one menu entry: nine strings covering id, name, url, state, city, language, a
 * selected flag, a publication type and an image, each with a getter and setter. There is no
 * constructor, so every field starts null until it is set.
 */
package com.normelin.smjssoxygen.model;

public class data_model {

    /**
     * Fields are package-private, so classes in this package can also read them without the
     * accessors; selected is kept as a string rather than a boolean.
     */
    String id,menu_name,url,str_state,str_city,str_language,selected,pub_type,str_image;

    public String getStr_image() {
        return str_image;
    }

    public void setStr_image(String str_image) {
        this.str_image = str_image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStr_state() {
        return str_state;
    }

    public void setStr_state(String str_state) {
        this.str_state = str_state;
    }

    public String getStr_city() {
        return str_city;
    }

    public void setStr_city(String str_city) {
        this.str_city = str_city;
    }

    public String getStr_language() {
        return str_language;
    }

    public void setStr_language(String str_language) {
        this.str_language = str_language;
    }

    public String getPub_type() {
        return pub_type;
    }

    public void setPub_type(String pub_type) {
        this.pub_type = pub_type;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}

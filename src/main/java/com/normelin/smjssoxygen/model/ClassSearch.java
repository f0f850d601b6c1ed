/*
 * Value holder for one searchable record of six strings, filled through the six-argument
 * constructor that AdapterSearch and its filter use. The four-argument form sets isSelected
 * instead and leaves city, cityid and gstrate null. equals is not overridden, so lists compare
 * these objects by identity.
 */
package com.normelin.smjssoxygen.model;

public class ClassSearch  {
    String name, id, nextid,city,cityid,gstrate;
    Boolean isSelected;
    public ClassSearch(String name, String id, String nextid,String city,String cityid,String gstrate) {
        this.name = name;
        this.id = id;
        this.nextid = nextid;
        this.city = city;
        this.cityid = cityid;
        this.gstrate = gstrate;

    }
    public ClassSearch(String name, String id, String nextid,Boolean isSelected) {
        this.name = name;
        this.id = id;
        this.nextid = nextid;
        this.isSelected = isSelected;

    }
    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }



    public void setNextid(String nextid) {
        this.nextid = nextid;
    }

    public String getNextid() {
        return nextid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityid() {
        return cityid;
    }



    public String getGstrate() {
        return gstrate;
    }


}

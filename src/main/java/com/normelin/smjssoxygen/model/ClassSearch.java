package com.normelin.smjssoxygen.model;

public class ClassSearch  {
    String name, id, nextid,tax,taxid,gstrate;
    Boolean isSelected;
    public ClassSearch(String name, String id, String nextid,String tax,String taxid,String gstrate) {
        this.name = name;
        this.id = id;
        this.nextid = nextid;
        this.tax = tax;
        this.taxid = taxid;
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

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTax() {
        return tax;
    }

    public void setTaxid(String taxid) {
        this.taxid = taxid;
    }

    public String getTaxid() {
        return taxid;
    }



    public String getGstrate() {
        return gstrate;
    }


}

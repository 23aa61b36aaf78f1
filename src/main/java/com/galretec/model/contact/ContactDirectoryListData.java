/*
 * One contact directory entry made of nine string fields, which are exposed through getters only.
 */
package com.galretec.model.contact;

public class ContactDirectoryListData {
   /**
    * No field has a setter or is assigned in this class, so each getter returns null unless the
    * field was filled reflectively from a key of the same name.
    */
   private String con_cid;
   private String con_name;
   private String con_dept;
   private String con_dphn;
   private String con_aphn;
   private String con_lphb;
   private String con_addr;
   private String con_email;



   private String con_fax;


    public String getCon_cid() {
        return con_cid;
    }

    public String getCon_name() {
        return con_name;
    }

    public String getCon_dept() {
        return con_dept;
    }

    public String getCon_dphn() {
        return con_dphn;
    }

    public String getCon_aphn() {
        return con_aphn;
    }

    public String getCon_lphb() {
        return con_lphb;
    }

    public String getCon_addr() {
        return con_addr;
    }

    public String getCon_email() {
        return con_email;
    }

    public String getCon_fax() {
        return con_fax;
    }
}

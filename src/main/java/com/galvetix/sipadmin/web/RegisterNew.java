package com.galvetix.sipadmin.web;

/**
 * RegisterNew contains code for managing New tab.
 */
public class RegisterNew extends RegisterdList {
    public RegisterNew() {
        setCheckScope("sipadmin");
        // Help topic for this page, different from the list page it extends.
        topic_number = TOPIC_REGISTERED_NEW;
    }

    /**
     * set the menu name to HTML
     */
    public String getMenu(int i) {
        if(i==1){
            return "sip_registered";
        }
        return "new";
    }

}

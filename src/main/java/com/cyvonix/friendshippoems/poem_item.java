/*
 * Holds one poem's text, optionally paired with a fav string, and exposes the text.
 */
package com.cyvonix.friendshippoems;

public class poem_item {

    private String poem_desc;
    private String poem_fav;

    /**
     * poem_fav stays null with this constructor.
     */
    public poem_item(String desc){
        poem_desc = desc;
    }

    public poem_item(String desc,String fav){
        poem_desc = desc;
        poem_fav = fav;
    }

    public String getpoem_desc(){
        return poem_desc;
    }
}

/*
 * Product subtype whose string form is just its full name.
 */
package com.elsalia.entity.warehouse;

public class CropProduct extends Product{

    @Override
    public String toString(){
        return this.getFullName();
    }

}

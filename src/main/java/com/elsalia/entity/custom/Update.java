/*
 * Firebase-mapped holder of an update code and a required flag; database fields without a matching
 * property are ignored.
 */
package com.elsalia.entity.custom;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Update {

    private Integer code;
    private Boolean required;

    public Integer getCode() {
        return code;
    }

    public Boolean getRequired() {
        return required;
    }
}

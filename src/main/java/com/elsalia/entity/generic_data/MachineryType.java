package com.elsalia.entity.generic_data;

/**
 * Kind of a machine, known to the app by its id only.
 */
public class MachineryType {

    private int id;

    public MachineryType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

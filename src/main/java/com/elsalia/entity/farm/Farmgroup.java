package com.elsalia.entity.farm;

/**
 * Farm group a farm and its shared data (workers, machinery, suppliers, customers) belong to.
 * Only its id is known to the app.
 */
public class Farmgroup {

    private int id;

    public Farmgroup(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

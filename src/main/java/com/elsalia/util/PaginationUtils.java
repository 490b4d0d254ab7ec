package com.elsalia.util;

import org.json.JSONArray;

/**
 * Page state of a list loaded in pages of NUM_INCREMENT items (ActionsFragment, MessagesActivity).
 * Pages start at 1.
 */
public class PaginationUtils {

    private static final int NUM_INCREMENT = 20;

    private int numPage;
    private boolean endOfList;

    public PaginationUtils() {
        resetPagination();
    }

    public void incrementPagination() {
        numPage++;
    }

    /**
     * Back to the first page, for a reload of the whole list.
     */
    public void resetPagination() {
        numPage = 1;
        endOfList = false;
    }

    /**
     * A page shorter than NUM_INCREMENT is the last one: 20 items keep loading, 7 or 0 end the list.
     */
    public void checkEndOfList(JSONArray page) {
        endOfList = page.length() < NUM_INCREMENT;
    }

    public int getNumPage() {
        return numPage;
    }

    public int getNumIncrement() {
        return NUM_INCREMENT;
    }

    public boolean isEndOfList() {
        return endOfList;
    }
}

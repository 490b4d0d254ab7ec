package com.elsalia.util;

import com.elsalia.service.common.RestInterface;

/**
 * A RestInterface whose list is read in pages (CostRequest, ProductsRequest). listAction() asks for
 * the current page; updatePagination(items) moves to the next one after a page of that many items
 * arrived, and marks the last page.
 */
public interface RequestInterface extends RestInterface {

    void listAction();
    void resetPagination();
    void updatePagination(int items);
    int getPage();
    boolean isLastPage();

}

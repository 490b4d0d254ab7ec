/*
 * Declares the create, read, update and delete hooks that ActionRequest picks by operation name.
 */
package com.elsalia.service.common;

public interface RestInterface {

    void createAction();
    void readAction();
    void updateAction();
    void deleteAction();

}

/*
 * Callback with one method, finish, that takes a single boolean isOk.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

public interface FinishVideo {

    void finish(boolean isOk);
}

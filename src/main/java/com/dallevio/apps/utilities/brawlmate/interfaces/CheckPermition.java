/*
 * Declares a single no-argument void callback method, check, for implementers.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

public interface CheckPermition {

    void check();
}

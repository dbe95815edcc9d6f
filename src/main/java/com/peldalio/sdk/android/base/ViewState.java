/*
 * Declares an empty interface; it adds nothing to its implementing types.
 */
package com.peldalio.sdk.android.base;

public interface ViewState {
}

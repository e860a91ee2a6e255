/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package com.lorverio.core.mvp.base;

public interface BasePresenter {
}

/*
 * Declares an empty presenter base class with no fields or methods.
 */
package com.lorverio.core.presenter;

public class BasePresenter {
}

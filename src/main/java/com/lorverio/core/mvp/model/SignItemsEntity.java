/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.lorverio.core.mvp.model;

public class SignItemsEntity {
}

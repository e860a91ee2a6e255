/*
 * Declares no endpoints, so a Retrofit proxy of it makes no requests.
 */
package com.lorverio.core.api.bby;

public interface CheckrollService {
}

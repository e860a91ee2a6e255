package com.lorverio.core.base;

/**
 * Base of the edit/detail screens (tag editing, notification list); they use BaseActivity's
 * toolbar, toast and launch helpers.
 */
public class BaseDetailActivity extends BaseActivity {
}

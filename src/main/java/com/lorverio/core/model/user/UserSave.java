package com.lorverio.core.model.user;

/**
 * Answer of /user/save. The app reads nothing from it.
 */
public class UserSave {
}

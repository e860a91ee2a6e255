/*
 * A detail-style screen that adds nothing to its base activity.
 */
package com.lorverio.core.ui.activity;

import com.lorverio.core.base.BaseDetailActivity;

public class NotificationListActivity extends BaseDetailActivity {

}

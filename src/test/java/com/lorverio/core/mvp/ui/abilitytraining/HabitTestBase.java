package com.lorverio.core.mvp.ui.abilitytraining;

import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;

import org.junit.After;
import org.junit.Before;

/** What the habit, resource and wallet tests share: the area's seed put back before each test. */
public abstract class HabitTestBase extends ServerTest {

    @Before
    public void resetHabit() {
        Habit.reset(server);
    }

    /** Runs what the last tap left queued (ButterKnife re-enables clicks in a posted task). */
    @After
    public void idle() {
        Ui.settle(100);
    }
}

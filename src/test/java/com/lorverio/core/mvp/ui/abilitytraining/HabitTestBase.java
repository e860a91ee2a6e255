package com.lorverio.core.mvp.ui.abilitytraining;

import com.lorverio.core.Server;
import com.lorverio.core.Ui;
import com.lorverio.stub.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/** What the habit, resource and wallet tests share: one stand-in server per test class, the area's seed put back before each test. */
public abstract class HabitTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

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

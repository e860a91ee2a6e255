package com.lorverio.core.mvp.ui.growup;

import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/** What the growth tests share: one stand-in server per test class, reset to its seed before each test. */
public abstract class GrowTestBase extends ServerTest {

    protected static String seed;

    @BeforeClass
    public static void keepSeed() {
        seed = server.store.root.toString();
    }

    @Before
    public void resetServer() {
        GrowFootTest.reset(server, seed);
    }

    /** Runs what the last tap left queued (ButterKnife re-enables clicks in a posted task). */
    @After
    public void idle() {
        Ui.settle(50);
    }
}

package com.vivo.vipc.databus.interfaces;

import java.util.concurrent.Executor;

/**
 * Stand-in for the vipc data bus SDK: where the bus runs its calls (io) and delivers answers
 * (main).
 */
public interface Scheduler {
    Executor io();

    Executor main();
}

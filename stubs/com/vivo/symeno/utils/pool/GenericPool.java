package com.vivo.symeno.utils.pool;

import java.util.ArrayList;

/**
 * Stand-in for the symeno engine's object pool (GenericPool): free items wait in available; when it
 * is empty the taker allocates up to growth more (never past capacity), and unrecycledCount counts
 * the items handed out. The defaults allocate one item at a time.
 */
public class GenericPool {
    public final ArrayList<Object> available = new ArrayList<>();
    public int growth = 1;
    public int capacity;
    public int unrecycledCount;
}

package random.threadlocal;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Every call fetches ThreadLocalRandom.current(), so each thread draws from its own generator and
 * no generator is shared between threads.
 */
public final class ThreadLocalRandomSource extends kotlin.random.AbstractPlatformRandom {

    /**
     * Returns the <seealso cref="Random"/> implementation used by this random source.
     */
    @Override
    public final java.util.Random getImpl() {
        // The returned instance belongs to the calling thread. Handing it to another thread breaks
        // the per-thread use the other methods keep.
        return ThreadLocalRandom.current();
    }

    /**
     * Returns a random <seealso cref="Int"/> number from the specified range.
     *
     * @param from the inclusive lower bound of the range.
     * @param until the exclusive upper bound of the range.
     * @throws IllegalArgumentException if `until` is less than or equal to `from`.
     */
    @Override
    public final int nextInt( final int from , final int until ) {
        return ThreadLocalRandom.current().nextInt( from , until );
    }

    /**
     * Returns a random <seealso cref="Long"/> number from the specified range.
     *
     * @param from the inclusive lower bound of the range.
     * @param until the exclusive upper bound of the range.
     * @throws IllegalArgumentException if `until` is less than or equal to `from`.
     */
    @Override
    public final long nextLong( final long from , final long until ) {
        return ThreadLocalRandom.current().nextLong( from , until );
    }

    /**
     * Returns a random <seealso cref="Double"/> number between 0 and [until) .
     *
     * @param until the exclusive upper bound for the random number to generate. Should be positive.
     * @throws IllegalArgumentException if [until] is not positive.
     */
    @Override
    public final double nextDouble( final double until ) {
        return ThreadLocalRandom.current().nextDouble( until );
    }

    /**
     * Returns a value from 0 inclusive to until exclusive. Throws IllegalArgumentException if
     * until is not positive.
     */
    @Override
    public final long nextLong( final long until ) {
        return ThreadLocalRandom.current().nextLong( until );
    }

}

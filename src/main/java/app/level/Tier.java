/*
 * Immutable rank-plus-flag value with an ordering test: covers compares ranks, and on a tie the
 * inclusive flag and MAX identity decide.
 */
package app.level;

/**
 * 可估值的档次。
 */
public final class Tier {

    public static final Tier NONE = new Tier(0, false);
    public static final Tier LOW = new Tier(2, false);
    public static final Tier MEDIUM = new Tier(4, false);
    public static final Tier HIGH = new Tier(6, false);
    public static final Tier MAX = new Tier(9, true);
    /**
     * Ranks run 0 to 10, with 10 appearing twice. The inclusive entries are ranks 1, 3, 5 and 7,
     * MAX at 9, and the second rank 10.
     */
    public static final Tier[] VALUES = new Tier[]{
            NONE, new Tier(1, true), LOW, new Tier(3, true),
            MEDIUM, new Tier(5, true), HIGH, new Tier(7, true),
            new Tier(8, false), MAX,  new Tier(10, false), new Tier(10, true)};

    public final int rank;
    public final boolean inclusive;

    public Tier(int rank, boolean inclusive) {
        this.rank = rank;
        this.inclusive = inclusive;
    }

    public boolean covers(Tier other) {
        int otherRank = other.rank;
        // True for a strictly lower rank. On equal ranks it is true only if this tier is
        // non-inclusive or is the MAX instance itself, by identity. E.g. LOW covers MEDIUM, but
        // new Tier(3, true) does not cover another rank-3 tier.
        return rank < otherRank || (!inclusive || this == MAX) && rank == otherRank;
    }
}

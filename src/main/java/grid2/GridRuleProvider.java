package grid2;

/**
 * A {@link GridRule} provider.
 */
public interface GridRuleProvider {
    /**
     * Returns the related {@link GridRule} object.
     *
     * @return the grid rule.
     */
    GridRule getGridRule();
}

package netinfo;

/**
 * The shared OperatorInfo.
 */
public final class OperatorInfoHolder {
    public static final OperatorInfo instance = new OperatorInfo();
}

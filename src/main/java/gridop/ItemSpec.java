package gridop;

/**
 * One breakpoint of a responsive grid rule: its type, the widest window (dp) it covers and the
 * grid it gives there (columns, gutter, margin, indent in dp). adapter/reference are copied from
 * the rule.
 */
public final class ItemSpec implements Cloneable {
    public int maxWidth;
    public int type;
    public int column;
    public int gutter;
    public int margin;
    public int indent;
    public int insetStart;
    public int insetEnd;
    public String adapter;
    public String reference;

    @Override
    public ItemSpec clone() {
        try {
            return (ItemSpec) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Describes one vertex attribute: its usage bits, component count and alias, a GL data type and
 * normalization derived from the usage, and a byte offset that VertexAttributes fills in.
 */
package vertex;

public final class VertexAttribute {
    public final int numComponents;
    public final boolean normalized;
    public final int type;
    public final int usage;
    public final String alias;
    public int offset;
    public final int usageIndex;

    public VertexAttribute(int usage, int numComponents, String alias) {
        // 5121: GL_UNSIGNED_BYTE, 5126: GL_FLOAT
        this.type = usage == 4 ? 5121 : 5126;
        // Only usage 4 is normalized, which matches its unsigned byte type.
        this.normalized = usage == 4;
        this.usage = usage;
        this.numComponents = numComponents;
        this.alias = alias;
        // Bit position of the usage: usage 4 gives 2 and usage 1 gives 0.
        this.usageIndex = Integer.numberOfTrailingZeros(usage);
    }

    public final boolean matches(VertexAttribute other) {
        // Offset is not compared, so attributes placed at different positions still match. The
        // alias must be non-null.
        return other != null && this.usage == other.usage && this.numComponents == other.numComponents && this.type == other.type && this.normalized == other.normalized && this.alias.equals(other.alias);
    }

    public final boolean equals(Object other) {
        if (!(other instanceof VertexAttribute)) {
            return false;
        }
        return matches((VertexAttribute) other);
    }

    public final int hashCode() {
        // Example: usageIndex 2 with 4 components gives ((512 * 541) + 4) * 541 plus the alias
        // hash, with int overflow wrapping.
        return (((this.usageIndex << 8) * 541) + this.numComponents) * 541 + this.alias.hashCode();
    }
}

/*
 * Groups vertex attributes into one layout. The constructor assigns each attribute its byte offset
 * and computes the total vertex size. The usage mask is computed on first use and cached. equals
 * and hashCode compare layouts attribute by attribute in order. Iteration goes through one shared
 * ArrayIterable, so only one iterator over the attributes may be live at a time.
 */
package vertex;

import java.util.Iterator;

public final class VertexAttributes implements Iterable, Comparable {
    public final VertexAttribute[] attributes;
    public final int vertexSize;
    /**
     * -1 marks the mask as not yet computed.
     */
    public long mask = -1;
    public ArrayIterable iterable;

    public VertexAttributes(VertexAttribute... attrs) {
        if (attrs.length == 0) {
            throw new IllegalArgumentException("attributes must be >= 1");
        }
        // The array is copied but the attribute objects are shared, so the offsets written below
        // land on the caller's instances.
        VertexAttribute[] list = new VertexAttribute[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            list[i] = attrs[i];
        }
        this.attributes = list;
        int offset = 0;
        // Example: a float position with 3 components gets offset 0 and adds 12. An unsigned byte
        // color with 4 components then gets offset 12 and adds 4, giving a vertexSize of 16.
        for (int i = 0; i < this.attributes.length; i++) {
            VertexAttribute attribute = this.attributes[i];
            attribute.offset = offset;
            // bytes per component depend on the GL data type
            switch (attribute.type) {
                // A type outside these cases adds no bytes, so the next attribute gets the same
                // offset.
                case 5126:
                case 5132: {
                    offset += 4 * attribute.numComponents;
                    break;
                }
                case 5122:
                case 5123: {
                    offset += 2 * attribute.numComponents;
                    break;
                }
                case 5120:
                case 5121: {
                    offset += attribute.numComponents;
                    break;
                }
            }
        }
        this.vertexSize = offset;
    }

    public final long getMask() {
        // Example: usages 1 and 4 combine into mask 5. The cached value stays valid because usage
        // fields are final.
        if (this.mask == -1) {
            long result = 0;
            for (int i = 0; i < this.attributes.length; i++) {
                result |= this.attributes[i].usage;
            }
            this.mask = result;
        }
        return this.mask;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof VertexAttributes)) {
            return false;
        }
        VertexAttributes other = (VertexAttributes) object;
        // Order matters: the same attributes in a different order are not equal.
        if (this.attributes.length != other.attributes.length) {
            return false;
        }
        for (int i = 0; i < this.attributes.length; i++) {
            if (!this.attributes[i].matches(other.attributes[i])) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Seeded with the count times 61. The final step XORs the high 32 bits into the low ones
        // before narrowing to int.
        long result = this.attributes.length * 61;
        for (int i = 0; i < this.attributes.length; i++) {
            result = (result * 61) + ((long) this.attributes[i].hashCode());
        }
        return (int) (result ^ (result >> 32));
    }

    public final Iterator iterator() {
        // Each call resets and returns one of the shared ArrayIterable's two iterators and
        // invalidates the previous one, so nested loops over the same layout throw.
        if (this.iterable == null) {
            this.iterable = new ArrayIterable(this.attributes);
        }
        return this.iterable.iterator();
    }

    public final int compareTo(Object object) {
        VertexAttributes o = (VertexAttributes) object;
        // Ordering is by number of attributes first and then by mask. After that, attributes are
        // compared from last to first by usage, components, normalization and type. Aliases are
        // never compared, so compareTo can return 0 for layouts that equals treats as different.
        if (this.attributes.length != o.attributes.length) {
            return this.attributes.length - o.attributes.length;
        }
        long m1 = getMask();
        long m2 = o.getMask();
        if (m1 != m2) {
            // Compared explicitly because subtracting two longs and narrowing the result to int
            // could lose the sign.
            return m1 < m2 ? -1 : 1;
        }
        for (int i = this.attributes.length - 1; i >= 0; i--) {
            VertexAttribute va0 = this.attributes[i];
            VertexAttribute va1 = o.attributes[i];
            if (va0.usage != va1.usage) {
                return va0.usage - va1.usage;
            }
            if (va0.numComponents != va1.numComponents) {
                return va0.numComponents - va1.numComponents;
            }
            if (va0.normalized != va1.normalized) {
                return va0.normalized ? 1 : -1;
            }
            if (va0.type != va1.type) {
                return va0.type - va1.type;
            }
        }
        return 0;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Each attribute prints as (alias, usage, components, offset) on its own line.
        builder.append("[");
        for (int i = 0; i < this.attributes.length; i++) {
            builder.append("(");
            builder.append(this.attributes[i].alias);
            builder.append(", ");
            builder.append(this.attributes[i].usage);
            builder.append(", ");
            builder.append(this.attributes[i].numComponents);
            builder.append(", ");
            builder.append(this.attributes[i].offset);
            builder.append(")\n");
        }
        builder.append("]");
        return builder.toString();
    }
}

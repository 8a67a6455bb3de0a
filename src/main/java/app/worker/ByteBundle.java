/*
 * Plain holder for two byte arrays and a label, stored as given with no checks.
 */
package app.worker;

public final class ByteBundle {
    public byte[] first;
    public byte[] second;
    public String label;

    public ByteBundle(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public ByteBundle() {
    }
}

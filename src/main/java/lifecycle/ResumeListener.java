/*
 * Single-method callback interface whose implementers supply onResume.
 */
package lifecycle;

public interface ResumeListener {
    void onResume();
}

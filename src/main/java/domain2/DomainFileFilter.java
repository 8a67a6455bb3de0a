/*
 * File filter that, for types 0 and 1, accepts a file only when its path is non-empty and ends
 * with the domain string of the DomainFileSource it was built with; null files are rejected for
 * every type.
 */
package domain2;

import android.text.TextUtils;

import androidx.fragment.app.LogStringUtils;

import java.io.File;
import java.io.FileFilter;

public final class DomainFileFilter implements FileFilter {

    /**
     * Selects the matching rule in accept; DomainFileSource passes 1 when it scans its data
     * directory.
     */
    public final int type;
    /**
     * Source whose domain supplies the suffix; it is held as Object and cast in accept.
     */
    public final Object o;

    public DomainFileFilter(Object domain, int type) {
        this.type = type;
        this.o = domain;
    }

    @Override
    public boolean accept(File file) {
        switch (type) {
            // Example: with domain "foo", the path "dir/0a1b2c3dfoo" is accepted and "dir/foo.bak"
            // is not.
            case 0:
                if (file != null) {
                    String path = file.getPath();
                    // For both types the source must be a DomainFileSource, otherwise the cast throws ClassCastException.
                    return !TextUtils.isEmpty(path) && path.endsWith(((DomainFileSource) o).domain);
                }
                return false;
            case 1:
                if (file != null) {
                    String path = file.getPath();
                    return !TextUtils.isEmpty(path) && path.endsWith(((DomainFileSource) o).domain);
                }
                return false;
            case 2:
                if (file != null && !TextUtils.isEmpty(file.getPath())) {
                    LogStringUtils.r(o);
                    throw null;
                }
                return false;
            default:
                if (file != null && !TextUtils.isEmpty(file.getPath())) {
                    LogStringUtils.r(o);
                    throw null;
                }

        }
        return false;
    }
}

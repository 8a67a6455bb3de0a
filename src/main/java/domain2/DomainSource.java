/*
 * Base for per-domain sources that load data and expose a subscribe key.
 */
package domain2;

public abstract class DomainSource {

    public final String domain;

    public DomainSource(String domain) {
        this.domain = domain;
    }

    public abstract boolean load();

    public abstract String getSubscribeKey();
}

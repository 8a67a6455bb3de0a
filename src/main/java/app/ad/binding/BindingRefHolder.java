/*
 * Wraps one AdNotifyBinding so it can be referenced weakly during listener registration.
 */
package app.ad.binding;

public final class BindingRefHolder {
    public final AdNotifyBinding binding;

    public BindingRefHolder(AdNotifyBinding binding) {
        this.binding = binding;
    }
}

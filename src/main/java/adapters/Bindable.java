package adapters;

/**
 * A view holder that ListBackedAdapter binds: it receives the item of its position.
 */
public interface Bindable {
    void bindData(int position, Object item);
}

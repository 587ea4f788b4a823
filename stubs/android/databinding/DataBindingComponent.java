package android.databinding;

/**
 * Stand-in for the data-binding runtime (not served; see ViewDataBinding): the component the
 * generated bindings are handed. The app declares no binding adapters of its own, so it is empty.
 */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * Stand-in for the data-binding library's DataBindingComponent (normally generated, not served):
 * the app declares no binding adapters of its own, so the component holds nothing.
 */
public interface DataBindingComponent {
}

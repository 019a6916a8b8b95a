// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served
// here). Only the members that the app's binding classes call.
package androidx.databinding;

/**
 * Supplies binding-adapter instances; the app declares no instance adapters, so it is empty.
 */
public interface DataBindingComponent {
}

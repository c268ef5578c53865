package androidx.databinding;

/**
 * The component the bindings are handed. The app's binding adapters are all static, so it has no
 * members.
 */
public interface DataBindingComponent {
}

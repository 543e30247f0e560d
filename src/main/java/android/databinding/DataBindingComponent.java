package android.databinding;

/**
 * Gives bindings the objects that hold instance binding adapters. Every binding adapter in this
 * app is static, so there is nothing to provide and the interface has no methods.
 */
public interface DataBindingComponent {
}

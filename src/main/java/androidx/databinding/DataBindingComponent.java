// The data-binding compiler writes this interface into every app that uses data binding (no library
// ships it). The app declares no binding adapters that take a component,
// so it is empty.
package androidx.databinding;

/**
 * DataBindingUtil's inflate and bind overloads take this type, so it exists even when empty.
 */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * Stand-in for the android.databinding.DataBindingComponent interface that the data binding
 * compiler generates for each app. This app declares no instance binding adapters, so the
 * generated interface has no methods.
 */
public interface DataBindingComponent {
}
